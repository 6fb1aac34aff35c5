// Stand-in for the PayPal SDK's payment confirmation (see PayPalConfiguration).
package com.paypal.android.sdk.payments;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentConfirmation implements Parcelable {
    private final String json;

    /**
     * This stores whatever JSON it is given; nothing here creates one, since checkout always ends
     * cancelled.
     */
    public PaymentConfirmation(JSONObject json) {
        this.json = json.toString();
    }

    public JSONObject toJSONObject() {
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(json);
    }

    public static final Creator<PaymentConfirmation> CREATOR = new Creator<PaymentConfirmation>() {
        public PaymentConfirmation createFromParcel(Parcel in) {
            try {
                return new PaymentConfirmation(new JSONObject(in.readString()));
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }

        public PaymentConfirmation[] newArray(int size) {
            return new PaymentConfirmation[size];
        }
    };
}
