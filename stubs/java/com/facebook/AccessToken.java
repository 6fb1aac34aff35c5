// Stand-in for the Facebook SDK's access token (see FacebookSdk): it carries the profile that the
// stand-in login screen was given.
package com.facebook;

public class AccessToken {
    private static AccessToken current;
    final String name;
    final String email;

    public AccessToken(String name, String email) {
        this.name = name;
        this.email = email;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }
}
