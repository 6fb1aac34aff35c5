/*
 * Collects a recharge amount, charges it through the PayPal SDK's PaymentActivity, and after a
 * confirmed payment posts the amount and a locally built transaction id to the server. On a good
 * reply it returns RESULT_OK to its caller. The pay button's click handler stores the amount in
 * getamount and calls payWithPayPalCheckout, which stores paymentID and launches PayPal.
 * onActivityResult reads both fields back, so they must be set before the PayPal result arrives.
 * amount_transaction writes the shared Global_function.account_balance from the server reply, and
 * two support views open a WhatsApp chat or an email chooser.
 */
package com.brilaria.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.brilaria.R;
import com.brilaria.dialog.Materialdialog;
import com.brilaria.dialog.Progressdialog;
import com.brilaria.global.Global_function;
import com.brilaria.pojo.Success;
import com.brilaria.retrofit.RestManager;
import com.brilaria.util.SharePreferenceClass;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;

import java.math.BigDecimal;
import java.util.Calendar;

import okhttp3.MultipartBody;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FunPaymentActivity extends Activity {

    EditText amount;
    Context _context = this;
    Progressdialog progressDialog;
    /**
     * getamount keeps the trimmed text from when Pay was pressed; onActivityResult sends this
     * saved string, not the field's current text, to the server.
     */
    String mobile = "", email = "", getamount = "";
    private String userId;
    /**
     * Set in payWithPayPalCheckout and read back in onActivityResult; every Pay press makes a new
     * one.
     */
    private String paymentID;
    private static final String TAG = "FunPaymentActivity";

    View vEmail, vWhatsApp;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);

        email = SharePreferenceClass.getemailnamePreferences(_context, "email");
        mobile = SharePreferenceClass.getPhonePreferences(_context, "phone");
        amount = findViewById(R.id.amount);

        // Held as text because it is concatenated into the transaction id.
        userId = String.valueOf(SharePreferenceClass.getUseridPreferences(_context, "user_id"));

        Button pay_btn = findViewById(R.id.btn_pay);
        pay_btn.setOnClickListener(view -> {
            // Text made only of spaces counts as empty and shows a dialog instead of starting
            // payment.
            if (amount.getText().toString().trim().replaceAll(" ", "").equals("") && amount.getText().toString().trim().replaceAll(" ", "").length() == 0) {
                Materialdialog materialDialog = new Materialdialog(FunPaymentActivity.this, "Insert amount");
                materialDialog.getdialog();
            } else {
                // This trimmed text is later parsed by Double.parseDouble, so it has to be a plain
                // number such as 25 or 9.99.
                getamount = amount.getText().toString().trim();
                // Passing false selects the production environment and live client id.
                payWithPayPalCheckout(FunPaymentActivity.this, false, Double.parseDouble(getamount), "Funlimited Wallet Recharge");

            }
        });

        vWhatsApp = findViewById(R.id.vWhatsApp);
        vEmail = findViewById(R.id.vEmail);

        vWhatsApp.setOnClickListener(view -> openSupportWhatsAppChat());

        vEmail.setOnClickListener(view -> openSupportEmailChat());

    }

    /**
     * Builds the PayPal configuration and payment from price and details, records a fresh
     * paymentID, and starts the SDK's PaymentActivity; the outcome comes back through
     * onActivityResult.
     */
    void payWithPayPalCheckout(Context context, boolean isTesting, double price, String details) {

        // Transaction id made of the user id and the current time
        Calendar calendar = Calendar.getInstance();
        // For example, userId "42" and a clock reading of 1234567 ms give "421234567"; no
        // separator is inserted.
        paymentID = "" + userId + calendar.getTimeInMillis();
        System.out.println(paymentID);

        // isTesting picks both the environment and the matching client id, so the two always
        // agree.
        PayPalConfiguration payPalConfiguration = new PayPalConfiguration()
                .environment(isTesting ?
                        PayPalConfiguration.ENVIRONMENT_SANDBOX :
                        PayPalConfiguration.ENVIRONMENT_PRODUCTION)
                .clientId(isTesting ?
                        "YOUR_PAYPAL_SANDBOX_CLIENT_ID" :
                        "YOUR_PAYPAL_LIVE_CLIENT_ID");

        // The double becomes a BigDecimal in US dollars; intent sale asks for an immediate payment
        // rather than an authorization.
        PayPalPayment payPalPayment = new PayPalPayment(new BigDecimal(price), "USD", details, PayPalPayment.PAYMENT_INTENT_SALE);

        Intent intent = new Intent(context, PaymentActivity.class);
        // These string keys are the ones the PayPal SDK reads for its configuration and payment
        // extras.
        intent.putExtra("com.paypal.android.sdk.paypalConfiguration", payPalConfiguration);
        intent.putExtra("com.paypal.android.sdk.payment", payPalPayment);

        // Request code 0 is not checked in onActivityResult, so any result delivered to this
        // activity is treated as the PayPal result.
        startActivityForResult(intent, 0);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onDestroy();

        // Reports RESULT_CANCELED to the caller and finishes.
        cancelTransaction();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with a non-null confirmation reaches the server call; a cancel or result
        // code 2 is only logged and the activity stays open.
        if (resultCode == Activity.RESULT_OK) {
            PaymentConfirmation confirm =
                    data.getParcelableExtra("com.paypal.android.sdk.paymentConfirmation");
            String outputString = data.getStringExtra("com.paypal.android.sdk.payment");
            System.out.println(outputString);

            if (confirm != null) {
                try {
                    // toString(4) pretty-prints with an indent of 4 and can throw JSONException,
                    // in which case amount_transaction is skipped.
                    Log.i("paymentExample", confirm.toJSONObject().toString(4));
                    amount_transaction(getamount, paymentID);
                } catch (final JSONException e) {
                    Log.e("paymentExample", "an extremely unlikely failure occurred: ", e);
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            Log.i("paymentExample", "The user canceled.");
        } else if (resultCode == 2) {
            Log.i("paymentExample", "An invalid Payment or PayPalConfiguration was submitted. Please see the docs.");
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Finish this activity
            finish();
        }
        // Back is consumed here and finish runs without setResult, so the caller gets whatever
        // result was set earlier, RESULT_CANCELED by default.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    /**
     * Posts the paid amount and transaction id as a multipart form and, on a good reply, updates
     * the global balance and closes with a success result.
     */
    private void amount_transaction(String amount, String paymentID) {
        // A new dialog is made on each call; both callbacks hide it.
        progressDialog = new Progressdialog(FunPaymentActivity.this, "Please Wait...");
        progressDialog.showDialog();

        MultipartBody reqAmount = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("amount", amount)
                .addFormDataPart("transaction_id", paymentID)
                .addFormDataPart("user_id", String.valueOf(SharePreferenceClass.getUseridPreferences(_context, "user_id")))
                .addFormDataPart("payment_type", "1")
                .build();

        // Retrofit's enqueue runs the request off the main thread and, on Android, delivers these
        // callbacks on the main thread, so the Toasts and finish are allowed.
        RestManager.getInstance().getService().amountTransaction(reqAmount).enqueue(new Callback<Success>() {
            @Override
            public void onResponse(Call<Success> call, Response<Success> response) {
                progressDialog.hideDialog();
                try {
                    // A non-200 code or a reply with error true only closes the dialog; no result
                    // is set and the activity stays open.
                    if (response.code() == 200) {
                        Success pojo = response.body();
                        if (!pojo.getError()) {
                            // A missing, empty or literal "null" balance becomes 0; "150" gives
                            // 150, while "150.5" throws NumberFormatException, goes to the catch
                            // Toast and skips returnTransactionStatus.
                            if (pojo.getBalance() != null && !pojo.getBalance().isEmpty() && !pojo.getBalance().equals("null")) {
                                Global_function.account_balance = Integer.parseInt(pojo.getBalance());
                            } else {
                                Global_function.account_balance = Integer.parseInt("0");
                            }
                            Toast.makeText(FunPaymentActivity.this, "Transaction successful", Toast.LENGTH_LONG).show();
                            returnTransactionStatus(true);
                        }
                    }
                } catch (Exception e) {
                    // Also catches a null body or a null error flag from the reply.
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "An exception occurred while processing the transaction", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Success> call, Throwable t) {
                progressDialog.hideDialog();
                Toast.makeText(getApplicationContext(), "Failed while processing the transaction", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Only ever called with true here, so callers see RESULT_OK with isPaymentSuccessful true.
     */
    private void returnTransactionStatus(boolean isSuccessfull) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("isPaymentSuccessful", isSuccessfull);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    private void cancelTransaction() {
        Intent returnIntent = new Intent();
        setResult(Activity.RESULT_CANCELED, returnIntent);
        finish();
    }


    public void openSupportWhatsAppChat() {

        // The support number and first message come from string resources and are joined into the
        // link as they are.
        String url = "https://api.whatsapp.com/send?phone=" + getString(R.string.support_contact_number) + "&text=" + getString(R.string.support_initial_msg);
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);

    }

    public void openSupportEmailChat() {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.support_email)});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.support_subject));
        emailIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.support_initial_msg));
        // message/rfc822 limits the chooser to apps that handle email.
        emailIntent.setType("message/rfc822");
        Intent createChooser = Intent.createChooser(emailIntent, getString(R.string.choose_email_client));
        startActivity(createChooser);
    }
}
