/*
 * Runs the sign-in screen, which offers three routes into the app. A typed username and password
 * go straight to the backend. A Google or Facebook sign-in first asks the backend whether the
 * account's email is known, and opens a phone-number and OTP panel when it is not. Each successful
 * route stores the user's profile in SharePreferenceClass and Paper, then runs a fixed chain:
 * registerToFirebase, then loginToFirebase, then updateUid, which finally opens DashboardActivity.
 * The callbacks hand data along through instance fields such as newToken, firebasetoken and
 * sessionId, and through static Global_function fields. The two Firebase instance-ID fetches
 * started in onCreate must finish before the later requests read those tokens; a request sent
 * earlier carries an empty value.
 */
package com.brilaria;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.brilaria.calling.Apps;
import com.brilaria.connection.SuperConnectionDetector;
import com.brilaria.dialog.Materialdialog;
import com.brilaria.dialog.Progressdialog;
import com.brilaria.global.Global_function;
import com.brilaria.otp.ApiClient;
import com.brilaria.otp.ApiInterface;
import com.brilaria.otp.MessageResponse;
import com.brilaria.otp.OTPReceiveActivity;
import com.brilaria.otp.OtpEditText;
import com.brilaria.otp.SmsListener;
import com.brilaria.otp.SmsReceiver;
import com.brilaria.pojo.AllUser;
import com.brilaria.pojo.AllUser_;
import com.brilaria.pojo.User;
import com.brilaria.pojo.UserLogin;
import com.brilaria.retrofit.RestManager;
import com.brilaria.util.PrintUtils;
import com.brilaria.util.SharePreferenceClass;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthException;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

import org.aviran.cookiebar2.CookieBar;
import org.aviran.cookiebar2.OnActionClickListener;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the Google API client failure listener, but onConnectionFailed is empty, so
 * connection failures are ignored.
 */
public class SigninActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener{
    private static final String TAG = SigninActivity.class.getSimpleName();

    TextView new_account, forgot_password;
    EditText username;
    EditText etpassword;
    CheckBox remember;

    Button signin, facebook, google;

    /**
     * Each network step builds a new Progressdialog and assigns it here, so every hideDialog call
     * acts on the dialog of the step that is currently running.
     */
    Progressdialog progressDialog;

    // Internet detector
    SuperConnectionDetector cd;
    /**
     * Set once in onCreate from the connection detector and never refreshed, so the sign-in button
     * uses the connectivity that existed when the screen was created.
     */
    Boolean isInternetPresent = false;
    /**
     * Field initialisers run before onCreate, so this is the activity itself; it serves as the
     * Context for every preference read and write.
     */
    Context _context = this;

    SharePreferenceClass sharePreferenceClass;

    /**
     * Username and Password are filled by the sign-in button listener just before signin() reads
     * them, and are only trimmed, so inner spaces are kept.
     */
    String Username ;
    String Password;

    int forgetPasswordStep = 0;

    int flag = 1;

    /* F A C E B O O K  L O G I N */
    private CallbackManager callbackManager;
    private LoginManager loginManager;
    /**
     * Google sign-in reuses these facebook_ fields, so they hold whichever provider ran most
     * recently.
     */
    String facebook_useremail;
    /**
     * Starts as "" so the length checks in handleSignInResult work when the Google account has no
     * display name.
     */
    String facebook_username = "";
    String facebook_profile_picture;
    String fbfirst_name, fblast_name;
    String str_location;
    String facebook_id;
    String personPhotoUrl = "";

    /**
     * Holds the Google account id, which is copied to Global_function.auth_token.
     */
    String token="";
    String fbcity = "";
    String fbcountry = "";
    String fbzip = "";

    String android_id = "";

    /**
     * Filled by the activity-scoped success listener in onCreate, and sent as device_id by
     * checking_user_email and user_social_login; it stays "" if those run before the token
     * arrives.
     */
    String newToken = "";

    private GoogleApiClient mGoogleApiClient;

    /**
     * Request code for the Google sign-in intent; onActivityResult uses it to tell Google results
     * apart from Facebook results, which arrive under other codes.
     */
    private static final int RC_SIGN_IN = 7;


    private FirebaseAuth mAuth;

    /**
     * Points at users/<uid> once updateUid succeeds; the online flag and the name are written
     * through it.
     */
    private DatabaseReference mUserRef;

    private String mCurrentUserId = "";

    private GoogleSignInClient googleSignInClient;

    /**
     * Written by the first instance-ID listener, and sent as token_id by updateUid.
     */
    private String firebasetoken = "";

    /**
     * Order matters here. The token fetches start first so they have the most time to finish, the
     * Facebook callback is registered before init binds the Facebook button, and the Google client
     * is built before init wires the Google button to signIn.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        System.out.println("I am in : " +TAG);
        super.onCreate(savedInstanceState);
        PrintUtils.print("I am chat log");
        setContentView(R.layout.activity_signin);


        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(@NonNull Task<InstanceIdResult> task) {
                // A failed fetch leaves "" rather than null, so updateUid always has a string to
                // put into its form.
                if (!task.isSuccessful()) {
                    firebasetoken = "";
                } else {
                    firebasetoken = task.getResult().getToken();
                }
            }
        });

        mAuth = FirebaseAuth.getInstance();


        // If any one of the eight permissions is missing, all eight are requested together,
        // including those already granted, under REQUEST_ID_MULTIPLE_PERMISSIONS.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(
                this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(
                this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(
                this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(
                this, Manifest.permission.ACTIVITY_RECOGNITION)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(
                this, Manifest.permission.MODIFY_AUDIO_SETTINGS)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.CAMERA,
                            Manifest.permission.ACTIVITY_RECOGNITION,
                            Manifest.permission.MODIFY_AUDIO_SETTINGS
                    },
                    REQUEST_ID_MULTIPLE_PERMISSIONS);
        }

        android_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);


        // Registered against the activity, so the Play Services task drops this listener when the
        // activity stops; its result feeds newToken.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(this, new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        newToken = instanceIdResult.getToken();
                        String token = FirebaseInstanceId.getInstance().getToken();
                    }
                });

        cd = new SuperConnectionDetector(getApplicationContext());
        // Snapshot taken once; see isInternetPresent.
        isInternetPresent = cd.isConnectingToInternet();

        sharePreferenceClass = new SharePreferenceClass(_context);


        // Reads the stored forget-password step under the key "forget_password".
        forgetPasswordStep = SharePreferenceClass.getForgetPasswordPreferences(_context, "forget_password");

        //  F A C E B  O O K
        FacebookSdk.sdkInitialize(this);
        // This manager is replaced by the one that facebookLogin creates on the next line, and
        // onActivityResult forwards to whichever is stored last, which is the registered one.
        callbackManager = CallbackManager.Factory.create();

        facebookLogin();

        // Google Login
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        googleSignInClient = GoogleSignIn.getClient(this, gso);

        // Runs last because the click listeners it binds rely on loginManager and
        // googleSignInClient already being set.
        init();
    }




    /**
     * Looks up the views and attaches one listener to each button; the remember checkbox is
     * hidden, so it never affects sign-in.
     */
    public void init() {
        new_account = findViewById(R.id.new_account);
        forgot_password = findViewById(R.id.forgot_password);

        username = findViewById(R.id.username);
        etpassword = findViewById(R.id.password);
        signin = findViewById(R.id.signin);
        facebook = findViewById(R.id.facebook);
        google = findViewById(R.id.google);
        remember = findViewById(R.id.remember);
        remember.setVisibility(View.GONE);

              signin.setOnClickListener(new OnClickListener() {
                                              @Override
                                              public void onClick(View arg0) {
                                                  // The checks run in order: username, then password,
                                                  // then connectivity, and only the first failing
                                                  // check shows a dialog. Emptiness is tested after
                                                  // removing all spaces, so "   " counts as empty,
                                                  // while a value such as " a b " is accepted and
                                                  // stored as "a b".
                                                  if (username.getText().toString().trim().replaceAll(" ", "").equals("")
                                                          && username.getText().toString().trim().replaceAll(" ", "").length() == 0) {
                                                      new Materialdialog(
                                                              SigninActivity.this,
                                                              getResources().getString(
                                                                      R.string.enterusername)).getdialog();
                                                  } else if (etpassword.getText().toString().trim().replaceAll(" ", "").equals("")
                                                          && etpassword.getText().toString().trim().replaceAll(" ", "").length() == 0) {
                                                      new Materialdialog(
                                                              SigninActivity.this,
                                                              getResources().getString(
                                                                      R.string.enterpassword)).getdialog();
                                                  } else {

                                                      Username = username.getText().toString().trim();
                                                      Password = etpassword.getText().toString().trim();

                                                      if (isInternetPresent) {
                                                          signin();
                                                      } else {
                                                          new Materialdialog(
                                                                  SigninActivity.this,
                                                                  getResources().getString(
                                                                          R.string.nointernet)).getdialog();
                                                      }

                                                  }
                                              }
                                          }
                );

        // Starts the Facebook login with the email, public_profile and user_friends permissions;
        // the result comes back through onActivityResult into callbackManager and then to the
        // callback registered in facebookLogin.
        facebook.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.loading), Toast.LENGTH_LONG).show();
                                            loginManager.logInWithReadPermissions(SigninActivity.this, Arrays.asList("email", "public_profile", "user_friends"));

                                        }
                                    }
        );

        // New accounts are sent to the OTP screen; this activity stays on the back stack.
        new_account.setOnClickListener(new OnClickListener() {


                                           @Override
                                           public void onClick(View v) {

                                               Intent intent = new Intent(SigninActivity.this, OTPReceiveActivity.class);
                                               startActivity(intent);


                                           }
                                       }
        );




        google.setOnClickListener(new OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                          signIn();
                                      }
                                  }
        );

        forgot_password.setOnClickListener(new OnClickListener() {
                                          @Override
                                          public void onClick(View v) {


                                              Intent intent = new Intent(SigninActivity.this, ForgotPasswordActivity.class);
                                              startActivity(intent);

                                          }
                                      }
        );


    }


    /**
     * Posts the username and password as a multipart form and handles the UserLogin reply on the
     * callback thread. A 200 reply with the error flag set shows a dialog for the error code. A
     * 200 reply without it stores the profile and continues to registerToFirebase. Any other HTTP
     * status only closes the progress dialog, with no message.
     */
    private void signin() {
        progressDialog = new Progressdialog(this, "Login in. Please Wait...");
        progressDialog.showDialog();
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("username", Username)
                .addFormDataPart("password", Password)
                .build();
        RestManager.getInstance().getService().postSignIn(requestBody).enqueue(new Callback<UserLogin>() {
            @Override
            public void onResponse(Call<UserLogin> call, final Response<UserLogin> response) {
                // Hidden before any parsing, so the dialog closes even when the parsing below
                // throws and ends up in the catch.
                progressDialog.hideDialog();
                try {
                    int statusCode = response.code();

                    Log.e("dshfsdjfh",""+response.code());

                    if(statusCode == 200) {

                        UserLogin userLogin = response.body();

                        // Known error codes 1001 to 1005 each map to their own string resource;
                        // any other code falls through to server_problem.
                        if(userLogin.getError()){

                            userLogin = response.body();

                            if(userLogin.getError_code().equals("1001")){

                                new Materialdialog(
                                        SigninActivity.this,
                                        getResources().getString(
                                                R.string.fname_required)).getdialog();

                            }else if(userLogin.getError_code().equals("1002")){

                                new Materialdialog(
                                        SigninActivity.this,
                                        getResources().getString(
                                                R.string.email_not_verified)).getdialog();

                            }else if(userLogin.getError_code().equals("1003")){
                                new Materialdialog(
                                        SigninActivity.this,
                                        getResources().getString(
                                                R.string.blank_username)).getdialog();
                            }else if(userLogin.getError_code().equals("1004")){

                                new Materialdialog(
                                        SigninActivity.this,
                                        getResources().getString(
                                                R.string.blank_password)).getdialog();

                            }else if(userLogin.getError_code().equals("1005")){

                                new Materialdialog(
                                        SigninActivity.this,
                                        getResources().getString(
                                                R.string.invalid_username)).getdialog();

                            }else{
                                new Materialdialog(
                                        SigninActivity.this,
                                        getResources().getString(
                                                R.string.server_problem)).getdialog();
                            }

                        }else{

                            User user = userLogin.getUser();

                            // A user id that is not numeric makes parseInt throw, which the outer
                            // catch turns into a toast; an id of 0 skips everything, and the user
                            // stays on this screen with no message.
                            int userId = Integer.parseInt(user.getUserId());

                            if(userId != 0) {
                                try {
                                    ((Apps) getApplicationContext()).setUserId(userId);
                                    // The preferences must be written before registerToFirebase,
                                    // because registerToFirebase, loginToFirebase and updateUid
                                    // read user_id back from preferences rather than from the User
                                    // object.
                                    sharePreferenceClass.setUseridPreferences(_context, "user_id", userId);



                                    sharePreferenceClass.setfnamePreferences(_context, "fname", user.getFirstName());
                                    sharePreferenceClass.setemailnamePreferences(_context, "email", user.getEmail());
                                    sharePreferenceClass.setUsernamePreferences(_context, "username", user.getUsername());
                                    sharePreferenceClass.setgenderPreferences(_context, "gender", user.getGender());
                                    sharePreferenceClass.setDobPreferences(_context, "dob", user.getDob());
                                    sharePreferenceClass.setPhonePreferences(_context, "phone", user.getMobile());


                                    // Only the password route stores current_package; the social
                                    // routes leave whatever value was there before.
                                    sharePreferenceClass.setPackageAvailablityPreferences(_context, "current_package", userLogin.getCurrent_package());

                                    PrintUtils.print("I am user fname: " +user.getFirstName());

                                    // Paper keeps user_code only when it is a real value; null,
                                    // empty and the literal string "null" from the server are all
                                    // skipped.
                                    if(user.getUser_code() != null && !user.getUser_code().isEmpty() && !user.getUser_code().equals("null")){
                                        Paper.book().write("user_code", user.getUser_code());
                                    }


                                    registerToFirebase(user.getEmail().replaceAll(" ", ""), user.getFirstName(), user);

                                } catch (Exception e) {
                                    PrintUtils.print("I am login crack" +e.getMessage());
                                    Toast.makeText(getApplicationContext(), "An exception occured while fetching the Data", Toast.LENGTH_SHORT).show();
                                }

                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "An exception occured while fetching the Data", Toast.LENGTH_SHORT).show();

                }
            }

            // Runs on transport failures such as no network or a parse error, not on HTTP error
            // statuses, which arrive in onResponse.
            @Override
            public void onFailure(Call<UserLogin> call, Throwable t) {
                Log.e("dshfsdjfh", t.getMessage());
                progressDialog.hideDialog();
                Toast.makeText(getApplicationContext(), "Failed to fetch Data", Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * Google results are handled only under RC_SIGN_IN and only with RESULT_OK, so a cancelled
     * Google sign-in does nothing. All other request codes are forwarded to the Facebook
     * callbackManager.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {
            if (resultCode == RESULT_OK) {
                // Reads the result of the intent started by googleSignInClient and hands it to
                // handleSignInResult.
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                handleSignInResult(result);

                int statusCode = result.getStatus().getStatusCode();
            }
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }


    /**
     * Launches the Google account picker; the result returns to onActivityResult under RC_SIGN_IN.
     */
    private void signIn() {
        Intent signInIntent = googleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * Copies the Google account's name, photo, email and id into the instance fields and into
     * static Global_function fields. The static copies are what user_social_login later receives
     * through checkOtp, after the OTP panel has finished.
     */
    private void handleSignInResult(GoogleSignInResult result) {

        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();

            if (acct.getDisplayName() != null) {
                facebook_username = acct.getDisplayName();


                // The static username gets underscores in place of spaces, so "Ann Lee" becomes
                // "Ann_Lee", while facebook_username keeps "Ann Lee" for the split below.
                Global_function.username = facebook_username; //for otp pass;


                if (facebook_username.length() > 0) {
                    if (facebook_username != null && facebook_username.contains(" ")) {
                        Global_function.username = Global_function.username.replaceAll(" ", "_");
                    }
                }
            }

            if (acct.getPhotoUrl() != null) {
                facebook_profile_picture = acct.getPhotoUrl().toString();


                Global_function.profile_picture = facebook_profile_picture; //for otp pass

            }
            if (acct.getEmail() != null) {
                facebook_useremail = acct.getEmail();

                Global_function.email = facebook_useremail; //// for otp pass
            }
            if (acct.getId() != null) {
                token = acct.getId();


                Global_function.auth_token = token; /// for otp pass

            }

            // Splits on single spaces and keeps only the first two words, so "Ann Marie Lee" gives
            // first name "Ann" and last name "Marie". The login type is set to "Google" only when
            // the display name contains a space.
            if(facebook_username.length()>0) {
                if(facebook_username.contains(" ")){

                    String splitsname[] = facebook_username.split(" ");

                    fbfirst_name = splitsname[0];

                    fblast_name = splitsname[1];



                    Global_function.first_name = fbfirst_name; ///// for otp pass

                    Global_function.last_name = fblast_name; ///// for otp pass

                    Global_function.login_type = "Google"; ///// for otp pass
                }
            }

            // Reads the static Global_function.email rather than the local account; the backend is
            // only contacted when that string is non-empty.
            if (Global_function.email.length() > 0) {
                checking_user_email(Global_function.email);
            }


        }
    }


    /**
     * Asks the backend whether this email already has an account, sending newToken as the device
     * id. If the error flag is set, the phone and OTP panel opens through filter_dialog; if not,
     * the returned profile is stored and the Firebase chain starts.
     */
    private void checking_user_email(String email) {
        progressDialog = new Progressdialog(this, "Please Wait...");
        progressDialog.showDialog();

        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("email", email)
                .addFormDataPart("device_id", newToken)
                .build();

        RestManager.getInstance().getService().checkingUserEmail(requestBody).enqueue(new Callback<UserLogin>() {
            @Override
            public void onResponse(Call<UserLogin> call, final Response<UserLogin> response) {
                progressDialog.hideDialog();
                try {
                    int statusCode = response.code();

                    if (statusCode == 200) {

                        UserLogin userLogin = response.body();

                        if (userLogin.getError()) {
                                // Every error reply, whatever its code, is treated as an unknown
                                // email and leads to phone verification.
                                filter_dialog();
                        } else {
                            // The login flag is set here, before the Firebase steps, and updateUid
                            // sets it again on success.
                            sharePreferenceClass.setLoginPreferences(_context, "login", 1);

                            User user = userLogin.getUser();

                            // As in signin, a non-numeric id is caught as an exception, and an id
                            // of 0 ends the flow silently.
                            int userId = Integer.parseInt(user.getUserId());

                            if (userId != 0) {

                                ((Apps) getApplicationContext()).setUserId(userId);
                                sharePreferenceClass.setUseridPreferences(_context, "user_id", userId);
                                sharePreferenceClass.setfnamePreferences(_context, "fname", user.getFirstName());
                                sharePreferenceClass.setemailnamePreferences(_context, "email", user.getEmail());
                                sharePreferenceClass.setUsernamePreferences(_context, "username", user.getUsername());
                                sharePreferenceClass.setgenderPreferences(_context, "gender", user.getGender());
                                sharePreferenceClass.setDobPreferences(_context, "dob", user.getDob());
                                sharePreferenceClass.setPhonePreferences(_context, "phone", user.getMobile());

                                if(user.getUser_code() != null && !user.getUser_code().isEmpty() && !user.getUser_code().equals("null")){
                                    Paper.book().write("user_code", user.getUser_code());
                                }

                                registerToFirebase(user.getEmail().replaceAll(" ", ""), user.getFirstName(), user);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "An exception occured while fetching the Data", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<UserLogin> call, Throwable t) {
                progressDialog.hideDialog();
                Toast.makeText(getApplicationContext(), "Failed to fetch Data", Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * Registers or logs in a social user with the names, email and provider from the static
     * Global_function fields, the device token, and the phone number that the OTP panel stored. It
     * is reached only from checkOtp after the OTP is verified.
     */
    private void user_social_login(String fname, String lname, String email, String  login_type) {
        progressDialog = new Progressdialog(this, "Please Wait...");
        progressDialog.showDialog();

        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("first_name", fname)
                .addFormDataPart("last_name", lname)
                .addFormDataPart("email", email)
                .addFormDataPart("login_type", login_type)
                .addFormDataPart("device_id", newToken)
                .addFormDataPart("mobile", Global_function.otp_phone_number)
                .build();

        // Error codes 1001 to 1005 match signin; 1011 to 1013 cover a missing, invalid or
        // already-used mobile number; any other code shows server_problem.
        RestManager.getInstance().getService().userSocialLogin(requestBody).enqueue(new Callback<UserLogin>() {
            @Override
            public void onResponse(Call<UserLogin> call, final Response<UserLogin> response) {
                progressDialog.hideDialog();
                try {
                    int statusCode = response.code();

                    if (statusCode == 200) {

                        UserLogin userLogin = response.body();

                        if(userLogin.getError()){

                            userLogin = response.body();

                            if(userLogin.getError_code().equals("1001")){

                                new Materialdialog(
                                        SigninActivity.this,
                                        getResources().getString(
                                                R.string.fname_required)).getdialog();

                            }else if(userLogin.getError_code().equals("1002")){

                                new Materialdialog(
                                        SigninActivity.this,
                                        getResources().getString(
                                                R.string.email_not_verified)).getdialog();

                            }else if(userLogin.getError_code().equals("1003")){

                                new Materialdialog(
                                        SigninActivity.this,
                                        getResources().getString(
                                                R.string.blank_username)).getdialog();

                            }else if(userLogin.getError_code().equals("1004")){

                                new Materialdialog(
                                        SigninActivity.this,
                                        getResources().getString(
                                                R.string.blank_password)).getdialog();

                            }else if(userLogin.getError_code().equals("1005")){
                                new Materialdialog(
                                        SigninActivity.this,
                                        getResources().getString(
                                                R.string.invalid_username)).getdialog();

                            }else if(userLogin.getError_code().equals("1011")){

                                new Materialdialog(
                                        SigninActivity.this,
                                        getResources().getString(
                                                R.string.mobile_required)).getdialog();

                            }else if(userLogin.getError_code().equals("1012")){

                                new Materialdialog(
                                        SigninActivity.this,
                                        getResources().getString(
                                                R.string.invalid_mobile)).getdialog();

                            }else if(userLogin.getError_code().equals("1013")){

                                new Materialdialog(
                                        SigninActivity.this,
                                        getResources().getString(
                                                R.string.mobile_exist)).getdialog();

                            }else{
                                new Materialdialog(
                                        SigninActivity.this,
                                        getResources().getString(
                                                R.string.server_problem)).getdialog();
                            }
                        } else {
                            sharePreferenceClass.setLoginPreferences(_context, "login", 1);

                            User user = userLogin.getUser();

                            int userId = Integer.parseInt(user.getUserId());

                            // Unlike the other two routes, this branch does not call
                            // Apps.setUserId; loginToFirebase sets it later from the user_id
                            // stored here.
                            if (userId != 0) {

                                sharePreferenceClass.setUseridPreferences(_context, "user_id", userId);
                                sharePreferenceClass.setfnamePreferences(_context, "fname", user.getFirstName());
                                sharePreferenceClass.setemailnamePreferences(_context, "email", user.getEmail());
                                sharePreferenceClass.setUsernamePreferences(_context, "username", user.getUsername());
                                sharePreferenceClass.setgenderPreferences(_context, "gender", user.getGender());
                                sharePreferenceClass.setDobPreferences(_context, "dob", user.getDob());
                                sharePreferenceClass.setPhonePreferences(_context, "phone", user.getMobile());

                                if(user.getUser_code() != null && !user.getUser_code().isEmpty() && !user.getUser_code().equals("null")){
                                    Paper.book().write("user_code", user.getUser_code());
                                }

                                registerToFirebase(user.getEmail().replaceAll(" ", ""), user.getFirstName(), user);

                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "An exception occured while fetching the Data", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<UserLogin> call, Throwable t) {
                progressDialog.hideDialog();
                Toast.makeText(getApplicationContext(), "Failed to fetch Data", Toast.LENGTH_SHORT).show();
            }
        });

    }



    /**
     * Creates a Firebase email and password account for the backend user, using the userpass
     * constant for every account. If creation succeeds, it writes the users/<uid> record and then
     * signs in. If creation fails, for example because the email is already registered, it goes
     * straight to loginToFirebase with the same credentials.
     */
    public void registerToFirebase(String userEmail, String useName, User user){
        //this is user pwd too.
        final String userpass = "123456";
        // Paper keeps the backend id and first name for other screens, written before any Firebase
        // call can fail.
        Paper.book().write("user_id", user.getUserId());
        Paper.book().write("fname", user.getFirstName());

        progressDialog = new Progressdialog(this, "Login in progress. Please Wait...");
        progressDialog.showDialog();

        mAuth.createUserWithEmailAndPassword(userEmail, userpass)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {

                        progressDialog.hideDialog();

                        if(task.isSuccessful()){
                            String current_user_id = mAuth.getCurrentUser().getUid();

                            // The write and the sign-in happen inside this one-time read callback,
                            // so they wait for the read; if the read is cancelled, onCancelled
                            // does nothing and loginToFirebase is not called.
                            final DatabaseReference mDatabase = FirebaseDatabase.getInstance().getReference();

                            mDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {

                                    // The device token may be null here; HashMap accepts null
                                    // values, and they are passed to setValue unchanged.
                                    String token = FirebaseInstanceId.getInstance().getToken();

                                    HashMap<String, String> usersmap = new HashMap<>();
                                    usersmap.put("name", user.getFirstName());
                                    usersmap.put("email", userEmail);
                                    usersmap.put("status", "hello there i am using Funlimited");
                                    usersmap.put("profile_Image", "default Image");
                                    usersmap.put("profile_Thumbnail", "default Thumbnail");
                                    usersmap.put("device_token", token);
                                    usersmap.put("broadcast", "false");
                                    // user_id comes from preferences, which callers write before
                                    // calling this method.
                                    usersmap.put("user_id", String.valueOf(sharePreferenceClass.getUseridPreferences(_context, "user_id")));

                                    // setValue replaces the whole users/<uid> node with this map.
                                    mDatabase.child("users").child(current_user_id).setValue(usersmap);

                                    loginToFirebase(userEmail, userpass, user);
                                }

                                @Override
                                public void onCancelled(DatabaseError databaseError) {

                                }
                            });


                        }else{
                            progressDialog.hideDialog();
                            loginToFirebase(userEmail, userpass,user);
                        }
                    }
                });

    }


    /**
     * Signs in to Firebase with the email and the shared password. On success it saves the
     * Firebase uid as myUserId, sets the Apps user id from preferences and calls updateUid. On
     * failure it shows a toast only for the listed FirebaseAuthException codes; other codes, and
     * failures of other exception types, show nothing.
     */
    private void loginToFirebase(String userEmail, String userpass, User user) {

        progressDialog = new Progressdialog(this, "Sign in is progress. Please Wait...");
        progressDialog.showDialog();

        mAuth.signInWithEmailAndPassword(userEmail, userpass).addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {

                if (task.isSuccessful()) {

                    progressDialog.hideDialog();

                    // The uid is needed for myUserId and for updateUid, so nothing further happens
                    // if Firebase reports no current user.
                    if (mAuth.getCurrentUser() != null) {
                        SharePreferenceClass.setSString(_context, "myUserId", mAuth.getCurrentUser().getUid());
                        ((Apps) getApplicationContext()).setUserId(sharePreferenceClass.getUseridPreferences(SigninActivity.this, "user_id"));
                        updateUid(mAuth.getCurrentUser().getUid(),user);
                    }

                } else {
                    progressDialog.hideDialog();

                    if (task.getException() instanceof FirebaseAuthException) {

                        String errorCode = ((FirebaseAuthException) task.getException()).getErrorCode();

                        // Each case maps one Firebase error-code string to a fixed message; codes
                        // not listed fall out of the switch silently.
                        switch (errorCode) {

                            case "ERROR_INVALID_USER_TOKEN":
                                Toast.makeText(SigninActivity.this, "The user's credential is no longer valid. The user must sign in again.", Toast.LENGTH_LONG).show();


                                break;
                            case "ERROR_USER_TOKEN_EXPIRED":
                                Toast.makeText(SigninActivity.this, "The user's credential is no longer valid. The user must sign in again.", Toast.LENGTH_LONG).show();

                                break;
                            case "ERROR_INVALID_CREDENTIAL":
                                Toast.makeText(SigninActivity.this, "The supplied auth credential is malformed or has expired.", Toast.LENGTH_LONG).show();


                                break;
                            case "ERROR_USER_NOT_FOUND":
                                Toast.makeText(SigninActivity.this, "There is no user record corresponding to this identifier. The user may have been deleted.", Toast.LENGTH_LONG).show();


                                break;
                            case "ERROR_OPERATION_NOT_ALLOWED":
                                Toast.makeText(SigninActivity.this, "This operation is not allowed. You must enable this service in the console.", Toast.LENGTH_LONG).show();


                                break;
                            case "ERROR_CUSTOM_TOKEN_MISMATCH":
                                Toast.makeText(SigninActivity.this, "The custom token corresponds to a different audience.", Toast.LENGTH_LONG).show();


                                break;
                            case "ERROR_USER_DISABLED":
                                Toast.makeText(SigninActivity.this, "The user account has been disabled by an administrator.", Toast.LENGTH_LONG).show();


                                break;
                            case "ERROR_WRONG_PASSWORD":
                                Toast.makeText(SigninActivity.this, "The password is invalid or the user does not have a password.", Toast.LENGTH_LONG).show();


                                break;
                            case "ERROR_REQUIRES_RECENT_LOGIN":
                                Toast.makeText(SigninActivity.this, "This operation is sensitive and requires recent authentication. Log in again before retrying this request.", Toast.LENGTH_LONG).show();


                                break;
                            case "ERROR_EMAIL_ALREADY_IN_USE":
                                Toast.makeText(SigninActivity.this, "The email address is already in use by another account.   ", Toast.LENGTH_LONG).show();


                                break;
                            case "ERROR_INVALID_EMAIL":
                                Toast.makeText(SigninActivity.this, "The email address is badly formatted.", Toast.LENGTH_LONG).show();


                                break;
                            case "ERROR_CREDENTIAL_ALREADY_IN_USE":
                                Toast.makeText(SigninActivity.this, "This credential is already associated with a different user account.", Toast.LENGTH_LONG).show();


                                break;
                            case "ERROR_USER_MISMATCH":
                                Toast.makeText(SigninActivity.this, "The supplied credentials do not correspond to the previously signed in user.", Toast.LENGTH_LONG).show();


                                break;
                            case "ERROR_WEAK_PASSWORD":
                                Toast.makeText(SigninActivity.this, "The given password is invalid.", Toast.LENGTH_LONG).show();


                                break;


                            case "ERROR_ACCOUNT_EXISTS_WITH_DIFFERENT_CREDENTIAL":
                                Toast.makeText(SigninActivity.this, "An account already exists with the same email address but different sign-in credentials. Sign in using a provider associated with this email address.", Toast.LENGTH_LONG).show();


                                break;
                            case "ERROR_INVALID_CUSTOM_TOKEN":
                                Toast.makeText(SigninActivity.this, "The custom token format is incorrect. Please check the documentation.", Toast.LENGTH_LONG).show();


                                break;


                        }

                    }

                }
            }
        });
    }

    /**
     * Back finishes the activity directly. Delete is marked as handled at activity level, so it
     * never reaches the default key handling of super.
     */
    @Override
    public boolean onKeyDown(int key_code, KeyEvent keyEvent) {
        switch (key_code) {
            case KeyEvent.KEYCODE_BACK:
                SigninActivity.this.finish();
                return true;
            case KeyEvent.KEYCODE_DEL:
                return true;
        }

        return super.onKeyDown(key_code, keyEvent);
    }


    /**
     * Sends the backend user id, the Firebase uid and firebasetoken to the backend. The reply
     * carries every user plus the audio and video rates and the balance, which are stored in
     * static Global_function fields. Then the user is marked online in Firebase and the dashboard
     * opens as a fresh task.
     */
    private void updateUid(String uid, User user) {
        progressDialog = new Progressdialog(this, "Updating credentials. Please Wait...");
        progressDialog.showDialog();

        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("user_id", String.valueOf(sharePreferenceClass.getUseridPreferences(_context, "user_id")))
                .addFormDataPart("uid", uid)
                .addFormDataPart("token_id", firebasetoken)
                .build();

        RestManager.getInstance().getService().updateUid(requestBody).enqueue(new Callback<AllUser>() {
            @Override
            public void onResponse(Call<AllUser> call, final Response<AllUser> response) {

                progressDialog.hideDialog();

                try {
                    int statusCode = response.code();

                    if(statusCode == 200) {

                        AllUser allUsers = response.body();

                        if(!allUsers.getError()){

                            List<AllUser_> getallUsers = allUsers.getAllUsers();

                            // Fills two maps keyed by backend user id: first names, and picture
                            // URLs, with "" for users without a picture.
                            if(getallUsers.size() > 0){
                                for(int i=0; i< getallUsers.size(); i++){
                                    Global_function.user_name.put(getallUsers.get(i).getUserId(), getallUsers.get(i).getFirstName());

                                    if(getallUsers.get(i).getProfile_picture() != null && !getallUsers.get(i).getProfile_picture().isEmpty()){
                                        Global_function.user_image.put(getallUsers.get(i).getUserId(), getallUsers.get(i).getProfile_picture());
                                    }else{
                                        Global_function.user_image.put(getallUsers.get(i).getUserId(), "");
                                    }
                                }
                            }


                            // A missing, empty or "null" rate becomes 0.0; "2.5" becomes 2.5. A
                            // non-numeric value throws and lands in the catch, which also skips
                            // the navigation below.
                            if(allUsers.getAddAmountAudio() != null && !allUsers.getAddAmountAudio().isEmpty() && !allUsers.getAddAmountAudio().equals("null")){
                               Global_function.deduct_amount_audio = Double.parseDouble(allUsers.getAddAmountAudio());
                            }else{
                                Global_function.deduct_amount_audio = Double.parseDouble("0.0");
                            }

                            if(allUsers.getAddAmountVideo() != null && !allUsers.getAddAmountVideo().isEmpty() && !allUsers.getAddAmountVideo().equals("null")){
                                Global_function.deduct_amount_video = Double.parseDouble(allUsers.getAddAmountVideo());
                            }else{
                                Global_function.deduct_amount_video = Double.parseDouble("0.0");
                            }


                            // The balance is parsed as an int, so a value such as "10.50" throws
                            // NumberFormatException; the catch then shows a toast, and the
                            // dashboard is not opened.
                            if(allUsers.getBalance() != null && !allUsers.getBalance().isEmpty() && !allUsers.getBalance().equals("null")){
                                Global_function.account_balance = Integer.parseInt(allUsers.getBalance());
                            }else{
                                Global_function.account_balance = Integer.parseInt("0");
                            }


                            // Navigation depends on a current Firebase user; without one, the
                            // reply is stored but the user stays on this screen.
                            if(mAuth.getCurrentUser() != null){

                                mUserRef = FirebaseDatabase.getInstance().getReference().child("users").child(uid);

                                mUserRef.child("name").setValue(user.getFirstName());
                                mUserRef.child("online").setValue("true");

                                sharePreferenceClass.setLoginPreferences(_context,"login", 1);
                                Intent intent = new Intent(SigninActivity.this, DashboardActivity.class);
                                // NEW_TASK together with CLEAR_TASK empties the back stack, so
                                // pressing back on the dashboard does not return here.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "An exception occured while fetching the Data", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<AllUser> call, Throwable t) {
                progressDialog.hideDialog();
                Toast.makeText(getApplicationContext(), "Failed to fetch Data", Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * Creates the callback manager that onActivityResult forwards to and registers the Facebook
     * login callback. On success it asks the Graph API for the user's fields, fills the static
     * Global_function fields, checks the email with the backend, and then disconnects from
     * Facebook.
     */
    public void facebookLogin() {
        loginManager = LoginManager.getInstance();
        callbackManager = CallbackManager.Factory.create();
        loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                GraphRequest request = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {
                                // A null JSON body ends the callback with nothing stored and no
                                // backend call.
                                JSONObject json = response.getJSONObject();
                                try {
                                    if (json != null) {
                                        if (json.has("name")) {
                                            Global_function.username = json.getString("name");
                                            // The split limit of 2 keeps everything after the
                                            // first space as the last name, so "Ann Marie Lee"
                                            // becomes "Ann" and "Marie Lee", which differs from
                                            // the Google path.
                                            String[] names = Global_function.username.split(" ", 2);
                                            Global_function.first_name = names[0];
                                            Global_function.last_name = names.length > 1 ? names[1] : "";
                                            Global_function.login_type = "Facebook";
                                        }
                                        // Without an email in the reply, checking_user_email is
                                        // not called, and the user gets no message.
                                        if (json.has("email")) {
                                            Global_function.email = json.getString("email");

                                            checking_user_email(Global_function.email);
                                        }
                                        // The permissions are revoked right after the email check
                                        // is sent, so each later Facebook sign-in asks for
                                        // permissions again.
                                        disconnectFromFacebook();
                                    }
                                } catch (JSONException | NullPointerException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                Bundle parameters = new Bundle();
                parameters.putString("fields", "id,name,link,email,picture.width(300)");
                request.setParameters(parameters);
                request.executeAsync();
            }
            @Override
            public void onCancel() {}
            @Override
            public void onError(FacebookException error) {
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends DELETE /me/permissions to revoke this app's grants, then logs out locally in the
     * completion callback. Without a current access token it returns at once.
     */
    public void disconnectFromFacebook() {
        if (AccessToken.getCurrentAccessToken() == null) {
            return;
        }
        new GraphRequest(
                AccessToken.getCurrentAccessToken(), "/me/permissions/", null, HttpMethod.DELETE, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse graphResponse) {
                LoginManager.getInstance().logOut();
            }
        }).executeAsync();
    }

    /**
     * Shows a CookieBar panel at the bottom with a phone field and a hidden OTP field. Submitting
     * a number calls sentOTP, which stores the phone number and the session id, binds the SMS
     * listener and reveals the OTP field. Once the OTP field holds six characters, checkOtp runs.
     * Auto-dismiss and swipe are off, so the panel closes through the Close action.
     */
    public void filter_dialog() {
        CookieBar.build(SigninActivity.this)
                .setCustomView(R.layout.custom_otp)
                .setCustomViewInitializer(new CookieBar.CustomViewInitializer() {
                    @Override
                    public void initView(View customView) {


                        // The views are kept in fields because getOTP and checkOtp use etOTP
                        // outside this initialiser.
                        btnSubmit = (Button) customView.findViewById(R.id.btnSubmit);
                        mobileNumber = (EditText) customView.findViewById(R.id.mobileNumber);
                        etOTP = (OtpEditText) customView.findViewById(R.id.etOTP);
                        digit = (AppCompatTextView) customView.findViewById(R.id.digit);



                        // The SMS permissions are requested when the panel appears; the panel
                        // works whether or not they are granted, but the automatic OTP fill
                        // depends on them.
                        checkAndRequestPermissions();

                        btnSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Only an empty number is rejected; the number is sent as typed,
                                // without format checks.
                                if (TextUtils.isEmpty(mobileNumber.getText().toString())) {
                                    DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
                                        if (which == DialogInterface.BUTTON_POSITIVE) dialog.dismiss();
                                    };
                                    AlertDialog alertDialog = new AlertDialog.Builder(SigninActivity.this)
                                            .setMessage("Enter all the information requested")
                                            .setPositiveButton("Dismiss", dialogClickListener)
                                            .show();
                                } else {
                                    // The keyboard is hidden only when some view has focus, using
                                    // the submit button's window token.
                                    if (getCurrentFocus() != null) {
                                        InputMethodManager inputManager = (InputMethodManager) SigninActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                                        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                                    }

                                    ApiClient.getClient()
                                            .create(ApiInterface.class)
                                            .sentOTP(API_KEY, mobileNumber.getText().toString())
                                            .enqueue(new Callback<MessageResponse>() {

                                                @Override
                                                public void onResponse(Call<MessageResponse> call, Response<MessageResponse> response) {



                                                    // Retrofit calls onResponse for HTTP error statuses
                                                    // too, so the phone number is stored and the OTP
                                                    // field appears even when sending the OTP failed.
                                                    Global_function.otp_phone_number = mobileNumber.getText().toString();  /// otp pass

                                                    try {
                                                        // The details field of the reply serves as the
                                                        // session id for verifyOTP; a null body is caught
                                                        // here and leaves sessionId unchanged.
                                                        sessionId = response.body().getDetails();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                    getOTP();

                                                    etOTP.setVisibility(View.VISIBLE);
                                                    digit.setVisibility(View.VISIBLE);
                                                }

                                                // On a transport failure nothing is shown, and the
                                                // OTP field stays hidden.
                                                @Override
                                                public void onFailure(Call<MessageResponse> call, Throwable t) {

                                                }
                                            });

                                }
                            }
                        });



                        etOTP.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }
                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                // Fires when the text reaches exactly six characters, whether
                                // typed or filled by the SMS listener. For example, an SMS
                                // beginning "123456" is cut to "123456" by getOTP, set into etOTP,
                                // reaches length 6 here and triggers checkOtp.
                                if (charSequence.length() == 6 && etOTP.getText() != null) {
                                    otpAuto = etOTP.getText().toString();
                                    checkOtp();
                                }
                            }
                            @Override
                            public void afterTextChanged(Editable editable) {

                            }
                        });
                    }
                })
                .setAction("Close", new OnActionClickListener() {
                    @Override
                    public void onClick() {


                        CookieBar.dismiss(SigninActivity.this);
                    }
                })
                .setTitle(R.string.app_name)
                .setMessage(R.string.filter_report)
                .setEnableAutoDismiss(false)
                .setSwipeToDismiss(false)
                .setIcon(R.drawable.ic_settings_white_48dp)
                .setBackgroundColor(R.color.gray_lightest)
                .setIconAnimation(R.animator.iconspin)
                .setCookiePosition(Gravity.BOTTOM)
                .setDuration(5000)
                .show();
    }


    /**
     * Matches one to six decimal digits.
     */
    public static final String OTP_REGEX = "[0-9]{1,6}";

    AppCompatTextView digit;
    OtpEditText etOTP;
    private Button btnSubmit;
    private EditText mobileNumber;
    private String otp;
    private String otpAuto;
    private String sessionId;

    /**
     * Sent with both the sentOTP and the verifyOTP calls.
     */
    private static final String API_KEY = "YOUR_OTP_API_KEY";

    /**
     * Request code shared by the startup permission request and the SMS permission request.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;


    /**
     * Binds a listener in SmsReceiver, which stores it statically. The listener takes the first
     * six characters of the incoming SMS body as the OTP, so the code must lead the message; a
     * body shorter than six characters makes substring throw.
     */
    private void getOTP() {

        SmsReceiver.bindListener(new SmsListener() {
            @Override
            public void messageReceived(String messageText) {
                otpAuto = messageText.substring(0, 6);
                etOTP.setText(otpAuto);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unbinding before destruction stops the SMS receiver from calling into a destroyed
        // activity's etOTP.
        SmsReceiver.bindListener(null);
        super.onDestroy();
    }

    /**
     * Verifies otpAuto against the stored sessionId. Only the exact, case-sensitive status
     * "Success" continues to user_social_login with the static Global_function profile. Any other
     * status, a null body, which is caught, or a transport failure does nothing, and the user can
     * edit the field to try again.
     */
    private void checkOtp() {

        ApiClient.getClient()
                .create(ApiInterface.class)
                .verifyOTP(API_KEY, sessionId, otpAuto)
                .enqueue(new Callback<MessageResponse>() {
                    @Override
                    public void onResponse(Call<MessageResponse> call, Response<MessageResponse> response) {
                        try {
                            if (response.body().getStatus().equals("Success")) {

                                user_social_login(Global_function.first_name, Global_function.last_name, Global_function.email, Global_function.login_type);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }

                    @Override
                    public void onFailure(Call<MessageResponse> call, Throwable t) {

                    }
                });
    }

    /**
     * Collects only the SMS permissions not yet granted, in the order receive, read, send, and
     * requests those. It returns true only when all three are already granted, and false after
     * starting a request.
     */
    private boolean checkAndRequestPermissions() {
        int send_sms = ContextCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS);
        int receive_sms = ContextCompat.checkSelfPermission(this, Manifest.permission.RECEIVE_SMS);
        int read_sms = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS);

        List<String> listPermissionsNeeded = new ArrayList<>();
        if (receive_sms != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.RECEIVE_SMS);
        }
        if (read_sms != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_SMS);
        }
        if (send_sms != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.SEND_SMS);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray
                    (new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }

        return true;
    }
}
