/*
 * Collects a feedback subject and message and posts them, with the stored user id, to the
 * help-request endpoint. init binds the views and a submit handler that checks, in order, for a
 * non-empty subject, a non-empty message, a trimmed message longer than 15 characters, and a fresh
 * connectivity reading. The submit handler then copies the trimmed inputs into sub and msg, which
 * help_request reads to build its form. On success both inputs are cleared and the server's
 * message is shown as a toast; known error codes map to fixed dialogs.
 */
package com.brilaria;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.brilaria.connection.SuperConnectionDetector;
import com.brilaria.dialog.Materialdialog;
import com.brilaria.dialog.Progressdialog;
import com.brilaria.pojo.Success;
import com.brilaria.retrofit.RestManager;
import com.brilaria.util.SharePreferenceClass;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedbackActivity extends AppCompatActivity
{
    private Toolbar toolbar;
    EditText subject, message;
    Button submit, back;
    TextView header_textview;
    /**
     * Boxed Boolean, first set in init and overwritten on every submit before it is checked.
     */
    Boolean isInternetPresent = false;
    SuperConnectionDetector cd;
    Progressdialog progressDialog;
    /**
     * Trimmed inputs copied on submit; help_request sends these fields, so they must be set before
     * it is called.
     */
    String msg = "", sub = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.fragment_feedback);
        init();

    }

    private final TextWatcher mTextEditorWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            s.length();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Connectivity is read here and again when submit is tapped.
     */
    public void init()
    {
        cd = new SuperConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();

        toolbar =  findViewById(R.id.toolbar);
        header_textview =  toolbar.findViewById(R.id.header_textview);
        back =  toolbar.findViewById(R.id.back_button);
        header_textview.setText(getResources().getString(R.string.app_name));
        subject = findViewById(R.id.subject);
        message = findViewById(R.id.message);
        submit = findViewById(R.id.submit);

        message.addTextChangedListener(mTextEditorWatcher);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first failing check shows a dialog and stops. Inputs are trimmed, so
                // whitespace alone counts as empty.
                if (subject.getText().toString().trim().equals("")) {
                    String alert = getResources().getString(R.string.entersubject);
                    new Materialdialog(FeedbackActivity.this,alert).getdialog();
                }
                else if (message.getText().toString().trim().equals("")) {
                    String alert = getResources().getString(R.string.entermessage);
                    new Materialdialog(FeedbackActivity.this,alert).getdialog();
                } else if (message.getText().toString().trim().length() <= 15) {
                    new Materialdialog(FeedbackActivity.this,
                            "Message should not be less than 15 charecter").getdialog();
                }else {
                    sub = subject.getText().toString().trim();
                    msg = message.getText().toString().trim();
                    // Connectivity is read again at tap time; when offline, the nointernet dialog
                    // shows and nothing is sent.
                    isInternetPresent = cd.isConnectingToInternet();
                    if (isInternetPresent) {
                        help_request();
                    } else {
                        String alert = getResources().getString(R.string.nointernet);
                        new Materialdialog(FeedbackActivity.this,alert).getdialog();
                    }

                }
            }
        });



    }

    private void help_request()
    {
        // Hidden at the start of both onResponse and onFailure.
        progressDialog = new Progressdialog(this, "Please Wait...");
        progressDialog.showDialog();
        // user_id comes from shared preferences, and subject and message come from the sub and msg
        // fields set on submit.
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("user_id", String.valueOf(SharePreferenceClass.getUseridPreferences(FeedbackActivity.this, "user_id")))
                .addFormDataPart("subject", sub)
                .addFormDataPart("message", msg)
                .build();

        RestManager.getInstance().getService().helpRequest(requestBody).enqueue(new Callback<Success>() {
            @Override
            public void onResponse(@NonNull Call<Success> call, @NonNull Response<Success> response) {
                progressDialog.hideDialog();
                try {
                    // A non-200 status only hides the progress dialog.
                    if (response.code() == 200) {
                        Success profile;
                        profile = response.body();
                        if (profile.getError()) {
                            // Codes 1022, 2021 and 2022 map to fixed messages for customer id,
                            // subject and message; any other error code shows server_problem.
                            if (profile.getError_code().equals("1022")) {
                                new Materialdialog(FeedbackActivity.this,
                                        "customer id required").getdialog();
                            } else if (profile.getError_code().equals("2021")) {
                                new Materialdialog(FeedbackActivity.this,
                                        "subject required").getdialog();

                            } else if (profile.getError_code().equals("2022")) {
                                new Materialdialog(FeedbackActivity.this,
                                        "message required").getdialog();
                            } else {
                                String alert = getResources().getString(R.string.server_problem);
                                new Materialdialog(FeedbackActivity.this,alert).getdialog();
                            }
                        } else {
                            // Inputs are cleared only on success, so after an error the typed text
                            // stays for another try.
                            subject.setText("");
                            message.setText("");
                            Toast.makeText(FeedbackActivity.this,
                                    profile.getSuccessMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    // A null body or any other exception while handling the response ends here as
                    // a toast.
                    e.printStackTrace();
                    Toast.makeText(FeedbackActivity.this,
                            "An exception occured while fetching the Data", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(@NonNull Call<Success> call, @NonNull Throwable t) {
                progressDialog.hideDialog();
                Toast.makeText(FeedbackActivity.this,
                        "Failed to fetch Data", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
