/*
 * Builds and shows an alert with the app name as title, the given message and an OK button that
 * dismisses it.
 */
package com.brilaria.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.brilaria.R;

/**
 * A message dialog with an OK button.
 */
public class Materialdialog {
    private final Context context;
    private final String message;

    public Materialdialog(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    public AlertDialog getdialog() {
        // Each call creates a new dialog, shows it and returns it already visible.
        return new AlertDialog.Builder(context)
                .setTitle(R.string.app_name)
                .setMessage(message)
                .setPositiveButton(R.string.ok, (d, which) -> d.dismiss())
                .show();
    }
}
