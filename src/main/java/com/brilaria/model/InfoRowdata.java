package com.brilaria.model;

/**
 * A row of profile information.
 */
public class InfoRowdata {
}
