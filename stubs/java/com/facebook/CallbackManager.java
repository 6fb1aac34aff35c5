// Stand-in for the Facebook SDK's callback manager (see FacebookSdk).
package com.facebook;

import android.content.Intent;

import com.facebook.login.LoginManager;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            // Handles only login results, unlike the SDK's general dispatcher.
            return (requestCode, resultCode, data) ->
                    requestCode == LoginManager.REQUEST_CODE && LoginManager.getInstance().onActivityResult(resultCode, data);
        }
    }
}
