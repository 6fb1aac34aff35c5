/*
 * Places and answers calls between the signed-in user and a second calling client started in the
 * test under user id "3", then checks the call screen's states, the balance check and the call
 * history. setUp signs the user in through Harness, starts that client and records in ringing the
 * first call it receives, so tests can answer from the other side. restart discards the app's
 * calling client and builds it again as a new process would. History is checked both on the
 * server, through getCouponHistory, and in HistoryActivity.
 */
package com.brilaria;

import static com.brilaria.Harness.click;
import static com.brilaria.Harness.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.brilaria.calling.Apps;
import com.brilaria.calling.IncommingCallActivity;
import com.brilaria.global.Global_function;
import com.brilaria.pojo.User;
import com.brilaria.retrofit.RestManager;
import com.sinch.android.rtc.SinchClient;
import com.sinch.android.rtc.calling.Call;
import com.sinch.android.rtc.calling.CallState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J23 and J32: audio and video calls between two users' calling clients, and the call history. */
@RunWith(RobolectricTestRunner.class)
public class CallTest {
    private final Context context = Harness.context();
    /**
     * One-slot holder that the listener lambda writes the incoming call into; it stays null until
     * the other client is called.
     */
    private final Call[] ringing = new Call[1];
    private SinchClient chiara;
    private User me;

    @Before
    public void setUp() throws Exception {
        Harness.start();
        me = Harness.signedIn("Mira");
        // The other party; its id "3" is the one the app calls and the one the history later
        // resolves to.
        chiara = new SinchClient(context, "3");
        chiara.getCallClient().addCallClientListener((client, call) -> ringing[0] = call);
        chiara.start();
        // Calls cannot reach this client until it has started.
        Harness.waitFor(chiara::isStarted);
    }

    /** The app's process started again for the signed-in user: what it held in memory is gone. */
    private void restart() {
        // The old client is terminated before the statics are cleared, so it stops instead of
        // being left running with no reference.
        Apps.sinchClient.terminate();
        Apps.sinchClient = null;
        Apps.callClient = null;
        // Re-runs Application.onCreate as a fresh process would, then startApp, then waits for the
        // new client to start.
        RuntimeEnvironment.getApplication().onCreate();
        Harness.startApp();
        Harness.waitFor(() -> Apps.sinchClient != null && Apps.sinchClient.isStarted());
    }

    private AboutUserActivity profile() {
        AboutUserActivity profile = Robolectric.buildActivity(AboutUserActivity.class, Harness.tapChiara()).setup().get();
        // Waits until the profile shows the other user as online before any call button is
        // pressed.
        Harness.waitFor(() -> "online".equals(((TextView) view(profile, R.id.statustext)).getText().toString()));
        return profile;
    }

    /** The call screen the app opened for an incoming call. */
    private IncommingCallActivity incomingScreen() {
        Intent[] started = new Intent[1];
        Harness.waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // The app uses IncommingCallActivity for calls in both directions; the incomming extra set
        // to true marks the incoming case.
        assertTrue(started[0].getBooleanExtra("incomming", false));
        return Robolectric.buildActivity(IncommingCallActivity.class, started[0]).setup().get();
    }

    @Test
    public void callReachesTheOtherUserAndHangsUpOnBothSides() throws Exception {
        // Tops up the balance to 50 first, then restarts the app so the call is placed from a
        // fresh start.
        Harness.topUp(me.getUserId(), 50);
        restart();
        AboutUserActivity profile = profile();
        click(profile, R.id.callrel);
        Intent screen = shadowOf(profile).getNextStartedActivity();
        // An outgoing call also opens IncommingCallActivity.
        assertEquals(IncommingCallActivity.class.getName(), screen.getComponent().getClassName());
        IncommingCallActivity call = Robolectric.buildActivity(IncommingCallActivity.class, screen).setup().get();
        Harness.waitFor(() -> ringing[0] != null);
        // The state reads PROGRESSING while the other side rings and ESTABLISHED once it answers.
        assertEquals("PROGRESSING", ((TextView) view(call, R.id.call_state)).getText().toString());
        ringing[0].answer();
        Harness.waitFor(() -> "ESTABLISHED".equals(((TextView) view(call, R.id.call_state)).getText().toString()));
        click(call, R.id.hangup);
        // Hanging up closes the screen and ends the call on the other client as well.
        assertTrue(call.isFinishing());
        assertEquals(CallState.ENDED, ringing[0].getState());
    }

    @Test
    public void anIncomingVideoCallOpensTheCallScreenToAnswer() {
        restart();
        // The other client places a video call to this user's server id.
        Call outgoing = chiara.getCallClient().callUserVideo(me.getUserId());
        click(incomingScreen(), R.id.answer);
        assertEquals(CallState.ESTABLISHED, outgoing.getState());
    }

    @Test
    public void tooLittleBalancePlacesNoCall() throws Exception {
        // With a balance of 20, a video call is refused: a dialog appears, no call screen starts,
        // and nothing rings.
        Harness.topUp(me.getUserId(), 20);
        Harness.startApp();
        AboutUserActivity profile = profile();
        click(profile, R.id.videorel);
        assertEquals(context.getString(R.string.not_enough_balance1), Harness.dialogMessage());
        assertEquals(null, shadowOf(profile).getNextStartedActivity());
        assertEquals(null, ringing[0]);
    }

    @Test
    public void answeredCallsShowInTheHistoryBothWaysAndOpenTheOtherProfile() throws Exception {
        // First an outgoing call, placed straight through the app's client, answered by the other
        // side and hung up.
        Call out = Apps.callClient.callUser("3");
        Harness.waitFor(() -> ringing[0] != null);
        ringing[0].answer();
        out.hangup();
        // Then an incoming call from the other side, answered and hung up on the app's call
        // screen.
        chiara.getCallClient().callUser(me.getUserId());
        IncommingCallActivity in = incomingScreen();
        click(in, R.id.answer);
        click(in, R.id.hangup);
        // Polls the server until both calls are recorded. The IOException is rethrown as an
        // AssertionError because the lambda cannot throw a checked exception.
        Harness.waitFor(() -> {
            try {
                return RestManager.getInstance().getService().getCouponHistory(Harness.form("used_by", me.getUserId())).execute().body().getCouponHistory().size() == 2;
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        });
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        ListView list = view(history, R.id.listview);
        Harness.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // One call in each direction gives these counts.
        assertEquals("Total incoming call :1\nTotal outgoing call :1", ((TextView) view(history, R.id.balance)).getText().toString());
        // Tapping the first row opens the other user's profile. Both rows are calls with user "3",
        // so either row sets Global_function.user_id to that id.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(AboutUserActivity.class.getName(), shadowOf(history).getNextStartedActivity().getComponent().getClassName());
        assertEquals("3", Global_function.user_id);
    }
}
