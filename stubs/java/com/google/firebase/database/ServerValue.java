// Stand-in for Firebase's server values (see FirebaseDatabase): the placeholder is replaced by
// the time of the write, in epoch milliseconds.
package com.google.firebase.database;

import java.util.Collections;
import java.util.Map;

public class ServerValue {
    public static final Map<String, String> TIMESTAMP = Collections.singletonMap(".sv", "timestamp");
}
