/*
 * Option subtype for smoking choices, adding no fields of its own.
 */
package com.brilaria.pojo_option;

public class Smoke extends Option {
}
