/*
 * Screen where the signed-in user edits their profile. On creation it reads the stored user id and
 * details from preferences and wires the views. If a connection was found at start-up, it fetches
 * the profile together with the option lists that feed the choice dialogs. Option fields are
 * picked from single-choice dialogs built from those lists, and the date of birth comes from a
 * picker that will not fill the field for ages under 18. A new photo goes through camera or
 * gallery, square crop, downscaling with EXIF rotation to a JPEG, and upload; the returned media
 * id is what the delete button later removes. State is shared through fields rather than passed
 * between methods.
 */
package com.brilaria;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.desmond.squarecamera.CameraActivity;
import com.brilaria.Base_url.HttpService;
import com.brilaria.adapter.DonationAdapter;
import com.brilaria.adapter.DonationOption;
import com.brilaria.connection.SuperConnectionDetector;
import com.brilaria.custom.ZoomableImageView;
import com.brilaria.custom_datepicker.DatePickerPopWin;
import com.brilaria.custom_edittext.CustomEditText;
import com.brilaria.custom_edittext.DrawableClickListener;
import com.brilaria.dialog.Materialdialog;
import com.brilaria.dialog.Progressdialog;
import com.brilaria.model.InfoRowdata;
import com.brilaria.pojo.ProfileList;
import com.brilaria.pojo.Success;
import com.brilaria.pojo.User;
import com.brilaria.pojo.UserImage;
import com.brilaria.pojo.UserProfile;
import com.brilaria.pojo_option.BodyType;
import com.brilaria.pojo_option.Drink;
import com.brilaria.pojo_option.Education;
import com.brilaria.pojo_option.Eye;
import com.brilaria.pojo_option.HaveKid;
import com.brilaria.pojo_option.Interest;
import com.brilaria.pojo_option.Merital;
import com.brilaria.pojo_option.Movie;
import com.brilaria.pojo_option.Music;
import com.brilaria.pojo_option.Sexuality;
import com.brilaria.pojo_option.Smoke;
import com.brilaria.pojo_option.UserDetails;
import com.brilaria.pojo_option.UserProfileOption;
import com.brilaria.pojo_option.Work;
import com.brilaria.retrofit.RestManager;
import com.brilaria.util.SharePreferenceClass;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.shreyaspatil.MaterialDialog.AbstractDialog;
import com.shreyaspatil.MaterialDialog.BottomSheetMaterialDialog;
import com.shreyaspatil.MaterialDialog.interfaces.DialogInterface;
import com.soundcloud.android.crop.Crop;
import com.yarolegovich.lovelydialog.LovelyChoiceDialog;
import com.yarolegovich.lovelydialog.LovelySaveStateHandler;

import io.paperdb.Paper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * All request inputs live in fields. The get_* and similar strings are overwritten from the views
 * just before an update is sent. The upper-case lists hold id/label maps that are filled by the
 * profile fetch and read back when a choice dialog opens.
 */
public class EditProfileActivity extends AppCompatActivity {

    RadioGroup radioSex, radioSexlooking;
    RadioButton radioSexButton, radioSexButton1;
    RadioButton radioMale, radioFemale, radioboth;
    String gender_sex = "";
    RadioButton radioMale1, radioFemale1;
    Button relation, music, movie, smoking, drinking, sexual, look,camera;

    ByteArrayOutputStream bs;
    CustomEditText edit_bio;

    private ArrayList<InfoRowdata> infodata;
    /**
     * Holds the state of LovelyChoiceDialog instances; it is written into the outgoing bundle in
     * onSaveInstanceState.
     */
    private LovelySaveStateHandler saveStateHandler;

    Button back;
    CustomEditText bodytype, workas, havekids, eyes, education;
    private FirebaseAuth mAuth;
    ImageView share, delete;
    ImageView profile_image;
    /**
     * Set by openCameraIntent to the FileProvider URI handed to the capture intent as its output
     * location.
     */
    Uri fileUri = null;
    private String dir;
    /**
     * First receives the camera temp file path from createImageFile. handleCrop later overwrites
     * it with the compressed JPEG path, and that path is the one uploaded.
     */
    String imageFilePath = "";
    String imageFileName = "";
    String firebase_email = "";
    String password = "123456";
    int mYear, mMonth, mDay;
    /**
     * Last date string delivered by the picker; it is kept here even when the age check refuses to
     * put it into the field.
     */
    String Dob = "";
    Bitmap bitmap = null;
    CustomEditText username, name, email, dob, phone;

    private File sdRoot;
    String get_marital_status = "";
    String get_sexuality = "";
    String get_drinking = "";
    String get_music = "";
    String get_movie = "";
    String get_smoking = "";
    String about_you = "";
    String get_interest = "";

    ImageView gallery;

    SharePreferenceClass sharePreferenceClass;
    SuperConnectionDetector cd;
    Progressdialog progressDialog;
    Toolbar toolbar;
    ScrollView scrollView;

    /**
     * Checked one by one in checkPermissionsforcamera, where only the permissions not yet granted
     * are requested, under request code 24.
     */
    String[] permissions_camera = new String[]{

            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };
    private int REQUEST_ID_MULTIPLE_PERMISSIONS_CAMERA = 24;

    Button update;
    TextView header_textview;
    Context context = this;
    Context _context = this;
    String getusername = "";
    String getname = "";
    String getgender = "";
    String getemail = "";
    String get_phone = "";
    String get_looking_for = "";
    String get_dob = "";
    String work_as = "";
    String have_kids = "";
    String body_type = "";
    String eye = "";
    String edu = "";
    /**
     * Request code used when starting the system capture intent in openCameraIntent.
     */
    private static final int CAMERA_PIC_REQUEST = 1;
    /**
     * Computed once in onCreate. Neither the initial fetch nor the update button re-checks it, so
     * a connection change after the screen opens does not change which branch runs.
     */
    Boolean isInternetPresent = false;

    /**
     * Read from preferences in onCreate before init runs; it is sent as user_id by the profile
     * fetch and update, and as a text part by the image upload.
     */
    int userid = 0;
    String imageurl = "";

    /**
     * Each option list holds maps with the keys "id" and "label". get_usedetail appends to them
     * and loadDonationOptions reads them. They are empty until the profile response arrives, so a
     * dialog opened earlier shows no entries.
     */
    ArrayList<HashMap<String, String>> BODYTYPE = new ArrayList<HashMap<String, String>>();
    ArrayList<HashMap<String, String>> WORKAS = new ArrayList<HashMap<String, String>>();
    ArrayList<HashMap<String, String>> HAVEKIDS = new ArrayList<HashMap<String, String>>();
    ArrayList<HashMap<String, String>> EYES = new ArrayList<HashMap<String, String>>();
    ArrayList<HashMap<String, String>> EDUCATION = new ArrayList<HashMap<String, String>>();
    ArrayList<HashMap<String, String>> MERITALS = new ArrayList<HashMap<String, String>>();
    ArrayList<HashMap<String, String>> DRINKS = new ArrayList<HashMap<String, String>>();
    ArrayList<HashMap<String, String>> SMOKE = new ArrayList<HashMap<String, String>>();
    ArrayList<HashMap<String, String>> MUSIC = new ArrayList<HashMap<String, String>>();
    ArrayList<HashMap<String, String>> MOVIE = new ArrayList<HashMap<String, String>>();
    ArrayList<HashMap<  String, String>> SEXUALITY = new ArrayList<HashMap<String, String>>();
    ArrayList<HashMap<String, String>> INTEREST_LOOKING = new ArrayList<HashMap<String, String>>();


    /**
     * Request code for the square camera screen started by launch; onActivityResult sends the
     * image it returns to the cropper.
     */
    private static final int REQUEST_CAMERA = 0;
    /**
     * Request code used by pickImage for the system gallery picker.
     */
    private static int RESULT_LOAD_IMAGE = 2;
    /**
     * Shares the value 1 with CAMERA_PIC_REQUEST. Permission results and activity results arrive
     * through separate callbacks, so the two codes never meet in the same dispatch.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 1;

    AlertDialog alertDialog;
    String photoPath = "";
    /**
     * Media id of the current profile picture. Both "" and the literal string "null" mean there is
     * no picture, and the delete button tests for exactly those cases.
     */
    String imageid = "";

    FileOutputStream out;
    private String fileName;

    private ExifInterface exif;
    private int orientation;
    Bitmap rotatedBitmap = null;
    private Point mSize;
    private ArrayList<String> arrData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        bs = new ByteArrayOutputStream();
        saveStateHandler = new LovelySaveStateHandler();

        sdRoot = Environment.getExternalStorageDirectory();
        dir = "/SAMPLE_APP/";

        /*...... Preferences ...................*/
        sharePreferenceClass = new SharePreferenceClass(_context);
        cd = new SuperConnectionDetector(getApplicationContext());
        // The connectivity result is stored once and reused by init and by the update button.
        isInternetPresent = cd.isConnectingToInternet();

        // Preferences are read before init because init may start the profile fetch, which posts
        // userid. The remaining values only seed fields that the update button later overwrites
        // from the views.
        userid = SharePreferenceClass.getUseridPreferences(_context, "user_id");
        getusername = SharePreferenceClass.getUsernamePreferences(_context, "username");
        getname = SharePreferenceClass.getfnamePreferences(_context, "fname");
        getemail = SharePreferenceClass.getemailnamePreferences(_context, "email");
        getgender = SharePreferenceClass.getgenderPreferences(_context, "gender");
        get_dob = SharePreferenceClass.getDobPreferences(_context, "dob");
        get_phone = SharePreferenceClass.getPhonePreferences(_context, "phone");

        // The FirebaseAuth instance is kept for update_profile, which re-authenticates the current
        // user before changing the sign-in email.
        mAuth = FirebaseAuth.getInstance();

        init();

    }

    // ...........init...................//
    public void init() {

        radioSex = findViewById(R.id.radioSex);

        radioMale = findViewById(R.id.radioMale);
        radioFemale = findViewById(R.id.radioFemale);
        relation = findViewById(R.id.relation);
        music = findViewById(R.id.music);
        movie = findViewById(R.id.movie);
        smoking = findViewById(R.id.smoking);
        drinking = findViewById(R.id.drinking);
        sexual = findViewById(R.id.sexual);
        look = findViewById(R.id.look);
        radioSexlooking = findViewById(R.id.radioSexlooking);

        radioMale1 = findViewById(R.id.radioMale1);
        radioFemale1 = findViewById(R.id.radioFemale1);
        radioboth = findViewById(R.id.radioboth);
        scrollView = findViewById(R.id.scrollView);
        camera=findViewById(R.id.camera);

        profile_image = findViewById(R.id.profile_image);

        update = findViewById(R.id.update);
        name = findViewById(R.id.name);
        email = findViewById(R.id.email);
        dob = findViewById(R.id.dob);
        workas = findViewById(R.id.workas);
        havekids = findViewById(R.id.havekids);
        bodytype = findViewById(R.id.bodytype);
        eyes = findViewById(R.id.eyes);
        education = findViewById(R.id.education);
        delete = findViewById(R.id.delete);
        edit_bio = findViewById(R.id.edit_bio);

        username = findViewById(R.id.username);
        phone = findViewById(R.id.phone);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        header_textview = (TextView) toolbar.findViewById(R.id.header_textview);
        back = (Button) toolbar.findViewById(R.id.back_button);
        gallery = toolbar.findViewById(R.id.gallery);

        share = (ImageView) findViewById(R.id.share);
        // The gallery and share icons live inside the toolbar layout and are made visible here;
        // their click handlers are attached in onclick.
        gallery.setVisibility(View.VISIBLE);
        share.setVisibility(View.VISIBLE);
        header_textview.setText(getResources().getString(R.string.app_name));

        // Moves focus to the date-of-birth field and asks for the soft keyboard if the field
        // accepts focus.
        showSoftKeyboard(dob);

        // Drawable-tap listeners for the text fields are attached first, then the click listeners
        // for the buttons and images, and only then does the fetch start.
        getenabled();

        onclick();


        // With no connection at creation the profile is never requested. The form stays empty and
        // every option list stays empty, so each choice dialog opens without entries until the
        // screen is created again.
        if (isInternetPresent) {

            get_usedetail();
        } else {
            String no_internet = getResources().getString(R.string.nointernet);
            new Materialdialog(EditProfileActivity.this, no_internet).getdialog();
        }


    }

    public void onclick() {

        // The delete icon first checks that a picture id is known. If so, it asks for confirmation
        // in a bottom sheet before calling deleteimage.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The literal "null" is treated like an empty id, matching the way get_usedetail
                // ignores "null" values from the server.
                if (imageid != null && !imageid.isEmpty() && !imageid.equals("null")) {
                    new BottomSheetMaterialDialog.Builder(EditProfileActivity.this)
                            .setTitle(getResources().getString(R.string.app_name))
                            .setMessage("Want to remove your profile picture?")
                            .setCancelable(true)
                            .setPositiveButton(getResources().getString(R.string.yes), R.drawable.ic_check, new AbstractDialog.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    dialogInterface.dismiss();
                                    // The id is tested again when Yes is pressed because imageid
                                    // is a field that an upload or delete finishing in the
                                    // meantime may have changed.
                                    if (imageid != null && !imageid.isEmpty() && !imageid.equals("null")) {
                                        deleteimage(imageid);

                                    }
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

                } else {
                    // Reached when imageid is empty or "null", for example after a successful
                    // deleteimage cleared it.
                    Toast.makeText(EditProfileActivity.this, "No image to delete", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Reads both radio groups, validates the form in a fixed order, copies every view value
        // into the fields, and only then calls update_profile.
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // getCheckedRadioButtonId returns -1 when nothing is checked. The gender then
                // becomes "" and the gender check further down shows its dialog.
                if (radioSex.getCheckedRadioButtonId() == -1) {
                    getgender = "";
                } else {
                    int selectedId = radioSex.getCheckedRadioButtonId();
                    // The checked id is resolved against the whole activity layout, and the
                    // button's visible text becomes the value sent to the server.
                    radioSexButton = (RadioButton) findViewById(selectedId);

                    if (radioSexButton.getText().toString() == null || radioSexButton.getText().toString().isEmpty() || radioSexButton.getText().toString().equals("null")) {
                        getgender = "";
                    } else {
                        getgender = String.valueOf(radioSexButton.getText());
                    }
                }

                // LOOKING FOR
                if (radioSexlooking.getCheckedRadioButtonId() == -1) {
                    get_looking_for = "";
                } else {
                    int selectedId = radioSexlooking.getCheckedRadioButtonId();
                    radioSexButton1 = (RadioButton) findViewById(selectedId);

                    if (radioSexButton1.getText().toString() == null || radioSexButton1.getText().toString().isEmpty() || radioSexButton1.getText().toString().equals("null")) {
                        get_looking_for = "";
                    } else {
                        get_looking_for = String.valueOf(radioSexButton1.getText());
                    }
                }

                // Each check trims the text and removes every space, so input made only of spaces
                // counts as empty. For example, a name of "   " becomes "" and stops here. Only
                // the first failing check shows a dialog; the later ones are not evaluated.
                if (name.getText().toString().trim().replaceAll(" ", "").equals("") && name.getText().toString().trim().replaceAll(" ", "").length() == 0) {
                    String getemailid = getResources().getString(R.string.entername);
                    new Materialdialog(EditProfileActivity.this, getemailid).getdialog();
                } else if (email.getText().toString().trim().replaceAll(" ", "").equals("") && email.getText().toString().trim().replaceAll(" ", "").length() == 0) {

                    String getemailid = getResources().getString(R.string.enteremail);
                    new Materialdialog(EditProfileActivity.this, getemailid).getdialog();


                } else if (phone.getText().toString().trim().replaceAll(" ", "").equals("") && phone.getText().toString().trim().replaceAll(" ", "").length() == 0) {

                    String getemailid = getResources().getString(R.string.enterphone);
                    new Materialdialog(EditProfileActivity.this, getemailid).getdialog();

                } else if (workas.getText().toString().trim().replaceAll(" ", "").equals("") && workas.getText().toString().trim().replaceAll(" ", "").length() == 0) {

                    new Materialdialog(EditProfileActivity.this, "Please insert work as").getdialog();

                } else if (havekids.getText().toString().trim().replaceAll(" ", "").equals("") && havekids.getText().toString().trim().replaceAll(" ", "").length() == 0) {

                    new Materialdialog(EditProfileActivity.this, "Please insert children").getdialog();


                } else if (bodytype.getText().toString().trim().replaceAll(" ", "").equals("") && bodytype.getText().toString().trim().replaceAll(" ", "").length() == 0) {

                    new Materialdialog(EditProfileActivity.this, "Please insert body_type").getdialog();


                } else if (eyes.getText().toString().trim().replaceAll(" ", "").equals("") && eyes.getText().toString().trim().replaceAll(" ", "").length() == 0) {

                    new Materialdialog(EditProfileActivity.this, "Please insert eyes").getdialog();

                } else if (education.getText().toString().trim().replaceAll(" ", "").equals("") && education.getText().toString().trim().replaceAll(" ", "").length() == 0) {
                    new Materialdialog(EditProfileActivity.this, "Please insert education").getdialog();
                } else if (getgender.equals("") && getgender.length() == 0) {
                    new Materialdialog(EditProfileActivity.this, "Please select gender").getdialog();

                } else if (get_looking_for.equals("") && get_looking_for.length() == 0) {
                    String looking = getResources().getString(R.string.looking_for1);
                    new Materialdialog(EditProfileActivity.this, looking).getdialog();

                } else {

                    // Values are copied into fields only after every check has passed;
                    // update_profile builds its request from these fields, not from the views.
                    getname = name.getText().toString().trim();
                    getemail = email.getText().toString().trim();
                    get_phone = phone.getText().toString().trim();
                    about_you = edit_bio.getText().toString().trim();
                    getusername = username.getText().toString().trim();
                    get_dob = dob.getText().toString().trim();

                    work_as = workas.getText().toString().trim();
                    have_kids = havekids.getText().toString().trim();
                    body_type = bodytype.getText().toString().trim();
                    eye = eyes.getText().toString().trim();
                    edu = education.getText().toString().trim();
                    // The option buttons send whatever text they currently show. That is either a
                    // dialog choice or the value set by the profile fetch.
                    get_marital_status = relation.getText().toString().trim();
                    get_music = music.getText().toString().trim();
                    get_movie = movie.getText().toString().trim();
                    get_smoking = smoking.getText().toString().trim();
                    get_drinking = drinking.getText().toString().trim();
                    get_sexuality = sexual.getText().toString().trim();
                    get_interest = look.getText().toString().trim();

                    // The connection flag is the one cached in onCreate, so no request is
                    // attempted when the screen started offline, even if a connection has since
                    // appeared.
                    if (isInternetPresent) {
                        // Profile Update Function
                        update_profile();

                    } else {
                        String no_internet = getResources().getString(R.string.nointernet);
                        new Materialdialog(EditProfileActivity.this, no_internet).getdialog();
                    }
                }
            }
        });
        // camara
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                camera_open();
            }
        });

        // The gallery screen is started without waiting for a result, so nothing here is refreshed
        // when it closes.
        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EditProfileActivity.this, GalleryActivity.class);
                startActivity(intent);
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                shareItem_noimage();
            }
        });

        // Shows the picture currently in the profile view full screen in a zoomable view inside a
        // dialog.
        profile_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final Dialog nagDialog = new Dialog(EditProfileActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                nagDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // The dialog cannot be cancelled by back or outside touch; only the close button
                // dismisses it.
                nagDialog.setCancelable(false);
                nagDialog.setContentView(R.layout.preview_image);
                Button btnClose = nagDialog.findViewById(R.id.btnIvClose);
                ZoomableImageView imageView = nagDialog.findViewById(R.id.iv_preview_image);

                // The preview reuses the bitmap already displayed instead of loading the image
                // again from the server.
                Bitmap bitmap = ((BitmapDrawable) profile_image.getDrawable()).getBitmap();

                if (bitmap != null) {
                    RequestOptions options = new RequestOptions()
                            .centerCrop()
                            .placeholder(R.drawable.progress_animation)
                            .error(R.drawable.loader)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                            .dontAnimate()
                            .dontTransform();


                    // dontTransform keeps Glide from cropping or scaling the bitmap, so the
                    // zoomable view receives it as shown in the profile view.
                    Glide.with(EditProfileActivity.this).load(bitmap).apply(options).into(imageView);

                } else {
                    Glide.with(EditProfileActivity.this).load(R.drawable.no_image).into(imageView);

                }
                btnClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {

                        nagDialog.dismiss();
                    }
                });
                nagDialog.show();

            }
        });

        // Buttons pass option numbers 6 to 12 and the drawable-tap fields in getenabled pass 1 to
        // 5. Each number selects both the list in loadDonationOptions and the view that receives
        // the choice in showSingleChoiceDialog.
        relation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLovelyDialog(null, 6);
            }
        });
        music.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLovelyDialog(null, 7);
            }
        });
        movie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLovelyDialog(null, 8);
            }
        });
        smoking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLovelyDialog(null, 9);
            }
        });
        drinking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLovelyDialog(null, 10);
            }
        });
        sexual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLovelyDialog(null, 11);
            }
        });
        look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLovelyDialog(null, 12);
            }
        });

        // The toolbar back button closes the screen without saving; unsent edits are lost.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Returns true only when every permission in permissions_camera is already granted. Otherwise
     * it requests the missing ones and returns false, and the answer arrives later in
     * onRequestPermissionsResult.
     */
    private boolean checkPermissionsforcamera() {
        int result;
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p : permissions_camera) {
            result = ContextCompat.checkSelfPermission(context, p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            // Results for code 24 go to the superclass branch of onRequestPermissionsResult,
            // because only REQUEST_CAMERA_PERMISSION is handled there.
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS_CAMERA);
            return false;
        }
        return true;
    }

    /**
     * Bottom sheet with two routes: the positive button checks the camera permission and opens the
     * square camera, and the negative button opens the crop library's picker.
     */
    void camera_open(){

        new BottomSheetMaterialDialog.Builder(this)
                .setTitle(getResources().getString(R.string.app_name))
                .setMessage("CHOOSE IMAGE MEDIA")
                .setCancelable(true)
                .setPositiveButton("CAMERA", R.drawable.ic_camera_svg, new AbstractDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();

                        // The camera route always passes through the permission check, which
                        // either launches the camera immediately or waits for the user's answer.
                        requestForCameraPermission();
                    }
                })
                .setNegativeButton("GALLERY", R.drawable.ic_gallery_svg, new AbstractDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                        // The picker's result returns as Crop.REQUEST_PICK, and onActivityResult
                        // passes its URI to beginCrop.
                        Crop.pickImage(EditProfileActivity.this);
                    }
                })
                .build()
                .show();
    }

    /**
     * Starts the system picker on external image media; its result code is RESULT_LOAD_IMAGE.
     */
    public void pickImage() {
        Intent openGalleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(openGalleryIntent, RESULT_LOAD_IMAGE);

    }
    // Profile Update Function

    private void update_profile() {

        // Shows a progress dialog, posts the form, and maps the server's answer either to a
        // message or to the sign-in email change and saved preferences.
        String profile = "Updating profile. Please Wait...";
        progressDialog = new Progressdialog(EditProfileActivity.this, profile);
        progressDialog.showDialog();

        // Every value comes from the fields filled by the update button just before this call; the
        // numeric user id is sent as its decimal string.
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("user_id", String.valueOf(userid))
                .addFormDataPart("first_name", getname)
                .addFormDataPart("email", getemail)
                .addFormDataPart("mobile", get_phone)
                .addFormDataPart("gender", getgender)
                .addFormDataPart("dob", get_dob)
                .addFormDataPart("looking_for", get_looking_for)
                .addFormDataPart("sexuality", get_sexuality)
                .addFormDataPart("smoking", get_smoking)
                .addFormDataPart("drinking", get_drinking)
                .addFormDataPart("music", get_music)
                .addFormDataPart("movie", get_movie)
                .addFormDataPart("username", getusername)
                .addFormDataPart("relationship_status", get_marital_status)
                .addFormDataPart("about_you", about_you)
                .addFormDataPart("work_as", work_as)
                .addFormDataPart("body_type", body_type)
                .addFormDataPart("children", have_kids)
                .addFormDataPart("eyes", eye)
                .addFormDataPart("education", edu)

                .addFormDataPart("interest_in", get_interest)
                .build();

        RestManager.getInstance().getService().updateProfile(requestBody).enqueue(new Callback<UserProfile>() {
            @Override
            public void onResponse(Call<UserProfile> call, Response<UserProfile> response) {
                // The progress dialog is hidden before anything else, so it closes on every
                // response, including one whose body later throws.
                progressDialog.hideDialog();
                try {

                    // Only HTTP 200 is examined. Any other status only closes the progress dialog,
                    // with no message shown.
                    if (response.code() == 200) {
                        UserProfile userResponse = response.body();

                        // With the error flag set, the server's error code picks a field-specific
                        // message. The first comparison that matches wins, and a code not listed
                        // falls through to the generic server-problem text.
                        if (userResponse.getError() == true) {
                            if (userResponse.getError_code().equals("1006")) {
                                new Materialdialog(EditProfileActivity.this, "Please insert First name").getdialog();
                            } else if (userResponse.getError_code().equals("1008")) {
                                new Materialdialog(EditProfileActivity.this, "Please insert Email").getdialog();
                            } else if (userResponse.getError_code().equals("1009")) {
                                new Materialdialog(EditProfileActivity.this, "Email invalid").getdialog();
                            } else if (userResponse.getError_code().equals("1017")) {
                                new Materialdialog(EditProfileActivity.this, "Please insert gender").getdialog();
                            } else if (userResponse.getError_code().equals("1042")) {
                                String looking_required = getResources().getString(R.string.looking_required);
                                new Materialdialog(EditProfileActivity.this, looking_required).getdialog();
                            } else if (userResponse.getError_code().equals("1043")) {
                                String relationship_required = getResources().getString(R.string.relationship_required);
                                new Materialdialog(EditProfileActivity.this, relationship_required).getdialog();
                            } else if (userResponse.getError_code().equals("1044")) {
                                String sexuality_required = getResources().getString(R.string.sexuality_required);
                                new Materialdialog(EditProfileActivity.this, sexuality_required).getdialog();
                            } else if (userResponse.getError_code().equals("1045")) {
                                String drinking_required = getResources().getString(R.string.drinking_required);
                                new Materialdialog(EditProfileActivity.this, drinking_required).getdialog();
                            } else if (userResponse.getError_code().equals("1046")) {
                                String music_required = getResources().getString(R.string.music_required);
                                new Materialdialog(EditProfileActivity.this, music_required).getdialog();
                            } else if (userResponse.getError_code().equals("1047")) {
                                String movie_required = getResources().getString(R.string.movie_required);
                                new Materialdialog(EditProfileActivity.this, movie_required).getdialog();
                            } else if (userResponse.getError_code().equals("1048")) {
                                String smoking_required = getResources().getString(R.string.smoking_required);
                                new Materialdialog(EditProfileActivity.this, smoking_required).getdialog();
                            }


                            else if (userResponse.getError_code().equals("2100")) {
                                new Materialdialog(EditProfileActivity.this, "Please insert work as").getdialog();

                            } else if (userResponse.getError_code().equals("2101")) {
                                new Materialdialog(EditProfileActivity.this, "Please insert eyes").getdialog();
                            } else if (userResponse.getError_code().equals("2102")) {
                                new Materialdialog(EditProfileActivity.this, "Please insert education").getdialog();

                            } else if (userResponse.getError_code().equals("2103")) {
                                new Materialdialog(EditProfileActivity.this, "Please insert children").getdialog();

                            } else if (userResponse.getError_code().equals("2104")) {
                                new Materialdialog(EditProfileActivity.this, "Please insert body_type").getdialog();

                            }


                            else if (userResponse.getError_code().equals("1011")) {
                                new Materialdialog(EditProfileActivity.this, "mobile number required ").getdialog();
                            } else if (userResponse.getError_code().equals("1012")) {
                                new Materialdialog(EditProfileActivity.this, "mobile number duplicate").getdialog();
                            }
                            else if (userResponse.getError_code().equals("1022")) {
                                new Materialdialog(EditProfileActivity.this, "invalid user_id").getdialog();
                            }

                            else {
                                String error_msg = getResources().getString(R.string.server_problem);
                                new Materialdialog(EditProfileActivity.this, error_msg).getdialog();


                            }

                        } else {


                            // Update email id.
                            FirebaseUser user = mAuth.getCurrentUser();

                            // The credential uses the email saved in preferences, which is still
                            // the previous email. Preferences are only overwritten after
                            // updateEmail succeeds.
                            AuthCredential credential = EmailAuthProvider.getCredential(SharePreferenceClass.getemailnamePreferences(_context, "email"), password);

                            // Prompt the user to re-provide their sign-in credentials
                            if (user != null) {
                                user.reauthenticate(credential)
                                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                                            @Override
                                            public void onComplete(Task<Void> task) {

                                                // The email change runs in the reauthentication's
                                                // completion callback whatever its outcome. Only the
                                                // email change's own result decides whether
                                                // preferences are written.
                                                FirebaseAuth.getInstance().getCurrentUser().updateEmail(getemail).addOnCompleteListener(new OnCompleteListener<Void>() {
                                                    @Override
                                                    public void onComplete(Task<Void> task) {
                                                        if (task.isSuccessful()) {

                                                            // This local User, taken from the update response,
                                                            // hides the outer FirebaseUser of the same name; its
                                                            // name, email and gender are written to preferences.
                                                            User user = userResponse.getUser();

                                                            SharePreferenceClass.setfnamePreferences(_context, "fname", user.getFirstName());
                                                            SharePreferenceClass.setemailnamePreferences(_context, "email", user.getEmail());
                                                            SharePreferenceClass.setgenderPreferences(_context, "gender", user.getGender());


                                                            // The scroll is posted to the view's queue so that
                                                            // it runs after any pending layout pass.
                                                            scrollView.post(new Runnable() {
                                                                public void run() {
                                                                    scrollView.fullScroll(ScrollView.FOCUS_UP);
                                                                }
                                                            });
                                                        }

                                                    }
                                                });

                                            }
                                        });
                            }


                            UserProfile profile1 = response.body();
                            // This runs immediately after the request succeeds and does not wait
                            // for the reauthentication chain, so the toast can appear before, or
                            // without, the email change.
                            SharePreferenceClass.setProfilePreferences(_context, "profile", 0);
                            Toast.makeText(getApplicationContext(), "Profile updated", Toast.LENGTH_SHORT).show();

                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "An exception occured while fetching the Data", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<UserProfile> call, Throwable t) {
                // Transport failures close the progress dialog and show a toast; the form keeps
                // its content, so the user can press update again.
                progressDialog.hideDialog();

                Toast.makeText(getApplicationContext(), "Failed to fetch Data", Toast.LENGTH_SHORT).show();

            }
        });
    }



    /**
     * Starts a capture intent that writes the photo into a new temp file exposed through
     * FileProvider; the result returns as CAMERA_PIC_REQUEST.
     */
    private void openCameraIntent() {
        Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app can handle image capture, nothing happens and no message is shown.
        if (pictureIntent.resolveActivity(getPackageManager()) != null) {
            //Create a file to store the image
            File photoFile = null;

            try {
                photoFile = createImageFile();
            } catch (IOException e) {

            }


            // If createImageFile threw, photoFile stays null and the intent is not started.
            if (photoFile != null) {
                fileUri = FileProvider.getUriForFile(this, "com.brilaria.provider", photoFile);
                pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                startActivityForResult(pictureIntent, CAMERA_PIC_REQUEST);
            }
        }
    }

    /**
     * Creates an empty JPEG temp file in the app's own external pictures directory and records its
     * absolute path in imageFilePath.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        imageFileName = "android";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile inserts generated characters between the prefix and the ".jpg" suffix, so
        // each call yields a new file rather than overwriting the last one.
        File image = File.createTempFile(
                imageFileName,
                ".jpg",
                storageDir
        );


        imageFilePath = image.getAbsolutePath();
        return image;
    }


    // Upload image

    public void update_Image(String filepath) {
        // Uploads the compressed photo as profile picture slot 1. On success it stores the id of
        // the last returned media entry in imageid, and the delete button uses that id.
        String profile = "Updating image. Please Wait...";
        progressDialog = new Progressdialog(EditProfileActivity.this, profile);
        progressDialog.showDialog();

        // This Retrofit instance delivers callbacks through a main-looper handler, so the
        // callbacks below can touch dialogs, toasts and imageid directly.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(RestManager.baseUrl())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        HttpService httpService = retrofit.create(HttpService.class);

        File file = new File(filepath);


        // The whole file is sent as the body under the form-data media type; file is read from
        // filepath, which compressImage produced.
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("multipart/form-data"),
                file
        );

        MultipartBody.Part.createFormData("img_url", file.getName(), requestBody);

        // The user id and the fixed position 1 travel as separate text parts next to the image.
        RequestBody userid1 = RequestBody.create(
                MediaType.parse("multipart/form-data"), String.valueOf(userid));
        RequestBody position = RequestBody.create(
                MediaType.parse("multipart/form-data"), String.valueOf(1));

        Call<UserImage> call = httpService.UpdateImage(userid1, position, requestBody);
        call.enqueue(new Callback<UserImage>() {
            @Override
            public void onResponse(Call<UserImage> call, Response<UserImage> response) {
                progressDialog.hideDialog();

                if (response.isSuccessful()) {
                    UserImage userResponse = response.body();

                    // The server's error message may carry HTML. Html.fromHtml turns it into plain
                    // text for the dialog.
                    if (userResponse.getError() == true) {

                        String error = response.body().getErrorMessage();

                        Spanned emailid_invalid = Html.fromHtml(error);
                        new Materialdialog(EditProfileActivity.this, emailid_invalid.toString()).getdialog();


                    } else {

                        UserImage profile1 = response.body();

                        if (profile1.getError() != true) {


                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.success_image), Toast.LENGTH_SHORT).show();
                            // When several entries come back, the last one is treated as the newly
                            // uploaded picture; an empty list leaves imageid unchanged.
                            List<ProfileList> profile = profile1.getProfileList();
                            if (profile.size() > 0) {
                                imageid = profile.get(profile.size() - 1).getId();


                            }

                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<UserImage> call, Throwable t) {
                // A failed upload only closes the progress dialog. The cropped picture stays on
                // screen even though the server does not have it.
                progressDialog.hideDialog();

            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_DEL:

                break;
            case KeyEvent.KEYCODE_BACK:
                finish();


                break;
            default:
                break;

        }
        // Returns true for back, marking it handled after finish. Every other key, delete
        // included, returns what the superclass decides.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    // Getting user id
    private void get_usedetail() {
        // Posts the user id and, on success, fills the twelve option lists and then the form views
        // from the returned user.
        String profile = "Getting details. Please Wait...";
        progressDialog = new Progressdialog(EditProfileActivity.this, profile);
        progressDialog.showDialog();
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("user_id", String.valueOf(userid))
                .build();

        RestManager.getInstance().getService().getProfile(requestBody).enqueue(new Callback<UserProfileOption>() {
            @Override
            public void onResponse(Call<UserProfileOption> call, Response<UserProfileOption> response) {
                progressDialog.hideDialog();

                try {

                    // As in update_profile, only HTTP 200 is examined. An error flag shows the
                    // generic server-problem message and leaves the form and lists empty.
                    if (response.code() == 200) {
                        UserProfileOption userResponse = response.body();
                        if (userResponse.getError() == true) {
                            String error_msg = getResources().getString(R.string.server_problem);
                            new Materialdialog(EditProfileActivity.this, error_msg).getdialog();


                        } else {

                            com.brilaria.pojo_option.User user = userResponse.getUser();
                            UserDetails userDetails = userResponse.getUser_details();
                            // Each option group is copied the same way into its field list as
                            // id/label maps. The lists are appended to, not cleared. A group
                            // returned as null throws, and the catch below turns that into a
                            // toast, leaving the later groups and the form unfilled.
                            List <BodyType> bodyType = userDetails.getBodyTypes();
                            if (bodyType.size() > 0 ) {
                                for (int i = 0; i < bodyType.size(); i++) {
                                    HashMap<String, String> map = new HashMap<String, String>();

                                    map.put("id", bodyType.get(i).getId());
                                    map.put("label", bodyType.get(i).getLabel());
                                    BODYTYPE.add(map);
                                }
                            }

                            List <HaveKid> haveKids = userDetails.getHaveKids();
                            if (haveKids.size() > 0 ) {
                                for (int i = 0; i < haveKids.size(); i++) {
                                    HashMap<String, String> map = new HashMap<String, String>();

                                    map.put("id", haveKids.get(i).getId());
                                    map.put("label", haveKids.get(i).getLabel());
                                    HAVEKIDS.add(map);
                                }
                            }

                            List <Education> education = userDetails.getEducations();
                            if (education.size() > 0 ) {
                                for (int i = 0; i < education.size(); i++) {
                                    HashMap<String, String> map = new HashMap<String, String>();

                                    map.put("id", education.get(i).getId());
                                    map.put("label", education.get(i).getLabel());
                                    EDUCATION.add(map);
                                }
                            }

                            List <Work> works = userDetails.getWorks();
                            if (works.size() > 0 ) {
                                for (int i = 0; i < works.size(); i++) {
                                    HashMap<String, String> map = new HashMap<String, String>();

                                    map.put("id", works.get(i).getId());
                                    map.put("label", works.get(i).getLabel());
                                    WORKAS.add(map);
                                }
                            }

                            List <Eye> eyes = userDetails.getEyes();
                            if (eyes.size() > 0 ) {
                                for (int i = 0; i < eyes.size(); i++) {
                                    HashMap<String, String> map = new HashMap<String, String>();

                                    map.put("id", eyes.get(i).getId());
                                    map.put("label", eyes.get(i).getLabel());
                                    EYES.add(map);
                                }
                            }

                            List <Merital> meritals = userDetails.getMeritals();
                            if (meritals.size() > 0 ) {
                                for (int i = 0; i < meritals.size(); i++) {
                                    HashMap<String, String> map = new HashMap<String, String>();

                                    map.put("id", meritals.get(i).getId());
                                    map.put("label", meritals.get(i).getLabel());
                                    MERITALS.add(map);
                                }
                            }

                            List <Smoke> smoke = userDetails.getSmokes();
                            if (smoke.size() > 0 ) {
                                for (int i = 0; i < smoke.size(); i++) {
                                    HashMap<String, String> map = new HashMap<String, String>();

                                    map.put("id", smoke.get(i).getId());
                                    map.put("label", smoke.get(i).getLabel());
                                    SMOKE.add(map);
                                }
                            }

                            List <Drink> drinks = userDetails.getDrinks();
                            if (drinks.size() > 0 ) {
                                for (int i = 0; i < drinks.size(); i++) {
                                    HashMap<String, String> map = new HashMap<String, String>();

                                    map.put("id", drinks.get(i).getId());
                                    map.put("label", drinks.get(i).getLabel());
                                    DRINKS.add(map);
                                }
                            }

                            List <Music> musics = userDetails.getMusics();
                            if (musics.size() > 0 ) {
                                for (int i = 0; i < musics.size(); i++) {
                                    HashMap<String, String> map = new HashMap<String, String>();

                                    map.put("id", musics.get(i).getId());
                                    map.put("label", musics.get(i).getLabel());
                                    MUSIC.add(map);
                                }
                            }

                            List <Movie> movies = userDetails.getMovies();
                            if (movies.size() > 0 ) {
                                for (int i = 0; i < movies.size(); i++) {
                                    HashMap<String, String> map = new HashMap<String, String>();

                                    map.put("id", movies.get(i).getId());
                                    map.put("label", movies.get(i).getLabel());
                                    MOVIE.add(map);
                                }
                            }

                            List <Sexuality> sexuality = userDetails.getSexuality();
                            if (sexuality.size() > 0 ) {
                                for (int i = 0; i < sexuality.size(); i++) {
                                    HashMap<String, String> map = new HashMap<String, String>();

                                    map.put("id", sexuality.get(i).getId());
                                    map.put("label", sexuality.get(i).getLabel());
                                    SEXUALITY.add(map);
                                }
                            }

                            List <Interest> interests = userDetails.getInterests();
                            if (interests.size() > 0 ) {
                                for (int i = 0; i < interests.size(); i++) {
                                    HashMap<String, String> map = new HashMap<String, String>();

                                    map.put("id", interests.get(i).getId());
                                    map.put("label", interests.get(i).getLabel());
                                    INTEREST_LOOKING.add(map);
                                }
                            }



                            // Each value is applied only when it is not null, not empty and not
                            // the literal "null"; otherwise the view keeps its layout text.
                            if (user.getFirstName() != null && !user.getFirstName().isEmpty() && !user.getFirstName().equals("null")) {
                                name.setText(user.getFirstName());
                            }
                            if (user.getEmail() != null && !user.getEmail().isEmpty() && !user.getEmail().equals("null")) {
                                email.setText(user.getEmail());

                            }
                            // A known picture id here is what lets the delete button act before
                            // any new upload.
                            if (user.getProfilePictureId() != null && !user.getProfilePictureId().isEmpty() && !user.getProfilePictureId().equals("null")) {
                                imageid = user.getProfilePictureId();
                            }

                            // Matching ignores case. A gender other than Male or Female leaves
                            // both buttons unchecked, and the update button will then ask for a
                            // gender.
                            if (user.getGender() != null && !user.getGender().isEmpty() && !user.getGender().equals("null")) {

                                if (user.getGender().equalsIgnoreCase("Male")) {
                                    radioMale.setChecked(true);

                                } else if (user.getGender().equalsIgnoreCase("Female")) {
                                    radioFemale.setChecked(true);

                                }
                            }

                            // Looking-for accepts Male, Female or Both, case-insensitively,
                            // matching the three buttons of radioSexlooking.
                            if (user.getLookingFor() != null && !user.getLookingFor().isEmpty() && !user.getLookingFor().equals("null")) {

                                if (user.getLookingFor().equalsIgnoreCase("Male")) {
                                    radioMale1.setChecked(true);

                                } else if (user.getLookingFor().equalsIgnoreCase("Female")) {
                                    radioFemale1.setChecked(true);

                                } else if (user.getLookingFor().equalsIgnoreCase("Both")) {
                                    radioboth.setChecked(true);

                                }


                            }
                            if (user.getUsername() != null && !user.getUsername().isEmpty() && !user.getUsername().equals("null")) {
                                username.setText(user.getUsername());
                            }
                            if (user.getDob() != null && !user.getDob().isEmpty() && !user.getDob().equals("null")) {
                                dob.setText(user.getDob());
                            }
                            if (user.getMobile() != null && !user.getMobile().isEmpty() && !user.getMobile().equals("null")) {
                                phone.setText(user.getMobile());
                            }
                            if (user.getWorkAs() != null && !user.getWorkAs().isEmpty() && !user.getWorkAs().equals("null")) {
                                workas.setText(user.getWorkAs());
                            }
                            if (user.getBodyType() != null && !user.getBodyType().isEmpty() && !user.getBodyType().equals("null")) {
                                bodytype.setText(user.getBodyType());
                            }
                            if (user.getChildren() != null && !user.getChildren().isEmpty() && !user.getChildren().equals("null")) {
                                havekids.setText(user.getChildren());
                            }

                            if (user.getEyes() != null && !user.getEyes().isEmpty() && !user.getEyes().equals("null")) {
                                EditProfileActivity.this.eyes.setText(user.getEyes());
                            }
                            if (user.getEducation() != null && !user.getEducation().isEmpty() && !user.getEducation().equals("null")) {
                                EditProfileActivity.this.education.setText(user.getEducation());
                            }

                            if (user.getRelationshipStatus() != null && !user.getRelationshipStatus().isEmpty() && !user.getRelationshipStatus().equals("null")) {
                                relation.setText(user.getRelationshipStatus());
                            }
                            if (user.getMusic() != null && !user.getMusic().isEmpty() && !user.getMusic().equals("null")) {
                                music.setText(user.getMusic());
                            }

                            if (user.getMovie() != null && !user.getMovie().isEmpty() && !user.getMovie().equals("null")) {
                                movie.setText(user.getMovie());
                            }
                            if (user.getSmoking() != null && !user.getSmoking().isEmpty() && !user.getSmoking().equals("null")) {
                                smoking.setText(user.getSmoking());
                            }
                            if (user.getDrinking() != null && !user.getDrinking().isEmpty() && !user.getDrinking().equals("null")) {
                                drinking.setText(user.getDrinking());
                            }
                            if (user.getSexuality() != null && !user.getSexuality().isEmpty() && !user.getSexuality().equals("null")) {
                                sexual.setText(user.getSexuality());
                            }
                            if (user.getInterestIn() != null && !user.getInterestIn().isEmpty() && !user.getInterestIn().equals("null")) {
                                look.setText(user.getInterestIn());
                            }
                            if (user.getAboutYou() != null && !user.getAboutYou().isEmpty() && !user.getAboutYou().equals("null")) {
                                edit_bio.setText(user.getAboutYou());
                            }

                            // The image path from the server is appended to the API base URL, so
                            // the stored value is a path relative to that base.
                            imageurl = RestManager.baseUrl() + user.getOriginalImage();
                            // Glide.with on a destroyed activity throws, and this response can
                            // arrive after the user has left the screen.
                            if (isValidContextForGlide(EditProfileActivity.this)) {
                                if (imageurl != null && !imageurl.isEmpty() && !imageurl.equals("null")) {
                                    RequestOptions options = new RequestOptions()
                                            .centerCrop()
                                            .placeholder(R.drawable.progress_animation)
                                            .error(R.drawable.loader)
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .priority(Priority.HIGH)
                                            .dontAnimate()
                                            .dontTransform();


                                    // The placeholder set after apply replaces the one in options.
                                    // If the load fails, the error request shows the same
                                    // placeholder image.
                                    Glide.with(context)
                                            .load(imageurl).apply(options)
                                            .placeholder(R.drawable.placeholderprofile)
                                            .error(Glide.with(context).load(R.drawable.placeholderprofile))
                                            .listener(new RequestListener<Drawable>() {
                                                // Both listener methods return false, so Glide still
                                                // applies its own error handling and places the
                                                // loaded image into the view.
                                                @Override
                                                public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                    return false;
                                                }

                                                @Override
                                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                    return false;
                                                }
                                            }).into(profile_image);


                                } else {
                                    Glide.with(context).load(R.drawable.placeholderprofile)
                                            .into(profile_image);
                                }
                            }


                        }

                    }

                } catch (Exception e) {
                    // Also reached when an option list or the user object is missing, leaving the
                    // rest of the form unfilled.
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "An exception occured while fetching the Data", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<UserProfileOption> call, Throwable t) {
                progressDialog.hideDialog();

                Toast.makeText(getApplicationContext(), "Failed to fetech Data", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Keyboard display is only requested when requestFocus succeeds; a view that cannot take focus
     * gets no keyboard.
     */
    public void showSoftKeyboard(View view) {

        if (view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Returns a new bitmap rotated by degree around the origin, with filtering. For example, a
     * 400x300 source turned by 90 yields 300x400.
     */
    public static Bitmap rotateImage(Bitmap src, float degree) {
        // create new matrix object
        Matrix matrix = new Matrix();
        // setup rotation degree
        matrix.postRotate(degree);
        // return new bitmap rotated using matrix
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    /**
     * Subtracts birth year from current year and takes one off if this year's birthday has not
     * come yet. Born 15 March 2000 and checked on 10 March 2024: 2024 - 2000 = 24, same month and
     * 10 < 15, so 23.
     */
    public static int calculateAge(Date birthdate) {
        // birthdate is the Date instance representing the date when you were born
        Calendar calendarBirth = Calendar.getInstance();
        calendarBirth.setTime(birthdate);

        Calendar calendarNow = Calendar.getInstance();

        int now = calendarNow.get(Calendar.YEAR);
        int birth = calendarBirth.get(Calendar.YEAR);
        int age = now - birth;

        // An earlier month means the birthday is still ahead. In the same month, a smaller day
        // number means the same.
        if (calendarNow.get(Calendar.MONTH) < calendarBirth.get(Calendar.MONTH)) {
            age--;
        } else if (calendarNow.get(Calendar.MONTH) == calendarBirth.get(Calendar.MONTH) && calendarNow.get(Calendar.DAY_OF_MONTH) < calendarBirth.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }

        return age;
    }

    /**
     * Attaches listeners to taps on each text field's right-hand drawable. Name, email and date of
     * birth become editable, phone is switched off, and the five option fields open their choice
     * dialogs.
     */
    public void getenabled() {

        // .........Dob...................//

        dob.setDrawableClickListener(new DrawableClickListener() {
            @Override
            public void onClick(DrawablePosition target) {
                switch (target) {
                    case RIGHT:
                        // The date field is enabled before the picker opens, but its text is only
                        // set by the picker's callback after the age check.
                        dob.setEnabled(true);

                        //open calender here............

                        ondate_select();

                        break;
                    default:
                        break;
                }

            }


        });


        // ........name.................//

        name.setDrawableClickListener(new DrawableClickListener() {
            @Override
            public void onClick(DrawablePosition target) {
                switch (target) {
                    case RIGHT:
                        name.setEnabled(true);


                        break;
                    default:
                        break;
                }

            }


        });
        // ............phone.....................//

        phone.setDrawableClickListener(new DrawableClickListener() {
            @Override
            public void onClick(DrawablePosition target) {
                switch (target) {
                    case RIGHT:
                        // Tapping the phone icon disables the field rather than enabling it. The
                        // number shown is the one sent on update.
                        phone.setEnabled(false);

                        Toast.makeText(getApplicationContext(), "Mobile number not editable", Toast.LENGTH_SHORT).show();


                        break;
                    default:
                        break;
                }

            }


        });

        // ............email.....................//

        email.setDrawableClickListener(new DrawableClickListener() {
            @Override
            public void onClick(DrawablePosition target) {
                switch (target) {
                    case RIGHT:
                        email.setEnabled(true);

                        break;
                    default:
                        break;
                }

            }


        });

        //.......work as......................//

        workas.setDrawableClickListener(new DrawableClickListener() {
            @Override
            public void onClick(DrawablePosition target) {
                switch (target) {
                    case RIGHT:
                        // Options 1 to 5 open dialogs built from WORKAS, HAVEKIDS, BODYTYPE, EYES
                        // and EDUCATION; each choice replaces the field's text.
                        showLovelyDialog(null, 1);
                        break;
                    default:
                        break;
                }

            }


        });

        //..........Have_kids.........//

        havekids.setDrawableClickListener(new DrawableClickListener() {
            @Override
            public void onClick(DrawablePosition target) {
                switch (target) {
                    case RIGHT:
                        showLovelyDialog(null, 2);
                        break;
                    default:
                        break;
                }

            }


        });

        //......Body type.................//
        bodytype.setDrawableClickListener(new DrawableClickListener() {
            @Override
            public void onClick(DrawablePosition target) {
                switch (target) {
                    case RIGHT:
                        showLovelyDialog(null, 3);

                        break;
                    default:
                        break;
                }

            }


        });

        //  ................Eyes..........................//
        eyes.setDrawableClickListener(new DrawableClickListener() {
            @Override
            public void onClick(DrawablePosition target) {
                switch (target) {
                    case RIGHT:
                        showLovelyDialog(null, 4);

                        break;
                    default:
                        break;
                }

            }


        });

        //  .............education ...........................//

        education.setDrawableClickListener(new DrawableClickListener() {
            @Override
            public void onClick(DrawablePosition target) {
                switch (target) {
                    case RIGHT:
                        showLovelyDialog(null, 5);

                        break;
                    default:
                        break;
                }

            }


        });

    }

    // Image rotation changes..........

    public String compressImage(String imageUri) {

        // Decodes the image at filePath scaled to fit 612x816 while keeping its aspect ratio,
        // fixes rotation from EXIF, and writes a quality-80 JPEG to a new file. It returns that
        // file's path, or "" if writing fails.
        String filePath = getRealPathFromURI(imageUri);
        Bitmap scaledBitmap = null;

        BitmapFactory.Options options = new BitmapFactory.Options();

//      by setting this field as true, the actual bitmap pixels are not loaded in the memory. Just the bounds are loaded. If
//      you try the use the bitmap here, you will get null.
        options.inJustDecodeBounds = true;
        Bitmap bmp = BitmapFactory.decodeFile(filePath, options);

        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;

//      max Height and width values of the compressed image is taken as 816x612

        float maxHeight = 816.0f;
        float maxWidth = 612.0f;
        float imgRatio = 0;
        float maxRatio = 0;
        try {
            imgRatio = (float) actualWidth / actualHeight;
            maxRatio = maxWidth / maxHeight;

        } catch (Exception e) {
            e.printStackTrace();
        }

//      width and height values are set maintaining the aspect ratio of the image

        if (actualHeight > maxHeight || actualWidth > maxWidth) {
            if (imgRatio < maxRatio) {
                imgRatio = maxHeight / actualHeight;
                actualWidth = (int) (imgRatio * actualWidth);
                actualHeight = (int) maxHeight;
            } else if (imgRatio > maxRatio) {
                imgRatio = maxWidth / actualWidth;
                actualHeight = (int) (imgRatio * actualHeight);
                actualWidth = (int) maxWidth;
            } else {
                actualHeight = (int) maxHeight;
                actualWidth = (int) maxWidth;

            }
        }

//      setting inSampleSize value allows to load a scaled down version of the original image

        options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight);

//      inJustDecodeBounds set to false to load the actual bitmap
        options.inJustDecodeBounds = false;

//      this options allow android to claim the bitmap memory if it runs low on memory
        options.inPurgeable = true;
        options.inInputShareable = true;
        // A 16 KB scratch buffer is lent to the decoder for this decode.
        options.inTempStorage = new byte[16 * 1024];

        try {
//          load the bitmap from its path
            bmp = BitmapFactory.decodeFile(filePath, options);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();

        }
        try {
            scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }

        // After the real decode, options.outWidth and outHeight hold the decoded bitmap's size, so
        // these ratios stretch that bitmap to exactly the target size.
        float ratioX = actualWidth / (float) options.outWidth;
        float ratioY = actualHeight / (float) options.outHeight;
        float middleX = actualWidth / 2.0f;
        float middleY = actualHeight / 2.0f;

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        // The decoded bitmap is drawn centred on the target canvas, and the matrix scales it about
        // the centre so that it fills the canvas.
        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

//      check the rotation of the image and display it properly
        ExifInterface exif;
        try {
            exif = new ExifInterface(filePath);

            // EXIF orientation 6, 3 and 8 are the standard values for turns of 90, 180 and 270
            // degrees. Any other value leaves the matrix empty, and the copy below keeps the
            // pixels as they are.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            Log.d("EXIF", "Exif: " + orientation);
            Matrix matrix = new Matrix();
            if (orientation == 6) {
                matrix.postRotate(90);
                Log.d("EXIF", "Exif: " + orientation);
            } else if (orientation == 3) {
                matrix.postRotate(180);
                Log.d("EXIF", "Exif: " + orientation);
            } else if (orientation == 8) {
                matrix.postRotate(270);
                Log.d("EXIF", "Exif: " + orientation);
            }
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(),
                    matrix, true);
        } catch (IOException e) {
            e.printStackTrace();
        }



        FileOutputStream out = null;
        String filename = getFilename();
        try {
            // The output goes to a new timestamped file from getFilename, so earlier uploads are
            // never overwritten.
            out = new FileOutputStream(filename);

//          write the compressed bitmap at the destination specified by filename.
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();

        } catch (IOException e) {
            e.printStackTrace();
            // An empty result tells handleCrop to skip the upload.
            return "";
        }

        return filename;

    }

    /**
     * Builds a path of the form <public Pictures>/MyFolder/Images/<current millis>.jpg and creates
     * the folders when they are missing.
     */
    public String getFilename() {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath(), "MyFolder/Images");
        if (!file.exists()) {
            file.mkdirs();
        }
        String uriSting = (file.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg");
        return uriSting;

    }

    /**
     * For a content URI, returns the media DATA column of the first row. For a plain path with no
     * content scheme the resolver returns no cursor, and the parsed path is returned as it is.
     */
    private String getRealPathFromURI(String contentURI) {
        Uri contentUri = Uri.parse(contentURI);
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            cursor.moveToFirst();
            int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            String path = cursor.getString(index);
            cursor.close();
            return path;
        }
    }

    /**
     * Picks the decode subsampling factor. It starts from the smaller of the rounded height and
     * width ratios, then raises it until the decoded pixel count is no more than twice the
     * requested area.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

//          Calculate ratios of height and width to requested height and width
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

//          Choose the smallest ratio as inSampleSize value, this will guarantee a final image
//          with both dimensions larger than or equal to the requested height and width.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        final float totalPixels = width * height;

//      Anything more than 2x the requested pixels we'll sample down further
        final float totalReqPixelsCap = reqWidth * reqHeight * 2;

        // Example: 4000x3000 against 612x459 gives round(6.54) = 7 for both ratios. Then
        // 12,000,000 / 49 = 244,898, which is below the cap of 612 * 459 * 2 = 561,816, so the
        // factor stays 7.
        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++;
        }


        return inSampleSize;
    }

    /**
     * Opens a wheel date picker that starts at today, with years 1960 to next year. The chosen
     * date only reaches the field when the computed age is at least 18.
     */
    void ondate_select() {
        Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerPopWin pickerPopWin = new DatePickerPopWin.Builder(EditProfileActivity.this, new DatePickerPopWin.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(int year, int month, int day, String dateDesc) {

                Dob = dateDesc;
                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
                try {
                    Date strDate = sdf.parse(Dob);
                    // Under 18 shows a dialog and leaves the field unchanged. A date string that
                    // does not parse as MM/dd/yyyy is logged and also leaves the field unchanged.
                    if (calculateAge(strDate) < 18) {
                        new Materialdialog(EditProfileActivity.this, getResources().getString(R.string.ageleass)).getdialog();


                    } else {
                        dob.setText(Dob);

                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }


        }).textConfirm("CONFIRM") //text of confirm button
                .textCancel("CANCEL") //text of cancel button
                .btnTextSize(16) // button text size
                .viewTextSize(25) // pick view text size
                .colorCancel(Color.parseColor("#FFFFFF")) //color of cancel button
                .colorConfirm(Color.parseColor("#FFFFFF"))//color of confirm button
                .minYear(1960) //min year in loop
                .maxYear(mYear + 1) // max year in loop
                .dateChose(mYear + "-" + (mMonth + 1) + "-" + mDay).build();// date chose when init popwindow
        pickerPopWin.showPopWin(this);
    }

    // .........................crop image.....................//
    private void beginCrop(Uri source) {
        // Every crop writes to the same cache file named "cropped", so each new crop replaces the
        // previous one.
        Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped"));
        Crop.of(source, destination).asSquare().start(this);
    }

    /**
     * On success, shows the cropped image, compresses it to a separate JPEG, and uploads that
     * file. A crop error shows the library's message; a cancelled crop does nothing.
     */
    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            // Clearing the drawable first makes the view reload. setImageURI skips a URI equal to
            // the current one, and the crop output URI is always the same file.
            profile_image.setImageDrawable(null);
            profile_image.setImageURI(Crop.getOutput(result));

            // getPath turns the crop output into a file path. compressImage then writes a new
            // file, whose path is uploaded when non-empty.
            imageFilePath = compressImage(getPath(Crop.getOutput(result)));

            if (imageFilePath.length() > 0 && !imageFilePath.equals("")) {

                update_Image(imageFilePath);

            }

        } else if (resultCode == Crop.RESULT_ERROR) {
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {

        // Non-OK results stop here except for crop results, which reach handleCrop so that crop
        // errors can still be reported.
        if (resultCode != RESULT_OK && requestCode != Crop.REQUEST_CROP)
            return;

        // The square camera's result URI is sent to the cropper. A result without data is ignored,
        // and an exception is only logged.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {

            try {

                Uri selectedImage = result.getData();
                if (selectedImage != null) {

                    beginCrop(selectedImage);


                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // A picked image goes to the cropper. The crop's own result, whatever its code, goes to
        // handleCrop.
        if (requestCode == Crop.REQUEST_PICK && resultCode == RESULT_OK) {
            beginCrop(result.getData());
        } else if (requestCode == Crop.REQUEST_CROP) {
            handleCrop(resultCode, result);
        }

    }

    /**
     * Returns the media DATA column when the query yields a cursor. Otherwise it falls back to the
     * URI's path, which is what a file URI such as the crop output gives.
     */
    private String getPath(Uri selectedImaeUri) {

        Cursor cursor = this.managedQuery(selectedImaeUri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
        }
        return selectedImaeUri.getPath();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {

        // Dialog state is stored before the superclass saves the rest of the instance state.
        saveStateHandler.saveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    // Option Dialog

    private void showLovelyDialog(Bundle savedInstanceState, int option) {
        // Always called with a null bundle, so the dialogs start fresh rather than restoring saved
        // state.
        showSingleChoiceDialog(savedInstanceState, option);

    }

    private void showSingleChoiceDialog(Bundle savedInstanceState, int option) {

        // The adapter entries come from loadDonationOptions for the same option number. An option
        // outside 1 to 12 builds an empty adapter, and no dialog is shown.
        final DonationAdapter adapter = new DonationAdapter(this, loadDonationOptions(option));

        // Interest mean looking for
        if (option == 1) {

            new LovelyChoiceDialog(this)
                    .setTopColorRes(R.color.colorAccent)
                    .setTitle(R.string.workas)
                    .setIcon(R.drawable.work)
                    .setItems(adapter, (position, item) -> workas.setText(item.description))
                    .setSavedInstanceState(savedInstanceState)
                    .show();
        } else if (option == 2) {


            new LovelyChoiceDialog(this)
                    .setTopColorRes(R.color.colorAccent)
                    .setTitle(R.string.havekids)
                    .setIcon(R.drawable.kids)
                    .setItems(adapter, (position, item) -> havekids.setText(item.description))
                    .setSavedInstanceState(savedInstanceState)
                    .show();
        } else if (option == 3) {


            new LovelyChoiceDialog(this)
                    .setTopColorRes(R.color.colorAccent)
                    .setTitle(R.string.bodytype)
                    .setIcon(R.drawable.bodytype)
                    .setItems(adapter, (position, item) -> bodytype.setText(item.description))
                    .setSavedInstanceState(savedInstanceState)
                    .show();

        } else if (option == 4) {


            new LovelyChoiceDialog(this)
                    .setTopColorRes(R.color.colorAccent)
                    .setTitle(R.string.eyes)
                    .setIcon(R.drawable.eye)
                    .setItems(adapter, (position, item) -> eyes.setText(item.description))
                    .setSavedInstanceState(savedInstanceState)
                    .show();

        } else if (option == 5) {


            new LovelyChoiceDialog(this)
                    .setTopColorRes(R.color.colorAccent)
                    .setTitle(R.string.education)
                    .setIcon(R.drawable.education)
                    .setItems(adapter, (position, item) -> education.setText(item.description))
                    .setSavedInstanceState(savedInstanceState)
                    .show();

        } else if (option == 6) {


            new LovelyChoiceDialog(this)
                    .setTopColorRes(R.color.colorAccent)
                    .setTitle(R.string.relation)
                    .setIcon(R.drawable.status)
                    .setItems(adapter, (position, item) -> relation.setText(item.description))
                    .setSavedInstanceState(savedInstanceState)
                    .show();

        } else if (option == 7) {


            new LovelyChoiceDialog(this)
                    .setTopColorRes(R.color.colorAccent)
                    .setTitle(R.string.music)
                    .setIcon(R.drawable.song)
                    .setItems(adapter, (position, item) -> music.setText(item.description))
                    .setSavedInstanceState(savedInstanceState)
                    .show();

        } else if (option == 8) {


            new LovelyChoiceDialog(this)
                    .setTopColorRes(R.color.colorAccent)
                    .setTitle(R.string.movie)
                    .setIcon(R.drawable.movie_white)
                    .setItems(adapter, (position, item) -> movie.setText(item.description))
                    .setSavedInstanceState(savedInstanceState)
                    .show();

        } else if (option == 9) {


            new LovelyChoiceDialog(this)
                    .setTopColorRes(R.color.colorAccent)
                    .setTitle(R.string.smoking)
                    .setIcon(R.drawable.smoke_white)
                    .setItems(adapter, (position, item) -> smoking.setText(item.description))
                    .setSavedInstanceState(savedInstanceState)
                    .show();

        } else if (option == 10) {


            new LovelyChoiceDialog(this)
                    .setTopColorRes(R.color.colorAccent)
                    .setTitle(R.string.drinking)
                    .setIcon(R.drawable.drink)
                    .setItems(adapter, (position, item) -> drinking.setText(item.description))
                    .setSavedInstanceState(savedInstanceState)
                    .show();

        } else if (option == 11) {


            new LovelyChoiceDialog(this)
                    .setTopColorRes(R.color.colorAccent)
                    .setTitle(R.string.sexual)
                    .setIcon(R.drawable.transgender)
                    .setItems(adapter, (position, item) -> sexual.setText(item.description))
                    .setSavedInstanceState(savedInstanceState)
                    .show();

        } else if (option == 12) {


            new LovelyChoiceDialog(this)
                    .setTopColorRes(R.color.colorAccent)
                    .setTitle(R.string.interested_in)
                    .setIcon(R.drawable.interests)
                    .setItems(adapter, (position, item) -> look.setText(item.description))
                    .setSavedInstanceState(savedInstanceState)
                    .show();

        }
    }

    /**
     * Copies the id and label of each map in the list selected by opt into DonationOption items,
     * in stored order. An empty list or an unknown opt returns an empty list.
     */
    private List<DonationOption> loadDonationOptions(int opt) {
        List<DonationOption> list = new ArrayList<>();
        if (opt == 1) {
            if (WORKAS.size() > 0) {
                for (int p = 0; p < WORKAS.size(); p++) {
                    HashMap<String, String> map = WORKAS.get(p);
                    String countid = map.get("id");
                    String username = map.get("label");
                    list.add(new DonationOption(countid, username));

                }
            }
        } else if (opt == 2) {
            if (HAVEKIDS.size() > 0) {
                for (int p = 0; p < HAVEKIDS.size(); p++) {
                    HashMap<String, String> map = HAVEKIDS.get(p);
                    String countid = map.get("id");
                    String username = map.get("label");
                    list.add(new DonationOption(countid, username));

                }
            }
        } else if (opt == 3) {
            if (BODYTYPE.size() > 0) {
                for (int p = 0; p < BODYTYPE.size(); p++) {
                    HashMap<String, String> map = BODYTYPE.get(p);
                    String countid = map.get("id");
                    String username = map.get("label");
                    list.add(new DonationOption(countid, username));

                }
            }
        } else if (opt == 4) {
            if (EYES.size() > 0) {
                for (int p = 0; p < EYES.size(); p++) {
                    HashMap<String, String> map = EYES.get(p);
                    String countid = map.get("id");
                    String username = map.get("label");
                    list.add(new DonationOption(countid, username));

                }
            }
        } else if (opt == 5) {
            if (EDUCATION.size() > 0) {
                for (int p = 0; p < EDUCATION.size(); p++) {
                    HashMap<String, String> map = EDUCATION.get(p);
                    String countid = map.get("id");
                    String username = map.get("label");
                    list.add(new DonationOption(countid, username));

                }
            }
        } else if (opt == 6) {
            if (MERITALS.size() > 0) {
                for (int p = 0; p < MERITALS.size(); p++) {
                    HashMap<String, String> map = MERITALS.get(p);
                    String countid = map.get("id");
                    String username = map.get("label");
                    list.add(new DonationOption(countid, username));

                }
            }
        } else if (opt == 7) {
            if (MUSIC.size() > 0) {
                for (int p = 0; p < MUSIC.size(); p++) {
                    HashMap<String, String> map = MUSIC.get(p);
                    String countid = map.get("id");
                    String username = map.get("label");
                    list.add(new DonationOption(countid, username));

                }
            }
        } else if (opt == 8) {
            if (MOVIE.size() > 0) {
                for (int p = 0; p < MOVIE.size(); p++) {
                    HashMap<String, String> map = MOVIE.get(p);
                    String countid = map.get("id");
                    String username = map.get("label");
                    list.add(new DonationOption(countid, username));

                }
            }
        } else if (opt == 9) {
            if (SMOKE.size() > 0) {
                for (int p = 0; p < SMOKE.size(); p++) {
                    HashMap<String, String> map = SMOKE.get(p);
                    String countid = map.get("id");
                    String username = map.get("label");
                    list.add(new DonationOption(countid, username));

                }
            }
        } else if (opt == 10) {
            if (DRINKS.size() > 0) {
                for (int p = 0; p < DRINKS.size(); p++) {
                    HashMap<String, String> map = DRINKS.get(p);
                    String countid = map.get("id");
                    String username = map.get("label");
                    list.add(new DonationOption(countid, username));

                }
            }
        }

        else if (opt == 11) {
            if (SEXUALITY.size() > 0) {
                for (int p = 0; p < SEXUALITY.size(); p++) {
                    HashMap<String, String> map = SEXUALITY.get(p);
                    String countid = map.get("id");
                    String username = map.get("label");
                    list.add(new DonationOption(countid, username));

                }
            }
        }

        else if (opt == 12) {
            if (INTEREST_LOOKING.size() > 0) {
                for (int p = 0; p < INTEREST_LOOKING.size(); p++) {
                    HashMap<String, String> map = INTEREST_LOOKING.get(p);
                    String countid = map.get("id");
                    String username = map.get("label");
                    list.add(new DonationOption(countid, username));

                }
            }
        }

        return list;
    }


    /**
     * Checks only the camera permission. If it is granted, the camera opens at once. Otherwise the
     * user sees the rationale dialog when the system advises one, or the permission request
     * directly.
     */
    public void requestForCameraPermission() {
        // Check if the Camera permission has been granted
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            // If Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CAMERA)) {
                // Provide an additional rationale to the user. This would happen if the user denied the
                // request previously, but didn't check the "Don't ask again" checkbox.
                showPermissionRationaleDialog("Sample App", Manifest.permission.CAMERA);
            } else {

                // Camera permission has not been granted yet. Request it directly.
                requestForPermission(Manifest.permission.CAMERA);
            }
        } else {


            launch();
        }
    }

    /**
     * Shows a dialog with the given message; "Ok" requests the given permission.
     *
     * @param message        dialog message
     * @param permissionName permission to be requested
     */
    private void showPermissionRationaleDialog(final String message, final String permissionName) {
        // Ok requests the permission, which leads to onRequestPermissionsResult. Cancel only
        // closes the dialog, so the camera does not open.
        new AlertDialog.Builder(this)

                .setMessage(message)
                .setPositiveButton("Ok", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        requestForPermission(permissionName);
                    }
                })
                .setNegativeButton("Cancel", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {

                    }
                })
                .create()
                .show();
    }

    /**
     * Requests the given permission.
     */
    private void requestForPermission(final String permission) {

        // Requests the single permission under REQUEST_CAMERA_PERMISSION, the only code handled in
        // onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_CAMERA_PERMISSION);

    }

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            //Check if the only required permission has been granted
            if (grantResults.length == 1 && grantResults[grantResults.length - 1] == PackageManager.PERMISSION_GRANTED) {

                // Camera permission has been granted, open the camera.
                launch();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void launch() {
        // Opens the square camera screen; the result comes back with REQUEST_CAMERA.
        Intent i = new Intent(this, CameraActivity.class);
        startActivityForResult(i, REQUEST_CAMERA);
    }

     /*Validate context before loading your image using Glide*/

    public static boolean isValidContextForGlide(final Context context) {
        // Returns false for a null context or for an activity that is destroyed or finishing. Any
        // other context counts as usable.
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            if (activity.isDestroyed() || activity.isFinishing()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Posts the media id for deletion. On success it clears imageid and shows the placeholder, so
     * a second tap on delete reports that there is no image.
     */
    private void deleteimage(String image_id) {
        String profile = "Please Wait...";
        progressDialog = new Progressdialog(EditProfileActivity.this, profile);
        progressDialog.showDialog();
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("media_id", image_id)
                .build();

        RestManager.getInstance().getService().deleteMedia(requestBody).enqueue(new Callback<Success>() {
            @Override
            public void onResponse(Call<Success> call, Response<Success> response) {
                progressDialog.hideDialog();

                try {

                    if (response.code() == 200) {
                        Success userResponse = response.body();
                        // An error flag only shows the generic server message; imageid and the
                        // displayed picture stay as they were.
                        if (userResponse.getError() == true) {
                            String error_msg = getResources().getString(R.string.server_problem);
                            new Materialdialog(EditProfileActivity.this, error_msg).getdialog();


                        } else {

                            imageid = "";

                            Glide.with(EditProfileActivity.this).load(R.drawable.placeholderprofile).into(profile_image);

                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(EditProfileActivity.this, "An exception occured while fetching the Data", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<Success> call, Throwable t) {
                progressDialog.hideDialog();
                Toast.makeText(EditProfileActivity.this, "Failed to fetch Data", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Opens the system share chooser with plain text made of the app name, the name currently in
     * the form, and a reference code read from the Paper store under "user_code".
     */
    public void shareItem_noimage() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        // String.valueOf on the cast value turns a missing stored code into the text "null"
        // instead of throwing.
        String shareBodyText = getResources().getString(R.string.app_name) + "\n" + "Name: " + name.getText().toString() + "\nReference code: " + String.valueOf((Object) Paper.book().read("user_code")) + "\nWebsite :https://www.sample-app.example/\nPlay Store link :https://play.google.com/store/apps/details?id=com.brilaria";
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBodyText);
        startActivity(Intent.createChooser(sharingIntent, "Share"));
    }
}
