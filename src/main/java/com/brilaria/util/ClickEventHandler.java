/*
 * Single-method callback that Button and PaypalUtils call to signal an event.
 */
package com.brilaria.util;

interface ClickEventHandler {
	  public void handleClick();
}
