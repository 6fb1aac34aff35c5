/*
 * Finds nearby users and reveals up to six of them one by one around a ripple animation. On
 * creation, MyLocation is asked for a fix. Its callback stores the coordinates on a new thread and
 * calls getpopular. That method posts the stored user id and the coordinates to searchNearByUsers,
 * then schedules each of the first six returned users on the main looper, each with its own delay,
 * into a fixed slot made of a layout, an image, a name and an id view. Each reveal pops its slot
 * in with a scale animation. Tapping a slot copies its shown id into Global_function.user_id and
 * opens AboutUserActivity. The ripple starts in onResume and is stopped when Back is pressed.
 */
package com.brilaria;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.brilaria.dialog.Materialdialog;
import com.brilaria.global.Global_function;
import com.brilaria.location.MyLocation;
import com.brilaria.pojo.GetUser;
import com.brilaria.pojo.User;
import com.brilaria.retrofit.RestManager;
import com.brilaria.util.SharePreferenceClass;
import com.skyfishjy.library.RippleBackground;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClosestUserActivity extends AppCompatActivity {

    RippleBackground rippleBackground;
    Button back;
    TextView header_textview;
    Toolbar toolbar;
    /**
     * Six fixed slots: user index i in the response fills rel_i together with foundDevice_i,
     * name_i and id_i (the unsuffixed views are slot 0).
     */
    RelativeLayout rel, rel1, rel2, rel3, rel4, rel5;
    private ImageView foundDevice, foundDevice1, foundDevice2, foundDevice3, foundDevice4, foundDevice5;
    TextView name, name1, name2, name3, name4, name5;
    TextView id, id1, id2, id3, id4, id5;
    MyLocation myLocation = new MyLocation();

    /**
     * Both start at 0.0, which the location callback treats as having no usable fix.
     */
    double currlat = 0.0, currentlong = 0.0;

    /**
     * Receives the fix from MyLocation. The coordinates are copied into the fields that getpopular
     * reads when it builds its request.
     */
    public MyLocation.LocationResult locationResult = new MyLocation.LocationResult() {
        @Override
        public void gotLocation(final Location location) {
            // The work runs on a new thread. This is why the dialog branch below must return to
            // the UI thread before it touches views.
            final Runnable getlocation = () -> {
                currentlong = location.getLongitude();
                currlat = location.getLatitude();

                try {
                    // Both coordinates must be non-zero. For example, latitude 0.0 with longitude
                    // 12.5 counts as no fix, and the location dialog is shown instead of any
                    // request.
                    if (currlat != 0.0 && currentlong != 0.0) {
                        getpopular();
                    } else {
                        // Materialdialog builds UI, so it is posted to the UI thread from this
                        // background thread.
                        runOnUiThread(() -> new Materialdialog(ClosestUserActivity.this, getResources().getString(R.string.location)).getdialog());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            };

            new Thread(getlocation).start();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_closest_user);
        init();

        // init runs first, so every slot view is already bound before a location result can lead
        // to a reveal.
        myLocation.getLocation(this, locationResult);
    }

    void init() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        header_textview = (TextView) toolbar.findViewById(R.id.header_textview);
        back = (Button) toolbar.findViewById(R.id.back_button);
        header_textview.setText(getResources().getString(R.string.app_name));

        foundDevice = (ImageView) findViewById(R.id.foundDevice);
        foundDevice1 = (ImageView) findViewById(R.id.foundDevice1);
        foundDevice2 = (ImageView) findViewById(R.id.foundDevice2);
        foundDevice3 = (ImageView) findViewById(R.id.foundDevice3);
        foundDevice4 = (ImageView) findViewById(R.id.foundDevice4);
        foundDevice5 = (ImageView) findViewById(R.id.foundDevice5);

        rel = (RelativeLayout) findViewById(R.id.rel);
        rel1 = (RelativeLayout) findViewById(R.id.rel1);
        rel2 = (RelativeLayout) findViewById(R.id.rel2);
        rel3 = (RelativeLayout) findViewById(R.id.rel3);
        rel4 = (RelativeLayout) findViewById(R.id.rel4);
        rel5 = (RelativeLayout) findViewById(R.id.rel5);

        name = (TextView) findViewById(R.id.name);
        name1 = (TextView) findViewById(R.id.name1);
        name2 = (TextView) findViewById(R.id.name2);
        name3 = (TextView) findViewById(R.id.name3);
        name4 = (TextView) findViewById(R.id.name4);
        name5 = (TextView) findViewById(R.id.name5);

        id = (TextView) findViewById(R.id.id);
        id1 = (TextView) findViewById(R.id.id1);
        id2 = (TextView) findViewById(R.id.id2);
        id3 = (TextView) findViewById(R.id.id3);
        id4 = (TextView) findViewById(R.id.id4);
        id5 = (TextView) findViewById(R.id.id5);

        // Looks up the id TextView inside the tapped layout, which the matching reveal method
        // filled. The id reaches AboutUserActivity only through the static
        // Global_function.user_id, not through the Intent, so it must be set before startActivity.
        rel.setOnClickListener(v -> {
            TextView tx_id = (TextView) v.findViewById(R.id.id);
            Global_function.user_id = tx_id.getText().toString().trim();
            startActivity(new Intent(ClosestUserActivity.this, AboutUserActivity.class));
        });

        rel1.setOnClickListener(v -> {
            TextView tx_id1 = (TextView) v.findViewById(R.id.id1);
            Global_function.user_id = tx_id1.getText().toString().trim();
            startActivity(new Intent(ClosestUserActivity.this, AboutUserActivity.class));
        });


        rel2.setOnClickListener(v -> {
            TextView tx_id2 = (TextView) v.findViewById(R.id.id2);
            Global_function.user_id = tx_id2.getText().toString().trim();
            startActivity(new Intent(ClosestUserActivity.this, AboutUserActivity.class));
        });

        rel3.setOnClickListener(v -> {
            TextView tx_id3 = (TextView) v.findViewById(R.id.id3);
            Global_function.user_id = tx_id3.getText().toString().trim();
            startActivity(new Intent(ClosestUserActivity.this, AboutUserActivity.class));
        });

        rel4.setOnClickListener(v -> {
            TextView tx_id4 = (TextView) v.findViewById(R.id.id4);
            Global_function.user_id = tx_id4.getText().toString().trim();
            startActivity(new Intent(ClosestUserActivity.this, AboutUserActivity.class));
        });

        rel5.setOnClickListener(v -> {
            TextView tx_id5 = (TextView) v.findViewById(R.id.id5);
            Global_function.user_id = tx_id5.getText().toString().trim();
            startActivity(new Intent(ClosestUserActivity.this, AboutUserActivity.class));
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getpopular() {
        // Sends the stored user id together with the coordinates last written by the location
        // callback.
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("user_id", String.valueOf(SharePreferenceClass.getUseridPreferences(this, "user_id")))
                .addFormDataPart("latitude", String.valueOf(currlat))
                .addFormDataPart("longitude", String.valueOf(currentlong))
                .build();

        // enqueue runs the request asynchronously. Retrofit on Android delivers these callbacks on
        // the main thread, which the toasts here rely on.
        RestManager.getInstance().getService().searchNearByUsers(requestBody).enqueue(new Callback<GetUser>() {
            @Override
            public void onResponse(@NonNull Call<GetUser> call, @NonNull Response<GetUser> response) {
                try {
                    if (response.code() == 200) {
                        final GetUser getuser = response.body();

                        // A response flagged as an error shows a toast, and no slot is revealed.
                        if (getuser.getError()) {
                            Toast.makeText(getApplicationContext(), "Failed to fetch Data", Toast.LENGTH_SHORT).show();
                        } else {
                            List<User> users = getuser.getUser();
                            // An empty user list reveals nothing. Extra users beyond index 5 fall
                            // through every branch and are ignored.
                            if (users.size() > 0) {
                                // Only the first six users are shown, each revealed after its own delay
                                for (int i = 0; i < users.size(); i++) {
                                    // Delays by index are 2000, 3000, 5000, 4000, 3000 and 6000
                                    // ms. So slot 0 appears first, slots 1 and 4 together at 3 s,
                                    // slot 3 at 4 s, slot 2 at 5 s and slot 5 last at 6 s.
                                    if (i == 0) {
                                        String image = "";
                                        // A missing or empty image name leaves image as "", so
                                        // only the server address is requested and the placeholder
                                        // remains visible until the load completes.
                                        if (getuser.getUser().get(i).getOriginalImage() != null && !String.valueOf(getuser.getUser().get(i).getOriginalImage()).isEmpty()) {
                                            image = String.valueOf(getuser.getUser().get(i).getOriginalImage());
                                        }
                                        String finalImage = image;
                                        // The lambda needs effectively final copies. The user is
                                        // looked up again by this index when the delayed task
                                        // runs.
                                        int finalI = i;
                                        // Posting to the main looper puts the view changes and
                                        // animation on the UI thread. The delay is counted from
                                        // when the response arrives.
                                        new Handler(Looper.getMainLooper())
                                                .postDelayed(() -> foundDevice(finalImage, getuser.getUser().get(finalI).getFirstName(), getuser.getUser().get(finalI).getUserId()), 2000);
                                    } else if (i == 1) {
                                        String image = "";
                                        if (getuser.getUser().get(i).getOriginalImage() != null && !String.valueOf(getuser.getUser().get(i).getOriginalImage()).isEmpty()) {
                                            image = String.valueOf(getuser.getUser().get(i).getOriginalImage());
                                        }
                                        String finalImage = image;
                                        int finalI = i;
                                        new Handler(Looper.getMainLooper())
                                                .postDelayed(() -> foundDevice1(finalImage, getuser.getUser().get(finalI).getFirstName(), getuser.getUser().get(finalI).getUserId()), 3000);
                                    } else if (i == 2) {
                                        String image = "";
                                        if (getuser.getUser().get(i).getOriginalImage() != null && !String.valueOf(getuser.getUser().get(i).getOriginalImage()).isEmpty()) {
                                            image = String.valueOf(getuser.getUser().get(i).getOriginalImage());
                                        }
                                        String finalImage = image;
                                        int finalI = i;
                                        new Handler(Looper.getMainLooper())
                                                .postDelayed(() -> foundDevice2(finalImage, getuser.getUser().get(finalI).getFirstName(), getuser.getUser().get(finalI).getUserId()), 5000);
                                    } else if (i == 3) {
                                        String image = "";
                                        if (getuser.getUser().get(i).getOriginalImage() != null && !String.valueOf(getuser.getUser().get(i).getOriginalImage()).isEmpty()) {
                                            image = String.valueOf(getuser.getUser().get(i).getOriginalImage());
                                        }
                                        String finalImage = image;
                                        int finalI = i;
                                        new Handler(Looper.getMainLooper())
                                                .postDelayed(() -> foundDevice3(finalImage, getuser.getUser().get(finalI).getFirstName(), getuser.getUser().get(finalI).getUserId()), 4000);
                                    } else if (i == 4) {
                                        String image = "";
                                        if (getuser.getUser().get(i).getOriginalImage() != null && !String.valueOf(getuser.getUser().get(i).getOriginalImage()).isEmpty()) {
                                            image = String.valueOf(getuser.getUser().get(i).getOriginalImage());
                                        }
                                        String finalImage = image;
                                        int finalI = i;
                                        new Handler(Looper.getMainLooper())
                                                .postDelayed(() -> foundDevice4(finalImage, getuser.getUser().get(finalI).getFirstName(), getuser.getUser().get(finalI).getUserId()), 3000);
                                    } else if (i == 5) {
                                        String image = "";
                                        if (getuser.getUser().get(i).getOriginalImage() != null && !String.valueOf(getuser.getUser().get(i).getOriginalImage()).isEmpty()) {
                                            image = String.valueOf(getuser.getUser().get(i).getOriginalImage());
                                        }
                                        String finalImage = image;
                                        int finalI = i;
                                        new Handler(Looper.getMainLooper())
                                                .postDelayed(() -> foundDevice5(finalImage, getuser.getUser().get(finalI).getFirstName(), getuser.getUser().get(finalI).getUserId()), 6000);
                                    }
                                }
                                System.gc();
                            }
                        }
                    }

                } catch (Exception ex) {
                    // Covers a null body or user list as well as any failure while scheduling. It
                    // logs the error and shows a toast.
                    ex.printStackTrace();
                    Toast.makeText(getApplicationContext(), "An exception occured while fetching the Data", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<GetUser> call, @NonNull Throwable t) {
                // Network or conversion failure only shows a toast, and all slots stay hidden.
                Toast.makeText(getApplicationContext(), "Failed to fetech Data", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // rippleBackground is assigned in onResume, which runs before the activity takes key
            // input, so it is set here.
            rippleBackground.stopRippleAnimation();
            finish();
        }
        // Consumes Back so the default handling does not run after finish(); all other keys are
        // passed on.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    /**
     * Reveals slot 0 with the given image name, first name and user id. The id text set here is
     * what the slot's click listener later reads.
     */
    private void foundDevice(String image, String username, String getid) {
        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(400);
        animSet.setInterpolator(new AccelerateDecelerateInterpolator());
        ArrayList<Animator> animatorList = new ArrayList<Animator>();


        // Each axis scales 0 → 1.2 → 1 over 400 ms, so the slot grows slightly past full size and
        // settles back, producing a pop.
        animatorList.add(ObjectAnimator.ofFloat(rel, "ScaleX", 0f, 1.2f, 1f));
        animatorList.add(ObjectAnimator.ofFloat(rel, "ScaleY", 0f, 1.2f, 1f));
        animSet.playTogether(animatorList);

        // Made visible just before the animation starts; the animation then begins from scale 0,
        // so the slot grows in.
        rel.setVisibility(View.VISIBLE);
        name.setText(username);
        id.setText(getid);

        // The image name is appended to the server address, so it must be a relative path; Picasso loads
        // in the background and shows the placeholder meanwhile.
        Picasso.with(this).load(RestManager.baseUrl() + image).placeholder(R.drawable.placeholderprofile).into(foundDevice);

        animSet.start();
    }

    /**
     * Same reveal as foundDevice but for slot 1. The image load is started before the text is set,
     * which only changes the order of calls on the UI thread.
     */
    private void foundDevice1(String image, String username, String getid) {
        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(400);
        animSet.setInterpolator(new AccelerateDecelerateInterpolator());
        ArrayList<Animator> animatorList = new ArrayList<Animator>();


        animatorList.add(ObjectAnimator.ofFloat(rel1, "ScaleX", 0f, 1.2f, 1f));
        animatorList.add(ObjectAnimator.ofFloat(rel1, "ScaleY", 0f, 1.2f, 1f));
        animSet.playTogether(animatorList);

        rel1.setVisibility(View.VISIBLE);
        Picasso.with(this).load(RestManager.baseUrl() + image).placeholder(R.drawable.placeholderprofile).into(foundDevice1);
        name1.setText(username);
        id1.setText(getid);

        animSet.start();
    }

    /**
     * Reveal for slot 2, which is scheduled at 5 s, after slot 3.
     */
    private void foundDevice2(String image, String username, String getid) {
        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(400);
        animSet.setInterpolator(new AccelerateDecelerateInterpolator());
        ArrayList<Animator> animatorList = new ArrayList<Animator>();

        animatorList.add(ObjectAnimator.ofFloat(rel2, "ScaleX", 0f, 1.2f, 1f));
        animatorList.add(ObjectAnimator.ofFloat(rel2, "ScaleY", 0f, 1.2f, 1f));
        animSet.playTogether(animatorList);

        rel2.setVisibility(View.VISIBLE);
        name2.setText(username);
        id2.setText(getid);

        Picasso.with(this).load(RestManager.baseUrl() + image).placeholder(R.drawable.placeholderprofile).into(foundDevice2);

        animSet.start();
    }

    /**
     * Reveal for slot 3, which is scheduled at 4 s.
     */
    private void foundDevice3(String image, String username, String getid) {
        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(400);
        animSet.setInterpolator(new AccelerateDecelerateInterpolator());
        ArrayList<Animator> animatorList = new ArrayList<Animator>();


        animatorList.add(ObjectAnimator.ofFloat(rel3, "ScaleX", 0f, 1.2f, 1f));
        animatorList.add(ObjectAnimator.ofFloat(rel3, "ScaleY", 0f, 1.2f, 1f));
        animSet.playTogether(animatorList);

        rel3.setVisibility(View.VISIBLE);
        name3.setText(username);
        id3.setText(getid);

        Picasso.with(this).load(RestManager.baseUrl() + image).placeholder(R.drawable.placeholderprofile).into(foundDevice3);

        animSet.start();
    }

    /**
     * Reveal for slot 4. It shares the 3 s delay with slot 1, so the two pop in together.
     */
    private void foundDevice4(String image, String username, String getid) {
        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(400);
        animSet.setInterpolator(new AccelerateDecelerateInterpolator());
        ArrayList<Animator> animatorList = new ArrayList<Animator>();

        animatorList.add(ObjectAnimator.ofFloat(rel4, "ScaleX", 0f, 1.2f, 1f));
        animatorList.add(ObjectAnimator.ofFloat(rel4, "ScaleY", 0f, 1.2f, 1f));
        animSet.playTogether(animatorList);

        rel4.setVisibility(View.VISIBLE);
        name4.setText(username);
        id4.setText(getid);

        Picasso.with(this).load(RestManager.baseUrl() + image).placeholder(R.drawable.placeholderprofile).into(foundDevice4);

        animSet.start();
    }

    /**
     * Reveal for slot 5, the last to appear at 6 s.
     */
    private void foundDevice5(String image, String username, String getid) {
        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(400);
        animSet.setInterpolator(new AccelerateDecelerateInterpolator());
        ArrayList<Animator> animatorList = new ArrayList<Animator>();


        animatorList.add(ObjectAnimator.ofFloat(rel5, "ScaleX", 0f, 1.2f, 1f));
        animatorList.add(ObjectAnimator.ofFloat(rel5, "ScaleY", 0f, 1.2f, 1f));
        animSet.playTogether(animatorList);

        rel5.setVisibility(View.VISIBLE);
        name5.setText(username);
        id5.setText(getid);

        Picasso.with(this).load(RestManager.baseUrl() + image).placeholder(R.drawable.placeholderprofile).into(foundDevice5);

        animSet.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        rippleBackground = (RippleBackground) findViewById(R.id.content);
        rippleBackground.startRippleAnimation();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
