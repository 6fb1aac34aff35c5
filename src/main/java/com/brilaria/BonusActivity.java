/*
 * Shows the user's coin balance and per-category point totals, reloading them from the server each
 * time the screen resumes. all_points posts the stored user id and writes each non-null field into
 * its TextView, plus an earning total summed from four fields. Tapping one of four category rows
 * copies that row's displayed value into Global_function.bonusamount and a category number into
 * Global_function.bonus before starting BonusDetailsActivity. The transaction button opens
 * FunPaymentActivity for a result, and a reported successful payment triggers another load.
 */
package com.brilaria;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.brilaria.dialog.Progressdialog;
import com.brilaria.global.Global_function;
import com.brilaria.payment.FunPaymentActivity;
import com.brilaria.pojo.Bonus;
import com.brilaria.retrofit.RestManager;
import com.brilaria.util.SharePreferenceClass;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BonusActivity extends AppCompatActivity {
    Button transaction, back;
    RelativeLayout balancerel;
    TextView bonuspoint, giftpoint, earning,  referral, incoming_call, wallet_balance, pending, header_textview;
    LinearLayout rel1 ,rel2 ,rel3, rel4;
    private Toolbar toolbar;

    /**
     * Request code matched in onActivityResult to recognise the payment screen's result.
     */
    private final static int LAUNCH_PAYMENT_ACTIVITY=121;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bonus);
        init();
        onclick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes the values on every return to this screen. onActivityResult
        // runs before onResume, so a successful payment starts a load there and another one here.
        all_points();
    }

    void init(){
        transaction=(Button)findViewById(R.id.transaction);
        balancerel=(RelativeLayout)findViewById(R.id.balancerel);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        header_textview = toolbar.findViewById(R.id.header_textview);
        back = toolbar.findViewById(R.id.back_button);
        header_textview.setText(getResources().getString(R.string.app_name));

        wallet_balance=(TextView)findViewById(R.id.wallet_balance);
        earning=(TextView)findViewById(R.id.earning);
        pending=(TextView)findViewById(R.id.pending);
        referral=(TextView)findViewById(R.id.referral);
        incoming_call=(TextView)findViewById(R.id.incoming_call);
        giftpoint=(TextView)findViewById(R.id.giftpoint);
        bonuspoint=(TextView)findViewById(R.id.bonuspoint);
        rel1=(LinearLayout) findViewById(R.id.rel1);
        rel2=(LinearLayout) findViewById(R.id.rel2);
        rel3=(LinearLayout) findViewById(R.id.rel3);
        rel4=(LinearLayout) findViewById(R.id.rel4);
    }

    void onclick(){
        // FunPaymentActivity is expected to return RESULT_OK with a boolean extra
        // "isPaymentSuccessful".
        transaction.setOnClickListener(v -> startActivityForResult(new Intent(BonusActivity.this, FunPaymentActivity.class), LAUNCH_PAYMENT_ACTIVITY));

        balancerel.setOnClickListener(v -> startActivity(new Intent(BonusActivity.this,TransactionActivity.class)));

        back.setOnClickListener(v -> BonusActivity.this.finish());

        // Each row passes the text its TextView shows right now, so a tap before the load finishes
        // passes the layout's initial text. Rows set 6 (referral), 4 (incoming call), 3 (gift) and
        // 1 (bonus).
        rel1.setOnClickListener(v -> {
            Global_function.bonusamount = referral.getText().toString();
            Global_function.bonus = 6;
            startActivity(new Intent(BonusActivity.this,BonusDetailsActivity.class));
        });

        rel2.setOnClickListener(v -> {
            Global_function.bonusamount = incoming_call.getText().toString();
            Global_function.bonus = 4;
            startActivity(new Intent(BonusActivity.this,BonusDetailsActivity.class));
        });

        rel3.setOnClickListener(v -> {
            Global_function.bonusamount = giftpoint.getText().toString();
            Global_function.bonus = 3;
            startActivity(new Intent(BonusActivity.this,BonusDetailsActivity.class));
        });

        rel4.setOnClickListener(v -> {
            Global_function.bonusamount = bonuspoint.getText().toString();
            Global_function.bonus = 1;
            startActivity(new Intent(BonusActivity.this,BonusDetailsActivity.class));
        });
    }


    /**
     * Back finishes the screen; other keys get their default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }

        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    /**
     * Loads all point totals for the stored user id. A field that is null, empty or fails the
     * checks leaves its TextView unchanged.
     */
    private void all_points() {
        final Progressdialog progressDialog = new Progressdialog(BonusActivity.this,"Getting details. Please Wait...");
        progressDialog.showDialog();

        MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("user_id", String.valueOf(SharePreferenceClass.getUseridPreferences(getApplicationContext(), "user_id")));


        RestManager.getInstance().getService().allPoints(requestBody.build()).enqueue(new Callback<Bonus>() {
            @Override
            public void onResponse(Call<Bonus> call, Response<Bonus> response) {
                // Hidden before parsing so the dialog closes even if the body is null and the code
                // below throws.
                progressDialog.hideDialog();
                try {
                    if (response.code() == 200) {
                        Bonus bonus = response.body();

                        // String.valueOf never returns null, and a null getter result becomes
                        // "null". The last check is the one that skips null fields.
                        if(String.valueOf(bonus.getCurrentPoint())!=null && !String.valueOf(bonus.getCurrentPoint()).isEmpty() && !String.valueOf(bonus.getCurrentPoint()).equals("null")) {
                            wallet_balance.setText(bonus.getCurrentPoint() + " coin(s)");
                        }

                        if(String.valueOf(bonus.getWithdrawPendingCreditPoint())!=null && !String.valueOf(bonus.getWithdrawPendingCreditPoint()).isEmpty() && !String.valueOf(bonus.getWithdrawPendingCreditPoint()).equals("null")) {
                            pending.setText("Pending points\n" + bonus.getWithdrawPendingCreditPoint());
                        }

                        if(String.valueOf(bonus.getRefferCreditPoint())!=null && !String.valueOf(bonus.getRefferCreditPoint()).isEmpty() && !String.valueOf(bonus.getRefferCreditPoint()).equals("null")) {
                            referral.setText(String.valueOf(bonus.getRefferCreditPoint()));
                        }

                        if(String.valueOf(bonus.getAudioCallCreditPoint())!=null && !String.valueOf(bonus.getAudioCallCreditPoint()).isEmpty() && !String.valueOf(bonus.getAudioCallCreditPoint()).equals("null")) {
                            incoming_call.setText(String.valueOf(bonus.getAudioCallCreditPoint()));
                        }

                        if(String.valueOf(bonus.getGiftCreditPoint())!=null && !String.valueOf(bonus.getGiftCreditPoint()).isEmpty() && !String.valueOf(bonus.getGiftCreditPoint()).equals("null")) {
                            giftpoint.setText(String.valueOf(bonus.getGiftCreditPoint()));
                        }

                        if(String.valueOf(bonus.getBonusCreditPoint())!=null && !String.valueOf(bonus.getBonusCreditPoint()).isEmpty() && !String.valueOf(bonus.getBonusCreditPoint()).equals("null")) {
                            bonuspoint.setText(String.valueOf(bonus.getBonusCreditPoint()));
                        }

                        // Earning is the sum of audio call, video call, referral and gift points,
                        // and bonus points are not included. For example "10", "5", "2.5" and "0"
                        // give "Earning points\n17.5". Text that is not a number throws
                        // NumberFormatException, which is caught below.
                        if(String.valueOf(bonus.getAudioCallCreditPoint())!=null && !String.valueOf(bonus.getAudioCallCreditPoint()).isEmpty() && !String.valueOf(bonus.getAudioCallCreditPoint()).equals("null")
                                && String.valueOf(bonus.getVideoCallCreditPoint())!=null && !String.valueOf(bonus.getVideoCallCreditPoint()).isEmpty() && !String.valueOf(bonus.getVideoCallCreditPoint()).equals("null")
                                && String.valueOf(bonus.getRefferCreditPoint())!=null && !String.valueOf(bonus.getRefferCreditPoint()).isEmpty() && !String.valueOf(bonus.getRefferCreditPoint()).equals("null")
                                && String.valueOf(bonus.getGiftCreditPoint())!=null && !String.valueOf(bonus.getGiftCreditPoint()).isEmpty() && !String.valueOf(bonus.getGiftCreditPoint()).equals("null")) {
                            earning.setText("Earning points\n" + String.valueOf(Double.parseDouble(bonus.getAudioCallCreditPoint())+Double.parseDouble(bonus.getVideoCallCreditPoint())+Double.parseDouble(bonus.getRefferCreditPoint())+Double.parseDouble(bonus.getGiftCreditPoint())));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "An exception occurred while fetching the Data", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Bonus> call, Throwable t) {
                progressDialog.hideDialog();
                Toast.makeText(getApplicationContext(), "Failed to fetch Data", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //If user successfully paid, reload the points
        if (requestCode == LAUNCH_PAYMENT_ACTIVITY) {
            // Only RESULT_OK with the extra set to true reloads here. Other returns rely on the
            // reload in onResume.
            if(resultCode == Activity.RESULT_OK) {
                if(data.getBooleanExtra("isPaymentSuccessful", false)) {
                    all_points();
                }
            }
        }
    }

}
