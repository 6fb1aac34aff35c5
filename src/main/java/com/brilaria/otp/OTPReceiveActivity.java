/*
 * Runs sign-up as three button-driven steps, each answered by an asynchronous Retrofit callback.
 * sendOtp asks the OTP provider to text a code and, when the status is "Success", stores the
 * returned session id and the number, then reveals the code field and the verify button. verifyOtp
 * sends that session id with the typed code; on success it locks the number field and shows the
 * account fields. createAccount posts those fields plus the stored number to the server as a
 * multipart form, turns any error code into a message through message(), and on success opens
 * sign-in and finishes.
 */
package com.brilaria.otp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.brilaria.Credentials;
import com.brilaria.R;
import com.brilaria.SigninActivity;
import com.brilaria.dialog.Materialdialog;
import com.brilaria.dialog.Progressdialog;
import com.brilaria.pojo.UserLogin;
import com.brilaria.retrofit.RestManager;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sign-up: the phone number is confirmed with a code from the OTP provider, then the account
 * fields go to the server, which creates the account. The user then signs in.
 */
public class OTPReceiveActivity extends AppCompatActivity {
    /**
     * Sent as the api_key query parameter on both the send and the verify request.
     */
    private static final String API_KEY = "YOUR_OTP_API_KEY";

    EditText mobile, otp, first_name, email, username, password, dob;
    Button send_otp, verify, create;
    View account_fields;
    /**
     * Both are set only by a successful send: sessionId is the reply's details, which verifyOtp
     * must send back, and verifiedMobile is the number the code went to, which createAccount uses
     * instead of the field text.
     */
    String sessionId, verifiedMobile;
    /**
     * Created afresh in each createAccount call and hidden in both of its callbacks.
     */
    Progressdialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_receive);
        mobile = findViewById(R.id.mobile);
        otp = findViewById(R.id.otp);
        first_name = findViewById(R.id.first_name);
        email = findViewById(R.id.email);
        username = findViewById(R.id.username);
        password = findViewById(R.id.password);
        dob = findViewById(R.id.dob);
        send_otp = findViewById(R.id.send_otp);
        verify = findViewById(R.id.verify);
        create = findViewById(R.id.create);
        account_fields = findViewById(R.id.account_fields);
        // Verify and the account fields are made visible only by the preceding step's success.
        send_otp.setOnClickListener(v -> sendOtp());
        verify.setOnClickListener(v -> verifyOtp());
        create.setOnClickListener(v -> createAccount());
    }

    private void sendOtp() {
        String number = mobile.getText().toString().trim();
        // A blank number stops here with a dialog, before any request is made.
        if (number.isEmpty()) {
            new Materialdialog(this, getString(R.string.enter_mobile)).getdialog();
            return;
        }
        ApiClient.getClient().create(ApiInterface.class).sentOTP(API_KEY, number).enqueue(new Callback<MessageResponse>() {
            @Override
            public void onResponse(Call<MessageResponse> call, Response<MessageResponse> response) {
                // A null body, as on an error status, or any status other than exactly "Success"
                // is reported as an invalid number.
                if (response.body() == null || !"Success".equals(response.body().getStatus())) {
                    new Materialdialog(OTPReceiveActivity.this, getString(R.string.invalid_mobile)).getdialog();
                    return;
                }
                sessionId = response.body().getDetails();
                // Captured from the trimmed text at send time, so edits to the field before
                // verification do not change it.
                verifiedMobile = number;
                otp.setVisibility(View.VISIBLE);
                verify.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<MessageResponse> call, Throwable t) {
                // Nothing is stored on failure, so pressing send again retries from scratch.
                Toast.makeText(getApplicationContext(), "Failed to fetch Data", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void verifyOtp() {
        // Checks the typed, trimmed code against the session from the most recent successful send.
        ApiClient.getClient().create(ApiInterface.class)
                .verifyOTP(API_KEY, sessionId, otp.getText().toString().trim())
                .enqueue(new Callback<MessageResponse>() {
                    @Override
                    public void onResponse(Call<MessageResponse> call, Response<MessageResponse> response) {
                        if (response.body() != null && "Success".equals(response.body().getStatus())) {
                            // Locking the field after a match keeps the shown number fixed once it
                            // has been confirmed.
                            mobile.setEnabled(false);
                            account_fields.setVisibility(View.VISIBLE);
                        } else {
                            new Materialdialog(OTPReceiveActivity.this, getString(R.string.incorrect_otp)).getdialog();
                        }
                    }

                    @Override
                    public void onFailure(Call<MessageResponse> call, Throwable t) {
                        Toast.makeText(getApplicationContext(), "Failed to fetch Data", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void createAccount() {
        // Every field except mobile comes from trimmed text; user_type is always "user".
        Credentials c = new Credentials();
        c.first_name = first_name.getText().toString().trim();
        c.email = email.getText().toString().trim();
        c.username = username.getText().toString().trim();
        c.password = password.getText().toString().trim();
        c.dob = dob.getText().toString().trim();
        c.mobile = verifiedMobile;
        c.user_type = "user";
        // The dialog is shown before the request and hidden first in either callback.
        progressDialog = new Progressdialog(this, "Please Wait...");
        progressDialog.showDialog();
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("first_name", c.first_name)
                .addFormDataPart("email", c.email)
                .addFormDataPart("username", c.username)
                .addFormDataPart("password", c.password)
                .addFormDataPart("mobile", c.mobile)
                .addFormDataPart("dob", c.dob)
                .addFormDataPart("user_type", c.user_type)
                .build();
        RestManager.getInstance().getService().userSignUp(requestBody).enqueue(new Callback<UserLogin>() {
            @Override
            public void onResponse(Call<UserLogin> call, Response<UserLogin> response) {
                progressDialog.hideDialog();
                // A status other than 200 or an empty body returns silently after the dialog is
                // hidden.
                if (response.code() != 200 || response.body() == null) return;
                UserLogin userLogin = response.body();
                if (userLogin.getError()) {
                    // For example, error code "1015" shows the username_exist text.
                    new Materialdialog(OTPReceiveActivity.this, getString(message(userLogin.getError_code()))).getdialog();
                    return;
                }
                Toast.makeText(getApplicationContext(), getString(R.string.account_created), Toast.LENGTH_LONG).show();
                startActivity(new Intent(OTPReceiveActivity.this, SigninActivity.class));
                // finish removes this screen, so going back from sign-in does not return to the
                // filled form.
                finish();
            }

            @Override
            public void onFailure(Call<UserLogin> call, Throwable t) {
                progressDialog.hideDialog();
                Toast.makeText(getApplicationContext(), "Failed to fetch Data", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Maps a server error code to a string resource; any code not listed, such as "1002", gives
     * server_problem. A null code throws NullPointerException, since a switch on a String calls
     * its hashCode.
     */
    private static int message(String errorCode) {
        switch (errorCode) {
            case "1001": return R.string.fname_required;
            case "1003": return R.string.blank_username;
            case "1004": return R.string.blank_password;
            case "1008": return R.string.enteremail;
            case "1009": return R.string.error_email;
            case "1011": return R.string.mobile_required;
            case "1012": return R.string.invalid_mobile;
            case "1013": return R.string.mobile_exist;
            case "1014": return R.string.email_exist;
            case "1015": return R.string.username_exist;
            default: return R.string.server_problem;
        }
    }
}
