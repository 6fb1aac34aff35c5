/*
 * Shows the signed-in user's call history. On creation it checks connectivity once and, if a
 * connection is present, posts the stored user id to the coupon-history endpoint while a progress
 * dialog is shown. A successful reply fills a summary of incoming and outgoing call counts. Each
 * history entry becomes a string map in imagelist, which backs a HistoryAdapter on the list.
 * Tapping a row copies that row's id text into the shared Global_function.user_id before
 * AboutUserActivity is started.
 */
package com.brilaria;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.brilaria.adapter.HistoryAdapter;
import com.brilaria.connection.SuperConnectionDetector;
import com.brilaria.dialog.Progressdialog;
import com.brilaria.global.Global_function;
import com.brilaria.pojo.CouponHistory;
import com.brilaria.pojo.History;
import com.brilaria.retrofit.RestManager;
import com.brilaria.util.SharePreferenceClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HistoryActivity  extends AppCompatActivity {
    Toolbar toolbar;
    TextView header_textview;
    Button back;
    ListView listview;
    SuperConnectionDetector cd;
    Boolean isInternetPresent = false;
    HistoryAdapter adapter;
    /**
     * Rows for the adapter, one map per history entry with the keys image, name, date, duration,
     * usedby and id. Entries are only ever appended here.
     */
    ArrayList<HashMap<String, String>> imagelist = new ArrayList<HashMap<String, String>>();
    TextView balance;
    RelativeLayout balancerel;
    Progressdialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        toolbar=(Toolbar)findViewById(R.id.toolbar);
        header_textview=(TextView)toolbar.findViewById(R.id.header_textview);
        back=(Button)toolbar.findViewById(R.id.back_button);
        header_textview.setText(getResources().getString(R.string.app_name));

        balancerel=(RelativeLayout)findViewById(R.id.balancerel);
        balance=(TextView)findViewById(R.id.balance);
        listview=(ListView)findViewById(R.id.listview);
        cd = new SuperConnectionDetector(getApplicationContext());
        // Connectivity is sampled once here. When it is absent, history() is never called, so the
        // list stays empty and no message is shown.
        isInternetPresent = cd.isConnectingToInternet();

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // argument position gives the index of item which is clicked
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // The target user comes from the tapped row's id view rather than from position.
                // Empty text or the literal string "null" means the row has no user, and the tap
                // is ignored.
                TextView type = (TextView) arg1.findViewById(R.id.id);
                if (type.getText().toString() != null && !type.getText().toString().isEmpty() && !type.getText().toString().equals("null")) {
                    Global_function.user_id = type.getText().toString().trim();
                    Intent intent = new Intent(HistoryActivity.this, AboutUserActivity.class);
                    startActivity(intent);
                }
            }
        });
        if (isInternetPresent) {
            history();
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void history() {
        // The dialog is shown before the request is enqueued, and both callbacks hide it first, so
        // it never outlives the call.
        progressDialog = new Progressdialog(HistoryActivity.this, "Getting call history. Please Wait...");
        progressDialog.showDialog();
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("used_by", String.valueOf(SharePreferenceClass.getUseridPreferences(HistoryActivity.this, "user_id")))
                .build();

        RestManager.getInstance().getService().getCouponHistory(requestBody).enqueue(new Callback<History>() {
            @Override
            public void onResponse(Call<History> call, Response<History> response) {
                progressDialog.hideDialog();
                try {
                    // Only HTTP 200 is handled; any other status leaves the screen as it is, with
                    // the dialog already hidden.
                    if (response.code() == 200) {
                        History responseHistory = response.body();
                        // A true error flag is treated as "no history": the user sees a toast and
                        // the screen closes.
                        if (!responseHistory.getError()) {
                            // For example, 3 incoming and 5 outgoing calls display as "Total
                            // incoming call :3" and "Total outgoing call :5" on two lines.
                            balance.setText("Total incoming call :"+responseHistory.getIncomingCall()+"\nTotal outgoing call :"+responseHistory.getOutgoingCall());
                            List<CouponHistory> couponHistory = responseHistory.getCouponHistory();
                            // An empty history list sets no adapter, but the call-count summary
                            // above is still shown.
                            if (couponHistory.size() > 0) {
                                for (int i = 0; i < couponHistory.size(); i++) {
                                    HashMap<String, String> map = new HashMap<String, String>();
                                    // A null or empty image becomes "", so every row map carries
                                    // an image key.
                                    if(couponHistory.get(i).getCalling_image()!=null && !String.valueOf(couponHistory.get(i).getCalling_image()).isEmpty()){
                                        map.put("image", String.valueOf(couponHistory.get(i).getCalling_image()));
                                    }
                                    else{
                                        map.put("image", "");
                                    }
                                    map.put("name", couponHistory.get(i).getCallingName());
                                    map.put("date", couponHistory.get(i).getCreatedAt());
                                    map.put("duration", couponHistory.get(i).getDuration());
                                    map.put("usedby", couponHistory.get(i).getUsedBy());
                                    // The row id is the connect_with value. The click listener
                                    // later reads it back to choose the user to open.
                                    map.put("id", couponHistory.get(i).getConnectWith());
                                    imagelist.add(map);
                                }
                                // The adapter is built only after every entry has been added, so
                                // the list is filled in one pass.
                                adapter = new HistoryAdapter(HistoryActivity.this,
                                        imagelist);
                                listview.setAdapter(adapter);
                            }
                        } else {
                            Toast.makeText(HistoryActivity.this, "No call history found", Toast.LENGTH_SHORT).show();
                            finish();
                        }

                    }
                } catch (Exception e) {
                    // Any exception thrown while reading the reply, such as from a null body, ends
                    // here and produces a generic toast instead of a crash.
                    e.printStackTrace();
                    Toast.makeText(HistoryActivity.this, "An exception occured while fetching the Data", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<History> call, Throwable t) {
                // Transport failures, meaning no HTTP response at all, hide the dialog and show a
                // toast; the screen stays open.
                progressDialog.hideDialog();
                Toast.makeText(HistoryActivity.this, "Failed to fetch Data", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen; other keys get their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
