/*
 * Option subtype for drinking choices, adding no fields of its own.
 */
package com.brilaria.pojo_option;

public class Drink extends Option {
}
