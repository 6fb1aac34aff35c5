// Stand-in for CookieBar2 (not served here): shows a custom layout at the top or bottom of the
// activity with its title, message, icon and action, and dismisses it.
package org.aviran.cookiebar2;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class CookieBar {
    private static final String TAG = "cookiebar";

    public interface CustomViewInitializer {
        void initView(View view);
    }

    public static Builder build(Activity activity) {
        return new Builder(activity);
    }

    public static void dismiss(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View cookie = decor.findViewWithTag(TAG);
        if (cookie != null) decor.removeView(cookie);
    }

    public static class Builder {
        private final Activity activity;
        private int layout, title, message, icon, background, animator, gravity = Gravity.TOP;
        private CustomViewInitializer initializer;
        private String action;
        private OnActionClickListener actionListener;
        private boolean autoDismiss = true;
        private long duration = 2000;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setCustomView(int layoutRes) { layout = layoutRes; return this; }
        public Builder setCustomViewInitializer(CustomViewInitializer i) { initializer = i; return this; }
        public Builder setAction(String text, OnActionClickListener l) { action = text; actionListener = l; return this; }
        public Builder setTitle(int res) { title = res; return this; }
        public Builder setMessage(int res) { message = res; return this; }
        public Builder setEnableAutoDismiss(boolean enable) { autoDismiss = enable; return this; }
        /**
         * The flag is ignored, so this cookie cannot be swiped away, whereas CookieBar2 lets the
         * person swipe it off when this is enabled.
         */
        public Builder setSwipeToDismiss(boolean enable) { return this; }
        public Builder setIcon(int res) { icon = res; return this; }
        public Builder setBackgroundColor(int colorRes) { background = colorRes; return this; }
        public Builder setIconAnimation(int animatorRes) { animator = animatorRes; return this; }
        public Builder setCookiePosition(int g) { gravity = g; return this; }
        public Builder setDuration(long millis) { duration = millis; return this; }

        public CookieBar show() {
            dismiss(activity);
            View view = LayoutInflater.from(activity).inflate(layout, null);
            view.setTag(TAG);
            if (background != 0) view.setBackgroundResource(background);
            setText(view, "tv_title", title);
            setText(view, "tv_message", message);
            ImageView iv = view.findViewById(id("iv_icon"));
            if (iv != null && icon != 0) {
                iv.setImageResource(icon);
                if (animator != 0) {
                    Animator a = AnimatorInflater.loadAnimator(activity, animator);
                    a.setTarget(iv);
                    a.start();
                }
            }
            TextView btn = view.findViewById(id("btn_action"));
            if (btn != null && action != null) {
                btn.setText(action);
                btn.setOnClickListener(v -> actionListener.onClick());
            }
            if (initializer != null) initializer.initView(view);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
            ((ViewGroup) activity.getWindow().getDecorView()).addView(view, lp);
            if (autoDismiss) view.postDelayed(() -> dismiss(activity), duration);
            return new CookieBar();
        }

        private int id(String name) {
            return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        }

        private void setText(View root, String idName, int res) {
            TextView tv = root.findViewById(id(idName));
            if (tv != null && res != 0) tv.setText(res);
        }
    }
}
