/*
 * Launch screen that decides where a user goes next. On create it starts the background service,
 * asks Firebase for an instance-ID token in the background, and reads the saved login flag, email
 * and user id from preferences. A returning user (login flag 1) who is online is signed in to
 * Firebase Auth by firebaseLogin, whose success handler calls updateUid. That request posts the
 * user id, Firebase uid and token to the server, fills the shared Global_function caches from the
 * reply, marks the user online in the Realtime Database and opens the dashboard. Anyone else sees
 * the splash for three seconds and is then sent to OptionActivity.
 */
package com.brilaria;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.brilaria.connection.SuperConnectionDetector;
import com.brilaria.dialog.Materialdialog;
import com.brilaria.dialog.Progressdialog;
import com.brilaria.global.Global_function;
import com.brilaria.pojo.AllUser;
import com.brilaria.pojo.AllUser_;
import com.brilaria.push_notification.BackgroundService;
import com.brilaria.retrofit.RestManager;
import com.brilaria.util.SharePreferenceClass;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthException;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity{

    Context _context=this;
    /**
     * loginid is the saved login flag, and only the value 1 takes the sign-in path; userid is sent
     * to the server as user_id in updateUid.
     */
    int loginid=0,userid=0;
    /**
     * email is overwritten from preferences in onCreate, and password is passed unchanged to
     * signInWithEmailAndPassword.
     */
    String email="",password="123456";
    private FirebaseAuth mAuth;
    /**
     * mUserRef is set in updateUid to the users/<uid> node, whose online, name and device_token
     * children are written before the dashboard opens.
     */
    private DatabaseReference mUserRef,mUsersDatabase;
    private String mCurrentUserId="";
    /**
     * Filled asynchronously by the instance-ID listener in onCreate, and left empty if that task
     * fails; updateUid sends whatever value it holds when its form is built.
     */
    private String token = "";
    Progressdialog progressDialog;
    SuperConnectionDetector cd;
    /**
     * Sampled once in onCreate, and connectivity is not checked again later.
     */
    Boolean isInternetPresent = false;
    /**
     * Delay in milliseconds (3000 means 3 seconds) before a user without a saved login is sent to
     * OptionActivity.
     */
    private final int SPLASH_DISPLAY_LENGTH = 3000;
    SharePreferenceClass sharePreferenceClass;
    /**
     * Filled from the package's versionName, and stays empty if the package lookup throws.
     */
    String version="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Started before any login check, so the service is started whichever path the splash
        // takes.
        startService(new Intent(this, BackgroundService.class));
        // The token request completes on its own callback and nothing waits for it, so the sign-in
        // below can run before token is set.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {

                            token = "";

                        } else {
                            token = task.getResult().getToken();
                        }
                    }
                });
        // Connectivity is sampled here and decides below whether a saved login may try the network
        // sign-in.
        cd = new SuperConnectionDetector(SplashActivity.this);
        isInternetPresent=cd.isConnectingToInternet();

        mAuth = FirebaseAuth.getInstance();
        sharePreferenceClass = new SharePreferenceClass(_context);
        // These values, saved at login, steer the branch below and feed firebaseLogin and
        // updateUid.
        loginid = SharePreferenceClass.getLoginPreferences(_context,"login");
        email=SharePreferenceClass.getemailnamePreferences(_context,"email");
        userid=SharePreferenceClass.getUseridPreferences(_context,"user_id");
        try {
            // Passing 0 as flags asks only for the basic package fields, which include
            // versionName.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // There are three outcomes: login flag 1 while online signs in; login flag 1 while offline
        // shows the no-internet dialog and stays on the splash; any other flag waits three seconds
        // and then opens OptionActivity.
        if(loginid==1){
            if(isInternetPresent ){
                firebaseLogin();
            }
            else{
                new Materialdialog(SplashActivity.this,getResources().getString(R.string.nointernet)).getdialog();
            }
        }
        else{
            // The Handler is created on the main thread, so the runnable runs on the UI thread
            // after SPLASH_DISPLAY_LENGTH milliseconds.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    // Executed once the splash delay is over: open the option screen
                    Intent i = new Intent(SplashActivity.this, OptionActivity.class);
                    startActivity(i);

                }
            }, SPLASH_DISPLAY_LENGTH);
        }
    }
    /**
     * Signs in to Firebase Auth with the saved email and shows a progress dialog until the task
     * completes. On success it stores the Firebase uid under "myUserId" and hands it to updateUid;
     * on failure it maps the FirebaseAuthException error code to a toast.
     */
    private void firebaseLogin() {
        progressDialog = new Progressdialog(SplashActivity.this,"Sign in is in progress. Please Wait...");
        progressDialog.showDialog();
        mAuth.signInWithEmailAndPassword(email, password)
                .addOnCompleteListener(SplashActivity.this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {

                        progressDialog.hideDialog();
                        if (task.isSuccessful()) {

                            mAuth = FirebaseAuth.getInstance();
                            // After a successful task, getCurrentUser holds the signed-in user,
                            // and that user's uid becomes the key of the users node in the
                            // database.
                            mCurrentUserId = mAuth.getCurrentUser().getUid();
                            SharePreferenceClass.setSString(_context, "myUserId", mCurrentUserId);
                            updateUid(mCurrentUserId);

                        } else {
                            progressDialog.hideDialog();

                            // Failures that are not FirebaseAuthException, such as network errors,
                            // hide the dialog and show no message.
                            if (task.getException() instanceof FirebaseAuthException) {
                                String errorCode = ((FirebaseAuthException) task.getException()).getErrorCode();

                                // Each listed error code gets its own toast, and unlisted codes
                                // show nothing; for example, a password mismatch yields
                                // "ERROR_WRONG_PASSWORD" and its toast.
                                switch (errorCode) {
                                    case "ERROR_INVALID_USER_TOKEN":
                                        Toast.makeText(SplashActivity.this, "The user's credential is no longer valid. The user must sign in again.", Toast.LENGTH_LONG).show();
                                        break;

                                    case "ERROR_USER_TOKEN_EXPIRED":
                                        Toast.makeText(SplashActivity.this, "The user's credential is no longer valid. The user must sign in again.", Toast.LENGTH_LONG).show();
                                        break;

                                    case "ERROR_INVALID_CREDENTIAL":
                                        Toast.makeText(SplashActivity.this, "The supplied auth credential is malformed or has expired.", Toast.LENGTH_LONG).show();
                                        break;

                                    case "ERROR_USER_NOT_FOUND":
                                        Toast.makeText(SplashActivity.this, "There is no user record corresponding to this identifier. The user may have been deleted.", Toast.LENGTH_LONG).show();
                                        break;

                                    case "ERROR_OPERATION_NOT_ALLOWED":
                                        Toast.makeText(SplashActivity.this, "This operation is not allowed. You must enable this service in the console.", Toast.LENGTH_LONG).show();
                                        break;

                                    case "ERROR_CUSTOM_TOKEN_MISMATCH":
                                        Toast.makeText(SplashActivity.this, "The custom token corresponds to a different audience.", Toast.LENGTH_LONG).show();
                                        break;

                                    case "ERROR_USER_DISABLED":
                                        Toast.makeText(SplashActivity.this, "The user account has been disabled by an administrator.", Toast.LENGTH_LONG).show();
                                        break;

                                    case "ERROR_WRONG_PASSWORD":
                                        Toast.makeText(SplashActivity.this, "The password is invalid or the user does not have a password.", Toast.LENGTH_LONG).show();
                                        break;

                                    case "ERROR_REQUIRES_RECENT_LOGIN":
                                        Toast.makeText(SplashActivity.this, "This operation is sensitive and requires recent authentication. Log in again before retrying this request.", Toast.LENGTH_LONG).show();
                                        break;

                                    case "ERROR_EMAIL_ALREADY_IN_USE":
                                        Toast.makeText(SplashActivity.this, "The email address is already in use by another account.   ", Toast.LENGTH_LONG).show();
                                        break;

                                    case "ERROR_INVALID_EMAIL":
                                        Toast.makeText(SplashActivity.this, "The email address is badly formatted.", Toast.LENGTH_LONG).show();
                                        break;

                                    case "ERROR_CREDENTIAL_ALREADY_IN_USE":
                                        Toast.makeText(SplashActivity.this, "This credential is already associated with a different user account.", Toast.LENGTH_LONG).show();
                                        break;

                                    case "ERROR_USER_MISMATCH":
                                        Toast.makeText(SplashActivity.this, "The supplied credentials do not correspond to the previously signed in user.", Toast.LENGTH_LONG).show();
                                        break;

                                    case "ERROR_WEAK_PASSWORD":
                                        Toast.makeText(SplashActivity.this, "The given password is invalid.", Toast.LENGTH_LONG).show();
                                        break;

                                    case "ERROR_ACCOUNT_EXISTS_WITH_DIFFERENT_CREDENTIAL":
                                        Toast.makeText(SplashActivity.this, "An account already exists with the same email address but different sign-in credentials. Sign in using a provider associated with this email address.", Toast.LENGTH_LONG).show();
                                        break;

                                    case "ERROR_INVALID_CUSTOM_TOKEN":
                                        Toast.makeText(SplashActivity.this, "The custom token format is incorrect. Please check the documentation.", Toast.LENGTH_LONG).show();
                                        break;

                                }
                            }

                        }

                    }
                });
    }

    /**
     * Posts a multipart form with user_id (the saved id), uid (the Firebase uid) and token_id (the
     * instance-ID token). A 200 reply whose error flag is false fills the shared name and picture
     * maps, the audio and video amounts, the balance and the package preference, then writes
     * presence data to Firebase and opens DashboardActivity. Any other reply shows the
     * server-problem dialog and leaves the user on the splash.
     */
    private void updateUid(String uid) {
        progressDialog = new Progressdialog(SplashActivity.this,"Updating token. Please Wait...");
        progressDialog.showDialog();
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("user_id",String.valueOf(userid))
                .addFormDataPart("uid",uid)
                .addFormDataPart("token_id",token)
                .build();
        // Retrofit's enqueue runs the request off the main thread and on Android delivers both
        // callbacks on the main thread, so the UI work inside them is allowed.
        RestManager.getInstance().getService().updateUid(requestBody).enqueue(new Callback<AllUser>() {
            @Override
            public void onResponse(Call<AllUser> call, Response<AllUser> response) {
                progressDialog.hideDialog();
                try {
                    if (response.code() == 200) {
                        AllUser users = response.body();

                        // A true error flag means the server rejected the update, and it gets the
                        // same server-problem dialog as a non-200 code.
                        if(!users.getError()) {
                            List<AllUser_> allUserArrayList= users.getAllUsers();
                             if(allUserArrayList.size()>0){
                                 // Entries are keyed by user id: the first name goes into
                                 // user_name and the picture into user_image, with an empty string
                                 // when the picture is null or empty, so every listed user gets an
                                 // image entry.
                                 for(int i=0;i<allUserArrayList.size();i++){
                                     Global_function.user_name.put(allUserArrayList.get(i).getUserId(),allUserArrayList.get(i).getFirstName());
                                      if(allUserArrayList.get(i).getProfile_picture()!=null && !allUserArrayList.get(i).getProfile_picture().isEmpty())
                                          Global_function.user_image.put(allUserArrayList.get(i).getUserId(),allUserArrayList.get(i).getProfile_picture());
                                        else
                                          Global_function.user_image.put(allUserArrayList.get(i).getUserId(),"");
                                 }

                             }
                            // Amounts arrive as strings. A null, empty or literal "null" value
                            // becomes 0.0; otherwise the text is parsed, so "2.5" gives 2.5. A
                            // non-numeric string throws NumberFormatException, which the outer
                            // catch turns into a toast.
                            if (users.getAddAmountAudio() != null && !users.getAddAmountAudio().isEmpty() && !users.getAddAmountAudio().equals("null")) {
                                Global_function.deduct_amount_audio = Double.parseDouble(users.getAddAmountAudio());
                            } else
                                Global_function.deduct_amount_audio = Double.parseDouble("0.0");
                            if (users.getAddAmountVideo() != null && !users.getAddAmountVideo().isEmpty() && !users.getAddAmountVideo().equals("null")) {
                                Global_function.deduct_amount_video = Double.parseDouble(users.getAddAmountVideo());
                            } else
                                Global_function.deduct_amount_video = Double.parseDouble("0.0");
                            if (users.getBalance() != null && !users.getBalance().isEmpty() && !users.getBalance().equals("null")) {
                                // The balance is parsed as an int, so a decimal string such as
                                // "10.5" throws, and the catch toast appears before the dashboard
                                // can open.
                                Global_function.account_balance = Integer.parseInt(users.getBalance());
                            } else
                                Global_function.account_balance = Integer.parseInt("0");
                            if(users.getApp_version()!=null && !users.getApp_version().isEmpty()  ) {
                               if(!users.getApp_version().equals("null")){

                               }

                            }
                            // Stores the package name under current_package, or "NO" when the
                            // server sends null, empty or "null".
                            if(users.getCurrent_package()!=null && !users.getCurrent_package().isEmpty() && !users.getCurrent_package().equals("null") ) {

                                sharePreferenceClass.setPackageAvailablityPreferences(_context,"current_package",users.getCurrent_package());

                            }
                            else {

                                sharePreferenceClass.setPackageAvailablityPreferences(_context,"current_package","NO");

                            }
                            // Presence data and navigation happen only while Firebase still has a
                            // signed-in user; otherwise the callback ends without leaving the
                            // splash.
                            if (mAuth.getCurrentUser() != null) {
                                // This local token shadows the field and is read again from
                                // FirebaseInstanceId, so the database write does not use the
                                // field's value.
                                final String token = FirebaseInstanceId.getInstance().getToken();
                                mUserRef= FirebaseDatabase.getInstance().getReference().child("users").child(uid);
                                mUserRef.child("online").setValue("true");
                                mUserRef.child("name").setValue(SharePreferenceClass.getfnamePreferences(_context,"fname"));
                                mUserRef.child("device_token").setValue(token);

                                // Finishing removes the splash, so Back from the dashboard does
                                // not return here.
                                Intent mainIntent = new Intent(SplashActivity.this, DashboardActivity.class);
                                SplashActivity.this.startActivity(mainIntent);
                                SplashActivity.this.finish();

                            }
                        }
                        else new Materialdialog(SplashActivity.this, getResources().getString(R.string.server_problem)).getdialog();
                    }
                    else new Materialdialog(SplashActivity.this, getResources().getString(R.string.server_problem)).getdialog();

                } catch (Exception e) {
                    // Any exception from parsing or a null body lands here; the user sees a toast
                    // and stays on the splash.
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "An exception occured while fetching the Data", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<AllUser> call, Throwable t) {
                // Network or conversion failures hide the dialog and show a toast, and no retry is
                // made.
                progressDialog.hideDialog();
                Toast.makeText(getApplicationContext(), "Failed to fetch Data", Toast.LENGTH_SHORT).show();

            }
        });


    }



}
