/*
 * Writes one line of text to standard output through System.out.
 */
package com.brilaria.util;

public class PrintUtils {
	
	public static void print(String text)
	{
		System.out.println(text);
	}
}
