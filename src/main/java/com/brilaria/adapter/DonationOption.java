/*
 * Immutable pair of an amount and its description, both kept as text.
 */
package com.brilaria.adapter;

public class DonationOption {
    public final String amount;
    public final String description;

    public DonationOption(String amount,String description) {
        this.amount = amount;
        this.description = description;
    }
}
