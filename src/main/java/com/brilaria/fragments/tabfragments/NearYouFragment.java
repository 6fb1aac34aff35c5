/*
 * Shows a paged grid of nearby users, fetched from a REST service using the device's location,
 * with optional filters by gender, search word or age range. onCreateView inflates the layout,
 * onActivityCreated sets up Firebase and the 18–60 age lists, and viewDidAppear wires the toolbar
 * and footer buttons, creates the adapter and asks for a location. The location callback then
 * loads the first page through getpopular. All rows live in the shared imagelist of string maps
 * shown by NearYouAdapter. The fields isgender, offSet and flag_loading decide which request the
 * scroll listener repeats and whether another page may start. Footer buttons open other screens,
 * fetch gift items before opening the live screen, or write a chat image to the user's Firebase
 * node before opening chat.
 */
package com.brilaria.fragments.tabfragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.brilaria.AboutUserActivity;
import com.brilaria.ClosestUserActivity;
import com.brilaria.DashboardActivity;
import com.brilaria.NotificationActivity;
import com.brilaria.OnlineActivity;
import com.brilaria.PlanActivity;
import com.brilaria.R;
import com.brilaria.adapter.NearYouAdapter;
import com.brilaria.agora.activities.AgoraActivity;
import com.brilaria.chat.ChatActivity;
import com.brilaria.connection.SuperConnectionDetector;
import com.brilaria.dialog.Materialdialog;
import com.brilaria.dialog.Progressdialog;
import com.brilaria.dialog.Start_dialog;
import com.brilaria.global.Global_function;
import com.brilaria.location.MyLocation;
import com.brilaria.pojo.Age;
import com.brilaria.pojo.GetUser;
import com.brilaria.pojo.GiftLink;
import com.brilaria.pojo.GiftList;
import com.brilaria.pojo.User;
import com.brilaria.retrofit.RestManager;
import com.brilaria.util.SharePreferenceClass;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.yarolegovich.lovelydialog.LovelyTextInputDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

import org.aviran.cookiebar2.CookieBar;
import org.aviran.cookiebar2.OnActionClickListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the adapter's row-button callback, so a tap on a grid item comes back to
 * onButtonClickListner1 here.
 */
public class NearYouFragment extends Fragment implements NearYouAdapter.customButtonListener1 {

    ImageView filter, notification, search,refresh;
    Progressdialog progressDialog;
    /**
     * Rows of the grid, each with the keys image, status, name, user_id, uid and friend_status.
     * Every change to this list is followed by adapter.notifyDataSetChanged so the grid redraws.
     */
    ArrayList<HashMap<String, String>> imagelist = new ArrayList<>();
    SharePreferenceClass sharePreferenceClass;
    Boolean isInternetPresent = false;
    SuperConnectionDetector cd;
    private GridView listview;
    NearYouAdapter adapter;
    int userid=0;
    /**
     * Both stay 0 until the location callback fills them, and they are sent as latitude and
     * longitude in every user request.
     */
    double currlat = 0, currentlong = 0;
    String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    private int REQUEST_ID_MULTIPLE_PERMISSIONS = 23;
    String filter_text_selected = "";
    /**
     * Filled with "18" through "60" in onActivityCreated and used as the choices of the two age
     * spinners in the filter bar.
     */
    List<String> fromage = new ArrayList<>();
    List<String> toage = new ArrayList<>();
    String agefrom = "", ageto = "";
    /**
     * Query mode read by getpopular and the scroll listener: 0 is no filter, 1 is a gender filter,
     * 2 is an age range and 3 is a search word.
     */
    int isgender = 0;
    /**
     * Last id returned by the server, sent as last_id to get the next page. It is reset to 0 when
     * a new query starts, and the scroll listener only loads more while it is above 0.
     */
    int offSet = 0;
    /**
     * Starts true so scrolling cannot load a page before the first one arrives. It is set true
     * when a scroll load begins and false only after a successful page is applied.
     */
    boolean flag_loading = true;
    MyLocation myLocation = new MyLocation();

    private View rootView;
    private FirebaseAuth mAuth;
    private DatabaseReference mUserRef;

    DatabaseReference myRef;
    FirebaseDatabase database =null;
    RelativeLayout profile,liverel,chatlayout,locationrel;

    private Toolbar toolbarfooter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The view is kept in a field. If inflation below throws InflateException, the old view
        // is returned as it is, and a view can have only one parent, so it is detached from its
        // previous container first.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }
        try {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            rootView = inflater.inflate(R.layout.fragment_messages, container, false);
            // Keeps this fragment instance across configuration changes, so fields such as
            // imagelist and rootView carry over.
            setRetainInstance(true);
        } catch (InflateException e) {

        }
        return rootView;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try {
            // Firebase set-up errors are only printed, and set-up continues.
            mAuth = FirebaseAuth.getInstance();
            database = FirebaseDatabase.getInstance();
            myRef = database.getReference();
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        // Relies on rootView from onCreateView. The refresh button's detach and attach runs this
        // method again, and with it viewDidAppear.
        listview = (GridView) rootView.findViewById(R.id.listview);
        fromage.clear();
        toage.clear();
        // 18 to 60 inclusive gives 43 entries in each list, cleared first so a rerun does not
        // double them.
        for (int i = 18; i <= 60; i++) {
            fromage.add(String.valueOf(i));
            toage.add(String.valueOf(i));
        }

        viewDidAppear();
    }

    /**
     * Requires the host to be DashboardActivity, whose public mToolbar holds the filter,
     * notification, search and refresh icons. It wires every button, clears old rows, reads
     * connectivity and the stored user id, asks for a location, and marks the Firebase user
     * online. It then creates a fresh adapter over imagelist and attaches the scroll listener that
     * pages through results.
     */
    public void viewDidAppear() {


        Toolbar toolbar = ((DashboardActivity) getActivity()).mToolbar;

        filter = (ImageView) toolbar.findViewById(R.id.filter);
        notification = (ImageView) toolbar.findViewById(R.id.notification);
        search = (ImageView) toolbar.findViewById(R.id.search);
        refresh  = (ImageView) toolbar.findViewById(R.id.refresh);
        refresh.setVisibility(View.VISIBLE);
        filter.setVisibility(View.VISIBLE);
        notification.setVisibility(View.VISIBLE);
        search.setVisibility(View.VISIBLE);

        // The footer toolbar is inside this fragment's own layout, unlike the icons above, which
        // belong to the activity's toolbar.
        toolbarfooter = rootView.findViewById(R.id.toolbar);

        liverel = (RelativeLayout)toolbarfooter.findViewById(R.id.liverel);
        chatlayout = (RelativeLayout)toolbarfooter.findViewById(R.id.chatlayout);
        profile = (RelativeLayout)toolbarfooter.findViewById(R.id.profile);
        locationrel = (RelativeLayout)toolbarfooter.findViewById(R.id.locationrel);



        filter.setOnClickListener(v -> {
            filter_dialog();
        });

        profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), OnlineActivity.class);
                startActivity(i);
            }
        });
        locationrel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), ClosestUserActivity.class);
                startActivity(i);
            }
        });


        // Resets rows, offset and mode, then detaches and reattaches this fragment in one
        // transaction. That rebuilds the view and reruns onActivityCreated, so the location and
        // the first page are fetched again.
        refresh.setOnClickListener(v -> {
            Toast.makeText(getActivity(),"Please wait..",Toast.LENGTH_SHORT).show();
            if (imagelist.size() > 0) {
                imagelist.clear();
            }
            offSet = 0;
            isgender = 0;
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            // On API 26 and above, reordering is turned off so the detach and attach are not
            // merged away as cancelling each other out.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ft.setReorderingAllowed(false);
            }
            ft.detach(this).attach(this).commit();
        });


        notification.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), NotificationActivity.class));
        });
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new LovelyTextInputDialog(getActivity(), R.style.EditTextTintTheme)
                        .setTopColorRes(R.color.colorAccent)
                        .setTitle(R.string.app_name)
                        .setMessage(R.string.search)
                        .setIcon(R.drawable.talent_search)
                        .setInputFilter(R.string.btn_text_input_dialog, new LovelyTextInputDialog.TextFilter() {
                            @Override
                            public boolean check(String text) {
                                // Accepts only one or more letters, digits or underscores. Empty
                                // text and text with spaces are rejected by the dialog.
                                return text.matches("\\w+");
                            }
                        })
                        .setConfirmButton(android.R.string.ok, new LovelyTextInputDialog.OnTextInputConfirmListener() {
                            @Override
                            public void onTextInputConfirmed(String text) {
                                if (imagelist.size() > 0) {
                                    imagelist.clear();
                                    adapter.notifyDataSetChanged();
                                }
                                // Search mode 3 sends the typed word as the "gender" form field to
                                // the filter endpoint, starting from last_id 0.
                                if (text != null) {
                                    offSet = 0;
                                    isgender = 3;
                                    filter_text_selected = text;
                                    getpopular(offSet, filter_text_selected);
                                }
                            }
                        })
                        .show();
            }
        });

        liverel.setOnClickListener(v -> {
            getGiftItem();
        });
        chatlayout.setOnClickListener(v -> {
            // The stored package state decides what happens, ignoring case. "NO" and "EXPIRE" show
            // a message and open the plan screen, "ACTIVE" opens chat when a Firebase user is
            // signed in, and any other value only shows the activation message.
            String validstring = SharePreferenceClass.getPackageAvailablityPreferences(getActivity(), "current_package");
            if (validstring.equalsIgnoreCase("NO")) {
                Toast.makeText(getActivity(), getResources().getString(R.string.activation), Toast.LENGTH_LONG).show();
                startActivity(new Intent(getActivity(), PlanActivity.class));
            } else if (validstring.equalsIgnoreCase("ACTIVE"))
            {
                if (mAuth.getCurrentUser() != null) {
                    get_usedetail();

                }
            }
            else if (validstring.equalsIgnoreCase("EXPIRE")) {
                Toast.makeText(getActivity(), getResources().getString(R.string.expire), Toast.LENGTH_LONG).show();
                startActivity(new Intent(getActivity(), PlanActivity.class));

            } else {
                Toast.makeText(getActivity(), getResources().getString(R.string.activation), Toast.LENGTH_LONG).show();
            }
        });
        // Clears rows left from an earlier run of this method, for example after refresh
        // reattaches the fragment.
        if (imagelist.size() > 0) {
            imagelist.clear();
            adapter.notifyDataSetChanged();
        }
        cd = new SuperConnectionDetector(getActivity().getApplicationContext());
        // Connectivity is checked once here, and the location callback uses this stored result
        // rather than checking again.
        isInternetPresent = cd.isConnectingToInternet();
        sharePreferenceClass = new SharePreferenceClass(getActivity());
        userid = SharePreferenceClass.getUseridPreferences(getActivity(), "user_id");
        // The result comes back through locationResult, which stores the coordinates and starts
        // the first page.
        myLocation.getLocation(getActivity(), locationResult);
        if (mAuth.getCurrentUser() != null) {
            // Writes the string "true" under users/<uid>/online in the Firebase database.
            mUserRef = FirebaseDatabase.getInstance().getReference().child("users").child(mAuth.getCurrentUser().getUid());
            mUserRef.child("online").setValue("true");

        }

        // A new adapter is built over the same imagelist each time this method runs.
        adapter = new NearYouAdapter(getActivity(), imagelist);
        adapter.setCustomButtonListner1(NearYouFragment.this);
        listview.setAdapter(adapter);
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Fires when the last item is visible, the grid is not empty and no load is
                // pending. For example, first 5, visible 10 and total 15 gives 5 + 10 == 15, so a
                // page loads. The flag is set first so the many onScroll calls during the request
                // do not start it again.
                if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0 && !flag_loading) {

                    flag_loading = true;

                    // Each branch repeats the current mode's query from offSet. Modes 1 and 3 both
                    // go through getpopular with the saved filter text, and mode 2 reuses the
                    // saved age range. With offSet at 0 nothing loads and flag_loading stays true.
                    if (isgender == 1) {
                        if (offSet > 0) {
                            getpopular(offSet, filter_text_selected);
                        }
                    } else if (isgender == 2) {
                        if (offSet > 0) {
                            get_filter_users_by_age(agefrom, ageto);
                        }
                    } else if (isgender == 3) {
                        if (offSet > 0) {
                            getpopular(offSet, filter_text_selected);
                        }

                    } else if (isgender == 0) {
                        if (offSet > 0) {
                            isgender = 0;
                            getpopular(offSet, "");
                        }

                    }
                }

            }
        });

    }



    /**
     * Shows a wait message, then on the UI thread stores the coordinates and loads the first
     * unfiltered page when the earlier connectivity check passed. Otherwise it shows the
     * no-internet dialog.
     */
    public MyLocation.LocationResult locationResult = new MyLocation.LocationResult() {
        @Override
        public void gotLocation(final Location location) {
            Toast.makeText(getActivity(), "Please wait while fetching location", Toast.LENGTH_SHORT).show();
            new Handler();
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    currentlong = location.getLongitude();
                    currlat = location.getLatitude();

                    if (isInternetPresent) {
                        getpopular(0, "");


                    } else {
                        new Materialdialog(getActivity(), getResources().getString(R.string.nointernet)).getdialog();
                    }
                }
            });
        }
    };

    /**
     * Shows a progress dialog and posts a multipart form with user id, coordinates and last_id,
     * where the parameter filter_text_selected hides the field of the same name. On a good
     * response, each user with a non-empty uid becomes a row and offSet becomes the server's last
     * id. flag_loading then goes false so scrolling can fetch the next page.
     */
    private void getpopular(int offSet_val, String filter_text_selected) {
        progressDialog = new Progressdialog(getActivity(), "Getting users. Please Wait...");
        progressDialog.showDialog();
        MultipartBody requestBody = null;
        // Modes 1 and 3 add the filter text as the "gender" field, and mode 0 sends no filter
        // field.
        if (isgender == 1 || isgender == 3) {
            requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("user_id", String.valueOf(userid))
                    .addFormDataPart("latitude", String.valueOf(currlat))
                    .addFormDataPart("longitude", String.valueOf(currentlong))
                    .addFormDataPart("gender", filter_text_selected)
                    .addFormDataPart("last_id", String.valueOf(offSet_val))
                    .build();
        } else if (isgender == 0) {
            requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("user_id", String.valueOf(userid))
                    .addFormDataPart("latitude", String.valueOf(currlat))
                    .addFormDataPart("longitude", String.valueOf(currentlong))
                    .addFormDataPart("last_id", String.valueOf(offSet_val))
                    .build();
        }
        Call<GetUser> call = null;

        // The form and the endpoint are chosen by the same mode check, so the filter endpoint
        // always gets the form with the gender field.
        if (isgender == 1 || isgender == 3) {
            call = RestManager.getInstance().getService().getNearByUsersFilter(requestBody);
        } else if (isgender == 0) {
            call = RestManager.getInstance().getService().getNearByUsers(requestBody);
        }


        call.enqueue(new Callback<GetUser>() {
            @Override
            public void onResponse(Call<GetUser> call, Response<GetUser> response) {
                progressDialog.hideDialog();
                try {
                    // Responses other than 200 only close the dialog, and flag_loading keeps its
                    // value, true for a scroll load.
                    if (response.code() == 200) {
                        GetUser messageResponse = response.body();
                        // On an error flag the toast is shown and flag_loading stays true, so
                        // scrolling stops asking for more pages of this query.
                        if (messageResponse.getError()) {
                            Toast.makeText(getActivity(), "Failed to fetch Data", Toast.LENGTH_SHORT).show();
                            flag_loading = true;
                        } else {
                            List<User> userList = messageResponse.getUser();
                            // An empty user list adds nothing and leaves flag_loading unchanged,
                            // which ends paging for this query.
                            if (userList.size() > 0) {
                                for (int i = 0; i < userList.size(); i++) {
                                    // Users without a uid are skipped, so a page can add fewer
                                    // rows than the server sent.
                                    if(messageResponse.getUser().get(i).getUid()!=null && !String.valueOf(messageResponse.getUser().get(i).getUid()).isEmpty()){
                                        HashMap<String, String> map = new HashMap<String, String>();
                                        if(messageResponse.getUser().get(i).getOriginalImage()!=null && !String.valueOf(messageResponse.getUser().get(i).getOriginalImage()).isEmpty()){
                                            map.put("image", String.valueOf(messageResponse.getUser().get(i).getOriginalImage()));
                                        }else{
                                            map.put("image", "");
                                        }
                                        map.put("status", "false");
                                        map.put("name", messageResponse.getUser().get(i).getFirstName() + " " + messageResponse.getUser().get(i).getLastName());
                                        map.put("user_id", messageResponse.getUser().get(i).getUserId());
                                        map.put("uid", messageResponse.getUser().get(i).getUid());


                                        if(messageResponse.getUser().get(i).getFriendStatus()!=null && !String.valueOf(messageResponse.getUser().get(i).getFriendStatus()).isEmpty()){
                                            map.put("friend_status", String.valueOf(messageResponse.getUser().get(i).getFriendStatus()));
                                        }else{
                                            map.put("friend_status", "");
                                        }
                                        imagelist.add(map);
                                    }
                                }
                                try {
                                    // last id arrives as a string. If parsing fails, offSet keeps
                                    // its old value and the next scroll load repeats the same
                                    // last_id.
                                    offSet = Integer.parseInt(messageResponse.getLastId());
                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                                System.gc();

                                // Set false only after rows are added, which allows the scroll
                                // listener to request the following page.
                                flag_loading = false;
                                adapter.notifyDataSetChanged();

                            }
                        }

                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "An exception occured while fetching the Data", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GetUser> call, Throwable t) {
                progressDialog.hideDialog();

                Toast.makeText(getActivity(), "Failed to fetech Data", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onButtonClickListner1(int position, View rootview) {
        // Reads the id from the tapped row's id_text view and stores it in the static
        // Global_function.user_id before opening AboutUserActivity.
        String id = ((TextView) rootview.findViewById(R.id.id_text)).getText().toString().trim();
        Global_function.user_id = id;


        startActivity(new Intent(getActivity(), AboutUserActivity.class));

    }

    /**
     * Shows a bottom CookieBar with a custom filter view. Auto and swipe dismissal are off, so it
     * stays until a button or Close dismisses it. Male, female and reset clear the rows and call
     * getpopular from last_id 0 in mode 1 or 0. Age reveals the spinners, and submit starts an age
     * query in mode 2.
     */
    public void filter_dialog() {

        CookieBar.build(getActivity())
                .setCustomView(R.layout.custom_cookie)
                .setCustomViewInitializer(new CookieBar.CustomViewInitializer() {
                    @Override
                    public void initView(View rootView) {
                        Button male = (Button) rootView.findViewById(R.id.male);
                        Button female = (Button) rootView.findViewById(R.id.female);
                        Button reset = (Button) rootView.findViewById(R.id.reset);
                        Button age = (Button) rootView.findViewById(R.id.age);
                        Button submit = (Button) rootView.findViewById(R.id.submit);
                        LinearLayout agelay = (LinearLayout) rootView.findViewById(R.id.agerel);
                        Spinner spinner1 = (Spinner) rootView.findViewById(R.id.spinner1);
                        Spinner spinner2 = (Spinner) rootView.findViewById(R.id.spinner2);

                        // Both spinners list the same 18–60 values built in onActivityCreated.
                        ArrayAdapter aa = new ArrayAdapter(getActivity(), R.layout.filter_details_item, fromage);
                        spinner1.setAdapter(aa);
                        ArrayAdapter aa1 = new ArrayAdapter(getActivity(), R.layout.filter_details_item, toage);
                        spinner2.setAdapter(aa1);

                        age.setOnClickListener(v -> {
                            agelay.setVisibility(View.VISIBLE);
                            age.setVisibility(View.INVISIBLE);
                            submit.setVisibility(View.VISIBLE);

                        });

                        // Submit reads the chosen ages into fields, so later scroll loads in mode
                        // 2 can repeat the same range.
                        submit.setOnClickListener(v -> {
                            CookieBar.dismiss(getActivity());
                            if (imagelist.size() > 0) {
                                imagelist.clear();
                                adapter.notifyDataSetChanged();
                            }
                            agefrom = spinner1.getSelectedItem().toString();
                            ageto = spinner2.getSelectedItem().toString();
                            isgender = 2;
                            offSet = 0;
                            get_filter_users_by_age(agefrom, ageto);
                        });
                        male.setOnClickListener(v -> {
                            // The filter text comes from a string resource and is sent to the
                            // server as the gender value.
                            filter_text_selected = getResources().getString(R.string.radio_male);
                            CookieBar.dismiss(getActivity());
                            if (imagelist.size() > 0) {
                                imagelist.clear();
                                adapter.notifyDataSetChanged();
                            }
                            isgender = 1;
                            getpopular(0, filter_text_selected);
                        });
                        female.setOnClickListener(v -> {
                            filter_text_selected = getResources().getString(R.string.radio_female);
                            CookieBar.dismiss(getActivity());
                            if (imagelist.size() > 0) {
                                imagelist.clear();
                                adapter.notifyDataSetChanged();
                            }
                            isgender = 1;
                            getpopular(0, filter_text_selected);
                        });
                        reset.setOnClickListener(v -> {
                            // The reset text is saved, but mode 0 sends no filter field, so the
                            // request goes out unfiltered.
                            filter_text_selected = getResources().getString(R.string.reset);
                            CookieBar.dismiss(getActivity());
                            if (imagelist.size() > 0) {
                                imagelist.clear();
                                adapter.notifyDataSetChanged();
                            }
                            isgender = 0;
                            getpopular(0, "");
                        });
                    }
                })
                .setAction("Close", new OnActionClickListener() {
                    @Override
                    public void onClick() {
                        CookieBar.dismiss(getActivity());
                    }
                })
                .setTitle(R.string.app_name)
                .setMessage(R.string.filter_report)
                .setEnableAutoDismiss(false)
                .setSwipeToDismiss(false)
                .setIcon(R.drawable.ic_settings_white_48dp)
                .setBackgroundColor(R.color.sapgreen)
                .setIconAnimation(R.animator.iconspin)
                .setCookiePosition(Gravity.BOTTOM)
                .setDuration(5000)
                .show();

    }


    /**
     * Posts from_age, to_age, the user id, the current offSet as last_id, and the coordinates to
     * the age endpoint. Every returned user becomes a row, with no uid check here. offSet takes
     * the response's numeric last id directly, and flag_loading goes false even when the page is
     * empty.
     */
    private void get_filter_users_by_age(String agefrom, String ageto) {
        progressDialog = new Progressdialog(getActivity(), "Getting near by users. Please Wait...");
        progressDialog.showDialog();
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("from_age", agefrom)
                .addFormDataPart("to_age", ageto)
                .addFormDataPart("user_id", String.valueOf(userid))
                .addFormDataPart("last_id", String.valueOf(offSet))
                .addFormDataPart("latitude", String.valueOf(currlat))
                .addFormDataPart("longitude", String.valueOf(currentlong))
                .build();

        Call<Age> call = RestManager.getInstance().getService().getNearByUsersWithAgeFilter(requestBody);
        call.enqueue(new Callback<Age>() {
            @Override
            public void onResponse(Call<Age> call, Response<Age> response) {
                progressDialog.hideDialog();
                try {
                    if (response.code() == 200) {
                        Age messageResponse = response.body();
                        // An error flag leaves flag_loading true, so scrolling makes no further
                        // age requests.
                        if (messageResponse.getError()) {
                            flag_loading = true;
                            Toast.makeText(getActivity(), "Failed to fetch Data", Toast.LENGTH_SHORT).show();
                        } else {
                            List<User> userList = messageResponse.getUser();

                            for (int i = 0; i < userList.size(); i++) {
                                HashMap<String, String> map = new HashMap<String, String>();
                                if(messageResponse.getUser().get(i).getOriginalImage()!=null && !String.valueOf(messageResponse.getUser().get(i).getOriginalImage()).isEmpty()){
                                    map.put("image", String.valueOf(messageResponse.getUser().get(i).getOriginalImage()));
                                }else{
                                    map.put("image", "");
                                }
                                map.put("status", "false");
                                map.put("name", messageResponse.getUser().get(i).getFirstName() + " " + messageResponse.getUser().get(i).getLastName());
                                map.put("user_id", messageResponse.getUser().get(i).getUserId());
                                map.put("uid", messageResponse.getUser().get(i).getUid());
                                if(messageResponse.getUser().get(i).getFriendStatus()!=null && !String.valueOf(messageResponse.getUser().get(i).getFriendStatus()).isEmpty()){
                                    map.put("friend_status", String.valueOf(messageResponse.getUser().get(i).getFriendStatus()));
                                }else{
                                    map.put("friend_status", "");
                                }
                                imagelist.add(map);
                            }
                            // No parsing is needed here, since the last id is already numeric. A
                            // value of 0 stops the scroll listener from asking for more.
                            offSet = messageResponse.getLastId();
                            flag_loading = false;
                            adapter.notifyDataSetChanged();
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "An exception occured while fetching the Data", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<Age> call, Throwable t) {
                progressDialog.hideDialog();
                Toast.makeText(getActivity(), "Failed to fetch Data", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Returns false for a null context or an Activity that is finishing or destroyed, and true for
     * any other context.
     */
    public static boolean isValidContext(final Context context) {
        if (context == null) {
            return false;
        } else if (context instanceof Activity) {
            // make sure lifecycle of Activity is as expected
            final Activity activity = ((Activity) context);
            if (activity.isDestroyed() || activity.isFinishing()) {
                return false;
            }
        }
        return true;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        // The filter bar is built on the activity rather than this fragment's view, so it is
        // dismissed here to keep it from staying up after the fragment pauses.
        CookieBar.dismiss(getActivity());
        super.onPause();


    }


    /* store the chat image as the current user's profile images and open the chat */
    public void get_usedetail() {


        // Called only after checking that a Firebase user is signed in. The two setValue writes
        // are asynchronous, and the chat screen opens without waiting for them to finish.
        myRef = FirebaseDatabase.getInstance().getReference().child("users").child(mAuth.getCurrentUser().getUid());


            myRef.child("profile_Image").setValue(Global_function.chatimage);
            myRef.child("profile_Thumbnail").setValue(Global_function.chatimage);

            Global_function.livechat = 2;
            startActivity(new Intent(getActivity(), ChatActivity.class));




    }

    /**
     * Fills the shared Global_function.giftlist with one map per gift, holding image, giftname and
     * amount, and opens AgoraActivity only when at least one gift came back. A server error flag
     * shows the server-problem dialog. Failures and exceptions show a toast.
     */
    private void getGiftItem() {
        //erase all previous list data
        if (Global_function.giftlist.size() > 0) {
            Global_function.giftlist.clear();
        }

        progressDialog = new Progressdialog(getActivity(), "Please Wait...");
        progressDialog.showDialog();
        RestManager.getInstance().getService().giftIconList().enqueue(new Callback<GiftLink>() {
            @Override
            public void onResponse(Call<GiftLink> call, Response<GiftLink> response) {
                progressDialog.hideDialog();
                try {

                    if (response.code() == 200) {
                        GiftLink messageResponse = response.body();
                        if (messageResponse.getError()) {
                            new Start_dialog(getActivity(), getResources().getString(R.string.server_problem)).dialogbox();
                        } else {


                            List<GiftList> listItems = messageResponse.getGiftList();
                            // An empty gift list only closes the progress dialog, and the live
                            // screen is not opened.
                            if (listItems.size() > 0) {
                                for (int i = 0; i < listItems.size(); i++) {

                                    HashMap<String, String> listMap = new HashMap<String, String>();

                                    // A missing or empty icon is stored as "", so every map has an
                                    // image key.
                                    if (listItems.get(i).getGiftIcon() != null && !String.valueOf(listItems.get(i).getGiftIcon()).isEmpty()) {

                                        listMap.put("image", String.valueOf(listItems.get(i).getGiftIcon()));
                                    } else {
                                        listMap.put("image", "");
                                    }
                                    listMap.put("giftname",listItems.get(i).getGiftName());
                                    listMap.put("amount",listItems.get(i).getGiftCredit());
                                    Global_function.giftlist.add(listMap);

                                }

                                Intent intent = new Intent(getActivity(), AgoraActivity.class);
                                startActivity(intent);

                                }

                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "An exception occured while fetching the Data", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GiftLink> call, Throwable t) {
                progressDialog.hideDialog();
                Toast.makeText(getActivity(), "Failed to fetch Data", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
