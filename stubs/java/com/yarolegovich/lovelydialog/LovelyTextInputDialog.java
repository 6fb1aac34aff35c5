// Stand-in for LovelyDialog's text input (see LovelyChoiceDialog): confirming runs only when the
// filter accepts the text; otherwise the error text shows.
package com.yarolegovich.lovelydialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class LovelyTextInputDialog extends LovelyDialog<LovelyTextInputDialog> {
    public interface TextFilter {
        boolean check(String text);
    }

    public interface OnTextInputConfirmListener {
        void onTextInputConfirmed(String text);
    }

    private final EditText input;
    private final TextView error;
    private final Button confirm;
    private TextFilter filter = text -> true;

    public LovelyTextInputDialog(Context context, int themeRes) {
        super(context, themeRes);
        input = new EditText(this.context);
        error = new TextView(this.context);
        error.setVisibility(View.GONE);
        confirm = new Button(this.context);
        content.addView(input);
        content.addView(error);
        content.addView(confirm);
    }

    public LovelyTextInputDialog setInputFilter(int errorTextRes, TextFilter filter) {
        this.filter = filter;
        error.setText(errorTextRes);
        return this;
    }

    public LovelyTextInputDialog setConfirmButton(int textRes, OnTextInputConfirmListener listener) {
        confirm.setText(textRes);
        confirm.setOnClickListener(v -> {
            String text = input.getText().toString();
            if (!filter.check(text)) {
                // Once shown, the error text stays visible while the person edits, even after the
                // text becomes valid; LovelyTextInputDialog hides it again as soon as the text
                // changes.
                error.setVisibility(View.VISIBLE);
                return;
            }
            dialog.dismiss();
            listener.onTextInputConfirmed(text);
        });
        return this;
    }
}
