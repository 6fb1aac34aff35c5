/*
 * Option subtype for relationship status choices, adding no new fields.
 */
package com.brilaria.pojo_option;

public class Merital extends Option {
}
