/*
 * Option subtype for education choices, adding no fields of its own.
 */
package com.brilaria.pojo_option;

public class Education extends Option {
}
