/*
 * Shows a list of subscription packages fetched from the server and lets the user send a
 * membership request for one of them. onCreate wires the toolbar and the RecyclerView to an
 * adapter backed by an initially empty list, then getplan loads the packages asynchronously and
 * swaps them into the adapter. Each row's button reads the package id shown in that row and passes
 * it to SendRequestToAddMembership, which posts the stored user id and that package id as a form.
 * Both network calls show a progress dialog and hide it at the start of each callback, before
 * handling the result.
 */
package com.brilaria;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brilaria.dialog.Materialdialog;
import com.brilaria.dialog.Progressdialog;
import com.brilaria.pojo.AddMembershipResponse;
import com.brilaria.pojo.Plan;
import com.brilaria.retrofit.RestManager;
import com.brilaria.util.SharePreferenceClass;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlanActivity extends AppCompatActivity {
    TextView header_textview;
    Button back;
    SharePreferenceClass sharePreferenceClass;
    Progressdialog progressDialog;
    Toolbar toolbar;
    SubscriptionAdapter adapter;
    /**
     * Starts empty so the adapter can be created before any data arrives. getplan replaces this
     * reference with the server's list, so the activity and the adapter share the same list again
     * only after setItems is called.
     */
    List<com.brilaria.pojo.Package> dynamicPackages = new ArrayList<>();
    RecyclerView rvPkgs;
    int userid=0;

    /**
     * Binds one row per package. The list it holds is replaced wholesale through setItems rather
     * than changed in place.
     */
    private class SubscriptionAdapter extends RecyclerView.Adapter<SubscriptionAdapter.ViewHolder> {

        private int index =0;
        private List<com.brilaria.pojo.Package> subscriptionPackages;

        public SubscriptionAdapter(List<com.brilaria.pojo.Package> subscriptionPackages) {
            this.subscriptionPackages = subscriptionPackages;
        }

        /**
         * Only swaps the reference. Rows are not redrawn until refreshList is called, so the two
         * must be called in that order.
         */
        public void setItems(List<com.brilaria.pojo.Package> subscriptionPackages) {
            this.subscriptionPackages = subscriptionPackages;
        }

        public void refreshList() {
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflate the custom layout
            View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.subscription_row_layout, parent, false);


            // Return a new holder instance
            return new ViewHolder(contactView);
        }


        /**
         * Fills the row from the package at this position and attaches a fresh click listener on
         * every bind, because recycled holders are rebound to other packages. Any exception while
         * binding is swallowed and leaves the row as it was.
         */
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            try {
                com.brilaria.pojo.Package pkg = subscriptionPackages.get(position);
                if(index<3){
                    index++;
                }else{
                    index=0;
                }

                holder.id.setText(pkg.getId());
                holder.tvPkgName.setText("Validity-"+pkg.getValidity() + " Days");
                holder.amount.setText( pkg.getPrice());
                holder.plan_name.setText(pkg.getName());

                // The listener reads the id back from the row's id view at click time, so it uses
                // the id currently shown in this holder, not whatever was bound when the listener
                // was created.
                holder.enquire.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Empty id text, for example from a package with no id, shows a toast
                        // instead of sending a request.
                        if(holder.id.getText().toString().length() >0){
                            SendRequestToAddMembership(holder.id.getText().toString());
                        }else {
                            Toast.makeText(getApplicationContext(),"no package id found",Toast.LENGTH_SHORT).show();
                        }


                    }
                });


            } catch (Exception e) {
            }

        }

        @Override
        public int getItemCount() {
            // Returns the size of whatever list setItems last supplied, which is zero before the
            // plans arrive.
            return subscriptionPackages.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {


            public TextView id,tvPkgName, amount,plan_name;
            public LinearLayout vItemView;
            public Button enquire;

            public ViewHolder(View itemView) {
                super(itemView);
                vItemView = itemView.findViewById(R.id.vItemView);
                id = itemView.findViewById(R.id.id);
                tvPkgName = itemView.findViewById(R.id.tvPkgName);
                amount= itemView.findViewById(R.id.amount);
                enquire=(Button)itemView.findViewById(R.id.enquire);
                plan_name= itemView.findViewById(R.id.plan_name);
            }
        }

        private int getItemColor(int pos) {
            int ret;
            switch (pos){
                case 0:
                    ret=R.color.primeblue;
                    break;
                case 1:
                    ret=R.color.colorBronze;
                    break;
                case 2:
                    ret=android.R.color.holo_green_dark;
                    break;
                case 3:
                    ret=R.color.colorGold;
                    break;
                default:
                    ret=R.color.aqua;
                    break;
            }
            return ret;

        }
    }



    /**
     * initList must run before getplan, because getplan's callback pushes results into the adapter
     * that initList creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan);
        sharePreferenceClass = new SharePreferenceClass(this);
        initList();
        getplan();
    }

    /**
     * Sets the toolbar title and back button and attaches the adapter with a vertical
     * LinearLayoutManager. The adapter starts with the empty dynamicPackages list, so the screen
     * shows no rows until getplan completes.
     */
    private void initList() {
        toolbar = findViewById(R.id.toolbar);
        header_textview = (TextView)toolbar.findViewById(R.id.header_textview);
        back=(Button)toolbar.findViewById(R.id.back_button);

        header_textview.setText("Plan Details");
        rvPkgs = findViewById(R.id.rvPkgs);
        adapter = new SubscriptionAdapter(dynamicPackages);
        rvPkgs.setAdapter(adapter);
        rvPkgs.setLayoutManager(new LinearLayoutManager(this));



        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


    }








    /**
     * Requests the plan list asynchronously. The dialog is hidden at the start of both callbacks,
     * so it closes whether the call succeeds, returns an error flag or fails at the network level.
     */
    private void getplan()
    {
        progressDialog = new Progressdialog(PlanActivity.this, "Getting plans. Please Wait...");
        progressDialog.showDialog();
        Call<Plan> call = RestManager.getInstance().getService().Plandetail();
        call.enqueue(new Callback<Plan>() {
            @Override
            public void onResponse(Call<Plan> call, Response<Plan> response) {
                progressDialog.hideDialog();
                try
                {
                    // Any status other than 200 only hides the dialog and leaves the list
                    // unchanged. A 200 with a null body throws inside the try and ends in the
                    // exception toast.
                    if (response.code() == 200)
                    {
                        Plan responseJSON = response.body();
                        // When the body's error flag is set, the list stays as it was and a
                        // server-problem dialog is shown instead.
                        if (responseJSON.getError()) {
                            new Materialdialog(PlanActivity.this, getResources().getString(R.string.server_problem)).getdialog();
                        } else
                        {
                            // The new list replaces the field and is handed to the adapter, then
                            // notifyDataSetChanged redraws all rows.
                            dynamicPackages = responseJSON.getPackageList();
                            if (adapter != null) {
                                adapter.setItems(dynamicPackages);
                                adapter.refreshList();
                            }
                        }
                    }
                }
                catch (Exception exception)
                {
                    exception.printStackTrace();
                    Toast.makeText(getApplicationContext(), "An exception occured while fetching the Data", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Plan> call, Throwable t) {
                progressDialog.hideDialog();
                Toast.makeText(getApplicationContext(),"Failed to fetch Data",Toast.LENGTH_SHORT).show();
            }
        });
    }



    /**
     * Posts a membership request for one package. The user id is read from shared preferences on
     * each call rather than cached in onCreate, and it is also kept in the userid field.
     */
    private void SendRequestToAddMembership(String package_id) {
        progressDialog = new Progressdialog(this,"Please Wait...");
        progressDialog.showDialog();

        userid=SharePreferenceClass.getUseridPreferences(this,"user_id");
        // Sent as multipart form data with two text parts. For example, user id 42 and package id
        // "7" give the parts user_id=42 and package_id=7.
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("user_id", String.valueOf(userid))
                .addFormDataPart("package_id", package_id)

                .build();


        Call<AddMembershipResponse> call = RestManager.getInstance().getService().sendMembershipRequest(requestBody);
        call.enqueue(new Callback<AddMembershipResponse>() {
            @Override
            public void onResponse(Call<AddMembershipResponse> call, Response<AddMembershipResponse> response) {
                progressDialog.hideDialog();
                try
                {
                    // Only a 200 response is examined; any other status closes the dialog without
                    // a message.
                    if (response.code() == 200)
                    {

                        try {
                            // A false error flag shows the server's success message, and a true
                            // flag shows a generic failure toast.
                            if (!response.body().getError()) {
                                Toast.makeText(getApplicationContext(),response.body().getSuccessMessage(),Toast.LENGTH_SHORT).show();
                            }else{
                                Toast.makeText(getApplicationContext(),"request send failsd!",Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception a) {
                            // Reached when the 200 body is null or reading it throws, so this
                            // toast covers a missing body before the outer catch sees anything.
                            Toast.makeText(getApplicationContext(), "No packages are presently available.",Toast.LENGTH_SHORT).show();
                        }







                    }
                }
                catch (Exception exception)
                {
                    exception.printStackTrace();
                    Toast.makeText(getApplicationContext(), "An exception occurred while fetching the Packages",Toast.LENGTH_SHORT).show();
                }
            }

            @Override


            public void onFailure(Call<AddMembershipResponse> call, Throwable t) {
                // Network-level failures, such as having no connection, land here. The dialog is
                // closed before the toast.
                progressDialog.hideDialog();
                Toast.makeText(getApplicationContext(),"Failed to fetch Packages",Toast.LENGTH_SHORT).show();
            }
        });
    }





}
