/*
 * Shows the signed-in user's blocked users in a list and lets them unblock one. onCreate binds an
 * adapter to the shared imagelist and calls block_user_list, which posts the stored user id and
 * fills imagelist with one map per blocked user. A tap on a row's button reaches
 * onButtonClickListner1, which stores that row's id in Global_function.receiverid and asks for
 * confirmation. On yes, block_unblock_user sends the id with block_status "0" and, on success,
 * removes the row at the tapped position.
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

import com.brilaria.adapter.BlockAdapter;
import com.brilaria.dialog.Materialdialog;
import com.brilaria.dialog.Progressdialog;
import com.brilaria.global.Global_function;
import com.brilaria.pojo.Block;
import com.brilaria.pojo.BlockList;
import com.brilaria.pojo.Success;
import com.brilaria.retrofit.RestManager;
import com.brilaria.util.SharePreferenceClass;
import com.shreyaspatil.MaterialDialog.AbstractDialog;
import com.shreyaspatil.MaterialDialog.BottomSheetMaterialDialog;
import com.shreyaspatil.MaterialDialog.interfaces.DialogInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registered as the adapter's button listener, so row taps come back here with the row position
 * and the row's view.
 */
public class BlockListActivity extends AppCompatActivity implements BlockAdapter.customButtonListener1  {

    /**
     * Backing list shared with the adapter. Each map holds "image" (a URL or an empty string),
     * "name" and "id". Any change must be followed by notifyDataSetChanged to show on screen.
     */
    ArrayList<HashMap<String,String>> imagelist= new ArrayList<>();
    ListView list;
    BlockAdapter adapter;
    TextView header_textview;
    Button back;
    /**
     * Reassigned by each request method, so a callback hides whichever dialog the field holds when
     * the response arrives.
     */
    Progressdialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_block_list);
        list=(ListView)findViewById(R.id.list);

        Toolbar toolbar = findViewById(R.id.toolbar);
        header_textview = toolbar.findViewById(R.id.header_textview);
        back = toolbar.findViewById(R.id.back_button);
        header_textview.setText(getResources().getString(R.string.app_name));

        // The adapter gets this same list instance, so later adds and removes on imagelist need
        // only a notify, not a new adapter.
        adapter=new BlockAdapter(BlockListActivity.this, imagelist);
        adapter.setCustomButtonListner1(this);
        list.setAdapter(adapter);

        // The list is loaded only here, once per creation; returning to the screen does not reload
        // it.
        block_user_list();

        back.setOnClickListener(view -> finish());

    }

    /**
     * Fetches the blocked users for the id stored in preferences and appends them to imagelist.
     * Errors are reported by toast or dialog.
     */
    private void block_user_list() {
        progressDialog = new Progressdialog(BlockListActivity.this,"Loading block list. Please Wait...");
        progressDialog.showDialog();

        MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("user_id", String.valueOf(SharePreferenceClass.getUseridPreferences(getApplicationContext(), "user_id")));


        // Retrofit runs the request off the main thread and delivers these callbacks on the main
        // thread, so the views can be touched directly.
        RestManager.getInstance().getService().blockUserList(requestBody.build()).enqueue(new Callback<Block>() {
            @Override
            public void onResponse(Call<Block> call, Response<Block> response) {
                // The dialog is hidden before the body is read, so it goes away even if the
                // parsing below throws.
                progressDialog.hideDialog();
                try {
                    // Any code other than 200 falls through with no message and an empty list.
                    if (response.code() == 200) {
                        Block block = response.body();

                        // Error code "2021" shows a dialog and keeps the screen open. Any other
                        // error code shows a toast and closes the screen.
                        if (block.getError()) {
                            if(response.body().getError_code().equals("2021")) {
                                Materialdialog materialdialog = new Materialdialog(BlockListActivity.this,getResources().getString(R.string.fname_required));
                                materialdialog.getdialog();
                            } else {
                                Toast.makeText(getApplicationContext(),"No data found",Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        } else {
                            List<BlockList> blockList = block.getBlockList();

                            // An empty list leaves the view empty with no message.
                            if (blockList.size() > 0){
                                for (int i=0; i<blockList.size(); i++) {
                                    HashMap<String, String> map = new HashMap<String, String>();

                                    // A null or empty picture is stored as "", so every map has an
                                    // "image" key.
                                    if(blockList.get(i).getProfilePicture() != null && !blockList.get(i).getProfilePicture().isEmpty()) {
                                        map.put("image", blockList.get(i).getProfilePicture());
                                    }
                                    else {
                                        map.put("image", "");
                                    }

                                    // The names are joined with one space, so "Ana" and "Lee" give
                                    // "Ana Lee". A null part appears as the text "null".
                                    map.put("name", blockList.get(i).getFirstName() + " " + blockList.get(i).getLastName());
                                    map.put("id", blockList.get(i).getUserId());

                                    // Rows are appended to whatever imagelist already holds.
                                    imagelist.add(map);
                                }

                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "An exception occured while fetching the Data", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Block> call, Throwable t) {
                progressDialog.hideDialog();
                Toast.makeText(getApplicationContext(), "Failed to fetch Data", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onButtonClickListner1(final int position, View view) {
        // The id comes from the hidden TextView in the tapped row's view and is trimmed, not read
        // from imagelist.
        TextView receiverid= view.findViewById(R.id.id);
        // Kept in the global because block_unblock_user reads the id from there, not from the
        // position.
        Global_function.receiverid=receiverid.getText().toString().trim();

        new BottomSheetMaterialDialog.Builder(this)
                .setTitle(getResources().getString(R.string.app_name))
                .setMessage("Do you want to unblock this user?")
                .setCancelable(true)
                .setPositiveButton(getResources().getString(R.string.yes), R.drawable.ic_check, new AbstractDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                        // The position captured at tap time is what block_unblock_user later
                        // removes from imagelist.
                        block_unblock_user(position);
                    }
                })
                .setNegativeButton(getResources().getString(R.string.no), R.drawable.ic_close, new AbstractDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                })
                .build()
                .show();
    }

    /**
     * Posts the stored user id, the chosen receiverid and block_status "0". The row is removed
     * only after the server reports no error.
     */
    private void block_unblock_user(int position) {
        progressDialog = new Progressdialog(BlockListActivity.this,"Unblocking user. Please Wait...");
        progressDialog.showDialog();

        MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("user_id", String.valueOf(SharePreferenceClass.getUseridPreferences(BlockListActivity.this, "user_id")))
                .addFormDataPart("block_id", Global_function.receiverid)
                .addFormDataPart("block_status", "0");


        RestManager.getInstance().getService().blockUnblockUser(requestBody.build()).enqueue(new Callback<Success>() {
            @Override
            public void onResponse(Call<Success> call, Response<Success> response) {
                progressDialog.hideDialog();
                try {
                    if (response.code() == 200) {

                        // A server-side error shows a toast and closes the whole screen instead of
                        // leaving the list as it is.
                        if (response.body().getError()) {
                            Toast.makeText(BlockListActivity.this, "Error occured",Toast.LENGTH_SHORT).show();
                            finish();
                        }
                        else {
                            try {
                                Toast.makeText(BlockListActivity.this, "User unblocked",Toast.LENGTH_SHORT).show();
                                // Removes by the position captured at tap time. An out-of-range
                                // index is caught just below, and the toast has already been
                                // shown.
                                imagelist.remove(position);
                                adapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(BlockListActivity.this, "An exception occured while fetching the Data",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Success> call, Throwable t) {
                progressDialog.hideDialog();
                Toast.makeText(BlockListActivity.this, "Failed to fetch Data",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Back closes the screen; other keys get their default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }

        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
