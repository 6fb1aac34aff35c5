// Stand-in for the Facebook SDK's Graph requests (see FacebookSdk): "/me" answers with the token's
// profile; deleting "/me/permissions" revokes the login.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    private final AccessToken token;
    private final String path;
    private final HttpMethod method;
    private final Callback callback;

    public GraphRequest(AccessToken token, String path, Bundle parameters, HttpMethod method, Callback callback) {
        this.token = token;
        this.path = path;
        this.method = method;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
        return new GraphRequest(token, "/me", null, HttpMethod.GET,
                response -> callback.onCompleted(response.getJSONObject(), response));
    }

    /**
     * Ignores the parameters; the SDK sends them, such as requested fields.
     */
    public void setParameters(Bundle parameters) {
    }

    public void executeAsync() {
        // Answers on the main looper without the network; the SDK sends an HTTP request.
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(new GraphResponse(answer())));
    }

    private JSONObject answer() {
        JSONObject json = new JSONObject();
        try {
            if (token == null) return null;
            if (method == HttpMethod.DELETE && path.startsWith("/me/permissions")) {
                json.put("success", true);
            } else if (path.equals("/me")) {
                json.put("id", Integer.toHexString(token.email.toLowerCase().hashCode()));
                json.put("name", token.name);
                if (!token.email.isEmpty()) json.put("email", token.email);
            }
        } catch (JSONException e) {
            throw new FacebookException(e.getMessage());
        }
        return json;
    }
}
