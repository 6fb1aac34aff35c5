/*
 * Lists the users who are currently broadcasting and lets the user either start a broadcast or
 * join one as audience. On every resume the grid's backing list is cleared and refilled from the
 * Firebase Realtime Database "users" node, and each row becomes a HashMap that LiveUserAdapter
 * renders. Starting a broadcast first checks the microphone, camera and storage permissions, then
 * marks the user under "live" and opens LiveActivity with role 1. Tapping a row whose broadcast
 * flag reads "true" fetches the balance over REST, writes an isWatching entry under that
 * broadcaster's live node and opens LiveActivity with role 2. Names, ids, balance and role pass to
 * the next screen through static fields of Global_function. A layout observer is registered in
 * onResume and removed in onPause, and while registered it slides the body up when the soft
 * keyboard appears.
 */
package com.brilaria.agora.activities;

import android.Manifest;
import android.animation.Animator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.brilaria.R;
import com.brilaria.adapter.LiveUserAdapter;
import com.brilaria.dialog.Progressdialog;
import com.brilaria.dialog.Start_dialog;
import com.brilaria.global.Global_function;
import com.brilaria.pojo.Balance;
import com.brilaria.retrofit.RestManager;
import com.brilaria.util.PrintUtils;
import com.brilaria.util.SharePreferenceClass;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.Consumer;

import okhttp3.MultipartBody;

import org.aviran.cookiebar2.CookieBar;
import org.aviran.cookiebar2.OnActionClickListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AgoraActivity extends BaseActivity implements LiveUserAdapter.customButtonListener1 {
    /**
     * Grid of live users, backed by imagelist through adapter.
     */
    GridView listview;
    /**
     * Replaced by a new dialog on each call to getting_firebase or get_user_balance, so a callback
     * hides whichever dialog the field holds when it runs.
     */
    Progressdialog progressDialog;
    private static final String TAG = AgoraActivity.class.getSimpleName();

    /**
     * 1 << 4 is 16, and onRequestPermissionsResult matches on that value.
     */
    private static final int PERMISSION_REQ_CODE = 1 << 4;


    private ImageView mLogo;
    LiveUserAdapter adapter;
    private RelativeLayout mBodyLayout;
    FirebaseAuth mAuth;
    ImageView nolive;

    /**
     * Shared with the adapter, so it is changed in place and then followed by
     * notifyDataSetChanged. Row keys are "username", "image", "user_id", "online" and "liveUID",
     * and a key is present only when its source field had a usable value.
     */
    ArrayList<HashMap<String, String>> imagelist = new ArrayList<HashMap<String, String>>();

    /**
    * Permissions needed by the app (microphone, camera, storage)
     */
    private String[] PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private Rect mVisibleRect = new Rect();
    /**
     * Pixel gap between the screen height and the visible frame above which the keyboard counts as
     * shown, so a small gap such as the status bar does not trigger it.
     */
    private static final int MIN_INPUT_METHOD_HEIGHT = 200;
    private static final int ANIM_DURATION = 200;

    /**
     * Starts at 0, so the first layout pass always gets past the early return below.
     */
    private int mLastVisibleHeight = 0;

    // Moves the body up and hides the logo while the soft keyboard is shown
    private void checkInputMethodWindowState() {
        // The decor view's visible display frame shrinks while the keyboard covers the window.
        final View rootView = getWindow().getDecorView().getRootView();

        rootView.getWindowVisibleDisplayFrame(mVisibleRect);

        int visibleHeight = mVisibleRect.bottom - mVisibleRect.top;

        // Layout passes fire often, and this skips them unless the visible height actually
        // changed.
        if (visibleHeight == mLastVisibleHeight) {
            return;
        }

        // Example: heightPixels 1920 and visible 1100 give a diff of 820, which is above 200, so
        // the keyboard is shown. A visible height of 1860 gives 60, so it is not.
        int heightDiff = mDisplayMetrics.heightPixels - visibleHeight;

        boolean inputWindowShown = (heightDiff > MIN_INPUT_METHOD_HEIGHT);

        mLastVisibleHeight = visibleHeight;

        // The logo's visibility works as the flag for whether the body is already shifted, so each
        // direction runs only once per keyboard change.
        if (inputWindowShown) {
            if (mLogo.getVisibility() == View.VISIBLE) {
                // Shifts the body up by exactly the logo's measured height, which the reverse
                // animation below undoes.
                mBodyLayout.animate()
                        .translationYBy(-mLogo.getMeasuredHeight())
                        .setDuration(ANIM_DURATION)
                        .setListener(null)
                        .start();

                mLogo.setVisibility(View.INVISIBLE);
            }
        } else {
            // The logo is left invisible here and is made visible again only by mLogoAnimListener
            // when the slide back ends or is cancelled.
            if (mLogo.getVisibility() != View.VISIBLE) {
                mBodyLayout.animate()
                        .translationYBy(mLogo.getMeasuredHeight())
                        .setDuration(ANIM_DURATION)
                        .setListener(mLogoAnimListener)
                        .start();
            }
        }
    }

    /**
     * Restores the logo at the end or cancel of the downward slide, which also clears the
     * "shifted" state that checkInputMethodWindowState reads.
     */
    private Animator.AnimatorListener mLogoAnimListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            mLogo.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            mLogo.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    /**
     * Runs on every global layout pass of the decor view while it is registered in onResume and
     * until it is removed in onPause.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mLayoutObserverListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    checkInputMethodWindowState();
                }
            };

    /**
     * Written only in adjustViewPositions. resetLogo uses it as the body's Y, and it stays 0
     * unless that method has run.
     */
    private int mBodyDefaultMarginTop;

    @Override
    protected void onCreate(Bundle icicle) {

        super.onCreate(icicle);
        setContentView(R.layout.activity_agora);

        // Views and the adapter have to exist before onResume touches nolive, listview and
        // adapter.
        initUI();
    }

    private void initUI() {
        mBodyLayout = findViewById(R.id.middle_layout);
        mLogo = findViewById(R.id.main_logo);
        listview=  findViewById(R.id.listview);
        mStartBtn = findViewById(R.id.start_broadcast_button);
        nolive=findViewById(R.id.nolive);
        adapter=new LiveUserAdapter(this,imagelist);
        // Row button taps come back to onButtonClickListner1 in this activity.
        adapter.setCustomButtonListner1(this);
        listview.setAdapter(adapter);


    }

    private TextView mStartBtn;

    /**
     * Sizes views from screen metrics. Example with a 1080x1920 screen: the logo is (int) 518.4 =
     * 518 pixels square and the start button is (int) 777.6 = 777 wide. With a 600 pixel body and
     * a 72 pixel status bar, the top margin is (1920 - 600 - 72) / 3 = 416.
     */
    private void adjustViewPositions() {
        ImageView setting = findViewById(R.id.setting_button);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) setting.getLayoutParams();
        params.topMargin += mStatusBarHeight;
        setting.setLayoutParams(params);

        params = (RelativeLayout.LayoutParams) mLogo.getLayoutParams();
        int side = (int) (mDisplayMetrics.widthPixels * 0.48);
        params.width = params.height = side;
        mLogo.setLayoutParams(params);

        params = (RelativeLayout.LayoutParams) mBodyLayout.getLayoutParams();
        // Relies on mBodyLayout already being measured, otherwise getMeasuredHeight returns 0.
        params.topMargin = (mDisplayMetrics.heightPixels - mBodyLayout.getMeasuredHeight()  - mStatusBarHeight) / 3;
        mBodyLayout.setLayoutParams(params);

        // Kept so resetLogo can put the body back where this layout placed it.
        mBodyDefaultMarginTop = params.topMargin;

        mStartBtn = findViewById(R.id.start_broadcast_button);
        params = (RelativeLayout.LayoutParams) mStartBtn.getLayoutParams();
        params.width = (int) (mDisplayMetrics.widthPixels * 0.72);
        mStartBtn.setLayoutParams(params);
    }

    public void onSettingClicked(View view) {
        startActivity(new Intent(this, SettingsActivity.class));
    }

    /**
     * Entry to the broadcaster path. LiveActivity opens only after all permissions are held.
     */
    public void onStartBroadcastClicked(View view) {
        checkPermission();
    }


    /**
     * Stops scanning at the first permission not held and then requests all three together.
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
            // An empty result array counts as denied. The loop stops at the first denial, so
            // [granted, denied, granted] gives false.
            boolean granted = grantResults.length > 0;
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
        gotoRoleActivity();
    }

    /**
     * The broadcaster's channel name is their own stored "user_id", read with a default of "". An
     * audience member reaches the same channel because onButtonClickListner1 sets the
     * broadcaster's user id as the channel name.
     */
    public void gotoRoleActivity() {
        Global_function.broadcastname=Paper.book().read("fname", "");
        final String selectedRole =  Paper.book().read("user_id", "");

        config().setChannelName(selectedRole);

        mAuth = FirebaseAuth.getInstance();


        final DatabaseReference myRef = FirebaseDatabase.getInstance().getReference();



        // getCurrentUser is dereferenced without a check, so a signed-in Firebase user is a
        // precondition of this method.
        PrintUtils.print("I am user: " + mAuth.getCurrentUser().getUid());


        // The write to live/<uid> happens only inside the callback of this one-time root read. The
        // callback does not gate the launch below, which is not delayed by it.
        myRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                myRef.child("live").child(mAuth.getCurrentUser().getUid()).setValue("");
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        // startActivity only queues the launch, so the role assignment on the next line is in
        // place before LiveActivity is created.
        gotoLiveActivity(1);

        Global_function.selectedRole=Global_function.roleBroadcaster;


    }

    /**
     * Copies the extras of the intent that opened this screen and adds the role: 1 on the
     * broadcaster path, 2 on the audience path in get_user_balance.
     */
    private void gotoLiveActivity(int selectedRole) {
        Intent intent = new Intent(getIntent());
        intent.putExtra("key_client_role", selectedRole);
        intent.setClass(getApplicationContext(), LiveActivity.class);
        startActivity(intent);
    }

    private void toastNeedPermissions() {
        Toast.makeText(this, R.string.need_necessary_permissions, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onGlobalLayoutCompleted() {


    }

    /**
     * Rows from the previous visit are cleared before reloading, so coming back to this screen
     * does not duplicate entries.
     */
    @Override
    protected void onResume() {
        super.onResume();
        resetUI();
        registerLayoutObserverForSoftKeyboard();
        // Puts back the grid state in case the last load had switched to the "no live" image.
        nolive.setVisibility(View.GONE);
        listview.setVisibility(View.VISIBLE);
        if(imagelist.size()>0)
        {
            imagelist.clear();
            adapter.notifyDataSetChanged();
        }

        getting_firebase();


    }

    private void resetUI() {
        resetLogo();
    }

    private void resetLogo() {
        mLogo.setVisibility(View.VISIBLE);
        mBodyLayout.setY(mBodyDefaultMarginTop);
    }

    private void registerLayoutObserverForSoftKeyboard() {
        final View rootView = getWindow().getDecorView().getRootView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutObserverListener);
    }

    /**
     * Paired with the registration in onResume, so the keyboard check does not run while the
     * activity is not in the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();

        removeLayoutObserverForSoftKeyboard();
    }

    private void removeLayoutObserverForSoftKeyboard() {
        final View rootView = getWindow().getDecorView().getRootView();
        rootView.getViewTreeObserver()
                .removeOnGlobalLayoutListener(mLayoutObserverListener);
    }


    ChildEventListener mLiveRef;

    /**
     * The thread only builds the query and attaches the listener. Firebase delivers onDataChange
     * on the main thread, which is why the adapter and views can be updated there.
     */
    public void getting_firebase() {
        progressDialog = new Progressdialog(this,"Getting live users. Please Wait...");

        progressDialog.showDialog();

        new Thread(new Runnable() {
            public void run() {
                DatabaseReference mDatabase = FirebaseDatabase.getInstance().getReference().child("users");

                // Read the users that are currently broadcasting
                Query query = mDatabase.orderByChild("broadcast").equalTo("true");

                query.addListenerForSingleValueEvent(new ValueEventListener() {

                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        progressDialog.hideDialog();

                        // False when no user node matches the query.
                        if(dataSnapshot.exists()) {

                            for (DataSnapshot postSnapshot: dataSnapshot.getChildren()) {
                                final HashMap<String, String> map = new HashMap<String, String>();


                                // Nodes with no "name" child are skipped entirely and never become
                                // rows.
                                if (postSnapshot.hasChild(("name"))) {
                                    // String.valueOf on a null value gives "null", so a null,
                                    // empty or "null" name leaves "username" out of the map.
                                    if (String.valueOf(postSnapshot.child("name").getValue()) != null && !(String.valueOf(postSnapshot.child("name").getValue()).isEmpty())  && !(String.valueOf(postSnapshot.child("name").getValue()).equals("null")))
                                        map.put("username", String.valueOf(postSnapshot.child("name").getValue()));

                                    // A missing profile_Image gives an empty "image", while a
                                    // present but empty or "null" value leaves the key absent.
                                    if (postSnapshot.hasChild("profile_Image")) {
                                        if (String.valueOf(postSnapshot.child("profile_Image").getValue()) != null && !(String.valueOf(postSnapshot.child("profile_Image").getValue()).isEmpty())  && !(String.valueOf(postSnapshot.child("profile_Image").getValue()).equals("null")))
                                            map.put("image", String.valueOf(postSnapshot.child("profile_Image").getValue()));
                                    } else {
                                        map.put("image", "");
                                    }

                                    if ((postSnapshot.hasChild("user_id"))) {
                                        if (String.valueOf(postSnapshot.child("user_id").getValue()) != null && !(String.valueOf(postSnapshot.child("user_id").getValue()).isEmpty())  && !(String.valueOf(postSnapshot.child("user_id").getValue()).equals("null")))
                                            map.put("user_id", String.valueOf(postSnapshot.child("user_id").getValue()));
                                    }

                                    if (postSnapshot.hasChild("broadcast")) {
                                        if (String.valueOf(postSnapshot.child("broadcast").getValue()) != null && !(String.valueOf(postSnapshot.child("broadcast").getValue()).isEmpty())  && !(String.valueOf(postSnapshot.child("broadcast").getValue()).equals("null")))
                                            map.put("online", String.valueOf(postSnapshot.child("broadcast").getValue()));

                                        try {
                                                // Runs once for each child of the whole result, and
                                                // every pass stores postSnapshot's own key. liveUID
                                                // therefore ends up as this broadcaster's node key,
                                                // which is later passed to get_user_balance as
                                                // liveID.
                                                dataSnapshot.getChildren().forEach(new Consumer<DataSnapshot>() {
                                                    @Override
                                                    public void accept(DataSnapshot dataSnapshot) {
                                                        PrintUtils.print("I am live uid: ");

                                                        map.put("liveUID", postSnapshot.getKey());
                                                    }
                                                });
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // A row is added whenever a name child exists, even if the
                                    // other fields were left out.
                                    imagelist.add(map);
                                }
                            }


                            // The list can still be empty if every matched node lacked a name, and
                            // that case gets the same "no live" display as no match at all.
                            if(imagelist.size()>0)
                            {
                                adapter.notifyDataSetChanged();
                            }
                            else
                            {
                                nolive.setVisibility(View.VISIBLE);
                                listview.setVisibility(View.GONE);
                                filter_dialog();
                            }

                        }
                        else
                        {
                            if (progressDialog != null) {
                                progressDialog.hideDialog();
                            }
                            nolive.setVisibility(View.VISIBLE);
                            listview.setVisibility(View.GONE);
                            filter_dialog();
                        }

                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // On cancellation only the dialog is hidden, and the grid stays as cleared
                        // in onResume.
                        progressDialog.hideDialog();
                    }
                });
            }
        }).start();
    }

    /**
     * liveID is the broadcaster's node key taken from the tapped row. The request sends this
     * user's id from shared preferences as a multipart form field.
     */
    private void get_user_balance(final String liveID) {
        progressDialog = new Progressdialog(this, "Getting user balance. Please Wait...");

        progressDialog.showDialog();

        PrintUtils.print("I am live id: " + liveID);

        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("user_id", String.valueOf(SharePreferenceClass.getUseridPreferences(this, "user_id")))
                .build();

        Call<Balance> calls = RestManager.getInstance().getService().getUserBalance(requestBody);
        calls.enqueue(new Callback<Balance>() {
            @Override
            public void onResponse(Call<Balance> call, Response<Balance> response) {

                progressDialog.hideDialog();
                try {

                    // Any status other than 200 only hides the dialog, with no message.
                    if (response.code() == 200) {

                        Balance res = response.body();
                        if (res.getError()) {
                            // inform the user about the server error
                            Start_dialog start_Dialog = new Start_dialog(AgoraActivity.this, getResources().getString(R.string.server_problem));
                            start_Dialog.dialogbox();

                        } else {

                            // A non-numeric balance throws NumberFormatException, which the catch
                            // below turns into a toast. For example "150" becomes 150.
                            Global_function.balance = Integer.parseInt(res.getBalance().toString());


                            Intent intent = new Intent(getIntent());
                            intent.putExtra("key_client_role", 2);
                            intent.setClass(getApplicationContext(), LiveActivity.class);

                            mAuth = FirebaseAuth.getInstance();

                            // Path is live/<broadcaster node key>/<this user's uid>, the same live
                            // node the broadcaster's path writes under its own uid.
                            final DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference().child("live")
                                    .child(liveID).child(mAuth.getCurrentUser().getUid());

                            Global_function.mLiveFirebaseId = liveID;

                            databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {

                                    HashMap<String, String> userMap = new HashMap<>();

                                    userMap.put("isWatching", "true");

                                    // setValue replaces the whole node with {isWatching: "true"}.
                                    databaseReference.setValue(userMap);

                                }

                                @Override
                                public void onCancelled(DatabaseError databaseError) {

                                }
                            });

                            Global_function.selectedRole = Global_function.roleAudience;

                            // Launched without waiting for the isWatching write.
                            startActivity(intent);

                        }
                    }

                } catch (Exception e) {
                    // Also catches a null body or a null balance, showing the generic toast
                    // instead of crashing.
                    e.printStackTrace();

                    Toast.makeText(
                            getApplicationContext(),
                            "An exception occured while fetching the Data",
                            Toast.LENGTH_SHORT
                    ).show();
                }

            }

            @Override
            public void onFailure(Call<Balance> call, Throwable t) {

                progressDialog.hideDialog();

                Toast.makeText(
                        getApplicationContext(),
                        "Failed to fetch Data",
                        Toast.LENGTH_SHORT
                ).show();
            }
        });

    }

    /**
     * Back finishes the activity and returns true, so the default back handling is not also
     * applied.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes this screen; other keys get their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }



    /**
     * Reads the broadcaster's data from the tapped row's text views, not from imagelist. uid_text
     * holds the broadcast flag and liveId holds the node key.
     */
    @Override
    public void onButtonClickListner1(int position, View view) {
        TextView name_text=(TextView)view.findViewById(R.id.name_text);
        TextView broadcast_text=(TextView)view.findViewById(R.id.uid_text);
        TextView user_id_text=(TextView)view.findViewById(R.id.id_text);
        TextView liveIds = view.findViewById(R.id.liveId);


        String online=broadcast_text.getText().toString().trim();


        if (online.equals("true")) {

            Global_function.broadcastname = name_text.getText().toString().trim();
            Global_function.live_userid = user_id_text.getText().toString().trim();

            PrintUtils.print("I am live u_id" + Global_function.live_userid);

            // Reset before the request, so a failed or errored fetch leaves the balance at 0.
            Global_function.balance = 0;

            // Uses the broadcaster's user id as the channel name, matching what gotoRoleActivity
            // set on their side.
            config().setChannelName(Global_function.live_userid);

            get_user_balance(liveIds.getText().toString().trim());
        }
        else
        {
            Toast.makeText(
                    getApplicationContext(),
                    getResources().getString(R.string.nostream),
                    Toast.LENGTH_SHORT
            ).show();
        }



    }

    /**
     * Shows a bottom CookieBar when no one is live. Auto-dismiss and swipe are off, so it stays
     * until the custom button or the "Close" action dismisses it.
     */
    public void filter_dialog() {
        CookieBar.build(this)
                .setCustomView(R.layout.custom_dialog)
                .setCustomViewInitializer(new CookieBar.CustomViewInitializer() {
                    @Override
                    public void initView(View customView) {
                        final Button button = (Button) customView.findViewById(R.id.btn);
                        TextView txt = (TextView) customView.findViewById(R.id.text);

                        txt.setText(getResources().getString(R.string.no_live));

                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                CookieBar.dismiss(AgoraActivity.this);



                            }
                        });
                    }
                })
                .setAction("Close", new OnActionClickListener() {
                    @Override
                    public void onClick() {
                        CookieBar.dismiss(AgoraActivity.this);
                    }
                })
                .setTitle(R.string.app_name)
                .setMessage(R.string.filter_report)
                .setEnableAutoDismiss(false)
                .setSwipeToDismiss(false)
                .setIcon(R.drawable.ic_settings_white_48dp)
                .setBackgroundColor(R.color.white)
                .setIconAnimation(R.animator.iconspin)
                .setCookiePosition(Gravity.BOTTOM)
                .setDuration(5000)
                .show();

    }


}
