package com.brilaria;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.brilaria.pojo.UserLogin;
import com.brilaria.retrofit.RestManager;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.brilaria.pojo.User;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import okhttp3.MultipartBody;
import standin.server.StandInServer;

/** What the tests share: the stand-in server the app is pointed at, waiting, and test accounts. */
public final class Harness {
    public static StandInServer server;
    /** The device's user has allowed what the app asks for, as on a device set up before. */
    private static final String[] PERMISSIONS = {"android.permission.CAMERA", "android.permission.RECORD_AUDIO",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.READ_PHONE_STATE", "android.permission.MODIFY_AUDIO_SETTINGS",
            "android.permission.ACTIVITY_RECOGNITION", "android.permission.RECEIVE_SMS",
            "android.permission.READ_SMS", "android.permission.SEND_SMS"};
    private static final AtomicInteger counter = new AtomicInteger((int) (System.currentTimeMillis() % 100000));

    public static synchronized void start() throws IOException {
        if (server == null) {
            // What WorkManager's start-up provider does on a device; Robolectric starts no providers.
            WorkManager.initialize(context(), new Configuration.Builder().build());
            server = StandInServer.start(0);
            System.setProperty("brilaria.server", server.url());
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        FirebaseAuth.getInstance().signOut();
        FirebaseDatabase.getInstance().getReference().setValue(null);
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds; server answers arrive from other threads. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached in time");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next activity the given one started, waiting for it. */
    public static Intent next(Activity activity) {
        Intent[] found = new Intent[1];
        waitFor(() -> (found[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return found[0];
    }

    /** A new account on the stand-in server, made through the app's own service; its username. */
    public static UserLogin newAccount(String firstName, String password) throws IOException {
        int n = counter.incrementAndGet();
        MultipartBody body = form("first_name", firstName, "email", "user" + n + "@test.example", "username", "user" + n,
                "password", password, "mobile", "7" + String.format("%09d", n), "dob", "01/01/1995", "user_type", "user");
        return RestManager.getInstance().getService().userSignUp(body).execute().body();
    }

    /** The message of the newest dialog that has one, waiting for one to show. */
    public static String dialogMessage() {
        String[] found = new String[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                TextView message = d.findViewById(android.R.id.message);
                if (message != null) found[0] = message.getText().toString();
            }
            return found[0] != null;
        });
        return found[0];
    }

    public static <T extends View> T view(Activity activity, int id) {
        return activity.getWindow().getDecorView().findViewById(id);
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) view(activity, id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        view(activity, id).performClick();
    }

    /** A new account, signed in as its user would: through SigninActivity. Its uid is the server's. */
    public static User signedIn(String firstName) throws IOException {
        User user = newAccount(firstName, "secret1").getUser();
        signIn(user.getUsername(), "secret1");
        return RestManager.getInstance().getService().postSignIn(form("username", user.getUsername(), "password", "secret1"))
                .execute().body().getUser();
    }

    /** Types the username and password on the sign-in screen and presses sign in, up to the dashboard. */
    public static void signIn(String username, String password) {
        SigninActivity signin = org.robolectric.Robolectric.buildActivity(SigninActivity.class).setup().get();
        type(signin, R.id.username, username);
        type(signin, R.id.password, password);
        click(signin, R.id.signin);
        if (!DashboardActivity.class.getName().equals(next(signin).getComponent().getClassName())) {
            throw new AssertionError("the sign-in did not reach the dashboard");
        }
    }

    /** Chiara (seed user 3), online on her device, tapped on the online screen: the profile it opens. */
    public static Intent tapChiara() {
        return tapOnline("seed-chiara", "Chiara", "3");
    }

    /** A seed user, online on their device under that key, tapped on the online screen: the profile it opens. */
    public static Intent tapOnline(String key, String name, String userId) {
        com.google.firebase.database.DatabaseReference user = FirebaseDatabase.getInstance().getReference("users").child(key);
        user.child("name").setValue(name);
        user.child("user_id").setValue(userId);
        user.child("online").setValue("true");
        OnlineActivity online = org.robolectric.Robolectric.buildActivity(OnlineActivity.class).setup().get();
        android.widget.AdapterView<?> grid = view(online, R.id.listview);
        View[] row = new View[1];
        waitFor(() -> {
            for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
                View r = grid.getAdapter().getView(i, null, grid);
                if (userId.equals(((android.widget.TextView) r.findViewById(R.id.id_text)).getText().toString().trim())) row[0] = r;
            }
            return row[0] != null;
        });
        row[0].performClick();
        return next(online);
    }

    /** Calls the stand-in server through the app's own service, as a second device would. */
    public static MultipartBody form(String... keyValues) {
        MultipartBody.Builder b = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < keyValues.length; i += 2) b.addFormDataPart(keyValues[i], keyValues[i + 1]);
        return b.build();
    }

    /** Answers the newest bottom sheet: its first button is yes, its second no. */
    public static void answerSheet(boolean yes) {
        java.util.List<android.widget.Button> buttons = new java.util.ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), buttons);
        buttons.get(yes ? 0 : 1).performClick();
    }

    private static void collect(View v, java.util.List<android.widget.Button> out) {
        if (v instanceof android.widget.Button) out.add((android.widget.Button) v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The value at a path of the Firebase stand-in, as the app would read it. */
    public static Object read(String path) {
        Object[] value = {null};
        boolean[] done = {false};
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new Values(s -> {
            value[0] = s.getValue();
            done[0] = true;
        }));
        waitFor(() -> done[0]);
        return value[0];
    }

    /**
     * Records on the stand-in server that the user bought a package, as its operators would: the
     * purchase is made by test code alone. The app learns it at its next start (see start()).
     */
    @SuppressWarnings("unchecked")
    public static void buyPackage(String userId) throws Exception {
        server("users", users -> ((Map<Integer, Map<String, String>>) users).get(Integer.parseInt(userId)).put("current_package", "ACTIVE"));
    }

    /** Reads or changes what the stand-in server keeps under that name, as its operators would. */
    public static <T> T server(String name, java.util.function.Function<Object, T> use) throws Exception {
        java.lang.reflect.Field api = StandInServer.class.getDeclaredField("api");
        api.setAccessible(true);
        Object data = api.get(server);
        java.lang.reflect.Field field = data.getClass().getDeclaredField(name);
        field.setAccessible(true);
        synchronized (data) {
            return use.apply(field.get(data));
        }
    }

    /** The app's start for the signed-in user, up to the dashboard: it reloads the package state. */
    public static void startApp() {
        Activity splash = org.robolectric.Robolectric.buildActivity(SplashActivity.class).setup().get();
        if (!DashboardActivity.class.getName().equals(next(splash).getComponent().getClassName())) {
            throw new AssertionError("the start did not reach the dashboard");
        }
    }

    /** Credits the wallet as a paid top-up does; the app learns the balance at its next start. */
    public static void topUp(String userId, int amount) throws IOException {
        RestManager.getInstance().getService().amountTransaction(form("amount", String.valueOf(amount),
                "transaction_id", userId + System.nanoTime(), "user_id", userId, "payment_type", "1")).execute();
    }
}
