// Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): its login screen takes the
// name and email the person types, and the Graph "/me" request answers with them.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    public static void sdkInitialize(Context c) {
    }
}
