/*
 * Shows the gift catalogue in a grid and lets the user send a gift to the user whose id is in
 * Global_function.user_id. Calls are chained: the gift list loads first, and only after it
 * succeeds is the user's balance fetched into the balance field. A tapped gift is checked against
 * that cached balance before send_gift posts it. A successful send stores the new balance in
 * Global_function.account_balance and pushes a notification through FBUtils.
 */
package com.brilaria;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.brilaria.adapter.GiftAdapter;
import com.brilaria.connection.SuperConnectionDetector;
import com.brilaria.dialog.Materialdialog;
import com.brilaria.dialog.Progressdialog;
import com.brilaria.global.Global_function;
import com.brilaria.pojo.Balance;
import com.brilaria.pojo.GiftLink;
import com.brilaria.pojo.GiftList;
import com.brilaria.pojo.GiftSendLink;
import com.brilaria.push_notification.FBUtils;
import com.brilaria.retrofit.RestManager;
import com.brilaria.util.SharePreferenceClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GiftActivity extends AppCompatActivity implements GiftAdapter.customButtonListener{
    Toolbar toolbar;
    TextView header_textview;
    Button back;
    GiftAdapter adapter;
    /**
     * Replaced by each request. Every callback hides whatever dialog the field holds when it runs,
     * and getgift's callback hides its own dialog before get_user_balance replaces it.
     */
    Progressdialog progressDialog;
    Boolean isInternetPresent = false;
    SuperConnectionDetector cd;
    /**
     * One map per gift with the keys "image", "giftname" and "amount". Entries are only appended,
     * never cleared.
     */
    ArrayList<HashMap<String, String>> imagelist = new ArrayList<>();
    GridView grid_view;
    Context _context=this;
    /**
     * balance stays 0 until get_user_balance succeeds, so until then any gift with a price above 0
     * is reported as not affordable.
     */
    int userid =0,balance=0;
    SharePreferenceClass sharePreferenceClass;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift);
        cd = new SuperConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();
        sharePreferenceClass=new SharePreferenceClass(_context);
        userid= sharePreferenceClass.getUseridPreferences(_context, "user_id");
        toolbar=(Toolbar)findViewById(R.id.toolbar);
        header_textview= (TextView) toolbar.findViewById(R.id.header_textview);
        back= (Button) toolbar.findViewById(R.id.back_button);
        grid_view=(GridView)findViewById(R.id.grid_view);
        header_textview.setText(this.getResources().getString(R.string.app_name));
        // The toolbar back button is hidden, so the hardware back key is the only way out handled
        // here.
        back.setVisibility(View.GONE);
        if (isInternetPresent) {
            getgift();
        } else {
            new Materialdialog(GiftActivity.this,getResources().getString(R.string.nointernet)).getdialog();
        }
    }

    /*Get list of all gifts*/
    private void getgift() {
        progressDialog = new Progressdialog(this, "Please Wait...");
        progressDialog.showDialog();
        RestManager.getInstance().getService().giftIconList().enqueue(new Callback<GiftLink>() {
            @Override
            public void onResponse(Call<GiftLink> call, final Response<GiftLink> response) {
                progressDialog.hideDialog();
                try {
                    if(response.code()==200){
                        GiftLink giftLink = response.body();
                        if (giftLink.getError()) {
                            new Materialdialog(GiftActivity.this,getResources().getString(R.string.server_problem)).getdialog();
                        } else {
                            List<GiftList> list = giftLink.getGiftList();
                            for(int i = 0; i<list.size(); i++){
                                HashMap<String, String> map = new HashMap<>();
                                // A null or empty icon is stored as "" so every map has an "image"
                                // key.
                                if(list.get(i).getGiftIcon() ==null  || String.valueOf(list.get(i).getGiftIcon()).isEmpty())
                                {
                                    map.put("image","");
                                }
                                else{
                                    map.put("image", String.valueOf(list.get(i).getGiftIcon()));
                                }
                                map.put("giftname",list.get(i).getGiftName());
                                map.put("amount",list.get(i).getGiftCredit());
                                imagelist.add(map);
                            }
                            adapter = new GiftAdapter(GiftActivity.this, imagelist);
                            adapter.setCustomButtonListner(GiftActivity.this);
                            grid_view.setAdapter(adapter);
                            // The balance is requested only after the grid is filled. If the list
                            // request fails, balance is never loaded and stays 0.
                            get_user_balance();
                        }
                    }
                }catch(Exception e){
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(),"An exception occured while fetching the Data",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GiftLink> call, Throwable t) {
                progressDialog.hideDialog();
                Toast.makeText(getApplicationContext(),"Failed to fetech Data",Toast.LENGTH_SHORT).show();
            }
        });

    }

    /*Handle gift data */
    @Override
    public void onButtonClickListner(int position,View itemView, String btnname) {
        if (isInternetPresent) {
            // The button name is split on single spaces and the second token is taken as the
            // price. For example, with "Send 50" and a balance of 40 the user sees
            // not_enough_balance, and with a balance of 60 send_gift("50") runs. A name with no
            // space does nothing. A double space gives an empty second token, and parseInt then
            // throws here.
            if (btnname.contains(" ")) {
                String[] data = btnname.split(" ");
                if (balance >= Integer.parseInt(data[1].toString())) {
                    // The balance field is not lowered after a send; the updated value goes only
                    // to Global_function.account_balance.
                    send_gift(data[1].toString());
                } else {
                    new Materialdialog(GiftActivity.this, getResources().getString(R.string.not_enough_balance)).getdialog();
                }
            }
        }else {
            new Materialdialog(GiftActivity.this,getResources().getString(R.string.nointernet)).getdialog();
        }
    }

    /*Send gift at a time*/
    private void send_gift(final String get_balance)
    {
        // Posts the sender's id, the receiver id from Global_function.user_id, and the gift price
        // as "amount".
        progressDialog = new Progressdialog(GiftActivity.this, "Please Wait...");
        progressDialog.showDialog();
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("sender_id", String.valueOf(userid))
                .addFormDataPart("receiver_id", Global_function.user_id)
                .addFormDataPart("amount", get_balance)
                .build();
        RestManager.getInstance().getService().giftSend(body).enqueue(new Callback<GiftSendLink>() {
            @Override
            public void onResponse(Call<GiftSendLink> call, final Response<GiftSendLink> response) {
                progressDialog.hideDialog();
                try {
                    if(response.code()==200){
                        GiftSendLink giftSendLink = response.body();
                        if (giftSendLink.getError()) {
                            // Every error shows the response object's toString as a toast. Only
                            // error code 1059 also opens the not_enough_balance dialog.
                            Toast.makeText(_context,giftSendLink.toString(), Toast.LENGTH_SHORT).show();
                            if(giftSendLink.getError_code().equals("1059"))
                            {
                                new Materialdialog(GiftActivity.this,getResources().getString(R.string.not_enough_balance)).getdialog();
                            }
                        }
                        else {
                            // A missing or empty balance, or the literal text "null", is stored as
                            // 0. Any other non-numeric value throws here and ends in the catch
                            // toast.
                            if(giftSendLink.getBalance()==null || giftSendLink.getBalance().isEmpty() || giftSendLink.getBalance().equals("null")){
                                Global_function.account_balance = Integer.parseInt("0");
                            }
                            else {
                                Global_function.account_balance = Integer.parseInt(giftSendLink.getBalance());
                            }
                           // The notification uses the static FBUtils.senderId and
                           // FBUtils.userUID, not the ids sent in the form above.
                           FBUtils.sendNewNotification(getApplicationContext(), FBUtils.senderId,
                                    FBUtils.userUID, "sent you a gift");
                            Toast.makeText(getApplicationContext(), giftSendLink.getSuccessMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }catch(Exception e){
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(),"An exception occured while fetching the Data",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GiftSendLink> call, Throwable t) {
                progressDialog.hideDialog();
                Toast.makeText(getApplicationContext(),"Failed to fetech Data",Toast.LENGTH_SHORT).show();
            }
        });

    }
    /*Get user current balance */
    private void get_user_balance()
    {
        // Fetches the balance that onButtonClickListner compares prices against.
        progressDialog = new Progressdialog(GiftActivity.this, "Please Wait...");
        progressDialog.showDialog();
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("user_id",String.valueOf(userid))
                .build();
        RestManager.getInstance().getService().getUserBalance(body).enqueue(new Callback<Balance>() {
            @Override
            public void onResponse(Call<Balance> call, final Response<Balance> response) {
                progressDialog.hideDialog();
                try {
                    if(response.code()==200){
                        Balance balance=response.body();
                        if (balance.getError()) {
                            new Materialdialog(GiftActivity.this,getResources().getString(R.string.server_problem)).getdialog();
                        } else {
                            // The local Balance variable hides the int field of the same name, so
                            // the field must be written through GiftActivity.this.
                            GiftActivity.this.balance= Integer.parseInt(balance.getBalance().toString());
                        }
                    }
                }catch(Exception e){
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(),"An exception occured while fetching the Data",Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<Balance> call, Throwable t) {
                progressDialog.hideDialog();
                Toast.makeText(getApplicationContext(),"Failed to fetech Data",Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Back finishes the screen; other keys get their default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        // Returning true for back consumes the event after finishing; any other key goes to the
        // default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
