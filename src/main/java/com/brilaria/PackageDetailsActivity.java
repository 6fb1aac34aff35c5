/*
 * Shows one package's name, description, validity, wallet balance and price. onCreate looks up the
 * five text views first. Only when the starting intent carries a package_id extra does it post
 * that id as a multipart form to the package-details endpoint. The Retrofit callback fills the
 * views on a 200 response; without the extra nothing is requested and the views keep their layout
 * contents.
 */
package com.brilaria;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.brilaria.dialog.Progressdialog;
import com.brilaria.pojo.AddMembershipResponse;
import com.brilaria.pojo.PackageDetails;
import com.brilaria.pojo.PackageDetailsResponse;
import com.brilaria.retrofit.RestManager;
import com.brilaria.util.SharePreferenceClass;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PackageDetailsActivity extends AppCompatActivity {
    TextView tvPackageName,tvPackageDesc,tvValidity,tvWalletBal,tvPackagePrice;
    /**
     * Taken from the package_id extra that PackageActivity puts on the intent.
     */
    String packageId;
    Progressdialog progressDialog;
    SharePreferenceClass sharePreferenceClass;
    int userid = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package_details);
        // Views are bound before the request starts so the callback has targets to fill.
        initViews();
        sharePreferenceClass = new SharePreferenceClass(this);
        Intent intent = getIntent();
        // Without the extra no request is made and no message is shown.
        if(intent.hasExtra("package_id")){
            packageId = intent.getStringExtra("package_id");
            getPackageDetails(packageId);
        }
    }

    private void SendRequestToAddMembership(String packageId) {
        progressDialog = new Progressdialog(this, "Fetching Packages. Please Wait...");
        progressDialog.showDialog();
        userid = SharePreferenceClass.getUseridPreferences(this, "user_id");
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("user_id", String.valueOf(userid))
                .addFormDataPart("package_id", packageId)
                .build();
        RestManager.getInstance().getService().sendMembershipRequest(requestBody).enqueue(new Callback<AddMembershipResponse>() {
            @Override
            public void onResponse(Call<AddMembershipResponse> call, Response<AddMembershipResponse> response) {
                progressDialog.hideDialog();
                try {
                    if(response.code()==200){
                        try {
                            AddMembershipResponse responseObj = response.body();
                            if(!responseObj.getError()){
                                Toast.makeText(getApplicationContext(), responseObj.getSuccessMessage(), Toast.LENGTH_SHORT).show();
                            }else {
                                Toast.makeText(getApplicationContext(), "request send failed!", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), "No packages are presently available.", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "An exception occurred while fetching the Packages", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<AddMembershipResponse> call, Throwable t) {
                progressDialog.hideDialog();
                Toast.makeText(getApplicationContext(), "Failed to fetch Packages", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Looks up the five text views that getPackageDetails fills from the server response.
     */
    private void initViews(){
        tvPackageName = findViewById(R.id.tvPackageName);
        tvPackageDesc = findViewById(R.id.tvPackageDesc);
        tvValidity = findViewById(R.id.tvValidity);
        tvWalletBal = findViewById(R.id.tvWalletBal);
        tvPackagePrice = findViewById(R.id.tvPackagePrice);
    }

    private void getPackageDetails(String id){
        // The dialog is shown before the call is queued and hidden as the first step of each
        // callback.
        progressDialog = new Progressdialog(this, "Fetching Packages. Please Wait...");
        progressDialog.showDialog();
        // A form-type multipart body carrying the single field package_id with the given id.
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("package_id", id)
                .build();
        // Retrofit runs the call in the background and posts both callbacks to the main thread,
        // which lets them set text directly.
        RestManager.getInstance().getService().getPackageDetails(requestBody).enqueue(new Callback<PackageDetailsResponse>() {
            @Override
            public void onResponse(Call<PackageDetailsResponse> call, Response<PackageDetailsResponse> response) {
                // Hiding first means the dialog closes on every response, including non-200 ones.
                progressDialog.hideDialog();
                try {
                    // Any status other than 200 leaves the views unfilled with no message.
                    if(response.code()==200){
                        try {
                            PackageDetailsResponse responseObj = response.body();
                            // A null body or a null detail object throws inside this block, which
                            // shows the "No packages" toast instead of filling the views.
                            PackageDetails packgeDetails = responseObj.getPackageDetail();
                            // The views are filled in this order, so an exception partway through
                            // leaves the earlier ones filled and the later ones untouched.
                            tvPackageName.setText(packgeDetails.getName());
                            tvPackageDesc.setText(packgeDetails.getDescription());
                            tvValidity.setText(packgeDetails.getValidity());
                            tvWalletBal.setText(packgeDetails.getWalletBalance());
                            tvPackagePrice.setText(packgeDetails.getPrice());
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), "No packages are presently available.", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "An exception occurred while fetching the Packages", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PackageDetailsResponse> call, Throwable t) {
                // Network errors or an unconvertible response end here; the views stay unfilled.
                progressDialog.hideDialog();
                Toast.makeText(getApplicationContext(), "Failed to fetch Packages", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
