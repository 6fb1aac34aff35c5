/*
 * Adds no members of its own; all its content comes from Galary.
 */
package com.brilaria.pojo;

public class UserGalary extends Galary {
}
