/*
 * Sends a new password for the user id held in preferences and, once the server accepts it, clears
 * the forgot-password state and returns to sign-in. A click validates the field, then
 * update_password posts a multipart form while a progress dialog shows. Every callback path hides
 * that dialog first. Only a 200 reply with a non-error body leads to the sign-in screen.
 */
package com.brilaria;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.brilaria.dialog.Materialdialog;
import com.brilaria.dialog.Progressdialog;
import com.brilaria.pojo.Success;
import com.brilaria.retrofit.RestManager;
import com.brilaria.util.SharePreferenceClass;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Last step of a forgotten password: the new password goes to the server for the
 * user whose code was verified, then the user signs in again.
 */
public class UpdatePasswordActivity extends AppCompatActivity {
    EditText password;
    Progressdialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);
        Toolbar toolbar = findViewById(R.id.toolbar);
        ((TextView) toolbar.findViewById(R.id.header_textview)).setText(R.string.app_name);
        toolbar.findViewById(R.id.back_button).setOnClickListener(v -> finish());
        password = findViewById(R.id.password);
        Button update = findViewById(R.id.update);
        update.setOnClickListener(v -> {
            // The text is trimmed, so a password of only spaces counts as empty and never reaches
            // the server.
            String first = password.getText().toString().trim();
            if (first.isEmpty()) {
                new Materialdialog(this, getString(R.string.enterpassword)).getdialog();
            } else {
                update_password(first);
            }
        });
    }

    private void update_password(String newPassword) {
        // The dialog is kept in a field so that both callbacks can hide it.
        progressDialog = new Progressdialog(this, "Please Wait...");
        progressDialog.showDialog();
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("user_id", String.valueOf(SharePreferenceClass.getUseridPreferences(this, "user_id")))
                .addFormDataPart("password", newPassword)
                .build();
        RestManager.getInstance().getService().updatePassword(requestBody).enqueue(new Callback<Success>() {
            @Override
            public void onResponse(Call<Success> call, Response<Success> response) {
                progressDialog.hideDialog();
                // A non-200 status or an empty body only closes the dialog, and the user stays on
                // this screen.
                if (response.code() != 200 || response.body() == null) return;
                if (response.body().getError()) {
                    new Materialdialog(UpdatePasswordActivity.this, getString(R.string.server_problem)).getdialog();
                    return;
                }
                // The forgot-password state is cleared only after the server accepts the change.
                SharePreferenceClass.clearForgetPasswordPreferences(UpdatePasswordActivity.this);
                Toast.makeText(getApplicationContext(), response.body().getSuccessMessage(), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(UpdatePasswordActivity.this, SigninActivity.class);
                // CLEAR_TOP drops any screens above an existing sign-in screen in the task, and
                // finish() also removes this one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure(Call<Success> call, Throwable t) {
                progressDialog.hideDialog();
                Toast.makeText(getApplicationContext(), "Failed to fetch Data", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
