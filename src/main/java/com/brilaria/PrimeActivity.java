/*
 * Presents a prime membership screen with an auto-advancing four-page pager, a subscribe button
 * that starts a PayPal checkout, and buttons that open support by WhatsApp or email. onCreate
 * reads the stored user id, builds the pager and its timer, and wires the buttons. When checkout
 * returns with a confirmation, onActivityResult sends a prime membership request and records the
 * payment as a wallet transaction under the id generated when checkout started, updating the
 * shared balance in Global_function. A timer thread and a main-thread handler work together to
 * move the pager, and onDestroy stops both.
 */
package com.brilaria;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.brilaria.adapter.PrimeViewPagerAdapter;
import com.brilaria.dialog.Progressdialog;
import com.brilaria.fragments.tabfragments.FourFragment;
import com.brilaria.fragments.tabfragments.OneFragment;
import com.brilaria.fragments.tabfragments.ThreeFragment;
import com.brilaria.fragments.tabfragments.TwoFragment;
import com.brilaria.global.Global_function;
import com.brilaria.pojo.Success;
import com.brilaria.retrofit.RestManager;
import com.brilaria.util.SharePreferenceClass;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MultipartBody;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrimeActivity extends AppCompatActivity {
    ViewPager viewPager;
    WormDotsIndicator worm_dots_indicator;
    /**
     * Index of the next page to show. It is read and written only inside the Runnable posted to
     * the main thread, so the timer thread never touches it.
     */
    int currentPage = 0;
    Timer timer;
    final long DELAY_MS = 500;//delay in milliseconds before task is to be executed
    final long PERIOD_MS = 3000; // time in milliseconds between successive task executions.
    /**
     * Created while the activity is constructed on the main thread, so it runs posted work on the
     * main looper, where the pager may be changed.
     */
    Handler handler = new Handler();
    PrimeViewPagerAdapter adapter;
    private static final String TAG = "PrimeActivity";
    Button sub_req;
    Progressdialog progressDialog;
    /**
     * Set when checkout starts and read when its result arrives, which links the wallet
     * transaction to the checkout that produced it.
     */
    String paymentID;
    View vWhatsApp;
    View vEmail;
    /**
     * Must equal the number of fragments added in initAutoViewPager, because the auto-advance
     * wraps back to page 0 when it reaches this count.
     */
    private static final int NUM_PAGES = 4;

    private final String paymentAmount = "100";

    /**
     * Kept as text because it is concatenated into payment ids. It is read once in onCreate, so a
     * later change to the stored id is not seen here.
     */
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prime);
        userId = String.valueOf(SharePreferenceClass.getUseridPreferences(getApplicationContext(), "user_id"));
        vWhatsApp = findViewById(R.id.vWhatsApp);
        vEmail = findViewById(R.id.vEmail);
        sub_req = (Button) findViewById(R.id.sub_req);
        worm_dots_indicator = (WormDotsIndicator) findViewById(R.id.worm_dots_indicator);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        initAutoViewPager();   //For AutoViewPager

        // The subscribe button always uses the live environment and a fixed amount of 100.
        sub_req.setOnClickListener(view -> payWithPayPalCheckout(this, false, 100d, "Funlimited Prime Member"));

        vWhatsApp.setOnClickListener(view -> openSupportWhatsAppChat());

        vEmail.setOnClickListener(view -> openSupportEmailChat());
    }


    /**
     * Cancelling the timer stops further posts, and clearing the handler drops any Update already
     * queued, so no page change runs against a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * Builds the PayPal configuration, payment and intent, and launches the SDK's payment screen,
     * whose result comes back through onActivityResult. The id is the user id followed by the
     * current time in milliseconds; for example, user "42" at 1234567 ms gives "421234567".
     */
    void payWithPayPalCheckout(Context context, boolean isTesting, double amount, String item) {
        paymentID = userId + (Calendar.getInstance().getTimeInMillis());
        System.out.println(paymentID);
        PayPalConfiguration configuration = new PayPalConfiguration()
                .environment(isTesting ? "sandbox" : "live")
                .clientId(isTesting ? "YOUR_PAYPAL_SANDBOX_CLIENT_ID" : "YOUR_PAYPAL_LIVE_CLIENT_ID");
        PayPalPayment payment = new PayPalPayment(new BigDecimal(amount), "USD", item, "sale");
        Intent intent = new Intent(context, PaymentActivity.class);
        intent.putExtra("com.paypal.android.sdk.paypalConfiguration", configuration);
        intent.putExtra("com.paypal.android.sdk.payment", payment);
        // Uses request code 0. onActivityResult does not check the request code, so it treats any
        // returning result the same way.
        startActivityForResult(intent, 0);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with a non-null confirmation triggers the server calls; a
        // successful result without a confirmation does nothing.
        if (resultCode == Activity.RESULT_OK) {
            String paymentgatewayResponse = data.getStringExtra("com.paypal.android.sdk.payment");
            System.out.println(paymentgatewayResponse);
            PaymentConfirmation confirmation = data.getParcelableExtra("com.paypal.android.sdk.paymentConfirmation");
            if (confirmation != null) {
                try {
                    // toString(4) pretty-prints with a four-space indent and can throw
                    // JSONException. That would skip both server calls below, since they come
                    // after it in the same try.
                    Log.i("paymentExample", confirmation.toJSONObject().toString(4));
                    // This call and the wallet call are asynchronous and independent, so their
                    // responses can arrive in either order.
                    primeMemberRequest();


                    // The amount sent is the fixed text "100", matching the amount charged by the
                    // subscribe button. The transaction id is the paymentID generated when
                    // checkout started.
                    fetchUpdatedWalletBalance(String.valueOf(100), paymentID);

                } catch (JSONException e) {
                    Log.e("paymentExample", "an extremely unlikely failure occurred: ", e);
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            Log.i("paymentExample", "The user canceled.");
        } else if (resultCode == 2) {
            // PayPal SDK result for invalid extras
            Log.i("paymentExample", "An invalid Payment or PayPalConfiguration was submitted. Please see the docs.");
        }
    }


    /**
     * Adds four fragments in order, attaches the dots indicator and schedules the auto-advance:
     * after 500 ms, and then every 3000 ms, the timer thread posts Update to the main handler.
     */
    private void initAutoViewPager() {
        adapter = new PrimeViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new OneFragment());
        adapter.addFragment(new TwoFragment());
        adapter.addFragment(new ThreeFragment());
        adapter.addFragment(new FourFragment());
        viewPager.setAdapter(adapter);
        worm_dots_indicator.setViewPager(viewPager);

        final Runnable Update = new Runnable() {
            public void run() {
                // With four pages, currentPage runs 0, 1, 2, 3. On the fifth tick it equals 4, is
                // reset to 0, and the pager wraps back to the first page.
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                // The post-increment shows the current value and prepares the next one; for
                // example, showing page 3 leaves currentPage at 4 for the wrap check.
                viewPager.setCurrentItem(currentPage++, true);
            }
        };
        timer = new Timer(); // This will create a new Thread
        timer.schedule(new TimerTask() { // task to be scheduled

            @Override
            public void run() {
                // The timer runs on its own background thread, so it only posts to the handler
                // instead of touching the pager directly.
                handler.post(Update);
            }
        }, DELAY_MS, PERIOD_MS);
    }


    /**
     * Sends the stored user id as a single form field. A false error flag gives a confirmation
     * toast, while a true flag or a non-200 status only closes the dialog.
     */
    private void primeMemberRequest() {
        progressDialog = new Progressdialog(PrimeActivity.this, "Requesting Prime Membership...");
        progressDialog.showDialog();
        MultipartBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("user_id", String.valueOf(SharePreferenceClass.getUseridPreferences(getApplicationContext(), "user_id")))
                .build();

        Call<Success> call = RestManager.getInstance().getService().primeMemberRequest(requestBody);
        call.enqueue(new Callback<Success>() {
            @Override
            public void onResponse(Call<Success> call, Response<Success> response) {
                progressDialog.hideDialog();
                try {
                    if (response.code() == 200) {
                        Success success = response.body();
                        if (!success.getError()) {
                            Toast.makeText(PrimeActivity.this.getApplicationContext(), "Prime Membership request sent", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(PrimeActivity.this.getApplicationContext(), "An exception occurred while fetching the Data", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Success> call, Throwable t) {
                progressDialog.hideDialog();
                Toast.makeText(PrimeActivity.this.getApplicationContext(), "Failed to send Prime Membership request. Contact Support.", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Back finishes the activity and returns true to consume the key; other keys go to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }


    private void payForPrime() {
    }


    public void startPaypalPayment() {
    }


    /**
     * Records the payment on the server with the amount, transaction id, user id and payment type
     * "1", without showing a progress dialog. On success the returned balance becomes the shared
     * Global_function.account_balance.
     */
    private void fetchUpdatedWalletBalance(String paid_amount, String razorpayPaymentID) {

        MultipartBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("amount", paid_amount)
                .addFormDataPart("transaction_id", razorpayPaymentID)
                .addFormDataPart("user_id", String.valueOf(SharePreferenceClass.getUseridPreferences(PrimeActivity.this,"user_id")))
                .addFormDataPart("payment_type", "1").build();
        Call<Success> call = RestManager.getInstance().getService().amountTransaction(requestBody);
        call.enqueue(new Callback<Success>() {

            @Override
            public void onResponse(Call<Success> call, Response<Success> response) {
                try {
                    if (response.code() == 200) {
                        Success responseJSON = response.body();
                        if (!responseJSON.getError()) {
                            // A null, empty or literal "null" balance is treated as 0. Any other
                            // text is parsed as an int, and non-numeric text throws
                            // NumberFormatException, which the catch turns into the exception
                            // toast.
                            if(responseJSON.getBalance()!=null && !responseJSON.getBalance().isEmpty() && !responseJSON.getBalance().equals("null")){
                                Global_function.account_balance = Integer.parseInt(responseJSON.getBalance());
                            }else {
                                Global_function.account_balance = Integer.parseInt("0");
                            }
                            Toast.makeText(PrimeActivity.this, "Check your wallet balance", Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    Toast.makeText(PrimeActivity.this.getApplicationContext(), "An exception occured while fetching the Data", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Success> call, Throwable t) {
                Toast.makeText(PrimeActivity.this.getApplicationContext(), "Failed to fetch wallet balance", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Opens a WhatsApp send link through ACTION_VIEW, building it from the support number and
     * initial message in string resources, so the system picks whichever app handles it.
     */
    public void openSupportWhatsAppChat() {
        Uri uri = Uri.parse("https://api.whatsapp.com/send?phone=" + getString(R.string.support_contact_number) + "&text=" + getString(R.string.support_initial_msg));
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }


    /**
     * The rfc822 type narrows the share targets to email apps, and the chooser makes the user pick
     * one each time. The address, subject and body all come from string resources.
     */
    public void openSupportEmailChat() {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.support_email)});
        i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.support_subject));
        i.putExtra(Intent.EXTRA_TEXT, getString(R.string.support_initial_msg));
        i.setType("message/rfc822");
        startActivity(Intent.createChooser(i, getString(R.string.choose_email_client)));
    }


}
