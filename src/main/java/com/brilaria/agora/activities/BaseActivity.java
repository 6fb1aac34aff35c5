/*
 * Gives the live screens the display metrics and the status bar height, measured in onCreate. It
 * also calls a hook once after the first layout, and hands out one settings object shared by all
 * subclasses.
 */
package com.brilaria.agora.activities;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the live screens: the display size and status bar height, a call once the first
 * layout is done, and the shared engine settings.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * This field is static, so one settings object is shared by every live screen in the process;
     * SettingsActivity's choice reaches LiveActivity through it.
     */
    private static final EngineConfig CONFIG = new EngineConfig();
    protected DisplayMetrics mDisplayMetrics = new DisplayMetrics();
    protected int mStatusBarHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The height stays 0 when the system has no such dimension.
        if (id > 0) mStatusBarHeight = getResources().getDimensionPixelSize(id);
        final View decor = getWindow().getDecorView();
        decor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so onGlobalLayoutCompleted runs
                // once after the first full layout and not on each relayout.
                decor.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                onGlobalLayoutCompleted();
            }
        });
    }

    protected void onGlobalLayoutCompleted() {
    }

    protected EngineConfig config() {
        return CONFIG;
    }
}
