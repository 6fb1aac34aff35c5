/*
 * Robolectric tests of the launch through SplashActivity in four states: not signed in, signed in,
 * signed in but removed from the server, and signed in without a network. The server is started
 * before each test. Main-looper time is advanced with idleFor so that the splash's delayed start
 * can run. The checks cover the next started activity, the Global_function statics, shared
 * preferences, the user's Firebase node and the dialog shown.
 */
package com.brilaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.brilaria.global.Global_function;
import com.brilaria.pojo.User;
import com.brilaria.util.SharePreferenceClass;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** J1: the start from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Context context = Harness.context();

    @Before
    public void setUp() throws Exception {
        Harness.start();
    }

    @Test
    public void notSignedInOpensOptionsAfterTheSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 2900 ms and then 200 ms more bracket the splash delay: nothing has started by 2.9 s, and
        // OptionActivity has started by 3.1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(OptionActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The options screen is built on its own, without the splash's intent.
        OptionActivity options = Robolectric.buildActivity(OptionActivity.class).setup().get();
        // The same onKeyDown must ignore a volume key and finish the screen on back.
        options.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse("a volume key leaves the options open", options.isFinishing());
        options.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(options.isFinishing());
    }

    @Test
    public void signedInUpdatesTheServerAndOpensTheDashboard() throws Exception {
        User user = Harness.signedIn("Nadia");
        // The top-up happens before the splash is built, so the balance the splash loads is 5.
        Harness.topUp(user.getUserId(), 5);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = Harness.next(splash);

        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        // The splash fills these statics. Deltas of 0 require exactly 10.0 and 20.0.
        assertEquals(5, Global_function.account_balance);
        assertEquals(10.0, Global_function.deduct_amount_audio, 0);
        assertEquals(20.0, Global_function.deduct_amount_video, 0);
        // user_name is keyed by the string user id and also holds other users, such as seed user
        // "1", Alice.
        assertEquals("Nadia", Global_function.user_name.get(user.getUserId()));
        assertEquals("Alice", Global_function.user_name.get("1"));
        // No package was bought, so the stored flag is "NO".
        assertEquals("NO", SharePreferenceClass.getPackageAvailablityPreferences(context, "current_package"));
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // A one-element array serves as a holder that the listener lambda can write to.
        Object[] node = new Object[1];
        FirebaseDatabase.getInstance().getReference("users").child(uid)
                .addListenerForSingleValueEvent(new Values(s -> node[0] = s.getValue()));
        Harness.waitFor(() -> node[0] != null);
        java.util.Map<?, ?> values = (java.util.Map<?, ?>) node[0];
        // online is stored as the String "true", not as a Boolean.
        assertEquals("true", values.get("online"));
        assertEquals("Nadia", values.get("name"));
        assertEquals(FirebaseInstanceId.getInstance().getToken(), values.get("device_token"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void signedInButUnknownToTheServerShowsAMessage() throws Exception {
        User gone = Harness.signedIn("Nadia");
        // The server's users map is keyed by Integer, so the String id has to be parsed. A remove
        // with the String key would match no entry.
        Harness.server("users", users -> ((java.util.Map<Integer, ?>) users).remove(Integer.parseInt(gone.getUserId())));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(context.getString(R.string.server_problem), Harness.dialogMessage());
        // peekNextStartedActivity leaves the queue unchanged, and null means nothing was started.
        assertTrue(shadowOf(splash).peekNextStartedActivity() == null);
    }

    @Test
    public void signedInWithoutInternetShowsTheNoInternetDialog() throws Exception {
        Harness.signedIn("Nadia");
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, getActiveNetworkInfo returns null, which is how the app
        // sees no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 4 seconds runs past the 3.1 s splash delay measured above.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(context.getString(R.string.nointernet), message.getText().toString());
        assertTrue(shadowOf(splash).peekNextStartedActivity() == null);
    }
}
