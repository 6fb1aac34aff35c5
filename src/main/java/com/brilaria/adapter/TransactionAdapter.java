package com.brilaria.adapter;

import android.content.Context;

import com.brilaria.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Wallet ledger rows: who, how much, when, what, and credit or debit.
 */
public class TransactionAdapter extends MapAdapter {
    public TransactionAdapter(Context context, ArrayList<HashMap<String, String>> data) {
        super(context, data, R.layout.list_item_transaction,
                new String[]{"name", "amount", "time", "desc", "credit_debit"},
                new int[]{R.id.name, R.id.amount, R.id.date, R.id.desc, R.id.credit_debit});
    }
}
