/*
 * Callback that receives the joined text of an incoming SMS from SmsReceiver.
 */
package com.brilaria.otp;

public interface SmsListener {
    void messageReceived(String messageText);
}
