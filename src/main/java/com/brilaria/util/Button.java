/*
 * Calls the given handler's callback at once, on the calling thread.
 */
package com.brilaria.util;

class Button {
	  public void onClick(ClickEventHandler clickHandler) {
		  clickHandler.handleClick();
	  }
}
