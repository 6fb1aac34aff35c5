/*
 * Option subtype for body type choices, adding no fields of its own.
 */
package com.brilaria.pojo_option;

public class BodyType extends Option {
}
