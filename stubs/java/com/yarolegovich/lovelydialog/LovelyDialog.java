// Stand-in for LovelyDialog's common part (see LovelyChoiceDialog): a plain dialog whose top
// band carries the colour, icon, title and message.
package com.yarolegovich.lovelydialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

@SuppressWarnings("unchecked")
abstract class LovelyDialog<D extends LovelyDialog<D>> {
    final Context context;
    final Dialog dialog;
    final LinearLayout content;
    private final LinearLayout top;
    private final ImageView icon;
    private final TextView title, message;

    LovelyDialog(Context context, int themeRes) {
        this.context = themeRes == 0 ? context : new ContextThemeWrapper(context, themeRes);
        dialog = new Dialog(this.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        content = new LinearLayout(this.context);
        content.setOrientation(LinearLayout.VERTICAL);
        top = new LinearLayout(this.context);
        top.setOrientation(LinearLayout.VERTICAL);
        icon = new ImageView(this.context);
        title = new TextView(this.context);
        message = new TextView(this.context);
        top.addView(icon);
        top.addView(title);
        // The icon, title and message views are always shown, even when left empty, whereas
        // LovelyDialog keeps the ones that were never set hidden.
        content.addView(top);
        content.addView(message);
        dialog.setContentView(content);
    }

    public D setTopColorRes(int colorRes) {
        top.setBackgroundResource(colorRes);
        return (D) this;
    }

    public D setTitle(int res) {
        title.setText(res);
        return (D) this;
    }

    public D setMessage(int res) {
        message.setText(res);
        return (D) this;
    }

    public D setIcon(int res) {
        icon.setImageResource(res);
        return (D) this;
    }

    public Dialog show() {
        dialog.show();
        return dialog;
    }
}
