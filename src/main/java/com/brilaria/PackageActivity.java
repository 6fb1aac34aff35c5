/*
 * Lists subscription packages fetched through RestManager's Retrofit service and opens
 * PackageDetailsActivity for a tapped package. onCreate builds the RecyclerView and its adapter
 * over an empty list before starting the request, so the callback finds an adapter to update. On a
 * 200 response the list is replaced, handed to the adapter and redrawn. A progress dialog covers
 * the request and is hidden in both callbacks.
 */
package com.brilaria;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brilaria.dialog.Progressdialog;
import com.brilaria.pojo.PackageItem;
import com.brilaria.pojo.PackageListResponse;
import com.brilaria.retrofit.RestManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PackageActivity extends AppCompatActivity {
    RecyclerView rvPkgs;
    PackageAdapter adapter;
    Progressdialog progressDialog;
    /**
     * Starts empty and is replaced, not filled, by the list from a successful response.
     */
    List<PackageItem> dynamicPackages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package);
        initList();
        fetchPackageList();
    }

    private void fetchPackageList(){
        // A new dialog is created for each fetch and shown before the call is queued.
        progressDialog = new Progressdialog(this, "Fetching Packages. Please Wait...");
        progressDialog.showDialog();
        // enqueue runs the request in the background, and Retrofit delivers the callbacks on the
        // Android main thread, so they may touch views and the adapter.
        RestManager.getInstance().getService().getPackageList().enqueue(new Callback<PackageListResponse>() {
            @Override
            public void onResponse(Call<PackageListResponse> call, Response<PackageListResponse> response) {
                // Hidden first so the dialog closes whatever the response holds.
                progressDialog.hideDialog();
                try {
                    // Only status 200 is handled; any other code just closes the dialog with no
                    // message.
                    if(response.code()==200){
                        try {
                            // The adapter may hold this same list object, so clearing it also
                            // empties what the adapter holds before the new list replaces it.
                            if(!dynamicPackages.isEmpty()){
                                dynamicPackages.clear();
                            }
                            // A null body makes the next line throw, which lands in the inner
                            // catch and shows "No packages are presently available."
                            PackageListResponse responseObj = response.body();
                            dynamicPackages = responseObj.getPackageList();
                            if (adapter != null) {
                                adapter.setItems(dynamicPackages);
                                adapter.refreshList();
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
            public void onFailure(Call<PackageListResponse> call, Throwable t) {
                // Reached on network errors or a response that could not be converted; the list
                // keeps its earlier contents.
                progressDialog.hideDialog();
                Toast.makeText(getApplicationContext(), "Failed to fetch Packages", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initList(){
        // Runs before fetchPackageList, so the adapter field is set by the time a response can
        // arrive.
        rvPkgs = findViewById(R.id.rvPackages);
        adapter = new PackageAdapter(dynamicPackages);
        rvPkgs.setAdapter(adapter);
        rvPkgs.setLayoutManager(new LinearLayoutManager(this));
    }

    private class PackageAdapter extends RecyclerView.Adapter<PackageAdapter.ViewHolder> {
        /**
         * The caller's list object itself, not a copy, so the adapter sees changes to that list
         * after a refresh.
         */
        private List<PackageItem> subscriptionPackages;
        private int index = 0;
        public PackageAdapter(List<PackageItem> subscriptionPackages) {
            this.subscriptionPackages = subscriptionPackages;
        }

        /**
         * Only swaps the list; refreshList must follow for the RecyclerView to redraw.
         */
        public void setItems(List<PackageItem> items) {
            subscriptionPackages = items;
        }

        public void refreshList() {
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
            // Inflated with attachToRoot false because the RecyclerView attaches each row itself.
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.subscription_row_layout, viewGroup, false);
            return new ViewHolder(v);
        }

        private int getItemColor(int index){
            switch (index){
                case 0:
                    return R.color.primeblue;
                case 1:
                    return R.color.colorBronze;
                case 2:
                    return android.R.color.holo_green_dark;
                case 3:
                    return R.color.colorGold;
                case 4:
                    return R.color.aqua;
            }
            return R.color.aqua;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            try {
                // The whole bind is guarded, so an exception from one item is ignored and that row
                // gets no new text or listener, while other rows still bind.
                final PackageItem current = subscriptionPackages.get(position);
                if(index<3)
                    index++;
                else
                    index=0;
                // Example: a package named Gold with validity 30, wallet balance 500 and price 999
                // shows four lines: "Gold", "30 Days Validy", "Wallet Balance 500", "Price 999".
                holder.tvPkgName.setText(current.getName()+"\n"+
                        current.getValidity()+" Days Validy\n"+
                        "Wallet Balance "+current.getWalletBalance()+"\n"+
                        "Price "+current.getPrice());
                // The listener captures this bind's item, so a recycled row gets a new listener
                // for its new item on each bind.
                holder.tvPkgName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(PackageActivity.this, PackageDetailsActivity.class);
                        // Passed as the package_id extra, which PackageDetailsActivity reads to
                        // load that package.
                        intent.putExtra("package_id",current.getId());
                        startActivity(intent);
                    }
                });
            } catch (Exception ignored) {
            }
        }

        @Override
        public int getItemCount() {
            // Follows whichever list setItems last supplied.
            return subscriptionPackages.size();
        }

        /**
         * Holds a row's views, looked up once when the row is inflated and reused on every later
         * bind.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            public LinearLayout vItemView;
            public TextView tvPkgName;

            public ViewHolder(View v) {
                super(v);
                vItemView = v.findViewById(R.id.vItemView);
                tvPkgName = v.findViewById(R.id.tvPkgName);
            }
        }
    }
}
