/*
 * Shows a grid of the app's users who are currently online, merged from two sources. Once the host
 * activity is created, getonlineuser posts the stored user id to the appUsers endpoint and stores
 * each returned user that has a Firebase uid in imagelist. getting_firebase then listens to the
 * Firebase "users" node and, on every change, rebuilds onlinelist from the imagelist entries whose
 * uid is marked online; the grid adapter draws onlinelist. When the tab is both started and
 * visible, viewDidAppear hides three toolbar controls, and tapping a grid item opens
 * AboutUserActivity.
 */
package com.brilaria.fragments.tabfragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.brilaria.AboutUserActivity;
import com.brilaria.DashboardActivity;
import com.brilaria.R;
import com.brilaria.adapter.OnlineAdapter;
import com.brilaria.connection.SuperConnectionDetector;
import com.brilaria.dialog.Start_dialog;
import com.brilaria.global.Global_function;
import com.brilaria.pojo.GetUser;
import com.brilaria.pojo.User;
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

/**
 * Implements the adapter's listener so that taps on grid items come back to onButtonClickListner1.
 */
public class FollowingFragment extends Fragment implements OnlineAdapter.customButtonListener1 {

    private View rootView;
    GridView listview;

    /**
     * Server users that have a non-empty uid, one map each with keys image, name, user_id, email,
     * uid, status and friend_status; it is refilled on each server response.
     */
    ArrayList<HashMap<String, String>> imagelist = new ArrayList<>();

    /**
     * Keys of Firebase user nodes whose "online" child reads "true", rebuilt from each snapshot.
     */
    ArrayList<String> copylist = new ArrayList<>();
    /**
     * This is the same list object that is handed to OnlineAdapter, so it is cleared and refilled
     * in place before notifyDataSetChanged; assigning a new list here would cut it off from the
     * grid.
     */
    ArrayList<HashMap<String, String>> onlinelist = new ArrayList<>();
    OnlineAdapter adapter;

    ImageView filter;
    SearchView searchView;
    ImageView refresh;

    SuperConnectionDetector cd;
    /**
     * Read once in onActivityCreated; it decides whether the server fetch runs at all.
     */
    Boolean isInternetPresent = false;

    private FirebaseAuth mAuth;
    private FirebaseDatabase mDatabase;
    //mange user database
    private DatabaseReference mUsersDatabase;
    /**
     * Handle returned by addValueEventListener, kept so onDestroyView can detach it; it stays null
     * until getting_firebase runs.
     */
    private ValueEventListener usersListener;
    private DatabaseReference mUserRef;
    SharePreferenceClass sharePreferenceClass;

    /**
     * Both flags must be true before viewDidAppear runs, because onStart and setUserVisibleHint
     * can arrive in either order; each callback sets its own flag and then checks both.
     */
    protected boolean isVisible;
    private Boolean isStarted = false;
    private String mCurrentUserId = "";
    String   receiver_id="";
    Context _context = getContext();
    /**
     * Sent as the "user_id" form field of the server request.
     */
    int userid = 0;

    private DatabaseReference mDbRef;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView can still be attached to the container of the earlier view of this retained
        // instance; it is detached first so it can be returned again if inflation below fails.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        // If inflation throws, the exception is dropped and the method returns the earlier
        // rootView, or null on the first creation.
        try {
            rootView = inflater.inflate(R.layout.fragment_popular, container, false);
            // Keeps this fragment object, and with it the rootView field, alive across
            // configuration changes.
            setRetainInstance(true);
        } catch (InflateException e) {

        }


        return rootView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        listview = rootView.findViewById(R.id.listview);
        //internet connection
        cd = new SuperConnectionDetector(getActivity().getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();

        //managing firbase
        mAuth = FirebaseAuth.getInstance();

        sharePreferenceClass = new SharePreferenceClass(getActivity());
        userid = SharePreferenceClass.getUseridPreferences(getActivity(), "user_id");

        // getCurrentUser returns null when nobody is signed in; the resulting exception lands in
        // the catch and mCurrentUserId stays "".
        try {
            mAuth = FirebaseAuth.getInstance();
            if (mAuth != null) {
                mCurrentUserId = mAuth.getCurrentUser().getUid();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //managing realtime datatabase
        mDatabase = FirebaseDatabase.getInstance();
        mDbRef = mDatabase.getReference("users");

        // The adapter is bound before any data arrives, so the grid is empty until the first
        // Firebase snapshot has been merged.
        adapter = new OnlineAdapter(getActivity(), onlinelist);
        adapter.setCustomButtonListner1(FollowingFragment.this);
        listview.setAdapter(adapter);

        if (isInternetPresent) {
            getonlineuser();
        } else {
            // Without a connection only this dialog is shown; nothing in this class starts the
            // fetch again later.
            new Start_dialog(getActivity(), getResources().getString(R.string.nointernet)).dialogbox();

        }

    }

    @Override
    public void onStart() {
        super.onStart();
        isStarted = true;
        if (isVisible && isStarted) {
            viewDidAppear();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isStarted && isVisible) {
            viewDidAppear();
        }
    }

    @Override
    public void onDestroyView() {
        // Stops Firebase from calling into a fragment whose view is gone; mUsersDatabase is set
        // whenever usersListener is, because getting_firebase assigns both.
        if (usersListener != null) mUsersDatabase.removeEventListener(usersListener);
        super.onDestroyView();
    }

    public void viewDidAppear() {
        // Casts the host to DashboardActivity to reach its shared toolbar, on which this tab hides
        // the filter, search and refresh controls.
        Toolbar mToolbar = ((DashboardActivity) getActivity()).mToolbar;
        filter = mToolbar.findViewById(R.id.filter);
        searchView = mToolbar.findViewById(R.id.searchView);
        refresh = mToolbar.findViewById(R.id.refresh);

        filter.setVisibility(View.GONE);
        searchView.setVisibility(View.GONE);
        refresh.setVisibility(View.GONE);
    }


    Dialog progressDialog = null;

    public void showDialog() {
        try {

            // A dialog is built only when none exists, so repeated calls never stack dialogs;
            // hideDialog resets the field so the next call builds a new one.
            if (progressDialog == null) {
                progressDialog = new Dialog(getActivity());
                progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                progressDialog.setContentView(R.layout.custom_dialog_progress);
                TextView progress_tv = progressDialog.findViewById(R.id.progress_tv);
                progress_tv.setText(getResources().getString(R.string.loading));
                progress_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                progress_tv.setTextSize(19);
                if (progressDialog.getWindow() != null) {
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                // Back presses cannot close the dialog, so hideDialog is the only way to remove
                // it.
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing() && !getActivity().isFinishing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Interface of online adapter
    @Override
    public void onButtonClickListner1(int position, View itemView) {
        // The id is read from the tapped item's id_text view and passed on through the static
        // Global_function.user_id field rather than as an Intent extra.
        Global_function.user_id = ((TextView) itemView.findViewById(R.id.id_text)).getText().toString().trim();
        Intent intent = new Intent(getActivity(), AboutUserActivity.class);
        startActivity(intent);

    }

    /*  Fetches the app users from the server; those with a Firebase uid are then
     * checked for their online status in getting_firebase().
     * */

    private void getonlineuser() {
        final MultipartBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("user_id", String.valueOf(userid))
                .build();
        RestManager.getInstance().getService().appUsers(requestBody).enqueue(new Callback<GetUser>() {
            @Override
            public void onResponse(Call<GetUser> call, Response<GetUser> response) {
                try {
                    // Only HTTP 200 is handled; any other code leaves every list unchanged without
                    // a message.
                    if (response.code() == 200) {
                        GetUser getUser = response.body();
                        // Cleared before refilling so that a repeated fetch does not duplicate
                        // users.
                        imagelist.clear();


                        if (!getUser.getError()) {
                            List<User> list = getUser.getUser();
                            if (list.size() > 0) {
                                for (int i = 0; i < list.size(); i++) {
                                    // Users whose uid is null or empty are skipped entirely, since
                                    // they cannot be matched against Firebase keys.
                                    if (getUser.getUser().get(i).getUid() != null && !String.valueOf(getUser.getUser().get(i).getUid()).isEmpty()) {
                                        HashMap<String, String> map = new HashMap<>();
                                        if (getUser.getUser().get(i).getThumbImage() != null && !String.valueOf(getUser.getUser().get(i).getThumbImage()).isEmpty()) {
                                            // A missing thumbnail is stored as "" so the adapter
                                            // never receives a null image entry.
                                            map.put("image", String.valueOf(getUser.getUser().get(i).getThumbImage()));
                                        } else {
                                            map.put("image", "");
                                        }
                                        // Java string concatenation turns a null part into the
                                        // text "null", so first name "Ann" with a null last name
                                        // gives "Ann null".
                                        map.put("name", getUser.getUser().get(i).getFirstName() + " " +
                                                getUser.getUser().get(i).getLastName());
                                        map.put("user_id", getUser.getUser().get(i).getUserId());
                                        map.put("email", getUser.getUser().get(i).getEmail());
                                        map.put("uid", getUser.getUser().get(i).getUid());
                                        // Every entry starts as "false"; only the copies built in
                                        // getting_firebase carry "true".
                                        map.put("status", "false");
                                        if (getUser.getUser().get(i).getFriendStatus()!= null && !String.valueOf(getUser.getUser().get(i).getFriendStatus()).isEmpty()) {
                                            map.put("friend_status", String.valueOf(getUser.getUser().get(i).getFriendStatus()));
                                        } else {
                                            map.put("friend_status", "");
                                        }
                                        imagelist.add(map);
                                    }
                                }
                                // Called only when the server returned at least one user; an empty
                                // list leaves onlinelist as it was.
                                getting_firebase();
                            }
                        }
                    }

                } catch (Exception e) {
                    // Any exception, such as a null body, ends parsing here with a toast, and
                    // users added so far remain in imagelist.
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "An exception occured while fetching the Data", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GetUser> call, Throwable t) {
                Toast.makeText(getActivity(), "Failed to fetch Data", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /*------------------------------------validate user for online status------------------------
     * Users fetched from the server are kept only if Firebase marks them as online.*/

    public void getting_firebase() {
        if (copylist.size() > 0) {
            copylist.clear();
        }

        if (onlinelist.size() > 0) {
            onlinelist.clear();
        }

        mUsersDatabase = FirebaseDatabase.getInstance().getReference().child("users");
        // Keeps the local cache of the users node in sync, so the listener can also fire from
        // cached data while offline.
        mUsersDatabase.keepSynced(true);
        //Checking of user status is online offline
        usersListener = mUsersDatabase.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // When the node does not exist, both lists keep their previous contents.
                if (dataSnapshot.exists()) {
                    if (copylist.size() > 0) {
                        copylist.clear();
                    }

                    if (onlinelist.size() > 0) {
                        onlinelist.clear();
                    }

                    for (DataSnapshot item : dataSnapshot.getChildren()) {
                        String key = item.getKey();

                        // The value is compared as a string, so a stored boolean true and a stored
                        // string "true" both count as online; hasChild guarantees the value is
                        // present before toString is called.
                        if (item.hasChild("online") && item.child("online").getValue().toString().equals("true")) {
                            copylist.add(key);
                        }
                    }

                    // The result follows the server's order, not Firebase's: server users A, B and
                    // C with uids a, b and c, of which a and c are online, give onlinelist [A, C].
                    for (int k = 0; k < imagelist.size(); k++) {
                        HashMap<String, String> map = imagelist.get(k);
                        String uid = map.get("uid");
                        if (copylist.contains(uid)) {
                            // A fresh map is built so that the entries in imagelist keep their
                            // "false" status.
                            HashMap<String, String> map1 = new HashMap<String, String>();
                            map1.put("image", map.get("image"));
                            map1.put("name", map.get("name"));
                            map1.put("user_id", map.get("user_id"));
                            map1.put("email", map.get("email"));
                            map1.put("uid", map.get("uid"));
                            map1.put("friend_status", map.get("friend_status"));
                            map1.put("status", "true");
                            onlinelist.add(map1);

                        }

                    }

                    // The adapter is notified once, after onlinelist has been fully rebuilt.
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // On cancellation the progress dialog is closed and the lists keep their last
                // contents.
                hideDialog();

            }
        });

    }

}
