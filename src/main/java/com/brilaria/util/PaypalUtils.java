/*
 * Passes a payment approval or cancellation on to a caller's callback through handleClick, and
 * holds the sandbox and live PayPal client identifier constants.
 */
package com.brilaria.util;

public class PaypalUtils {

    static void onPaymentApproved(ClickEventHandler success) {
		success.handleClick();
    	
	}

	static void onPaymentCancelled(ClickEventHandler cancel) {
		cancel.handleClick();
	}

	 public static final String DEMO_CLIENT_ID = "YOUR_PAYPAL_SANDBOX_CLIENT_ID";
	public static final String LIVE_CLIENT_ID = "YOUR_PAYPAL_LIVE_CLIENT_ID";
}
