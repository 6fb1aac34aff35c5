/*
 * Joins the bodies of all message parts in an SMS broadcast into one string and passes it to the
 * single listener held in a static field.
 */
package com.brilaria.otp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

/**
 * Hands the text of an incoming SMS to the bound listener.
 */
public class SmsReceiver extends BroadcastReceiver {
    /**
     * Static, so every receiver instance shares it; a later bind replaces the earlier one.
     */
    private static SmsListener listener;

    public static void bindListener(SmsListener smsListener) {
        listener = smsListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        StringBuilder text = new StringBuilder();
        for (SmsMessage message : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
            text.append(message.getMessageBody());
        }
        // Nothing is delivered when no listener is bound or the joined text is empty.
        if (listener != null && text.length() > 0) listener.messageReceived(text.toString());
    }
}
