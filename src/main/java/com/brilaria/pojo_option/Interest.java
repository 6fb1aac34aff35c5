/*
 * Option subtype for interest choices, adding no fields of its own.
 */
package com.brilaria.pojo_option;

public class Interest extends Option {
}
