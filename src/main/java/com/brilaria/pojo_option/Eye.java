/*
 * Option subtype for eye choices, adding no fields of its own.
 */
package com.brilaria.pojo_option;

public class Eye extends Option {
}
