/*
 * Shows a static content page loaded from the server by slug, under a toolbar titled with the app
 * name. onCreate wires the back button, then static_pages posts the slug from
 * Global_function.slugs and renders the returned HTML description into the text view.
 */
package com.brilaria;

import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.brilaria.dialog.Progressdialog;
import com.brilaria.global.Global_function;
import com.brilaria.pojo.Page;
import com.brilaria.pojo.Slug;
import com.brilaria.retrofit.RestManager;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SafetyTipsActivity extends AppCompatActivity {
    TextView header_textview,desc;
    Button back;
    private Toolbar toolbar;
 Progressdialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safety_tips);
        toolbar = findViewById(R.id.toolbar);
        header_textview = (TextView)toolbar.findViewById(R.id.header_textview);
        back=(Button)toolbar.findViewById(R.id.back_button);
        desc=(TextView)findViewById(R.id.desc);
        header_textview.setText(getResources().getString(R.string.app_name));




        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        static_pages();
    }


    /**
     * The slug is read from the shared static field when the request is built, so the value it
     * holds at that moment decides which page loads.
     */
    private void static_pages() {
        progressDialog = new Progressdialog(SafetyTipsActivity.this, "Please Wait...");
        progressDialog.showDialog();

        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("slug", Global_function.slugs)
                .build();

        Call<Slug> call = RestManager.getInstance().getService().staticPages(requestBody);
        call.enqueue(new Callback<Slug>() {
            @Override
            public void onResponse(Call<Slug> call, Response<Slug> response) {
                progressDialog.hideDialog();
                try
                {
                    // A non-200 status only closes the dialog and leaves the description empty.
                    if (response.code() == 200)
                    {
                        Slug responseJSON = response.body();

                        // An error flag closes the screen after the toast, so the user is not left
                        // on an empty page.
                        if (responseJSON.getError()) {
                            Toast.makeText(SafetyTipsActivity.this,"No data found",Toast.LENGTH_SHORT).show();
                            finish();
                        } else
                        {
                            Page page=responseJSON.getPage();

                            // Html.fromHtml turns the page's HTML markup into styled text. A null
                            // page or description throws here and ends in the exception toast.
                            desc.setText(Html.fromHtml(page.getDescription()));





                        }
                    }
                }
                catch (Exception exception)
                {
                    exception.printStackTrace();
                    Toast.makeText(SafetyTipsActivity.this,"An exception occured while fetching the Data",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Slug> call, Throwable t) {
                progressDialog.hideDialog();
                Toast.makeText(SafetyTipsActivity.this,"Failed to fetch Data",Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Back finishes the activity and returns true so the key is consumed; any other key goes to
     * the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
