/*
 * Builds one notification list from three sources: unread chats in Firebase, users who are
 * currently broadcasting, and notifications from the app server. Every onResume clears the list
 * and starts a shimmer placeholder. If a connection was present at creation, it then reads the
 * current user's Chat node and adds a type "1" row, showing the other user's name, for each chat
 * whose seen flag is false. Afterwards getting_livestream adds type "2" rows for broadcasting
 * users and requests server notifications, whose descriptions become type "3" rows. All rows share
 * imagelist behind a single NotificationAdapter, and they arrive from separate async callbacks, so
 * their order is not fixed.
 */
package com.brilaria;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.brilaria.adapter.NotificationAdapter;
import com.brilaria.agora.activities.AgoraActivity;
import com.brilaria.chat.ChatActivity;
import com.brilaria.connection.SuperConnectionDetector;
import com.brilaria.global.Global_function;
import com.brilaria.interfaces.OnGetDataListener;
import com.brilaria.pojo.Notification;
import com.brilaria.pojo.Notification_;
import com.brilaria.pojo.Success;
import com.brilaria.retrofit.RestManager;
import com.brilaria.util.SharePreferenceClass;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationActivity extends AppCompatActivity {

    private static final String TAG = NotificationActivity.class.getSimpleName();

    Toolbar toolbar;
    TextView header_textview;
    Button back;
    ListView listview;
    NotificationAdapter adapter;
    Context _context = this;
    /**
     * Filled from preferences in init() and sent as user_id to both server endpoints.
     */
    int userid = 0;
    SharePreferenceClass sharePreferenceClass;
    SuperConnectionDetector cd;
    Boolean isInternetPresent = false;
    Dialog progressDialog = null;
    /**
     * Set to the server's last id after a reply that carries notifications; getting_livestream
     * passes it to getpopular.
     */
    int offSet = 0;
    private ShimmerFrameLayout mShimmerViewContainer;
    /**
     * Each row holds the keys desc and type. The list is cleared on every resume so that returning
     * to the screen rebuilds it rather than duplicating rows.
     */
    ArrayList<HashMap<String, String>> imagelist = new ArrayList<HashMap<String, String>>();
    /**
     * Set true when the server reports no unseen notifications, and false after a page of
     * notifications has been appended.
     */
    boolean flag_loading = true;
    private DatabaseReference Chatref;
    private FirebaseAuth mAuth;
    /**
     * Stays empty when nobody is signed in, because getCurrentUser() then returns null and the
     * resulting exception is caught in onCreate.
     */
    private String mCurrentUserId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        // Root database reference. onResume reads Chat/<current uid> beneath it.
        Chatref = FirebaseDatabase.getInstance().getReference();
        try {
            mAuth = FirebaseAuth.getInstance();
            if (mAuth != null) {
                mCurrentUserId = mAuth.getCurrentUser().getUid();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // init() must run first because setList() attaches the adapter to the listview that init()
        // finds. onResume, which runs after onCreate, relies on both the adapter and the shimmer
        // view already existing.
        init();
        setList();
    }

    private void setList() {
        adapter = new NotificationAdapter(NotificationActivity.this,
                imagelist);
        listview.setAdapter(adapter);


        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // argument position gives the index of item which is clicked
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // The action is chosen from the row's type view, not from its position.
                TextView type = (TextView) arg1.findViewById(R.id.type);

                // Rows of type "3" match neither branch below, so tapping a server notification
                // does nothing.
                if (type.getText().toString() != null && !type.getText().toString().isEmpty() && !type.getText().toString().equals("null")) {
                    //1 mean chat 2 livestream3 dfault
                    if (type.getText().toString().equals("1")) {
                        // The static livechat flag is set before ChatActivity is started.
                        Global_function.livechat = 1;
                        Intent intent = new Intent(NotificationActivity.this, ChatActivity.class);
                        startActivity(intent);
                    } else if (type.getText().toString().equals("2")) {
                        Intent intent = new Intent(NotificationActivity.this, AgoraActivity.class);
                        startActivity(intent);
                    }
                }

            }
        });


    }



    void init() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        header_textview = (TextView) toolbar.findViewById(R.id.header_textview);
        back = (Button) toolbar.findViewById(R.id.back_button);
        header_textview.setText(getResources().getString(R.string.app_name));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });
        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);
        listview = (ListView) findViewById(R.id.listview);
        cd = new SuperConnectionDetector(getApplicationContext());
        // Connectivity is checked only here. onResume reuses this single result on every resume.
        isInternetPresent = cd.isConnectingToInternet();
        sharePreferenceClass = new SharePreferenceClass(getApplicationContext());
        userid = SharePreferenceClass.getUseridPreferences(getApplicationContext(), "user_id");
    }

    /**
     * Posts user_id with last_id fixed at 0. A reply with zero unseen notifications adds nothing,
     * while a non-empty list appends one type "3" row per non-blank description.
     */
    private void getpopular(int offSet_val) {

        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("user_id", String.valueOf(userid))
                .addFormDataPart("last_id", String.valueOf(0))
                .build();

        RestManager.getInstance().getService().getNotification(requestBody).enqueue(new Callback<Notification>() {
            @Override
            public void onResponse(Call<Notification> call, Response<Notification> response) {

                try {
                    if (response.code() == 200) {

                        Notification responseNotification = response.body();
                        if (!responseNotification.getError()) {
                            // When unseen is 0, no rows are added and no "no notifications" toast
                            // is shown.
                            if (responseNotification.getUnseen() == 0) {
                                flag_loading = true;
                                adapter.getCount();
                            } else {
                                List<Notification_> notificationlist = responseNotification.getNotifications();
                                if (notificationlist.size() > 0) {
                                    for (int i = 0; i < notificationlist.size(); i++) {
                                        // Entries with a null or empty description are skipped.
                                        // For example, a page of 4 with one blank description adds
                                        // 3 rows.
                                        if (notificationlist.get(i).getDescription() != null && !notificationlist.get(i).getDescription().isEmpty()) {
                                            HashMap<String, String> map = new HashMap<String, String>();
                                            map.put("desc", notificationlist.get(i).getDescription());
                                            map.put("type", "3");
                                            imagelist.add(map);
                                        }
                                    }
                                    // The adapter is notified once, after the whole page has been
                                    // appended.
                                    adapter.notifyDataSetChanged();
                                    try {
                                        // If reading the last id throws, the error is logged and
                                        // offSet keeps its previous value.
                                        offSet = responseNotification.getLastId();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    flag_loading = false;
                                    System.gc();
                                } else {
                                    // The toast appears only when the list is still empty. Chat or
                                    // broadcast rows added earlier suppress it.
                                    if (adapter.getCount() == 0) {
                                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_noti), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }

                        }
                    }
                } catch (Exception e) {
                    // Any exception while reading the reply, for example from a null body, is
                    // logged and shown as a toast.
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "An exception occured while fetching the Notification", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Notification> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Failed to fetch Notification", Toast.LENGTH_SHORT).show();
            }
        });
    }


    // for dialog of progress
    public void showDialog() {
        try {
            // A new dialog is built only when none exists, so repeated calls never stack dialogs.
            // It cannot be cancelled by the user and closes only through hideDialog().
            if (progressDialog == null) {
                progressDialog = new Dialog(NotificationActivity.this);
                progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                progressDialog.setContentView(R.layout.custom_dialog_progress);
                TextView textView = (TextView) progressDialog.findViewById(R.id.progress_tv);
                textView.setText(getResources().getString(R.string.loading));
                textView.setTextColor(ContextCompat.getColor(NotificationActivity.this, R.color.white));
                textView.setTextSize(19);
                if (progressDialog.getWindow() != null) {
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // hide dialog
    public void hideDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                // While the activity is finishing, dismissal is skipped and the reference is kept.
                if (!NotificationActivity.this.isFinishing()) {
                    progressDialog.dismiss();
                    // Clearing the reference lets the next showDialog() build a fresh dialog.
                    progressDialog = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen; other keys get their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    /**
     * Posts user_id to the seen-notification endpoint while the progress dialog is shown. Both
     * callbacks hide the dialog, and the reply's error flag is the only field read.
     */
    private void seen_notificaton() {

        showDialog();

        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("user_id", String.valueOf(userid))
                .build();

        RestManager.getInstance().getService().seenNotification(requestBody).enqueue(new Callback<Success>() {
            @Override
            public void onResponse(Call<Success> call, Response<Success> response) {
                hideDialog();
                try {
                    if (response.code() == 200) {
                        Success responseSuccess = response.body();
                        responseSuccess.getError().booleanValue();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "An exception occured while fetching the Data", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<Success> call, Throwable t) {
                hideDialog();
                Toast.makeText(getApplicationContext(), "Failed to fetch Data", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reads users/<uid> once and, when that node exists and has a name, appends a row with that
     * name as desc and data as type. The new thread only registers the listener; the database
     * client delivers onDataChange on the main thread, where the adapter is notified.
     */
    public void getting_firebase(String uid, String data) {
        Log.e(TAG, "getting_firebase");
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                FirebaseDatabase.getInstance().getReference().child("users").child(uid).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (dataSnapshot.exists()) {
                            HashMap<String, String> map = new HashMap<String, String>();
                            // Users without a name field produce no row.
                            if (dataSnapshot.hasChild("name")) {
                                map.put("desc", dataSnapshot.child("name").getValue(String.class));
                                map.put("type", data);
                                imagelist.add(map);
                                try {
                                    if (imagelist.size() > 0) {
                                        adapter.notifyDataSetChanged();
                                    }
                                } catch (Exception e) {

                                }
                            }
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
            }
        });
        thread.start();
    }


    /**
     * onStartFire runs synchronously before the read is registered. After that, exactly one of
     * onSuccess or onFailure is called once the single-value read completes or is cancelled.
     */
    public void readData(DatabaseReference ref, final OnGetDataListener listener) {
        listener.onStartFire();
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                listener.onSuccess(dataSnapshot);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                listener.onFailure();
            }
        });
    }

    /**
     * Scans every child of users once and lists those whose broadcast value is the string "true"
     * and who have a name. It then requests server notifications.
     */
    public void getting_livestream() {
        Log.e(TAG, "getting_livestream");
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                FirebaseDatabase.getInstance().getReference("users").addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (dataSnapshot.exists()) {
                            for (DataSnapshot uniqueKey : dataSnapshot.getChildren()) {
                                // A map is created for each user, but it is added only when both
                                // the broadcast and name checks pass.
                                HashMap<String, String> map = new HashMap<String, String>();
                                if (uniqueKey.hasChild("broadcast")) {
                                    if (uniqueKey.child("broadcast").getValue(String.class).equals("true")) {
                                        if (uniqueKey.hasChild("name")) {
                                            map.put("desc", uniqueKey.child("name").getValue(String.class));
                                            map.put("type", "2");
                                            imagelist.add(map);
                                            try {
                                                if (imagelist.size() > 0) {
                                                    adapter.notifyDataSetChanged();
                                                }
                                            } catch (Exception e) {

                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
            }
        });
        thread.start();

        // The server request starts as soon as the broadcast read is registered, not once it
        // completes. Broadcast rows and server rows can therefore arrive in either order.
        if (isInternetPresent) {
            getpopular(offSet);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The shimmer restarts on every resume and stops when the chat read answers or when the
        // activity pauses. Without a connection, nothing is read, so it keeps running until
        // onPause.
        mShimmerViewContainer.setVisibility(View.VISIBLE);
        mShimmerViewContainer.startShimmer();
        if(imagelist.size()>0){
            imagelist.clear();
            adapter.notifyDataSetChanged();
        }
        if (isInternetPresent) {
            // Each child of Chat/<current uid> is keyed by the other participant's uid, which is
            // passed to getting_firebase for the name lookup.
            readData(Chatref.child("Chat").child(mCurrentUserId), new OnGetDataListener() {
                @Override
                public void onStartFire() {

                }

                @Override
                public void onFailure() {
                    stopShimmer();
                    // A failed chat read still loads broadcasts and server notifications, so only
                    // the chat rows are lost.
                    getting_livestream();
                }

                @Override
                public void onSuccess(DataSnapshot dataSnapshot) {
                    // The shimmer stops once the chat read answers, with or without chats.
                    stopShimmer();
                    if (dataSnapshot.exists()) {
                        {
                            for (DataSnapshot snapshot1 : dataSnapshot.getChildren()) {
                                if (snapshot1.hasChild("seen")) {
                                    // The seen value is cast to Boolean. Only chats explicitly
                                    // marked false are listed, and chats with no seen field are
                                    // skipped.
                                    if (!(Boolean) snapshot1.child("seen").getValue()) {
                                        getting_firebase(snapshot1.getKey(), "1");
                                    }
                                }
                            }
                        }

                    }
                    // Broadcasts and server notifications load after the chat read whether or not
                    // chats exist, and also when the read fails.
                    getting_livestream();

                }
            });
        }


    }

    /**
     * The started check makes repeated calls harmless. Hiding the container reveals the list
     * underneath.
     */
    private void stopShimmer() {
        if (mShimmerViewContainer.isShimmerStarted()) {
            mShimmerViewContainer.stopShimmer();
            mShimmerViewContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        // Stopping here keeps the animation from running while the screen is not visible.
        stopShimmer();
        super.onPause();
    }
}
