/*
 * Wraps a title-less, non-cancelable dialog on the progress layout that shows a message; callers
 * show and hide it explicitly, and one instance can be shown again after hiding.
 */
package com.brilaria.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.brilaria.R;

/**
 * A plain "please wait" dialog with a message, on custom_dialog_progress.
 */
public class Progressdialog {
    private final Dialog dialog;

    public Progressdialog(Context context, String message) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_progress);
        // Back presses and outside taps cannot close it; only hideDialog does.
        dialog.setCancelable(false);
        // A transparent window background lets the layout's own shape show.
        if (dialog.getWindow() != null) dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((TextView) dialog.findViewById(R.id.progress_tv)).setText(message);
    }

    public void showDialog() {
        dialog.show();
    }

    public void hideDialog() {
        // Calling this while the dialog is not showing does nothing.
        if (dialog.isShowing()) dialog.dismiss();
    }
}
