/*
 * Shows the credit history for one credit type chosen elsewhere through the shared static
 * Global_function.bonus. The header box image and label are picked from that value, and the same
 * value is sent as the credit_type of a point-history request. The rows that come back are turned
 * into string maps and appended to imagelist. BonusAdapter was built on that same list, so
 * notifying it redraws the ListView. A progress dialog covers the request and is hidden in both
 * callbacks.
 */
package com.brilaria;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.brilaria.adapter.BonusAdapter;
import com.brilaria.dialog.Progressdialog;
import com.brilaria.global.Global_function;
import com.brilaria.pojo.PointList;
import com.brilaria.pojo.PointList_;
import com.brilaria.retrofit.RestManager;
import com.brilaria.util.SharePreferenceClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BonusDetailsActivity extends AppCompatActivity {
    ListView list;
    BonusAdapter adapter;
    Button back;
    TextView header_textview;
    /**
     * Row data for the list, one map per history entry with the keys amount, created_datetime and
     * id. The adapter keeps this same list object, so rows must be added here and not to a new
     * list.
     */
    ArrayList<HashMap<String, String>> imagelist = new ArrayList<HashMap<String, String>>();

    private Toolbar toolbar;
    ImageView wallet;
    Progressdialog progressDialog;
    TextView wallet_balance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bonus_details);
        init();
    }

    void init() {
        list = (ListView) findViewById(R.id.list);
        wallet = (ImageView) findViewById(R.id.wallet);
        wallet_balance = (TextView) findViewById(R.id.wallet_balance);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        header_textview = (TextView) toolbar.findViewById(R.id.header_textview);
        back = (Button) toolbar.findViewById(R.id.back_button);
        header_textview.setText(getResources().getString(R.string.app_name));

        back.setOnClickListener(v -> finish());

        adapter = new BonusAdapter(getApplicationContext(), imagelist);
        list.setAdapter(adapter);

        // Maps the credit type to its box drawable and label. For example, bonus 4 gives box2 and
        // the text "<bonusamount>\n<incoming call label>". Any value other than 6, 4, 3 or 1
        // leaves the layout's defaults.
        if (Global_function.bonus == 6) {
            wallet.setBackgroundResource(R.drawable.box1);
            wallet_balance.setText(Global_function.bonusamount + "\n" + getResources().getString(R.string.referral));
        } else if (Global_function.bonus == 4) {
            wallet.setBackgroundResource(R.drawable.box2);
            wallet_balance.setText(Global_function.bonusamount + "\n" + getResources().getString(R.string.incoming_call));
        } else if (Global_function.bonus == 3) {
            wallet.setBackgroundResource(R.drawable.box3);
            wallet_balance.setText(Global_function.bonusamount + "\n" + getResources().getString(R.string.giftpoint));
        } else if (Global_function.bonus == 1) {
            wallet.setBackgroundResource(R.drawable.box4);
            wallet_balance.setText(Global_function.bonusamount + "\n" + getResources().getString(R.string.bonuspoint));
        }

        // Called last, after the adapter is attached, because the response callback appends to
        // imagelist and notifies that adapter.
        all_points();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        // Returns true for Back so the default back handling does not also run after finish();
        // every other key goes to the superclass.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    private void all_points() {

        progressDialog = new Progressdialog(this, "Getting details. Please Wait...");
        progressDialog.showDialog();

        // The user id comes from shared preferences and credit_type reuses Global_function.bonus,
        // so the history matches the box shown above.
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("user_id", String.valueOf(SharePreferenceClass.getUseridPreferences(getApplicationContext(), "user_id")))
                .addFormDataPart("credit_type", String.valueOf(Global_function.bonus))
                .build();

        RestManager.getInstance().getService().pointHistory(requestBody).enqueue(new Callback<PointList>() {
            @Override
            public void onResponse(@NonNull Call<PointList> call, @NonNull Response<PointList> response) {
                // Hidden before anything else, so the dialog closes even when the body cannot be
                // read.
                progressDialog.hideDialog();
                try {

                    // Any other status code only closes the dialog and shows no message. A null
                    // body or null list throws here and reaches the catch below.
                    if (response.code() == 200) {
                        List<PointList_> pointList_s = response.body().getPointList();

                        for (int i = 0; i < pointList_s.size(); i++) {
                            HashMap<String, String> pos = new HashMap<String, String>();
                            pos.put("amount", pointList_s.get(i).getAmount());
                            pos.put("created_datetime", pointList_s.get(i).getCreatedDatetime());
                            pos.put("id", pointList_s.get(i).getId());
                            // Rows are appended, not replaced, so each call adds its entries after
                            // any that are already in the list.
                            imagelist.add(pos);
                        }

                        adapter.notifyDataSetChanged();
                    }

                } catch (Exception ex) {
                    // Any failure while reading the response is logged and reported with a short
                    // toast instead of ending the activity.
                    ex.printStackTrace();
                    Toast.makeText(getApplicationContext(), "An exception occured while fetching the Data", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<PointList> call, @NonNull Throwable t) {
                progressDialog.hideDialog();
                Toast.makeText(getApplicationContext(), "Failed to fetch Data", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
