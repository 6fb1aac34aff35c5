/*
 * Option subtype for music choices, adding no fields of its own.
 */
package com.brilaria.pojo_option;

public class Music extends Option {
}
