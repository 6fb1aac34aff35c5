package com.brilaria.otp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The field that takes the six-digit code.
 */
public class OtpEditText extends EditText {
    public OtpEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
