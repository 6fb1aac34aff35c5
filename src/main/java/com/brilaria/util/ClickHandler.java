/*
 * Callback that prints a fixed message to standard output when it is called.
 */
package com.brilaria.util;

class ClickHandler implements ClickEventHandler {

	  public void handleClick() {
	    System.out.println("Clicked");
	  }

	}
