/*
 * Option subtype for movie choices, adding no fields of its own.
 */
package com.brilaria.pojo_option;

public class Movie extends Option {
}
