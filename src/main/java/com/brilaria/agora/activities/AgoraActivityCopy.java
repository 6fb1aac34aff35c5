/*
 * Runs the start screen that leads to the role chooser and loads the gift catalogue once per
 * creation. onCreate finds the views and starts the gift request, whose callback fills the shared
 * Global_function.giftlist. After layout, view sizes and margins are set from the inherited
 * display metrics and status bar height. From onResume to onPause, a global layout listener
 * compares the visible window height with the screen height to guess whether the soft keyboard is
 * up, sliding the body up or down by the logo's height. The start button checks three runtime
 * permissions, requesting any that are missing, and then opens RoleActivity with a channel name
 * taken from the stored user id.
 */
package com.brilaria.agora.activities;

import android.Manifest;
import android.animation.Animator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.brilaria.R;
import com.brilaria.dialog.Progressdialog;
import com.brilaria.dialog.Start_dialog;
import com.brilaria.global.Global_function;
import com.brilaria.pojo.GiftLink;
import com.brilaria.pojo.GiftList;
import com.brilaria.retrofit.RestManager;

import io.paperdb.Paper;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AgoraActivityCopy extends BaseActivity {
    private static final String TAG = "AgoraActivityCopy";
    Progressdialog progressDialog;

    /**
     * Evaluates to 16; onRequestPermissionsResult ignores results carrying any other request code.
     */
    private static final int PERMISSION_REQ_CODE = 1 << 4;

    private static final int ANIM_DURATION = 200;

    /**
     * Pixel threshold: when the screen height exceeds the visible frame height by more than this,
     * the keyboard is treated as shown.
     */
    private static final int MIN_INPUT_METHOD_HEIGHT = 200;

    private RelativeLayout mBodyLayout;

    private TextView mStartBtn;

    private ImageView mLogo;

    /**
     * Set by adjustViewPositions and reused by resetLogo as the body's absolute Y, so it stays 0
     * until the first layout adjustment has run.
     */
    private int mBodyDefaultMarginTop;

    /**
     * Every entry must be granted before the screen moves on; one missing permission triggers a
     * request for the whole array.
     */
    private String[] PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Reused on each layout pass so getWindowVisibleDisplayFrame fills an existing object instead
     * of allocating one.
     */
    private Rect mVisibleRect = new Rect();

    /**
     * Starts at 0, so the first layout pass always goes through the show/hide decision.
     */
    private int mLastVisibleHeight = 0;

    /**
     * Attached only to the slide-down animation, so the logo becomes visible once the body has
     * moved back, whether the animation ends or is cancelled.
     */
    private Animator.AnimatorListener mLogoAnimListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {
            mLogo.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationCancel(Animator animator) {
            mLogo.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    };
    /**
     * Called on every global layout pass while registered, and compares the visible frame with the
     * full screen height to decide where the body belongs.
     */
    private void checkInputMethodWindowState() {
        View rv = getWindow().getDecorView().getRootView();
        rv.getWindowVisibleDisplayFrame(mVisibleRect);
        int visibleHeight = mVisibleRect.bottom - mVisibleRect.top;
        // Unchanged height means nothing moved, so repeated layout passes do not restart
        // animations.
        if (visibleHeight == mLastVisibleHeight) {
            return;
        }
        // Example: heightPixels 1920 and a visible height of 1400 give diff 520, which exceeds
        // 200, so the keyboard counts as shown.
        int diff = mDisplayMetrics.heightPixels - visibleHeight;
        boolean inputMethodWindowShow = (diff > MIN_INPUT_METHOD_HEIGHT);
        mLastVisibleHeight = visibleHeight;

        if (inputMethodWindowShow) {
            // Logo visibility acts as the state flag, so the body slides up only once per keyboard
            // appearance; setListener(null) drops the logo listener a previous slide-down may have
            // left on the animator.
            if (mLogo.getVisibility() == View.VISIBLE) {
                mBodyLayout.animate()
                        .translationYBy(-mLogo.getMeasuredHeight())
                        .setDuration(ANIM_DURATION)
                        .setListener(null)
                        .start();
                //设置View隐藏
                mLogo.setVisibility(View.INVISIBLE);
            }
        } else {
            // The logo stays invisible while the body slides down by the same measured height;
            // mLogoAnimListener restores it at the end.
            if (mLogo.getVisibility() != View.VISIBLE) {
                mBodyLayout.animate()
                        .translationYBy(mLogo.getMeasuredHeight())
                        .setDuration(ANIM_DURATION)
                        .setListener(mLogoAnimListener)
                        .start();

            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agora);

        // initUI has to run first because the keyboard and reset logic later dereference mLogo and
        // mBodyLayout.
        initUI();
        getGiftItem();
    }

    private void initUI() {
        mBodyLayout = (RelativeLayout) findViewById(R.id.middle_layout);
        mLogo = (ImageView) findViewById(R.id.main_logo);
        mStartBtn = (TextView) findViewById(R.id.start_broadcast_button);
    }

    @Override
    protected void onGlobalLayoutCompleted() {
        adjustViewPositions();
    }

    private void adjustViewPositions() {
        ImageView settingView = (ImageView) findViewById(R.id.setting_button);
        RelativeLayout.LayoutParams slp = (RelativeLayout.LayoutParams) settingView.getLayoutParams();
        // Pushes the settings button below the status bar by adding the bar height to its existing
        // margin.
        slp.topMargin += mStatusBarHeight;
        settingView.setLayoutParams(slp);

        // Adjust logo size
        RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) mLogo.getLayoutParams();
        // Square logo at 48% of screen width, e.g. 1080 px wide gives 518 px (the cast truncates
        // 518.4).
        llp.width = llp.height = (int) (mDisplayMetrics.widthPixels * 0.48);
        mLogo.setLayoutParams(llp);

        RelativeLayout.LayoutParams plp = (RelativeLayout.LayoutParams) mBodyLayout.getLayoutParams();
        // Places the body a third of the way down the leftover space, e.g. (1920 - 600 - 60) / 3 =
        // 420 px.
        plp.topMargin = (mDisplayMetrics.heightPixels - mBodyLayout.getMeasuredHeight() - mStatusBarHeight) / 3;
        mBodyLayout.setLayoutParams(plp);
        mBodyDefaultMarginTop = plp.topMargin;

        mStartBtn = (TextView) findViewById(R.id.start_broadcast_button);
        RelativeLayout.LayoutParams blp = (RelativeLayout.LayoutParams) mStartBtn.getLayoutParams();
        blp.width = (int) (mDisplayMetrics.widthPixels * 0.72);
        mStartBtn.setLayoutParams(blp);
    }

    public void onSettingClicked(View view) {
        startActivity(new Intent(this, SettingsActivity.class));
    }

    public void onStartBroadcastClicked(View view) {
        checkPermission();
    }

    /**
     * Stops at the first permission that is not granted; only a full set goes straight on.
     */
    private void checkPermission() {
        boolean granted = true;
        for (String per : PERMISSIONS) {
            if (!permissionGranted(per)) {
                granted = false;
                break;
            }
        }

        if (granted) {
            resetLayoutAndForward();
        } else {
            requestPermissions();
        }
    }

    private boolean permissionGranted(String permission) {
        return ContextCompat.checkSelfPermission(this, permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermissions() {
        ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_REQ_CODE);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQ_CODE) {
            boolean granted = grantResults.length > 0;
            // The loop stops at the first denial. An empty grantResults (an interrupted request)
            // counts as not granted.
            for (int result : grantResults) {
                granted = (result == PackageManager.PERMISSION_GRANTED);
                if (!granted) break;
            }

            if (granted) {
                resetLayoutAndForward();
            } else {
                toastNeedPermissions();
            }
        }
    }

    private void resetLayoutAndForward() {
        // The only step here is forwarding to the role screen.
        gotoRoleActivity();
    }

    public void gotoRoleActivity() {
        Intent intent = new Intent(this, RoleActivity.class);
        // Reads the stored "fname" into the shared broadcaster name, falling back to an empty
        // string when absent.
        Global_function.broadcastname = Paper.book().read("fname", "");
        String userid = Paper.book().read("user_id", "");
        // The user's own stored id becomes the channel name, so a broadcaster's channel is keyed
        // by their id.
        config().setChannelName(userid);
        startActivity(intent);
    }

    private void toastNeedPermissions() {
        Toast.makeText(this, R.string.need_necessary_permissions, Toast.LENGTH_LONG).show();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Putting the logo back and the body at its default Y before re-registering the observer
        // starts keyboard detection from the unshifted layout.
        resetUI();
        registerLayoutObserverForSoftKeyboard();
    }
    private void resetUI() {
        resetLogo();
    }
    private void resetLogo() {
        mLogo.setVisibility(View.VISIBLE);
        mBodyLayout.setY(mBodyDefaultMarginTop);
    }
    private void registerLayoutObserverForSoftKeyboard() {
        View rv = getWindow().getDecorView().getRootView();
        rv.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutObserverListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the registration in onResume so the same listener is never added twice
        // across pause/resume cycles.
        removeLayoutObserverForSoftKeyboard();
    }

    private ViewTreeObserver.OnGlobalLayoutListener mLayoutObserverListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    checkInputMethodWindowState();
                }
            };
    private void removeLayoutObserverForSoftKeyboard() {
        View rv = getWindow().getDecorView().getRootView();
        rv.getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutObserverListener);
    }
    private void getGiftItem() {
        // Emptied before each fetch so entries are not duplicated when the activity is created
        // again.
        if(Global_function.giftlist.size() > 0)
        {
            Global_function.giftlist.clear();
        }

        progressDialog = new Progressdialog(AgoraActivityCopy.this, "Please Wait...");
        progressDialog.showDialog();

        RestManager.getInstance().getService().giftIconList().enqueue(new Callback<GiftLink>() {
            @Override
            public void onResponse(Call<GiftLink> call, Response<GiftLink> response) {
                // The dialog is hidden before parsing so it also closes when parsing throws.
                progressDialog.hideDialog();
                try {
                    // Only HTTP 200 is handled; any other code just closes the dialog with no
                    // message.
                    if (response.code() == 200) {
                        GiftLink getGiftList = response.body();
                        // The body's error flag being true means the server reported a problem, so
                        // no gifts are added.
                        boolean status = getGiftList.getError();
                        if(status){
                            Start_dialog dialog = new Start_dialog(AgoraActivityCopy.this,getResources().getString(R.string.server_problem));
                            dialog.dialogbox();
                        }
                        else{
                            List<GiftList> list = getGiftList.getGiftList();
                            for(int i=0;i<list.size();i++){
                                HashMap<String,String> maplist = new HashMap<>();
                                // A missing or empty icon is stored as an empty string, so every
                                // map carries the "image" key.
                                if(list.get(i).getGiftIcon() != null && !String.valueOf(list.get(i).getGiftIcon()).isEmpty()) {
                                    maplist.put("image", String.valueOf(list.get(i).getGiftIcon()));
                                } else {
                                   maplist.put("image","");
                                }
                                maplist.put("giftname", list.get(i).getGiftName());
                                maplist.put("amount",list.get(i).getGiftCredit());
                                Global_function.giftlist.add(maplist);
                            }
                        }
                    }
                } catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "An exception occured while fetching" +
                            " the Data", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<GiftLink> call, Throwable t) {
                progressDialog.hideDialog();
                Toast.makeText(getApplicationContext(), "Failed to fetech Data", Toast.LENGTH_SHORT).show();
            }
        });

    }
    /**
     * Back closes the activity; other keys get their default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        // Back is reported as consumed after finishing; every other key goes to the superclass.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
