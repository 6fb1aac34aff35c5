/*
 * Lists subscription offers fetched from the server. onCreate first builds the RecyclerView with
 * an adapter over the empty dynamicPackages list, then fetchOfferPackages requests the offers. On
 * a 200 reply the body replaces the adapter's list and the view is redrawn, with each row showing
 * trial days, wallet amount and price on three lines.
 */
package com.brilaria;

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
import com.brilaria.pojo.OfferPackage;
import com.brilaria.retrofit.RestManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubscriptionActivity extends AppCompatActivity {
    Progressdialog progressDialog;
    RecyclerView rvPkgs;
    SubscriptionAdapter adapter;

    /**
     * Starts empty and is the same list object the adapter holds, until the first reply replaces
     * both references.
     */
    List<OfferPackage> dynamicPackages = new ArrayList<>();
    ArrayList<String> packages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);

        // initList must run first, so that adapter is non-null when the reply arrives and can be
        // handed the new list.
        initList();
        fetchOfferPackages();
    }

    /**
     * Shows a progress dialog, enqueues the offer request and hides the dialog in either callback.
     * Only a 200 status updates the list; any other status code leaves the rows unchanged and
     * shows no message.
     */
    private void fetchOfferPackages() {
        progressDialog = new Progressdialog(SubscriptionActivity.this,"Fetching Packages. Please Wait...");
        progressDialog.showDialog();
        RestManager.getInstance().getService().getOfferPackages().enqueue(new Callback<List<OfferPackage>>() {
            @Override
            public void onResponse(Call<List<OfferPackage>> call, Response<List<OfferPackage>> response) {
                progressDialog.hideDialog();
                try {
                    if (response.code() == 200) {
                        try {
                                // Because both hold one shared object, clearing here also empties
                                // the adapter's list before the field is pointed at the response
                                // body.
                                if (!dynamicPackages.isEmpty()) {
                                    dynamicPackages.clear();
                                }
                                // The field now refers to the parsed body, and setItems gives the
                                // adapter the same reference.
                                dynamicPackages = response.body();

                                if (adapter != null) {
                                    adapter.setItems(dynamicPackages);
                                    // notifyDataSetChanged redraws every row, because no per-item
                                    // change events are tracked.
                                    adapter.refreshList();
                                }
                            }
                        catch (Exception e) {

                            // Shown when updating the list throws inside this inner block.
                            Toast.makeText(getApplicationContext(), "No subscription packages are presently available.", Toast.LENGTH_SHORT).show();
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "An exception occurred while fetching the Packages", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<OfferPackage>> call, Throwable t) {
                progressDialog.hideDialog();
                Toast.makeText(getApplicationContext(), "Failed to fetch Packages", Toast.LENGTH_SHORT).show();

            }
        });


    }

    private void initList() {
        rvPkgs = findViewById(R.id.rvPkgs);
        adapter = new SubscriptionAdapter(dynamicPackages);
        rvPkgs.setAdapter(adapter);
        rvPkgs.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Keeps a reference to the list it is given rather than a copy, so changes to that list appear
     * after refreshList.
     */
    private class SubscriptionAdapter extends RecyclerView.Adapter<SubscriptionAdapter.ViewHolder> {
        private List<OfferPackage> subscriptionPackages;
        private int index = 0;

        public SubscriptionAdapter(List<OfferPackage> subscriptionPackages) {
            this.subscriptionPackages = subscriptionPackages;
        }

        public void setItems(List<OfferPackage> items) {
            this.subscriptionPackages = items;
        }

        public void refreshList() {
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot set to false, because RecyclerView attaches the row view
            // itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.subscription_row_layout, parent, false);
            SubscriptionAdapter.ViewHolder vh = new SubscriptionAdapter.ViewHolder(view);
            return vh;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout vItemView;
            public TextView tvPkgName;

            public ViewHolder(View itemView) {
                super(itemView);
                vItemView = itemView.findViewById(R.id.vItemView);
                tvPkgName = itemView.findViewById(R.id.tvPkgName);
            }
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int listPosition) {
            // A failing lookup or getter is caught with nothing done, so the recycled row keeps
            // its previous text.
            try {
                OfferPackage op = subscriptionPackages.get(listPosition);

                // Cycles 0..3 across bound rows
                if (index < 3) {
                    index++;
                } else {
                    index = 0;
                }

                // A trial day of "7", a wallet of "100" and a price of "99" render as three lines:
                // 7, 100 and 99.
                holder.tvPkgName.setText(op.getTrialDay() + "\n" + op.getWallet() +"\n" +op.getPrice());
            }
            catch (Exception e){

            }
        }

        @Override
        public int getItemCount() {
            // Reads the size of the current list, so the count follows the latest list passed to
            // setItems.
            return subscriptionPackages.size();
        }

        private int getItemColor(int index) {
            switch (index) {
                case 0:
                    return R.color.primeblue;

                case 1:
                    return R.color.colorBronze;

                case 2:
                    return android.R.color.holo_green_dark;

                case 3:
                    return R.color.colorGold;

                default:
                    return R.color.aqua;
            }
        }
    }
}
