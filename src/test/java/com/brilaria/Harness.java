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

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import okhttp3.MultipartBody;
import standin.server.StandInServer;

/** What the tests share: the stand-in server the app is pointed at, waiting, and test accounts. */
public final class Harness {
    public static StandInServer server;
    private static final AtomicInteger counter = new AtomicInteger((int) (System.currentTimeMillis() % 100000));

    public static synchronized void start() throws IOException {
        if (server == null) {
            server = StandInServer.start(0);
            System.setProperty("brilaria.server", server.url());
        }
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
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("first_name", firstName)
                .addFormDataPart("email", "user" + n + "@test.example")
                .addFormDataPart("username", "user" + n)
                .addFormDataPart("password", password)
                .addFormDataPart("mobile", "7" + String.format("%09d", n))
                .addFormDataPart("dob", "01/01/1995")
                .addFormDataPart("user_type", "user")
                .build();
        return RestManager.getInstance().getService().userSignUp(body).execute().body();
    }
}
