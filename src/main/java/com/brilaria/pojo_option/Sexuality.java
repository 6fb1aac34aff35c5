/*
 * Option subtype for sexuality choices, adding no fields of its own.
 */
package com.brilaria.pojo_option;

public class Sexuality extends Option {
}
