package com.brilaria.dialog;

import android.content.Context;

/**
 * A message dialog with an OK button, shown by dialogbox().
 */
public class Start_dialog extends Materialdialog {

    public Start_dialog(Context context, String message) {
        super(context, message);
    }

    public void dialogbox() {
        getdialog();
    }
}
