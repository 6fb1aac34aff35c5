// Stand-in for MaterialDialog (not served here): a sheet at the bottom of the screen with a title,
// a message and two buttons, each with its icon.
package com.shreyaspatil.MaterialDialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BottomSheetMaterialDialog extends AbstractDialog {
    private final Dialog dialog;

    private BottomSheetMaterialDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    @Override
    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {
        private final Activity activity;
        private final LinearLayout layout;
        private final TextView title, message;
        private final Button positive, negative;
        private boolean cancelable = true;
        private OnClickListener onPositive, onNegative;

        public Builder(Activity activity) {
            this.activity = activity;
            layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.VERTICAL);
            title = new TextView(activity);
            message = new TextView(activity);
            positive = new Button(activity);
            negative = new Button(activity);
            layout.addView(title);
            layout.addView(message);
            layout.addView(positive);
            layout.addView(negative);
        }

        public Builder setTitle(String text) { title.setText(text); return this; }
        public Builder setMessage(String text) { message.setText(text); return this; }
        public Builder setCancelable(boolean c) { cancelable = c; return this; }

        public Builder setPositiveButton(String text, int icon, OnClickListener l) {
            positive.setText(text);
            positive.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
            onPositive = l;
            return this;
        }

        public Builder setNegativeButton(String text, int icon, OnClickListener l) {
            negative.setText(text);
            negative.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
            onNegative = l;
            return this;
        }

        public BottomSheetMaterialDialog build() {
            // A plain Dialog pinned to the bottom takes the place of the library's Material bottom
            // sheet, so it cannot be dragged down to dismiss it.
            Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layout);
            dialog.setCancelable(cancelable);
            if (dialog.getWindow() != null) dialog.getWindow().setGravity(Gravity.BOTTOM);
            BottomSheetMaterialDialog sheet = new BottomSheetMaterialDialog(dialog);
            positive.setOnClickListener(v -> { if (onPositive != null) onPositive.onClick(sheet, 1); });
            negative.setOnClickListener(v -> { if (onNegative != null) onNegative.onClick(sheet, 0); });
            return sheet;
        }
    }
}
