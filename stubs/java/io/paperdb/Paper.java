// Stand-in for Paper (io.paperdb, not served here): a key-value book kept in the app's
// SharedPreferences, each value stored as JSON with its class.
package io.paperdb;

import android.content.Context;

public class Paper {
    private static Context context;

    public static void init(Context c) {
        context = c.getApplicationContext();
    }

    public static Book book() {
        return new Book(context.getSharedPreferences("io.paperdb", Context.MODE_PRIVATE));
    }
}
