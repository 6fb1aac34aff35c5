/*
 * Lets the user join a live session as broadcaster or audience. The broadcaster path opens
 * LiveActivity straight away with the broadcaster role. The audience path runs a one-time Firebase
 * query for users whose broadcast flag is the string "true", copies them into imagelist and shows
 * them in a bottom CookieBar list. Tapping a live entry stores that broadcaster's name and id in
 * Global_function, sets the channel name to their id, then fetches the viewer's own balance over
 * REST. LiveActivity opens as audience only after that balance is parsed. The single
 * progressDialog field is replaced by each request and hidden in that request's callbacks.
 */
package com.brilaria.agora.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.brilaria.R;
import com.brilaria.adapter.LiveUserAdapter;
import com.brilaria.dialog.Materialdialog;
import com.brilaria.dialog.Progressdialog;
import com.brilaria.dialog.Start_dialog;
import com.brilaria.global.Global_function;
import com.brilaria.pojo.Balance;
import com.brilaria.retrofit.RestManager;
import com.brilaria.util.SharePreferenceClass;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MultipartBody;

import org.aviran.cookiebar2.CookieBar;
import org.aviran.cookiebar2.OnActionClickListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RoleActivity extends BaseActivity {
    LiveUserAdapter adapter;
    Progressdialog progressDialog;
    /**
     * Each map holds the keys username, online, image and user_id; getting_firebase fills it and
     * filter_dialog hands it to the adapter.
     */
    ArrayList<HashMap<String,String>> imagelist = new ArrayList<>();
    SharePreferenceClass sharePreferenceClass;
    Context _context = this;
    /**
     * The viewer's own id, read once in onCreate and later sent as the user_id form field of the
     * balance request.
     */
    int userid = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_role);
        sharePreferenceClass = new SharePreferenceClass(_context);
        userid = SharePreferenceClass.getUseridPreferences(_context,"user_id");
    }

    @Override
    protected void onGlobalLayoutCompleted() {
        RelativeLayout topLayout = (RelativeLayout) findViewById(R.id.role_title_layout);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topLayout.getLayoutParams();
        // Grows the title bar by the status bar height so its content sits below the bar.
        params.height += mStatusBarHeight;
        topLayout.setLayoutParams(params);

        RelativeLayout contentLayout = (RelativeLayout) findViewById(R.id.role_content_layout);
        RelativeLayout.LayoutParams clp = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        // Multiplies before dividing to keep integer precision, e.g. (1920 - 800) * 3 / 7 = 480 px
        // of top margin.
        clp.topMargin = (mDisplayMetrics.heightPixels - contentLayout.getMeasuredHeight()) * 3 / 7;
        contentLayout.setLayoutParams(clp);
    }
    public void onJoinAsBroadcaster(View view) {
        // Broadcasters skip the live-user lookup and the balance check.
        gotoLiveActivity(io.agora.rtc.Constants.CLIENT_ROLE_BROADCASTER);
    }

    public void onJoinAsAudience(View view) {
        getting_firebase();
    }

    private void gotoLiveActivity(int role) {
        // Copies the incoming intent so its extras carry over, then adds the role and retargets it
        // at LiveActivity.
        Intent intent = new Intent(getIntent());
        intent.putExtra("key_client_role", role);
        intent.setClass(getApplicationContext(), LiveActivity.class);
        startActivity(intent);
    }

    public void onBackArrowPressed(View view) {
        finish();
    }
    /**
     * Builds a bottom panel listing the live users in imagelist; it is not dismissed
     * automatically, only by Close or a swipe.
     */
    public void filter_dialog() {
        CookieBar.build(this)
                .setCustomView(R.layout.custom_live_cookie)
                .setCustomViewInitializer(new CookieBar.CustomViewInitializer() {
                    @Override
                    public void initView(View customView) {
                        ListView listView = (ListView)customView.findViewById(R.id.listview);

                        // The adapter is attached only when the list has entries, so an empty list
                        // leaves the ListView with no adapter.
                        if(imagelist.size() > 0){

                            adapter = new LiveUserAdapter(RoleActivity.this, imagelist);
                            listView.setAdapter(adapter);
                        }

                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Values come from the tapped row's views rather than from
                                // imagelist, so the adapter's row layout must provide UsersName,
                                // status and userid.
                                TextView fname = (TextView)view.findViewById(R.id.UsersName);
                                TextView status = (TextView)view.findViewById(R.id.status);
                                TextView user = (TextView)view.findViewById(R.id.userid);

                                // Only a row whose status text is "true" continues; any other
                                // value shows the no-stream dialog.
                                if(status.getText().toString().trim().equals("true")){
                                    Global_function.broadcastname = fname.getText().toString().trim();
                                    Global_function.live_userid = user.getText().toString().trim();

                                    // Cleared before the request so a failed balance call cannot
                                    // leave the previous balance in place.
                                    Global_function.balance = 0;
                                    String userid = Global_function.live_userid;
                                    // The broadcaster's id is the channel name, matching how a
                                    // broadcaster's own channel is named from their user id.
                                    config().setChannelName(userid);
                                    get_user_balance();
                                }
                                else{
                                    Start_dialog dialog = new Start_dialog(RoleActivity.this,getResources().getString(R.string.nostream));
                                    dialog.dialogbox();
                                }
                            }
                        });
                    }
                })
                .setAction("Close", new OnActionClickListener() {
                    @Override
                    public void onClick() {
                        CookieBar.dismiss(RoleActivity.this);
                    }
                })
                .setTitle(R.string.app_name)
                .setEnableAutoDismiss(false)
                .setSwipeToDismiss(true)
                .setIcon(R.drawable.ic_settings_white_48dp)
                .setBackgroundColor(R.color.offwhite1)
                .setIconAnimation(R.animator.iconspin)
                .setCookiePosition(Gravity.BOTTOM)
                .setDuration(5000)
                .show();
    }
    /**
     * The query is started from a new thread, but the Firebase client delivers its listener
     * callbacks on the main thread, where the dialogs shown here are created.
     */
    public void getting_firebase(){
        progressDialog = new Progressdialog(RoleActivity.this,"Getting live users. Please Wait...");
        progressDialog.showDialog();
        Runnable r = new Runnable() {
            @Override
            public void run() {

                FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
                DatabaseReference databaseReference = firebaseDatabase.getReference();
                // Fetches once the children of "users" whose broadcast child equals the string
                // "true"; the listener is not kept for later changes.
                databaseReference.child("users").orderByChild("broadcast").equalTo("true").addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        progressDialog.hideDialog();
                        // An empty result shows that nobody is live; the previous list is kept.
                        if(snapshot.exists())
                        {
                            // The old list is replaced only when the query returned data.
                            if(imagelist.size() > 0){
                                imagelist.clear();
                            }

                            for(DataSnapshot msnapshot : snapshot.getChildren()){
                                HashMap<String,String> mapall = new HashMap<>();

                                // Any missing child leaves an empty string, so every map has all
                                // four keys.
                                String members = "", status = "", image = "",user_id = "";
                                if(msnapshot.hasChild("name")){
                                    members = msnapshot.child("name").getValue(String.class);
                                }
                                if(msnapshot.hasChild("broadcast")){
                                    status = msnapshot.child("broadcast").getValue(String.class);
                                }
                                if(msnapshot.hasChild("profile_Image")){
                                    image = msnapshot.child("profile_Image").getValue(String.class);
                                }
                                if(msnapshot.hasChild("user_id")){
                                    user_id = msnapshot.child("user_id").getValue(String.class);
                                }
                                mapall.put("username",members);
                                mapall.put("online",status);
                                mapall.put("image",image);
                                mapall.put("user_id",user_id);
                                imagelist.add(mapall);
                            }
                            try{
                                // A non-empty list opens the panel; an exception while building it
                                // is only logged.
                                if(imagelist.size() > 0) {
                                    filter_dialog();
                                } else {
                                    Materialdialog mdialog = new Materialdialog(RoleActivity.this,getResources().getString(R.string.no_live));
                                    mdialog.getdialog();
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                        else new Materialdialog(RoleActivity.this, getResources().getString(R.string.no_live)).getdialog();
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                        // On cancellation the dialog closes and nothing else is shown.
                        progressDialog.hideDialog();
                    }
                });
            }
        };
        Thread t = new Thread(r);
        t.start();
    }
    /**
     * Posts the viewer's own id as multipart form data; on success it stores the balance and opens
     * LiveActivity as audience, on error it shows a dialog or toast and stays here.
     */
    private void get_user_balance() {
        progressDialog = new Progressdialog(RoleActivity.this,"Getting user balance. Please Wait...");
        progressDialog.showDialog();
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("user_id", String.valueOf(userid))
                .build();

        RestManager.getInstance().getService().getUserBalance(requestBody).enqueue(new Callback<Balance>() {
            @Override
            public void onResponse(Call<Balance> call, Response<Balance> response) {
                progressDialog.hideDialog();
                try {
                    // Non-200 responses are ignored apart from closing the dialog.
                    if (response.code() == 200) {
                        Balance balancepojo = response.body();
                        boolean status = balancepojo.getError();
                        if(status){
                            Start_dialog dialog = new Start_dialog(RoleActivity.this,getResources().getString(R.string.server_problem));
                            dialog.dialogbox();
                        }
                        else{
                            // Parses the balance through its string form; a non-integer value
                            // throws, which is caught below and shown as a toast, so LiveActivity
                            // is not opened.
                            Global_function.balance = Integer.parseInt(balancepojo.getBalance().toString());
                            Intent intent = new Intent(getIntent());
                            // Same intent copying as gotoLiveActivity, but with the audience role.
                            intent.putExtra("key_client_role", io.agora.rtc.Constants.CLIENT_ROLE_AUDIENCE);
                            intent.setClass(getApplicationContext(), LiveActivity.class);
                            startActivity(intent);
                        }
                    }
                } catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "An exception occured while fetching" +
                            " the Data", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<Balance> call, Throwable t) {
                progressDialog.hideDialog();
                // A network or conversion failure only toasts; the panel stays open for another
                // try.
                Toast.makeText(getApplicationContext(), "Failed to fetch Data", Toast.LENGTH_SHORT).show();
            }
        });


    }
}
