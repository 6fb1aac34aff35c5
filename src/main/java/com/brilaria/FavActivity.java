/*
 * Shows the signed-in user's favourite users in a list and lets them unlike one or open that
 * user's profile. onCreate attaches an adapter over the empty imagelist, then block_user_list
 * fetches the favourites and fills imagelist with one map per user. Row button 1 asks for
 * confirmation, then User_Like posts an unlike and removes that row on success. Row button 2 opens
 * AboutUserActivity. Both row handlers pass the chosen user on through the static
 * Global_function.user_id, read from the row's id TextView, so it must be set before User_Like
 * builds its request.
 */
package com.brilaria;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.brilaria.adapter.FavAdapter;
import com.brilaria.dialog.Materialdialog;
import com.brilaria.dialog.Progressdialog;
import com.brilaria.global.Global_function;
import com.brilaria.pojo.FavList;
import com.brilaria.pojo.FavouriteList;
import com.brilaria.pojo.UserProfile;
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

public class FavActivity extends AppCompatActivity implements FavAdapter.customButtonListener1, FavAdapter.customButtonListener2 {

    /**
     * Rows for the adapter; each map has the keys "image", "name" and "id". block_user_list
     * appends to it and User_Like removes from it, each followed by notifyDataSetChanged.
     */
    ArrayList<HashMap<String, String>> imagelist = new ArrayList<HashMap<String, String>>();
    ListView list;
    TextView header_textview;
    Button back;
    FavAdapter adapter;
    /**
     * Recreated by each request; the callbacks hide whichever dialog the field holds when they
     * run.
     */
    Progressdialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fav);
        list = findViewById(R.id.list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        header_textview = (TextView) toolbar.findViewById(R.id.header_textview);
        back = (Button) toolbar.findViewById(R.id.back_button);
        header_textview.setText(getResources().getString(R.string.app_name));

        // The adapter is attached over the still-empty list before the fetch starts, so rows
        // appear only once the asynchronous response fills imagelist.
        adapter = new FavAdapter(FavActivity.this, imagelist);
        // This activity takes both row callbacks: listener 1 for unlike and listener 2 for opening
        // the profile.
        adapter.setCustomButtonListner1(FavActivity.this);
        adapter.setCustomButtonListner2(FavActivity.this);
        list.setAdapter(adapter);
        // Starts the asynchronous fetch; the list stays empty until onResponse adds rows.
        block_user_list();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void block_user_list() {
        // Shown before the call and hidden at the start of both onResponse and onFailure.
        progressDialog = new Progressdialog(FavActivity.this, "Loading favourite list. Please Wait...");
        progressDialog.showDialog();
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("user_id", String.valueOf(SharePreferenceClass.
                        getUseridPreferences(getApplicationContext(), "user_id")))
                .build();

        // Retrofit on Android delivers these callbacks on the main thread, so the dialogs, toasts
        // and adapter updates inside them run there.
        RestManager.getInstance().getService().favouriteUserList(requestBody).enqueue(new Callback<FavList>() {
            @Override
            public void onResponse(@NonNull Call<FavList> call, @NonNull Response<FavList> response) {
                progressDialog.hideDialog();
                try {
                    // A non-200 status only hides the progress dialog and shows nothing else.
                    if (response.code() == 200){
                        FavList profile;
                        profile = response.body();
                        // With the error flag set, code "2021" shows the fname_required dialog and
                        // keeps the screen open; any other code shows "No data found" and closes
                        // the activity.
                        if (profile.getError()){
                            if (response.body().getError_code().equals("2021")){
                                new Materialdialog(FavActivity.this, getResources().getString
                                        (R.string.fname_required)).getdialog();
                            }else {
                                Toast.makeText(getApplicationContext(), "No data found", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        }else{
                            // An empty list adds nothing and skips notifyDataSetChanged.
                            List<FavouriteList> list = profile.getFavouriteList();
                            if (list.size() > 0) {
                                for (int i = 0; i < list.size(); i++) {
                                    HashMap<String, String> map = new HashMap<String, String>();
                                    // A null or empty picture is stored as "", so every row map
                                    // has an "image" key.
                                    if (list.get(i).getProfilePicture() != null &&
                                            !list.get(i).getProfilePicture().isEmpty()) {
                                        map.put("image", list.get(i).getProfilePicture());
                                    } else {
                                        map.put("image", "");
                                    }
                                    // For example, first "Sam" and last "Park" give "Sam Park"; a
                                    // null part is joined as the text "null".
                                    map.put("name", (list.get(i).getFirstName()) + " " +
                                            (list.get(i).getLastName()));
                                    // The adapter puts this id in the row, and both button
                                    // handlers read it back from the row's id TextView.
                                    map.put("id", (list.get(i).getUserId()));
                                    imagelist.add(map);
                                }
                                // One notify after the loop rather than one per row.
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception while handling the response, such as a null body on
                    // profile.getError(), ends here as a toast.
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "An exception occured while fetching the Data",
                            Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(@NonNull Call<FavList> call, @NonNull Throwable t) {
                progressDialog.hideDialog();
                Toast.makeText(getApplicationContext(),
                        "Failed to fetch Data", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onButtonClickListner1(final int position, View view) {
        // Saves the tapped row's user id in the static field that User_Like sends; position is
        // captured separately so the same row can be removed later.
        Global_function.user_id = ((TextView) view.findViewById(R.id.id)).getText().toString().trim();
        BottomSheetMaterialDialog mBottomSheetDialog = new BottomSheetMaterialDialog.Builder(FavActivity.this)
                .setTitle(getResources().getString(R.string.app_name))
                .setMessage("Do you want to unlike the user?")
                .setCancelable(true)
                .setPositiveButton(getResources().getString(R.string.yes), R.drawable.ic_check, new AbstractDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Yes closes the sheet, then starts the unlike request with the position
                        // captured when the row was tapped.
                        dialogInterface.dismiss();
                        User_Like(position);
                    }
                })
                .setNegativeButton(getResources().getString(R.string.no), R.drawable.ic_close, new AbstractDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // No only closes the sheet; the list is unchanged.
                        dialogInterface.dismiss();
                    }
                })
                .build();


        mBottomSheetDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back closes the screen; other keys get their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            FavActivity.this.finish();

        }

        // Back returns true after finishing, so super does not handle it again; every other key
        // returns super's result.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    private void User_Like(final int position) {

        // like_dislike is sent as 0, user_id is the target from Global_function.user_id and
        // liked_by is the stored current user.
        progressDialog = new Progressdialog(FavActivity.this, "Dislike user. Please Wait...");
        progressDialog.showDialog();
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("like_dislike", String.valueOf(0))
                .addFormDataPart("user_id", Global_function.user_id)
                .addFormDataPart("liked_by", String.valueOf(SharePreferenceClass.
                        getUseridPreferences(getApplicationContext(), "user_id")))
                .build();

        RestManager.getInstance().getService().userLike(requestBody).enqueue(new Callback<UserProfile>() {
            @Override
            public void onResponse(@NonNull Call<UserProfile> call, @NonNull Response<UserProfile> response) {
                progressDialog.hideDialog();
                try {
                    if (response.code() == 200){
                        UserProfile profile;
                        profile = response.body();
                        if (profile.getError()){
                            // Code "1031" shows the like_required dialog; any other error code
                            // shows server_problem. The row stays in the list in both cases.
                            if (profile.getError_code().equals("1031")){
                                new Materialdialog(FavActivity.this, getResources().getString
                                        (R.string.like_required)).getdialog();
                            }else {
                                new Materialdialog(FavActivity.this, getResources().getString(R.string.server_problem)).getdialog();
                            }
                        }else{
                            try {
                                Toast.makeText(FavActivity.this, "User disliked", Toast.LENGTH_SHORT).show();
                                // Removes by the position captured at tap time; an out-of-range
                                // index throws into the inner catch, which only prints it, so the
                                // toast above still shows.
                                imagelist.remove(position);
                                adapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "An exception occured while fetching the Data",
                            Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(@NonNull Call<UserProfile> call, @NonNull Throwable t) {
                progressDialog.hideDialog();
                Toast.makeText(getApplicationContext(),
                        "Failed to fetch Data", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onButtonClickListner2(int position, View view) {
        Global_function.user_id = ((TextView) view.findViewById(R.id.id)).getText().toString().trim();
        // The intent carries no extras; the chosen user reaches the next screen only through
        // Global_function.user_id, set on the line above.
        startActivity(new Intent(getApplicationContext(), AboutUserActivity.class));

    }
}
