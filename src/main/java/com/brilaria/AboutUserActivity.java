/*
 * Shows the profile of the user whose server id is in Global_function.user_id, and lets the viewer
 * like, block, report, chat with, call or video call that user. onCreate reads the logged-in id
 * and checks connectivity once, then init binds views. When online, init starts a Firebase
 * presence listener and a Retrofit profile request. The response fills the text fields, splits
 * gallery items into photo, video and audio grids, and sets the like icon. It also writes
 * Global_function.receiverid, while the listener writes FBUtils.userUID, and the action buttons
 * later read these shared static values. Between onStart and onStop, EventBus events enable or
 * disable the call button as the Sinch client connects, disconnects or fails.
 */
package com.brilaria;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.brilaria.adapter.DonationAdapter;
import com.brilaria.adapter.DonationOption;
import com.brilaria.adapter.GalleryAdapter;
import com.brilaria.adapter.GalleryAudioAdapter;
import com.brilaria.adapter.GalleryVideoAdapter;
import com.brilaria.calling.Apps;
import com.brilaria.calling.IncommingCallActivity;
import com.brilaria.calling.SinchStatus;
import com.brilaria.chat.MessageActivity;
import com.brilaria.connection.SuperConnectionDetector;
import com.brilaria.custom.ZoomableImageView;
import com.brilaria.dialog.Materialdialog;
import com.brilaria.dialog.Progressdialog;
import com.brilaria.global.Global_function;
import com.brilaria.model.Image;
import com.brilaria.pojo.Galary;
import com.brilaria.pojo.Success;
import com.brilaria.pojo.User;
import com.brilaria.pojo.UserDetail;
import com.brilaria.pojo.UserProfile;
import com.brilaria.push_notification.FBUtils;
import com.brilaria.retrofit.RestManager;
import com.brilaria.util.RecyclerTouchListener;
import com.brilaria.util.SharePreferenceClass;
import com.glide.slider.library.SliderLayout;
import com.glide.slider.library.animations.DescriptionAnimation;
import com.glide.slider.library.indicators.PagerIndicator;
import com.glide.slider.library.slidertypes.BaseSliderView;
import com.glide.slider.library.slidertypes.DefaultSliderView;
import com.glide.slider.library.tricks.ViewPagerEx;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.potyvideo.library.AndExoPlayerView;
import com.shreyaspatil.MaterialDialog.AbstractDialog;
import com.shreyaspatil.MaterialDialog.BottomSheetMaterialDialog;
import com.shreyaspatil.MaterialDialog.interfaces.DialogInterface;
import com.yarolegovich.lovelydialog.LovelyChoiceDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Photo taps in GalleryAdapter come back through onButtonClickListner. The slider click and page
 * change interfaces are implemented so this activity can be registered with the slider in
 * imagedialog, but their bodies are empty.
 */
public class AboutUserActivity extends AppCompatActivity implements GalleryAdapter.customButtonListener, BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener {
    TextView photo_gallery, audio_gallery, video_gallery;
    Toolbar toolbar;
    TextView header_textview;
    Button back,blocked,callrel,videorel,chatrel,report;
    RecyclerView recyclerView,audio_gallery_grid_view,video_gallery_grid_view;
    ImageView profile_image,react,userOnlineStatus;
    TextView name,single,straight_button,glass_button,smoke_button,music_button,movie_button,name_text,birthday_text,workas_text,education_text,gender,have_kids,body_type,eyes,looking_for_text;

    ProgressBar progressBar;
    SuperConnectionDetector cd;
    TextView userOnlineTextualStatus;
    Boolean isInternetPresent=false;
    Progressdialog progressDialog;
    Button buttonPay;
    public static int oneTimeOnly;
    private DisplayImageOptions options;
    private GalleryAdapter mAdapter;
    private GalleryAudioAdapter audioAdapter;
    private AndExoPlayerView andExoPlayerView;
    private GalleryVideoAdapter videoAdapter;
    private ArrayList<Image> images;
    private ArrayList<Image> audioimages;
    private ArrayList<Image> videoimages;
    ArrayList<String> video_link=new ArrayList<>();
    ArrayList<String> audio_link=new ArrayList<>();
    /**
     * Holds the value the latest like tap asked for: 1 to like, 0 to unlike. It is passed to
     * favourite and then to User_Like.
     */
    int like=0;

    Context _context=this;
    /**
     * Id of the logged-in viewer, read from preferences in onCreate. It stays 0 until then.
     */
    int userid=0;
    /**
     * Like state confirmed by the server, where 1 means liked. It is set from the profile response
     * and changed only after a successful User_Like, so the next tap always offers the opposite
     * action.
     */
    int like_status=0;
    MediaPlayer mediaPlayer;
    SeekBar seekbar;
    TextView textView;
    double startTime = 0;
    double finalTime = 0;
    Handler myHandler = new Handler();
    FirebaseAuth mAuth;
    /**
     * Full URL of the profile picture. It stays empty until the details response supplies an
     * image, and it is passed to MessageActivity as user_profile_image.
     */
    String imageurl="";
    SharePreferenceClass sharePreferenceClass;
    private SliderLayout mDemoSlider;
    /**
     * Photo URLs in the order the server sent them. Entries are appended only together with the
     * images list, so a photo's grid position is also its slide index in imagedialog.
     */
    ArrayList<String> listUrl=new ArrayList<>();
    TextView likes,looking_for,interest;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_user);

        // The viewer id must be read before init(), because fetchProfileDetails, called from init,
        // sends it as loggedin_user_id.
        sharePreferenceClass=new SharePreferenceClass(_context);
        userid=sharePreferenceClass.getUseridPreferences(_context,"user_id");
        cd=new SuperConnectionDetector(getApplicationContext());
        // Connectivity is checked only here. The like button reuses this stored value later
        // instead of checking again.
        isInternetPresent=cd.isConnectingToInternet();

        images = new ArrayList<>();
        audioimages = new ArrayList<>();
        videoimages = new ArrayList<>();
        // Universal Image Loader options for the profile picture: no_image is shown while loading,
        // for an empty URI and on failure. Results are cached in memory and on disk. RGB_565 uses
        // 2 bytes per pixel instead of 4, so a 1000 by 1000 picture takes about 2 MB instead of 4
        // MB.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.no_image)
                .showImageForEmptyUri(R.drawable.no_image)
                .showImageOnFail(R.drawable.no_image)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        init();

    }

    public void init() {
        mAuth=FirebaseAuth.getInstance();
        toolbar=findViewById(R.id.toolbar);
        header_textview=toolbar.findViewById(R.id.header_textview);
        back=toolbar.findViewById(R.id.back_button);
        header_textview.setText(getResources().getString(R.string.app_name));
        react=(ImageView) findViewById(R.id.react);
        userOnlineStatus =(ImageView) findViewById(R.id.status);
        userOnlineTextualStatus=(TextView) findViewById(R.id.statustext);
        recyclerView=findViewById(R.id.grid_view);
        audio_gallery_grid_view=findViewById(R.id.audio_gallery_grid_view);
        video_gallery_grid_view=findViewById(R.id.video_gallery_grid_view);
        audio_gallery=findViewById(R.id.audio_gallery);
        video_gallery=findViewById(R.id.video_gallery);
        photo_gallery=findViewById(R.id.photo_gallery);
        name=(TextView) findViewById(R.id.name);
        buttonPay = findViewById(R.id.buttonPay);
        single=(TextView) findViewById(R.id.single);
        straight_button=(TextView) findViewById(R.id.straight_button);
        glass_button=(TextView) findViewById(R.id.glass_button);
        smoke_button=(TextView) findViewById(R.id.smoke_button);
        music_button=(TextView) findViewById(R.id.music_button);
        movie_button=(TextView) findViewById(R.id.movie_button);
        profile_image=(ImageView) findViewById(R.id.profile_image);
        name_text=(TextView) findViewById(R.id.name_text);
        birthday_text=(TextView) findViewById(R.id.birthday_text);
        workas_text=(TextView) findViewById(R.id.workas_text);
        education_text=(TextView) findViewById(R.id.education_text);
        gender=(TextView) findViewById(R.id.gender);
        have_kids=(TextView) findViewById(R.id.have_kids);
        body_type=(TextView) findViewById(R.id.body_type);
        eyes=(TextView) findViewById(R.id.eyes);
        looking_for_text=(TextView) findViewById(R.id.looking_for_text);
        // All six gallery views start hidden. The profile response makes a section visible only
        // when it finds at least one item of that section's file type, so a user with no videos
        // never shows the video heading.
        audio_gallery_grid_view.setVisibility(View.GONE);
        video_gallery_grid_view.setVisibility(View.GONE);
        audio_gallery.setVisibility(View.GONE);
        video_gallery.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        photo_gallery.setVisibility(View.GONE);
        progressBar=(ProgressBar) findViewById(R.id.progress);
        callrel=(Button) findViewById(R.id.callrel);
        videorel=(Button) findViewById(R.id.videorel);
        chatrel=(Button) findViewById(R.id.chatrel);
        blocked=(Button) findViewById(R.id.blocked);
        report=(Button) findViewById(R.id.report);
        likes=(TextView)findViewById(R.id.likes);
        looking_for=(TextView)findViewById(R.id.looking_for);
        interest=(TextView)findViewById(R.id.interest);

        // Without a connection, neither presence nor details are fetched and a dialog explains
        // why. The button listeners below are still attached.
        if(isInternetPresent)
        {
            Global_function.receiverid = "";
            // Presence is looked up by matching the profile's server id against each Firebase user
            // node's user_id child.
            fetchUserOnlineStatus(Global_function.user_id);
            fetchProfileDetails();
        }
        else
        {
            Materialdialog materialdialog = new Materialdialog(AboutUserActivity.this,getResources().getString(R.string.nointernet));
            materialdialog.getdialog();
        }
        // Tapping the picture opens a full-screen preview built from the bitmap currently shown,
        // not from a new download.
        profile_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                profiledialog(imageurl);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // array and REPORT are instance field initializers, and Java runs these before onCreate,
        // so both are filled by the time init reaches this point. Each report reason is stored
        // with its text as both id and label. Choosing "Spam / Scam", for example, therefore sends
        // that exact text as the report message.
        if(array.length>0)
        {
            for(int i=0;i<array.length;i++)
            {
                HashMap<String,String> hashMap=new HashMap<>();
                hashMap.put("id",array[i]);
                hashMap.put("label",array[i]);
                REPORT.add(hashMap);
            }
        }

        // Attaches the report, block, chat, voice call and video call listeners. These depend on
        // statics that are filled only after the Firebase listener and the profile response
        // arrive.
        actionAgainstUser();
        react.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // If there was no connection when the screen was created, like taps are ignored
                // without any message.
                if(isInternetPresent)
                {
                    // The current server state picks the question and the requested value. When
                    // liked, the tap asks to unlike with 0; otherwise it asks to like with 1.
                    if(like_status==1)
                    {
                        like=0;
                        favourite("Do you want to unlike the user?",like);
                    }
                    else{
                        like=1;
                        favourite("Do you want to like the user?",like);
                    }
                }
            }
        });

        buttonPay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Opens the gift screen without passing any extras.
                Intent intent = new Intent(AboutUserActivity.this, GiftActivity.class);
                startActivity(intent);
            }
        });

        // The tapped row's URL is read from its R.id.content TextView, not from video_link by
        // position. Both values go into static fields before FullScreenVideoActivity starts.
        video_gallery_grid_view.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), video_gallery_grid_view, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                TextView content = (TextView) view.findViewById(R.id.content);
                Global_function.video_back=2;
                Global_function.video_url=content.getText().toString().trim();
                Intent intent=new Intent(AboutUserActivity.this, FullScreenVideoActivity.class);
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        audio_gallery_grid_view.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), audio_gallery_grid_view, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                TextView content = (TextView) view.findViewById(R.id.content);
                // A row with empty content text opens no player.
                if(content.getText().toString().trim().length()>0) {
                    final Dialog nagDialog = new Dialog(AboutUserActivity.this);
                    nagDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    nagDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    // The dialog cannot be cancelled by back or an outside tap, so the cancel
                    // button is the only way to close it.
                    nagDialog.setCancelable(false);
                    nagDialog.setContentView(R.layout.activity_media_player);
                    andExoPlayerView=nagDialog.findViewById(R.id.andExoPlayerView);
                    // If setSource throws, the stack trace is printed and the dialog still opens,
                    // with the player showing no source.
                    try {
                        andExoPlayerView.setSource(content.getText().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    ImageView cancel = (ImageView) nagDialog.findViewById(R.id.cancel_button);
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            nagDialog.dismiss();
                        }
                    });
                    nagDialog.show();
                }

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }
    /**
     * The presence query and its listener are kept so onDestroy can detach them. The inner status
     * reference and its listener are kept so a newer match can replace the older one.
     */
    private Query onlineQuery;
    private DatabaseReference statusRef;
    private ValueEventListener onlineListener, statusListener;

    @Override
    protected void onDestroy() {
        // onlineQuery is assigned just before onlineListener, so a non-null listener means the
        // query exists. The same holds for statusRef and statusListener.
        if (onlineListener != null) onlineQuery.removeEventListener(onlineListener);
        if (statusListener != null) statusRef.removeEventListener(statusListener);
        super.onDestroy();
    }

    private void fetchUserOnlineStatus(final String userId){
        // Clearing the shared key means chat, call and video report the user as unavailable until
        // this listener finds a node for this profile.
        FBUtils.userUID="";
        DatabaseReference mUsersRef;

        mUsersRef = FirebaseDatabase.getInstance().getReference()
                .child("users");
        // keepSynced keeps a local copy of the whole users node up to date, so the query can also
        // be answered from the local cache.
        mUsersRef.keepSynced(true);

        // addValueEventListener fires on every change, not once. If several nodes share the same
        // user_id, FBUtils.userUID ends up as the key of the last child in the loop. Both
        // listeners are removed in onDestroy; the status listener of an earlier key is replaced.
        onlineQuery = mUsersRef.orderByChild("user_id").equalTo(userId);
        onlineListener = onlineQuery.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // An empty result, meaning no node has this user_id, leaves FBUtils.userUID empty.
                for (DataSnapshot userdata_snapshot : dataSnapshot.getChildren()) {

                    FBUtils.userUID = userdata_snapshot.getKey();
                    if (statusListener != null) statusRef.removeEventListener(statusListener);
                    statusRef = mUsersRef.child(FBUtils.userUID);
                    statusListener = statusRef.addValueEventListener(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {

                            // The label is updated only when the node exists, has children and has
                            // an online child. Otherwise the previous icon and text stay on
                            // screen.
                            if (dataSnapshot.getChildrenCount() > 0 && dataSnapshot.exists() && dataSnapshot.hasChild("online")) {
                                try {
                                    // String.valueOf turns a stored boolean true into "true", so
                                    // both the boolean and the string form match the first branch.
                                    String userOnlineStatus = String.valueOf(dataSnapshot.child("online").getValue());


                                    // UI updates are skipped when
                                    // DashboardActivity.isValidContextForGlide rejects this
                                    // activity. Each Glide call checks again.
                                    if(DashboardActivity.isValidContextForGlide(AboutUserActivity.this)){
                                        // Each status shows its own word: online, busy or offline.
                                        if (userOnlineStatus.equals("true")) {
                                            AboutUserActivity.this.userOnlineTextualStatus.setText("online");
                                            if(DashboardActivity.isValidContextForGlide(AboutUserActivity.this)){
                                                Glide.with(AboutUserActivity.this)
                                                        .load(R.drawable.online)
                                                        .into(AboutUserActivity.this.userOnlineStatus);
                                            }

                                        } else if (userOnlineStatus.equals("busy")){
                                            if(DashboardActivity.isValidContextForGlide(AboutUserActivity.this)){
                                                Glide.with(AboutUserActivity.this)
                                                        .load(R.drawable.busy)
                                                        .into(AboutUserActivity.this.userOnlineStatus);
                                            }
                                            AboutUserActivity.this.userOnlineTextualStatus.setText(userOnlineStatus);

                                        } else if (userOnlineStatus.equals("offline")) {
                                            if(DashboardActivity.isValidContextForGlide(AboutUserActivity.this)){
                                                Glide.with(AboutUserActivity.this)
                                                        .load(R.drawable.offline)
                                                        .into(AboutUserActivity.this.userOnlineStatus);
                                            }
                                            AboutUserActivity.this.userOnlineTextualStatus.setText(userOnlineStatus);
                                        } else{
                                            if(DashboardActivity.isValidContextForGlide(AboutUserActivity.this)){
                                                Glide.with(AboutUserActivity.this)
                                                        .load(R.drawable.offline)
                                                        .into(AboutUserActivity.this.userOnlineStatus);
                                            }
                                            AboutUserActivity.this.userOnlineTextualStatus.setText("offline");
                                        }

                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                        }
                    });
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    private void fetchProfileDetails() {
        // Logs the viewed profile id at error level under a fixed tag.
        Log.e("dsfsdfsdfs",Global_function.user_id);
        progressDialog = new Progressdialog(AboutUserActivity.this, "Please Wait...");
        progressDialog.showDialog();
        // Sends the viewed profile's id together with the viewer's id as a multipart form.
        final MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("profile_user_id", Global_function.user_id)
                .addFormDataPart("loggedin_user_id",String.valueOf(userid))
                .build();

        Call<UserDetail> call = RestManager.getInstance().getService().getOtherUserProfileDetails(requestBody);
        call.enqueue(new Callback<UserDetail>() {
            @Override
            public void onResponse(Call<UserDetail> call, Response<UserDetail> response) {
                // The progress dialog is hidden before parsing, so it closes even when the code
                // below throws.
                progressDialog.hideDialog();
                try {
                    // Only HTTP 200 is handled. Any other status just closes the dialog without a
                    // message.
                    if (response.code() == 200) {
                        UserDetail userProfile = response.body();
                        if (userProfile.getError()==true) {
                            Materialdialog materialdialog = new Materialdialog(AboutUserActivity.this,getResources().getString(R.string.server_problem));
                            materialdialog.getdialog();

                        } else if (userProfile.getIsBlock()==0 ) {
                            User user=userProfile.getUser();
                            // Each optional field is skipped when it is null, empty or the literal
                            // text "null", and the view then keeps its layout text. The likes
                            // count, for example, is shown only when the server sends a real
                            // value.
                            if(userProfile.getTotalLikes()!=null && !userProfile.getTotalLikes().isEmpty() && !userProfile.getTotalLikes().equals("null")) {
                                AboutUserActivity.this.likes.setText(""+userProfile.getTotalLikes());
                            }
                            if(user.getUserId()!=null && !user.getUserId().isEmpty() && !user.getUserId().equals("null")) {
                                // receiverid is static; it is cleared when this screen starts loading
                                // and set only when the id is present, so call, video and block
                                // never send the id of an earlier profile.
                                Global_function.receiverid = user.getUserId();
                            }
                            if(user.getFirstName()!=null && !user.getFirstName().isEmpty() && !user.getFirstName().equals("null")) {
                                // Only the first name is checked. The last name is appended as it
                                // comes, after a space.
                                name.setText(user.getFirstName()+ " "+ user.getLastName());

                            }

                            if(user.getRelationshipStatus()!=null && !user.getRelationshipStatus().isEmpty() && !user.getRelationshipStatus().equals("null")) {
                                single.setText(user.getRelationshipStatus());
                            }

                            if(user.getSexuality()!=null && !user.getSexuality().isEmpty() && !user.getSexuality().equals("null")) {
                                straight_button.setText(user.getSexuality());
                            }
                            if(user.getDrinking()!=null && !user.getDrinking().isEmpty() && !user.getDrinking().equals("null")) {
                                glass_button.setText(user.getDrinking());
                            }
                            if(user.getSmoking()!=null && !user.getSmoking().isEmpty() && !user.getSmoking().equals("null")) {
                                smoke_button.setText(user.getSmoking());
                            }
                            if(user.getMusic()!=null && !user.getMusic().isEmpty() && !user.getMusic().equals("null")) {
                                music_button.setText(user.getMusic());
                            }
                            if(user.getMovie()!=null && !user.getMovie().isEmpty() && !user.getMovie().equals("null")) {
                                movie_button.setText(user.getMovie());
                            }
                            if(user.getLookingFor()!=null && !user.getLookingFor().isEmpty() && !user.getLookingFor().equals("null")) {
                                looking_for.setText(user.getLookingFor());
                            }
                            if(user.getInterest_in()!=null && !user.getInterest_in().isEmpty() && !user.getInterest_in().equals("null")) {
                                interest.setText(user.getInterest_in());
                            }
                            // Unlike the text fields, the image path is not compared with the
                            // literal "null".
                            if(user.getOriginalImage()!=null && !user.getOriginalImage().isEmpty()) {
                                if(user.getOriginalImage().length()>0) {
                                    // The server sends a relative path, which is prefixed with the
                                    // server address. The full URL is also stored in
                                    // Global_function.user_image under this user's id.
                                    imageurl=RestManager.baseUrl()+user.getOriginalImage();
                                    Global_function.user_image.put(user.getUserId(),imageurl);
                                    // The listener shows the progress bar while loading and hides
                                    // it when loading completes or fails. The second listener
                                    // updates the bar as bytes arrive.
                                    ImageLoader.getInstance().displayImage(imageurl, profile_image, options,

                                            new SimpleImageLoadingListener() {

                                                @Override
                                                public void onLoadingStarted(String imageUri, View view) {
                                                    progressBar.setProgress(0);
                                                    progressBar.setVisibility(View.VISIBLE);
                                                }

                                                @Override
                                                public void onLoadingFailed(String imageUri, View view,
                                                                            FailReason failReason) {
                                                    progressBar.setVisibility(View.GONE);
                                                }

                                                @Override
                                                public void onLoadingComplete(String imageUri, View view,
                                                                              Bitmap loadedImage) {
                                                    progressBar.setVisibility(View.GONE);
                                                }
                                            }, new ImageLoadingProgressListener() {
                                                @Override
                                                public void onProgressUpdate(String imageUri, View view, int current,
                                                                             int total) {

                                                    // Progress is a percentage of bytes received. For
                                                    // example, 512 of 2048 bytes gives round(100 × 512 /
                                                    // 2048), which is 25.
                                                    progressBar.setProgress(Math.round(100.0f * current / total));
                                                }
                                            }

                                    );
                                }

                            }
                            else {
                                // With no image, the user is cached with an empty URL and Glide
                                // shows the placeholder. imageurl stays empty, so chat receives an
                                // empty picture URL.
                                Global_function.user_image.put(user.getUserId(),"");
                                Glide.with(AboutUserActivity.this).load(R.drawable.placeholderprofile)
                                        .into(profile_image);
                            }
                            // Unlike the upper fields, each labelled row below always sets its
                            // text. An empty value leaves just the label, such as "Name : ". The
                            // first name is also cached in Global_function.user_name under the
                            // user's id.
                            if(user.getFirstName()!=null && !user.getFirstName().isEmpty() && !user.getFirstName().equals("null")) {
                                name_text.setText("Name :       " + user.getFirstName());
                                Global_function.user_name.put(user.getUserId(),user.getFirstName());
                            }
                            else {
                                name_text.setText("Name : ");
                            }
                            if(user.getDob()!=null && !user.getDob().isEmpty() && !user.getDob().equals("null")) {
                                birthday_text.setText("Birthday :       " + user.getDob());
                            }
                            else {
                                birthday_text.setText("Birthday : ");
                            }
                            if(user.getWorkAs()!=null && !user.getWorkAs().isEmpty() && !user.getWorkAs().equals("null")) {
                                workas_text.setText("Work as :       " + user.getWorkAs());
                            }
                            else {
                                workas_text.setText("Work as : ");
                            }
                            if(user.getEducation()!=null && !user.getEducation().isEmpty() && !user.getEducation().equals("null")) {
                                education_text.setText("Education :       " + user.getEducation());
                            }
                            else {
                                education_text.setText("Education : ");
                            }
                            if(user.getGender()!=null && !user.getGender().isEmpty() && !user.getGender().equals("null")) {
                                gender.setText("Gender : " + user.getGender());
                            }
                            else{
                                gender.setText("Gender : ");
                            }
                            if(user.getChildren()!=null && !user.getChildren().isEmpty() && !user.getChildren().equals("null")) {
                                have_kids.setText("Have kids :       " + user.getChildren());
                            }
                            else{
                                have_kids.setText("Have kids : ");
                            }
                            if(user.getBodyType()!=null && !user.getBodyType().isEmpty() && !user.getBodyType().equals("null")) {
                                body_type.setText("Body Type :       " + user.getBodyType());
                            }
                            else{
                                body_type.setText("Body Type : ");
                            }
                            if(user.getEyes()!=null && !user.getEyes().isEmpty() && !user.getEyes().equals("null")) {
                                eyes.setText("Eyes :       " + user.getEyes());
                            }
                            else{
                                eyes.setText("Eyes : ");
                            }
                            // The about-you text is shown in the view named looking_for_text.
                            if(user.getAboutYou()!=null && !user.getAboutYou().isEmpty() && !user.getAboutYou().equals("null")) {
                                looking_for_text.setText("" + user.getAboutYou());
                            }
                            else{
                                looking_for_text.setText("");
                            }
                            // Gallery items are sorted by file type code: "1" goes to the photo
                            // grid, "2" to video and "3" to audio. Items with any other code are
                            // ignored. An empty list sets no adapters and leaves every section
                            // hidden.
                            List<Galary> galary=userProfile.getGalary();
                            if(galary.size()>0)
                            {
                                for(int i=0;i<galary.size();i++)
                                {
                                    if(galary.get(i).getFileType().equals("1"))
                                    {
                                        // images and listUrl grow together, so indices match. For
                                        // a gallery of photo A, video B and photo C, both hold [A,
                                        // C], and tapping C at grid position 1 opens slide 1.
                                        Image image = new Image();
                                        image.setMedium(galary.get(i).getImageUrl());
                                        images.add(image);
                                        AboutUserActivity.this.recyclerView.setVisibility(View.VISIBLE);
                                        AboutUserActivity.this.photo_gallery.setVisibility(View.VISIBLE);
                                        listUrl.add(galary.get(i).getImageUrl());
                                    }
                                    else if(galary.get(i).getFileType().equals("3"))
                                    {
                                        Image image = new Image();
                                        image.setMedium(galary.get(i).getImageUrl());
                                        // audio_link and audioimages are appended in the same
                                        // step, so they keep the same order for
                                        // GalleryAudioAdapter.
                                        audio_link.add(galary.get(i).getImageUrl());
                                        audioimages.add(image);
                                        AboutUserActivity.this.audio_gallery_grid_view.setVisibility(View.VISIBLE);
                                        AboutUserActivity.this.audio_gallery.setVisibility(View.VISIBLE);
                                    }
                                    else if(galary.get(i).getFileType().equals("2"))
                                    {
                                        Image image = new Image();
                                        image.setMedium(galary.get(i).getImageUrl());
                                        video_link.add(galary.get(i).getImageUrl());
                                        videoimages.add(image);
                                        AboutUserActivity.this.video_gallery_grid_view.setVisibility(View.VISIBLE);
                                        AboutUserActivity.this.video_gallery.setVisibility(View.VISIBLE);
                                    }
                                }
                                // All three adapters are created once the loop ends, each with a
                                // three-column grid. An adapter is created even when its list is
                                // empty, but its section stays hidden.
                                mAdapter = new GalleryAdapter(getApplicationContext(), images);
                                mAdapter.setCustomButtonListner(AboutUserActivity.this);
                                RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
                                recyclerView.setLayoutManager(mLayoutManager);
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                recyclerView.setAdapter(mAdapter);

                                audioAdapter = new GalleryAudioAdapter(getApplicationContext(), audioimages,audio_link);
                                RecyclerView.LayoutManager audioLayout = new GridLayoutManager(getApplicationContext(), 3);
                                audio_gallery_grid_view.setLayoutManager(audioLayout);
                                audio_gallery_grid_view.setItemAnimator(new DefaultItemAnimator());
                                audio_gallery_grid_view.setAdapter(audioAdapter);

                                videoAdapter = new GalleryVideoAdapter(getApplicationContext(), videoimages,video_link);
                                RecyclerView.LayoutManager videoLayout = new GridLayoutManager(getApplicationContext(), 3);
                                video_gallery_grid_view.setLayoutManager(videoLayout);
                                video_gallery_grid_view.setItemAnimator(new DefaultItemAnimator());
                                video_gallery_grid_view.setAdapter(videoAdapter);
                            }
                                // The like flag arrives as a string. A non-numeric value throws,
                                // and the catch below shows the error toast after the fields above
                                // have already been filled.
                                like_status=Integer.parseInt(userProfile.getProfileLike());
                            if(like_status==1)
                            {
                                react.setBackgroundResource(R.drawable.like_fill);
                            }
                            else {
                                react.setBackgroundResource(R.drawable.react);
                            }
                        }
                        else {
                            Toast.makeText(getApplicationContext(),"User blocked",Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                    Toast.makeText(getApplicationContext(), "An exception occured while fetching the Data", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<UserDetail> call, Throwable error) {

                progressDialog.hideDialog();
                Toast.makeText(getApplicationContext(), "Failed to fetch Data", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Posts a like (1) or an unlike (0) from the viewer to the viewed profile. Only the success
     * branch updates like_status and the icon.
     */
    private void User_Like(final int like) {
        progressDialog = new Progressdialog(AboutUserActivity.this, "Please Wait...");
        progressDialog.showDialog();
        final MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("like_dislike", String.valueOf(like))
                .addFormDataPart("user_id", Global_function.user_id)
                .addFormDataPart("liked_by",String.valueOf(userid))
                .build();

        Call<UserProfile> call = RestManager.getInstance().getService().userLike(requestBody);
        call.enqueue(new Callback<UserProfile>() {
            @Override
            public void onResponse(Call<UserProfile> call, Response<UserProfile> response) {
                progressDialog.hideDialog();
                try {
                    if (response.code() == 200) {
                        UserProfile userProfile = response.body();
                        if (userProfile.getError()==true) {
                            // Server error code "1031" gets its own message string. Every other
                            // error shows the generic server problem dialog.
                            if(userProfile.getError_code().equals("1031")) {
                                Materialdialog materialdialog = new Materialdialog(AboutUserActivity.this,getResources().getString(R.string.like_required));
                                materialdialog.getdialog();

                            }
                            else {
                                Materialdialog materialdialog = new Materialdialog(AboutUserActivity.this,getResources().getString(R.string.server_problem));
                                materialdialog.getdialog();
                            }

                        } else {
                            // like_status is changed only here, on success, so after a failure the
                            // next tap offers the same action again.
                            if(like==0)
                            {
                                like_status=0;
                                react.setBackgroundResource(R.drawable.react);
                                Toast.makeText(getApplicationContext(),getResources().getString(R.string.dislike_profile),Toast.LENGTH_SHORT).show();
                            }
                            else if(like==1)
                            {
                                like_status=1;
                                react.setBackgroundResource(R.drawable.like_fill);
                                Toast.makeText(getApplicationContext(),getResources().getString(R.string.like_profile),Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                    Toast.makeText(getApplicationContext(), "An exception occured while fetching the Data", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UserProfile> call, Throwable error) {
                progressDialog.hideDialog();
                Toast.makeText(getApplicationContext(), "Failed to fetch Data", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Called by GalleryAdapter when a photo is tapped. The URL text is passed on, but imagedialog
     * builds its slides from listUrl and jumps to the given position.
     */
    @Override
    public void onButtonClickListner(int position, View viewById) {
        TextView content = (TextView) viewById.findViewById(R.id.content);
        imagedialog(content.getText().toString().trim(),position);
    }

    /**
     * The imageurl parameter is not used. The preview shows the bitmap already drawn in
     * profile_image, which may be the no_image drawable while the download is still running.
     */
    public void profiledialog(String imageurl) {
        final Dialog nagDialog = new Dialog(AboutUserActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        nagDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        nagDialog.setCancelable(false);
        nagDialog.setContentView(R.layout.preview_image);
        Button btnClose = (Button) nagDialog.findViewById(R.id.btnIvClose);
        ZoomableImageView ivPreview = (ZoomableImageView) nagDialog.findViewById(R.id.iv_preview_image);

        Bitmap profilepic = ((BitmapDrawable)profile_image.getDrawable()).getBitmap();
        if (profilepic != null) {

            // Options used when the current bitmap is handed to Glide: centre crop, a loading
            // animation, an error drawable, full disk caching, high priority, and no animation or
            // extra transform.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.drawable.progress_animation)
                    .error(R.drawable.loader)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .dontAnimate()
                    .dontTransform();
            Glide.with(this).load(profilepic).apply(options).into(ivPreview);
        } else {
            Glide.with(this).load(R.drawable.no_image)
                    .into(ivPreview);
        }

        btnClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                nagDialog.dismiss();
            }
        });
        nagDialog.show();
    }

    /**
     * Each call builds a new dialog and slider containing every photo in listUrl. It then opens at
     * the tapped position, and the imageurl parameter is not used.
     */
    public void imagedialog(String imageurl,int position) {

        final Dialog nagDialog = new Dialog(AboutUserActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        nagDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        nagDialog.setCancelable(false);
        nagDialog.setContentView(R.layout.preview_image);
        Button btnClose = (Button) nagDialog.findViewById(R.id.btnIvClose);


        ImageView ivPreview = (ImageView) nagDialog.findViewById(R.id.iv_preview_image);
        // The preview layout holds both a single image view and a slider. Here the single view is
        // hidden and the slider is shown.
        ivPreview.setVisibility(View.GONE);

        mDemoSlider = (SliderLayout)nagDialog.findViewById(R.id.slider);
        mDemoSlider.setVisibility(View.VISIBLE);
        RequestOptions requestOptions = new RequestOptions();

        for(int i=0;i<listUrl.size();i++)
        {
            DefaultSliderView textSliderView = new DefaultSliderView(this);
            textSliderView
                    .image(listUrl.get(i))
                    .setRequestOption(requestOptions)
                    .setProgressBarVisible(true)
                    .setOnSliderClickListener(this);

            // Each slide gets an empty Bundle, since no extra data is attached to slides.
            textSliderView.bundle(new Bundle());

            mDemoSlider.addSlider(textSliderView);
        }
        mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
        mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        mDemoSlider.setCustomAnimation(new DescriptionAnimation());
        // Sets a 4000 ms interval, but auto cycling is stopped on the next lines, so slides change
        // only when the user swipes.
        mDemoSlider.setDuration(4000);
        mDemoSlider.addOnPageChangeListener(this);
        mDemoSlider.stopAutoCycle();
        // Jumps to the tapped photo. This relies on listUrl having the same order as the photo
        // grid.
        mDemoSlider.setCurrentPosition(position);
        mDemoSlider.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);
        btnClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                nagDialog.dismiss();
            }
        });
        nagDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back ends the screen directly; other keys get their default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finish();
        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }


    /**
     * Attaches the five action listeners. Chat uses FBUtils.userUID, the Firebase key. Voice and
     * video calls send the notification to that key and place the call to
     * Global_function.receiverid, the server id. Block sends receiverid, while report sends
     * Global_function.user_id.
     */
    void actionAgainstUser() {
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLovelyDialog(null);
            }
        });
        blocked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Blocking asks for confirmation in a bottom sheet. Only the yes button calls
                // block_unblock_user.
                new BottomSheetMaterialDialog.Builder(AboutUserActivity.this)
                        .setTitle(getResources().getString(R.string.app_name))
                        .setMessage("Do you want to block this user?")
                        .setCancelable(true)
                        .setPositiveButton(getResources().getString(R.string.yes), R.drawable.ic_check, new AbstractDialog.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                dialogInterface.dismiss();
                                block_unblock_user();
                            }
                        })
                        .setNegativeButton(getResources().getString(R.string.no), R.drawable.ic_close, new AbstractDialog.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                dialogInterface.dismiss();
                            }
                        })
                        .build()
                        .show();

            }
        });
        chatrel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Chat depends on the stored package state. "NO" and "EXPIRE" each show a toast
                // and open PlanActivity, "ACTIVE" continues, and any other value shows only the
                // activation toast.
                String packageavailable=sharePreferenceClass.getPackageAvailablityPreferences(AboutUserActivity.this,"current_package");
                if(packageavailable.equalsIgnoreCase("NO"))
                {
                    Toast.makeText(getApplicationContext(),getResources().getString(R.string.activation),Toast.LENGTH_LONG).show();
                    Intent activity=new Intent(AboutUserActivity.this,PlanActivity.class);
                    startActivity(activity);

                }
                else if(packageavailable.equalsIgnoreCase("ACTIVE"))
                {
                    // The user's Firebase key must have been found by the presence listener. Until
                    // then, chat reports the user as inactive.
                    if(FBUtils.userUID!=null && !FBUtils.userUID.isEmpty() && !FBUtils.userUID.equals("null")) {

                        Apps app=(Apps)getApplicationContext();
                        boolean goodNetwork=app.checkNetworkType();

                        if (goodNetwork==false) {
                            String message=getResources().getString(R.string.poor_bandwidth);
                            Materialdialog materialdialog = new Materialdialog(AboutUserActivity.this,message);
                            materialdialog.getdialog();
                        } else {

                            // Chat continues only when FBUtils.isLoggedUserOnline() is true.
                            // Otherwise a dialog shows the cantchat text followed by " offline".
                            if (FBUtils.isLoggedUserOnline())
                            {

                                Context _context = AboutUserActivity.this._context;
                                SharePreferenceClass sharePreferenceClass=new SharePreferenceClass(_context);
                                // The package state is read again from a new preferences object
                                // just before opening chat.
                                String packageavailable_new=sharePreferenceClass.getPackageAvailablityPreferences(_context,"current_package");
                                if(packageavailable_new.equalsIgnoreCase("ACTIVE")) {
                                    // Chat uses the audio deduction amount, and the balance must
                                    // be strictly greater than it. For example, a balance of 10
                                    // with a deduction of 10 is refused.
                                    if(Global_function.account_balance>Global_function.deduct_amount_audio)
                                    {

                                        // MessageActivity receives the Firebase key as user_id,
                                        // the displayed name and the full picture URL.
                                        AboutUserActivity.this.startActivity(new Intent(AboutUserActivity.this, MessageActivity.class)
                                                .putExtra("user_id", FBUtils.userUID).putExtra("user_name", name.getText().toString().trim()).putExtra("user_profile_image",imageurl));
                                    }
                                    else
                                    {
                                        String message=getResources().getString(R.string.not_enough_balance2);
                                        Materialdialog materialdialog = new Materialdialog(AboutUserActivity.this,message);
                                        materialdialog.getdialog();
                                    }
                                }
                                else
                                {
                                    String message=getResources().getString(R.string.not_active_package);
                                    Materialdialog materialdialog = new Materialdialog(AboutUserActivity.this,message);
                                    materialdialog.getdialog();
                                }
                            }
                            else {
                                String message=getResources().getString(R.string.cantchat)+" offline";
                                Materialdialog materialdialog = new Materialdialog(AboutUserActivity.this,message);
                                materialdialog.getdialog();
                            }
                        }
                    }
                    else {
                        Toast.makeText(getApplicationContext(),"Chat unavailable. The user is inactive in Funlimited.",Toast.LENGTH_SHORT).show();
                    }
                }
                else if(packageavailable.equalsIgnoreCase("EXPIRE"))
                {
                    Toast.makeText(AboutUserActivity.this,getResources().getString(R.string.expire),Toast.LENGTH_LONG).show();
                    Intent activity=new Intent(AboutUserActivity.this,PlanActivity.class);
                    startActivity(activity);
                }
                else
                {
                    Toast.makeText(AboutUserActivity.this,getResources().getString(R.string.activation),Toast.LENGTH_LONG).show();
                }
            }
        });
        callrel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same gate as chat: the Firebase key must exist, the network must pass
                // checkNetworkType, and FBUtils.isLoggedUserOnline() must be true.
                if(FBUtils.userUID!=null && !FBUtils.userUID.isEmpty() && !FBUtils.userUID.equals("null")) {

                    Apps app=(Apps)getApplicationContext();
                    boolean goodNetwork=app.checkNetworkType();

                    if (goodNetwork==false) {
                        String message=getResources().getString(R.string.poor_bandwidth);
                        Materialdialog materialdialog = new Materialdialog(AboutUserActivity.this,message);
                        materialdialog.getdialog();

                    } else {
                        if (FBUtils.isLoggedUserOnline()) {
                            // With no Sinch call client, the user sees a toast and nothing else
                            // runs.
                            if (Apps.callClient == null) {
                                Toast.makeText(AboutUserActivity.this, "Sinch Client not connected", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // The balance must be strictly greater than deduct_amount_audio.
                            // Otherwise a not enough balance dialog appears.
                            if(Global_function.account_balance>Global_function.deduct_amount_audio) {
                                // The poor call dialog is shown only when the Sinch client is not
                                // started. If the client is started but receiverid is empty, the
                                // tap does nothing.
                                if (Apps.callClient != null && Apps.sinchClient.isStarted()) {
                                    if(Global_function.receiverid.length()>0)
                                    {
                                        // The push notification goes to the Firebase key, while
                                        // the call itself is placed to the server id held in
                                        // receiverid.
                                        FBUtils.sendNewNotification(AboutUserActivity.this.getApplicationContext(),mAuth.getCurrentUser().getUid(),FBUtils.userUID,"just called you");

                                        com.sinch.android.rtc.calling.Call call = Apps.callClient.callUser(Global_function.receiverid);
                                        // The outgoing call screen gets the call id and incomming
                                        // set to false. It is started with FLAG_ACTIVITY_NEW_TASK.
                                        AboutUserActivity.this.startActivity(new Intent(AboutUserActivity.this, IncommingCallActivity.class).putExtra("callid", call.getCallId()).putExtra("incomming", false).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                    }
                                }
                                else
                                {
                                    String message=getResources().getString(R.string.poor_call);
                                    Materialdialog materialdialog = new Materialdialog(AboutUserActivity.this,message);
                                    materialdialog.getdialog();
                                }

                            }
                            else
                            {
                                String message=getResources().getString(R.string.not_enough_balance1);
                                Materialdialog materialdialog = new Materialdialog(AboutUserActivity.this,message);
                                materialdialog.getdialog();
                            }
                        }
                        else {
                            String message=getResources().getString(R.string.cantcall)+" offline";
                            Materialdialog materialdialog = new Materialdialog(AboutUserActivity.this,message);
                            materialdialog.getdialog();
                        }
                    }
                }
                else {
                    Toast.makeText(getApplicationContext(),"Call unavailable. The user is inactive in Funlimited.",Toast.LENGTH_SHORT).show();
                }
            }
        });
        videorel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(FBUtils.userUID!=null && !FBUtils.userUID.isEmpty() && !FBUtils.userUID.equals("null")) {
                    Apps app=(Apps)getApplicationContext();
                    boolean goodNetwork=app.checkNetworkType();

                    if (goodNetwork==false) {

                        String message=getResources().getString(R.string.poor_bandwidth);
                        Materialdialog materialdialog = new Materialdialog(AboutUserActivity.this,message);
                        materialdialog.getdialog();
                    } else {
                        if (FBUtils.isLoggedUserOnline()) {
                            // Unlike the voice call, the started check comes before the null check
                            // here. A created client whose Sinch client is not started shows the
                            // poor call dialog.
                            if (Apps.callClient != null && !Apps.sinchClient.isStarted()) {
                                new Materialdialog(AboutUserActivity.this, getResources().getString(R.string.poor_call)).getdialog();
                                return;
                            }
                            if (Apps.callClient == null) {
                                Toast.makeText(AboutUserActivity.this, "Sinch Client not connected", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Video uses deduct_amount_video, and the balance must be strictly
                            // greater than it. An empty receiverid skips the call without any
                            // message.
                            if(Global_function.account_balance>Global_function.deduct_amount_video) {
                                if(Global_function.receiverid.length()>0)
                                {


                                    FBUtils.sendNewNotification(AboutUserActivity.this.getApplicationContext(),mAuth.getCurrentUser().getUid(),FBUtils.userUID,"just requested to have a video chat with you");

                                    com.sinch.android.rtc.calling.Call call = Apps.callClient.callUserVideo(Global_function.receiverid);
                                    AboutUserActivity.this.startActivity(new Intent(AboutUserActivity.this, IncommingCallActivity.class).putExtra("callid", call.getCallId()).putExtra("incomming", false).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                }
                            }
                            else
                            {
                                String message=getResources().getString(R.string.not_enough_balance1);
                                Materialdialog materialdialog = new Materialdialog(AboutUserActivity.this,message);
                                materialdialog.getdialog();
                            }
                        }
                        else {
                            String message=getResources().getString(R.string.cantcall)+" offline";
                            Materialdialog materialdialog = new Materialdialog(AboutUserActivity.this,message);
                            materialdialog.getdialog();
                        }
                    }
                }
                else {
                    Toast.makeText(getApplicationContext(),"Video Call unavailable. The user is inactive in Funlimited.",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Only the voice call button is enabled or disabled by Sinch status. The video and chat
     * buttons are not touched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSinchConnected(SinchStatus.SinchConnected event) {
        callrel.setEnabled(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSinchDisconnected(SinchStatus.SinchDisconnected event) {
        callrel.setEnabled(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSinchFailed(SinchStatus.SinchFailed event) {
        callrel.setEnabled(false);
    }
    /**
     * Logging events are received but ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSinchLogging(SinchStatus.SinchLogger event) {

    }
    /**
     * Subscribers receive events only between onStart and onStop. Status changes while stopped are
     * missed, and callrel keeps its last state.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Posts a block with block_status "1", using the viewer id from preferences and the profile's
     * receiverid. Both the success and the error replies close the screen.
     */
    private void block_unblock_user() {
        progressDialog = new Progressdialog(AboutUserActivity.this, "Please Wait...");
        progressDialog.showDialog();
        final MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("user_id", String.valueOf(sharePreferenceClass.getUseridPreferences(AboutUserActivity.this,"user_id")))
                .addFormDataPart("block_id", Global_function.receiverid)
                .addFormDataPart("block_status", "1")
                .build();

        Call<Success> call = RestManager.getInstance().getService().blockUnblockUser(requestBody);
        call.enqueue(new Callback<Success>() {
            @Override
            public void onResponse(Call<Success> call, Response<Success> response) {
                progressDialog.hideDialog();
                try {
                    if (response.code() == 200) {
                        Success userProfile = response.body();
                        if (userProfile.getError()==true) {
                            Toast.makeText(AboutUserActivity.this, "Error occured", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(AboutUserActivity.this, "User blocked", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                    Toast.makeText(AboutUserActivity.this, "An exception occured while fetching the Data", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<Success> call, Throwable error) {

                progressDialog.hideDialog();
                Toast.makeText(AboutUserActivity.this, "Failed to fetch Data", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Shows the like or unlike question. Only the yes button sends the request, with the value
     * chosen in the react listener.
     */
    public void favourite(final String val, final int like) {
        new BottomSheetMaterialDialog.Builder(this)
                .setTitle(getResources().getString(R.string.app_name))
                .setMessage(val)
                .setCancelable(true)
                .setPositiveButton(getResources().getString(R.string.yes), R.drawable.ic_check, new AbstractDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                        User_Like(like);
                    }
                })
                .setNegativeButton(getResources().getString(R.string.no), R.drawable.ic_close, new AbstractDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                })
                .build()
                .show();
    }
    /**
     * Report reasons in the order they appear in the choice dialog. The chosen text is what gets
     * sent as the report message.
     */
    String [] array={"Underage User","Nudity or Sexual Content","Spam / Scam","Hate Speech","Illegal Activity","Suicide","Threat of Violence","Bullying","Other reason"};
    /**
     * Holds one map per reason, filled in init. loadDonationOptions turns these maps into dialog
     * items.
     */
    ArrayList<HashMap<String,String>> REPORT=new ArrayList<>();
    /**
     * Called with null, so the choice dialog is shown without any saved state.
     */
    private void showLovelyDialog(Bundle savedInstanceState) {
        showSingleChoiceDialog(savedInstanceState);
    }

    /**
     * Reuses the donation adapter and its option type to list report reasons. Picking an item
     * sends that option's description to user_report.
     */
    private void showSingleChoiceDialog(Bundle savedInstanceState) {
        DonationAdapter adapter = new DonationAdapter(this,
                loadDonationOptions());
        LovelyChoiceDialog loveChoiceDialog=new LovelyChoiceDialog(this);
        loveChoiceDialog
                .setTopColorRes(R.color.colorAccent)
                .setTitle(R.string.report)
                .setIcon(R.drawable.bad_review)
                .setItems(adapter, (position, donation) -> user_report(donation.description))
                .setSavedInstanceState(savedInstanceState)
                .show();
    }

    /**
     * Converts each REPORT map into an option, keeping the order. If REPORT is empty, the list is
     * empty.
     */
    private List<DonationOption> loadDonationOptions() {
        List<DonationOption> donationOptions = new ArrayList<>();

        if(REPORT.size()>0)
        {
            for(int i=0;i<REPORT.size();i++)
            {
                HashMap<String, String> hashMap=REPORT.get(i);
                String id=hashMap.get("id");
                String label=hashMap.get("label");
                donationOptions.add(new DonationOption(id, label));
            }
        }
        return donationOptions;
    }
    /**
     * Reports the profile by its Global_function.user_id, with the viewer id read again from
     * preferences and the chosen reason as the message.
     */
    private void user_report(final String msg) {
        progressDialog = new Progressdialog(AboutUserActivity.this, "Please Wait...");
        progressDialog.showDialog();
        final MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("reported_by", String.valueOf(sharePreferenceClass.getUseridPreferences(getApplicationContext(),"user_id")))
                .addFormDataPart("report_id", Global_function.user_id)
                .addFormDataPart("message", msg)
                .build();

        Call<Success> call = RestManager.getInstance().getService().userReport(requestBody);
        call.enqueue(new Callback<Success>() {
            @Override
            public void onResponse(Call<Success> call, Response<Success> response) {
                progressDialog.hideDialog();
                try {
                    if (response.code() == 200) {
                        Success userProfile = response.body();
                        // A reply that flags an error shows nothing to the user.
                        if (userProfile.getError()==true) {

                        } else {
                            Toast.makeText(getApplicationContext(), "Report sent", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                    Toast.makeText(getApplicationContext(), "An exception occured while fetching the Data", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Success> call, Throwable error) {
                progressDialog.hideDialog();
                Toast.makeText(getApplicationContext(), "Failed to fetch Data", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Required by the slider click interface. Slide taps do nothing.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {

    }

    /**
     * These page change callbacks exist because imagedialog registers this activity with the
     * slider. They do nothing.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
