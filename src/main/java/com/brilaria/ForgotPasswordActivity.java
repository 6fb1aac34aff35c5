/*
 * Runs a two-step password reset, and a value saved in shared preferences under "forget_password"
 * picks the step. At step 0, forgetpassword() posts the typed username. When the server confirms
 * and the user taps OK, step 1 and the returned user id are saved and the screen reopens itself.
 * At step 1 the same field takes an OTP, which otp() posts with the saved user id; on success the
 * user is sent to UpdatePasswordActivity. Both requests share one progress dialog through
 * showDialog/hideDialog, and server error codes go through error().
 */
package com.brilaria;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.brilaria.connection.SuperConnectionDetector;
import com.brilaria.dialog.Start_dialog;
import com.brilaria.pojo.ForgetPassword;
import com.brilaria.retrofit.RestManager;
import com.brilaria.util.SharePreferenceClass;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordActivity extends AppCompatActivity {
    Toolbar toolbar;
    TextView header_textview;
    Button back, submit;
    EditText username;
    /**
     * Null whenever no progress dialog is up. showDialog only builds one while this is null and
     * hideDialog sets it back, so at most one dialog exists at a time.
     */
    Dialog progressDialog = null;
    /**
     * Read once in onCreate and not read again, so the submit handler acts on the connection state
     * from when the screen was created.
     */
    Boolean isInternetPresent = false;
    SuperConnectionDetector cd;
    /**
     * Holds the trimmed text captured on submit; forgetpassword() and otp() send it as their form
     * value.
     */
    String getdata ="";
    Context _context=this;
    SharePreferenceClass sharePreferenceClass;
    /**
     * 1 puts the screen in OTP mode; any other value, including the default 0, means username
     * entry.
     */
    int forgetPasswordStep =0;
    /**
     * Saved by the first step's success handler and sent as "user_id" with the OTP.
     */
    int userid =0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        cd = new SuperConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();
        sharePreferenceClass=new SharePreferenceClass(_context);
        // Step and user id are read before the views are set up so the hint can match the current
        // step.
        forgetPasswordStep= sharePreferenceClass.getForgetPasswordPreferences(_context, "forget_password");
        userid= sharePreferenceClass.getUseridPreferences(_context, "user_id");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        header_textview= (TextView) toolbar.findViewById(R.id.header_textview);
        back= (Button) toolbar.findViewById(R.id.back_button);
        header_textview.setText(getResources().getString(R.string.app_name));
        username=(EditText)findViewById(R.id.username);
        submit=(Button)findViewById(R.id.submit);
        // Only the hint changes between steps; the same EditText takes both the username and the
        // OTP.
        if(forgetPasswordStep==1) {
            username.setHint(this.getResources().getString(R.string.enter_otp));
        }
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isInternetPresent) {
                    // Spaces are stripped only for this emptiness test. For example "  a b " tests
                    // as "ab" and passes, but getdata keeps the inner space.
                    if (username.getText().toString().trim().replaceAll(" ", "").equals("") || username.getText().toString().trim().replaceAll(" ", "").length() == 0) {
                        new Start_dialog(ForgotPasswordActivity.this, getResources().getString(R.string.enterusername)).dialogbox();
                    } else {
                        // Only leading and trailing whitespace is trimmed here, so "a b" is sent
                        // as typed.
                        getdata=username.getText().toString().trim();
                        if(forgetPasswordStep==1)
                        {
                            otp();
                        }
                        else {
                            forgetpassword();
                        }
                    }
                }  else {
                    new Start_dialog(ForgotPasswordActivity.this,getResources().getString(R.string.nointernet)).dialogbox();
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Posts the username as multipart form data. On success it moves the stored flow to step 1
     * only after the user taps OK.
     */
    private void forgetpassword()
    {
        showDialog();
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("username", getdata)
                .build();
        RestManager.getInstance().getService().forgetPassword(body).enqueue(new Callback<ForgetPassword>() {
            @Override
            public void onResponse(Call<ForgetPassword> call, final Response<ForgetPassword> response) {
                // The dialog is hidden before the body is read, so it closes even if parsing below
                // throws.
                hideDialog();
                try {
                    // A status other than 200 ends here: the dialog is closed but no message is
                    // shown.
                    if(response.code()==200){
                        final ForgetPassword userResponse = response.body();
                        // An error flag of false means success. A null body throws here, and the
                        // catch below turns that into a toast.
                        if (!userResponse.getError()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(ForgotPasswordActivity.this);
                            builder.setMessage(getResources().getString(R.string.enter_sent))
                                    .setCancelable(false)
                                    .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // Step and user id must be stored before the restart,
                                            // because the new instance reads both in onCreate. The
                                            // id string is parsed to int, so a non-numeric id
                                            // throws inside this click handler, outside the try
                                            // above.
                                            sharePreferenceClass.setForgetPasswordPreferences(_context, "forget_password", 1);
                                            sharePreferenceClass.setUseridPreferences(_context, "user_id", Integer.parseInt(userResponse.getUser_id()));
                                            // Starting a fresh copy of this activity and finishing
                                            // the current one reruns onCreate, which switches the
                                            // screen into OTP mode.
                                            Intent intent =new Intent(ForgotPasswordActivity.this,ForgotPasswordActivity.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                            builder.create().show();
                        }else {
                            ForgetPassword details = response.body();
                            error(details.getError_code());
                        }
                    }
                }catch(Exception ex){
                    Toast.makeText(getApplicationContext(), "An exception occured while fetching the Data",
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ForgetPassword> call, Throwable t) {
                hideDialog();
                Toast.makeText(getApplicationContext(), "Failed to fetch Data", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Posts the OTP together with the user id stored by step one. A successful match shows the
     * server's message and then opens UpdatePasswordActivity.
     */
    private void otp()
    {
        showDialog();
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("otp", getdata)
                .addFormDataPart("user_id", String.valueOf(userid))
                .build();
        RestManager.getInstance().getService().matchOtp(body).enqueue(new Callback<ForgetPassword>() {
            @Override
            public void onResponse(Call<ForgetPassword> call, final Response<ForgetPassword> response) {
                hideDialog();
                try {
                    if(response.code()==200) {
                        final ForgetPassword forgetPassword = response.body();
                        if (!forgetPassword.getError()) {
                            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(ForgotPasswordActivity.this);
                            builder.setMessage(forgetPassword.getMessage()).setCancelable(false)
                                    .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // This activity is not finished here, so going back
                                            // from UpdatePasswordActivity returns to this screen
                                            // still in OTP mode.
                                            dialog.dismiss();
                                            Intent in = new Intent(ForgotPasswordActivity.this, UpdatePasswordActivity.class);
                                            startActivity(in);
                                        }
                                    });

                            builder.create().show();

                        } else {
                            ForgetPassword details = response.body();
                            error(details.getError_code());
                        }
                    }
                }catch(Exception e){
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(),"An exception occured while fetching the Data",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ForgetPassword> call, Throwable t) {
                hideDialog();
                Toast.makeText(getApplicationContext(),"Failed to fetech Data",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Does nothing if a dialog already exists. The dialog can't be cancelled by the user, so only
     * hideDialog removes it. Any exception while building it is printed and otherwise ignored.
     */
    public void showDialog() {
        try {
            if (progressDialog==null) {
                progressDialog = new Dialog(this);
                progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                progressDialog.setContentView(R.layout.custom_dialog_progress);
                TextView progress_tv = (TextView) progressDialog.findViewById(R.id.progress_tv);
                progress_tv.setText(getResources().getString(R.string.loading));
                progress_tv.setTextColor(ContextCompat.getColor(this, R.color.white));
                progress_tv.setTextSize(19);
                if (progressDialog.getWindow() != null)
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void hideDialog() {
        try {
            // While the activity is finishing, the dialog is left alone and the field stays
            // non-null.
            if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Maps a server error code to a string resource shown in a Start_dialog, and any code not
     * listed falls through to server_problem. A null code throws from equals; both callers run
     * this inside their try, so that ends in their exception toast.
     */
    public void error(String msg)
    {
        if (msg.equals("1019")) {
            new Start_dialog(this, getResources().getString(R.string.required_email)).dialogbox();
        }
        else if (msg.equals("1020")) {
            new Start_dialog(this, getResources().getString(R.string.email_not_exist)).dialogbox();
        }
        else if (msg.equals("1021")) {
            new Start_dialog(this, getResources().getString(R.string.error_email)).dialogbox();
        }
        else if (msg.equals("1022")) {
           new Start_dialog(this, getResources().getString(R.string.required_userid)).dialogbox();
        }
        else if (msg.equals("1023")) {
            new Start_dialog(this, getResources().getString(R.string.required_otp)).dialogbox();
        }
        else if (msg.equals("1024")) {
             new Start_dialog(this, getResources().getString(R.string.incorrect_otp)).dialogbox();
        }
        else if (msg.equals("1025")) {
             new Start_dialog(this, getResources().getString(R.string.expired_otp)).dialogbox();
        }
        else if (msg.equals("1026")) {
             new Start_dialog(this, getResources().getString(R.string.opt_verified)).dialogbox();
        }
        else {
            new Start_dialog(this, getResources().getString(R.string.server_problem)).dialogbox();
        }
    }

    /**
     * Back finishes the screen; other keys get their default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        // Returning true for back consumes the event, so the default back handling does not run as
        // well.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

}
