/*
 * Option subtype for children choices, adding no fields of its own.
 */
package com.brilaria.pojo_option;

public class HaveKid extends Option {
}
