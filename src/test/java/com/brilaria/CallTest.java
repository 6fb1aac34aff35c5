package com.brilaria;

import static com.brilaria.Harness.click;
import static com.brilaria.Harness.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.brilaria.calling.Apps;
import com.brilaria.calling.IncommingCallActivity;
import com.brilaria.global.Global_function;
import com.brilaria.pojo.User;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.sinch.android.rtc.SinchClient;
import com.sinch.android.rtc.calling.Call;
import com.sinch.android.rtc.calling.CallState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J23: audio and video calls between two users' calling clients. */
@RunWith(RobolectricTestRunner.class)
public class CallTest {
    private final Context context = Harness.context();
    private final Call[] ringing = new Call[1];
    private SinchClient chiara;
    private User me;

    @Before
    public void setUp() throws Exception {
        Harness.start();
        me = Harness.signedIn("Mira");
        ((Apps) RuntimeEnvironment.getApplication()).setUserId(Integer.parseInt(me.getUserId()));
        chiara = new SinchClient(context, "3");
        chiara.getCallClient().addCallClientListener((client, call) -> ringing[0] = call);
        chiara.start();
        Harness.waitFor(() -> Apps.sinchClient.isStarted() && chiara.isStarted());
        DatabaseReference node = FirebaseDatabase.getInstance().getReference("users").child("seed-chiara");
        node.child("user_id").setValue("3");
        node.child("online").setValue("true");
        Global_function.user_id = "3";
    }

    private AboutUserActivity profile() {
        AboutUserActivity profile = Robolectric.buildActivity(AboutUserActivity.class).setup().get();
        Harness.waitFor(() -> "true".equals(((TextView) view(profile, R.id.statustext)).getText().toString()));
        return profile;
    }

    @Test
    public void callReachesTheOtherUserAndHangsUpOnBothSides() throws Exception {
        Harness.topUp(me.getUserId(), 50);
        Harness.startApp();
        AboutUserActivity profile = profile();
        click(profile, R.id.callrel);
        Intent screen = shadowOf(profile).getNextStartedActivity();
        assertEquals(IncommingCallActivity.class.getName(), screen.getComponent().getClassName());
        IncommingCallActivity call = Robolectric.buildActivity(IncommingCallActivity.class, screen).setup().get();
        Harness.waitFor(() -> ringing[0] != null);
        assertEquals("PROGRESSING", ((TextView) view(call, R.id.call_state)).getText().toString());
        ringing[0].answer();
        Harness.waitFor(() -> "ESTABLISHED".equals(((TextView) view(call, R.id.call_state)).getText().toString()));
        click(call, R.id.hangup);
        assertTrue(call.isFinishing());
        assertEquals(CallState.ENDED, ringing[0].getState());
    }

    @Test
    public void anIncomingVideoCallOpensTheCallScreenToAnswer() {
        Call outgoing = chiara.getCallClient().callUserVideo(String.valueOf(
                com.brilaria.util.SharePreferenceClass.getUseridPreferences(context, "user_id")));
        Intent[] started = new Intent[1];
        Harness.waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertTrue(started[0].getBooleanExtra("incomming", false));
        IncommingCallActivity call = Robolectric.buildActivity(IncommingCallActivity.class, started[0]).setup().get();
        click(call, R.id.answer);
        assertEquals(CallState.ESTABLISHED, outgoing.getState());
    }

    @Test
    public void tooLittleBalancePlacesNoCall() throws Exception {
        Harness.topUp(me.getUserId(), 20);
        Harness.startApp();
        AboutUserActivity profile = profile();
        click(profile, R.id.videorel);
        assertEquals(context.getString(R.string.not_enough_balance1), Harness.dialogMessage());
        assertEquals(null, shadowOf(profile).getNextStartedActivity());
        assertEquals(null, ringing[0]);
    }
}
