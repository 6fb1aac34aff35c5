/*
 * Shows the wallet balance and the user's transaction history. onCreate wires the toolbar and
 * calls history only when a connection is found. history posts the saved user id, turns each
 * returned transaction into a map of name, amount, time, description and credit or debit, and
 * hands the list to TransactionAdapter for the ListView. The balance shown comes from
 * Global_function.account_balance, not from this reply.
 */
package com.brilaria;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.brilaria.adapter.TransactionAdapter;
import com.brilaria.connection.SuperConnectionDetector;
import com.brilaria.dialog.Materialdialog;
import com.brilaria.dialog.Progressdialog;
import com.brilaria.global.Global_function;
import com.brilaria.pojo.Transaction_List;
import com.brilaria.pojo.Transactions;
import com.brilaria.retrofit.RestManager;
import com.brilaria.util.SharePreferenceClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransactionActivity extends AppCompatActivity {

    Button back;
    TextView balance, header_textview;
    ListView listview;
    TransactionAdapter adapter;
    Progressdialog progressDialog;
    SuperConnectionDetector cd;
    Boolean isInternetPresent = false;
    private Toolbar toolbar;
    /**
     * Row data for TransactionAdapter: each map uses the keys name, amount, time, desc and
     * credit_debit, and history appends to this list.
     */
    ArrayList<HashMap<String, String>> imagelist = new ArrayList<HashMap<String, String>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        toolbar = findViewById(R.id.toolbar);
        header_textview = toolbar.findViewById(R.id.header_textview);
        back = toolbar.findViewById(R.id.back_button);

        header_textview.setText(getResources().getString(R.string.app_name));
        balance = findViewById(R.id.balance);
        listview = findViewById(R.id.listview);

        cd = new SuperConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();
        // Without a connection, history is skipped and the screen stays empty with no message.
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


    /**
     * The request is a multipart form whose only field is user_id, read from preferences. The
     * dialog is hidden in both callbacks before the reply is examined.
     */
    private void history() {
        progressDialog = new Progressdialog(TransactionActivity.this, "Please Wait...");
        progressDialog.showDialog();
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("user_id", String.valueOf(SharePreferenceClass.getUseridPreferences(this, "user_id")))
                .build();
        RestManager.getInstance().getService().transactionHistory(requestBody).enqueue(new Callback<Transactions>() {
            @Override
            public void onResponse(Call<Transactions> call, Response<Transactions> response) {
                progressDialog.hideDialog();
                try {
                    if (response.code() == 200) {
                        Transactions users = response.body();
                        // An error flag from the server is treated as having no history: a toast
                        // appears, then the screen closes.
                        if (users.getError()) {
                            Toast.makeText(TransactionActivity.this, "No call history found", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            // Global_function.account_balance is the shared value that
                            // SplashActivity's updateUid sets from the server reply.
                            balance.setText("Wallet balance: " + Global_function.account_balance);
                            List<Transaction_List> transactionListArrayList = users.getTransactions();
                            if (transactionListArrayList.size() > 0) {
                                for (int i = 0; i < transactionListArrayList.size(); i++) {
                                    // Each transaction gets a new map, so each row keeps its own
                                    // values.
                                    HashMap<String, String> map = new HashMap<String, String>();
                                    map.put("name", transactionListArrayList.get(i).getSenderName());
                                    map.put("amount", transactionListArrayList.get(i).getAmount());
                                    map.put("time", transactionListArrayList.get(i).getCreatedDatetime());
                                    map.put("desc", transactionListArrayList.get(i).getDescription());
                                    map.put("credit_debit", transactionListArrayList.get(i).getCreditDebit());

                                    imagelist.add(map);
                                }
                            }
                            // The check uses the accumulated list rather than the reply, so an
                            // empty reply shows the no-transaction dialog.
                            if (imagelist.size() > 0) {
                                adapter = new TransactionAdapter(TransactionActivity.this, imagelist);
                                listview.setAdapter(adapter);
                            } else {
                                new Materialdialog(TransactionActivity.this, getResources().getString(R.string.notransaction)).getdialog();
                            }
                        }

                    }

                } catch (Exception e) {
                    // A null body or a null transaction list throws here, and the user gets a
                    // toast.
                    e.printStackTrace();
                    Toast.makeText(TransactionActivity.this, "An exception occured while fetching the Data", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Transactions> call, Throwable t) {
                progressDialog.hideDialog();
                Toast.makeText(TransactionActivity.this, "Failed to fetch Data", Toast.LENGTH_SHORT).show();

            }
        });

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // replaces the default 'Back' button action
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        // For KEYCODE_BACK this returns true after finishing, without calling super; every other
        // key goes to the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
