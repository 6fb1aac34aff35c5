/*
 * Tests live video: going live, another user listing and watching a broadcast, the live settings
 * and the role screen. Each test starts the harness and signs in a fresh broadcaster. Progress is
 * checked through flags the screens write to the Firebase database: users/<uid>/broadcast for a
 * broadcaster and live/<broadcaster>/<viewer> for each viewer. Video is checked through the text
 * of the first view placed in the live screen's video container.
 */
package com.brilaria;

import static com.brilaria.Harness.click;
import static com.brilaria.Harness.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brilaria.agora.activities.AgoraActivity;
import com.brilaria.agora.activities.AgoraActivityCopy;
import com.brilaria.agora.activities.LiveActivity;
import com.brilaria.agora.activities.RoleActivity;
import com.brilaria.agora.activities.SettingsActivity;
import com.brilaria.fragments.tabfragments.NearYouFragment;
import com.brilaria.global.Global_function;
import com.brilaria.pojo.User;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import io.agora.rtc.Constants;

/** J42-J45: watching and broadcasting live, the live settings and the role choice. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {
    private final Context context = Harness.context();
    private User bea;

    @Before
    public void setUp() throws Exception {
        // Starts the harness before signing in, so each test begins from its own fresh state.
        Harness.start();
        bea = Harness.signedIn("Bea");
    }

    /** Bea goes live from AgoraActivity's start button. */
    private ActivityController<LiveActivity> beaGoesLive() {
        AgoraActivity agora = Robolectric.buildActivity(AgoraActivity.class).setup().get();
        click(agora, R.id.start_broadcast_button);
        Intent live = Harness.next(agora);
        // The start button must hand the live screen the broadcaster role under "key_client_role";
        // a missing extra reads as 0.
        assertEquals(Constants.CLIENT_ROLE_BROADCASTER, live.getIntExtra("key_client_role", 0));
        ActivityController<LiveActivity> controller = Robolectric.buildActivity(LiveActivity.class, live).setup();
        // Going live counts as done only once the database flag reads the string "true".
        Harness.waitFor(() -> "true".equals(Harness.read("users/" + bea.getUid() + "/broadcast")));
        return controller;
    }

    private static String video(LiveActivity live) {
        FrameLayout video = view(live, R.id.video_container);
        // Returns "" while the container is empty; otherwise the text of its first child, read as
        // a TextView.
        return video.getChildCount() == 0 ? "" : ((TextView) video.getChildAt(0)).getText().toString();
    }

    @Test
    public void aBroadcastIsListedForAnotherUserWhoJoinsItsChannel() throws Exception {
        ActivityController<LiveActivity> broadcast = beaGoesLive();
        User vic = Harness.signedIn("Vic");
        // Writes a second broadcasting user straight into the database, so the list holds two
        // entries and the test must pick the right one.
        FirebaseDatabase.getInstance().getReference("users").child("zzz-other").child("name").setValue("Zed");
        FirebaseDatabase.getInstance().getReference("users").child("zzz-other").child("broadcast").setValue("true");
        AgoraActivity agora = Robolectric.buildActivity(AgoraActivity.class).setup().get();
        AdapterView<?> grid = view(agora, R.id.listview);
        Harness.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        // Finds the broadcaster's row by the username in the row's map, because the order of the
        // two entries is not fixed.
        int beaRow = "Bea".equals(((java.util.Map<?, ?>) grid.getAdapter().getItem(0)).get("username")) ? 0 : 1;
        grid.getAdapter().getView(beaRow, null, grid).performClick();
        Intent watch = Harness.next(agora);
        assertEquals(Constants.CLIENT_ROLE_AUDIENCE, watch.getIntExtra("key_client_role", 0));
        // Joining must record the broadcaster's Firebase uid in Global_function.mLiveFirebaseId
        // and add the viewer under live/<broadcaster>.
        assertEquals(bea.getUid(), Global_function.mLiveFirebaseId);
        Harness.waitFor(() -> Harness.read("live/" + bea.getUid() + "/" + vic.getUid()) != null);
        ActivityController<LiveActivity> audience = Robolectric.buildActivity(LiveActivity.class, watch).setup();
        assertEquals(context.getString(R.string.watching, "Bea"), ((TextView) view(audience.get(), R.id.live_title)).getText().toString());
        Harness.waitFor(() -> video(audience.get()).equals("Video of " + bea.getUserId()));

        audience.pause().stop().destroy();
        // Destroying the viewer's screen must remove that viewer's entry.
        Harness.waitFor(() -> Harness.read("live/" + bea.getUid() + "/" + vic.getUid()) == null);
        // Signs the broadcaster back in before destroying its screen, then waits for its flag to
        // turn "false".
        Harness.signIn(bea.getUsername(), "secret1");
        broadcast.pause().stop().destroy();
        Harness.waitFor(() -> "false".equals(Harness.read("users/" + bea.getUid() + "/broadcast")));
    }

    @Test
    public void theFooterLiveButtonLoadsTheGiftsAndOpensTheLiveList() {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // Clicks the live button of each NearYouFragment that the dashboard holds; the button
        // lives in that fragment's view.
        for (androidx.fragment.app.Fragment f : dashboard.getSupportFragmentManager().getFragments()) {
            if (f instanceof NearYouFragment) f.getView().findViewById(R.id.liverel).performClick();
        }
        assertEquals(AgoraActivity.class.getName(), Harness.next(dashboard).getComponent().getClassName());
        // Opening the live list must also have filled the shared gift list, here with three gifts.
        assertEquals(3, Global_function.giftlist.size());
    }

    @Test
    public void settingsChooseTheVideoOfTheLiveScreen() {
        AgoraActivity agora = Robolectric.buildActivity(AgoraActivity.class).setup().get();
        click(agora, R.id.setting_button);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(agora).getNextStartedActivity()).setup().get();
        ((RadioGroup) view(settings, R.id.resolution)).check(3);
        // The resolution chosen and saved on the settings screen must carry over to a later
        // broadcast, whose status line then ends with "1280x720".
        click(settings, R.id.done);
        ActivityController<LiveActivity> live = beaGoesLive();
        Harness.waitFor(() -> ((TextView) view(live.get(), R.id.live_status)).getText().toString().endsWith("1280x720"));
    }

    @Test
    public void roleChoiceJoinsAsBroadcasterOrAsAudienceOfALiveUser() throws Exception {
        AgoraActivityCopy copy = Robolectric.buildActivity(AgoraActivityCopy.class).setup().get();
        click(copy, R.id.start_broadcast_button);
        Intent role = Harness.next(copy);
        assertEquals(RoleActivity.class.getName(), role.getComponent().getClassName());
        RoleActivity broadcaster = Robolectric.buildActivity(RoleActivity.class, role).setup().get();
        // Calls the role buttons' handlers directly with a null view, so they must not depend on
        // the view they are given.
        broadcaster.onJoinAsBroadcaster(null);
        Intent live = Harness.next(broadcaster);
        assertEquals(Constants.CLIENT_ROLE_BROADCASTER, live.getIntExtra("key_client_role", 0));
        ActivityController<LiveActivity> broadcast = Robolectric.buildActivity(LiveActivity.class, live).setup();
        Harness.waitFor(() -> "true".equals(Harness.read("users/" + bea.getUid() + "/broadcast")));

        Harness.signedIn("Vic");
        // Opens the role screen as a second user with no extras, then chooses audience; the list
        // of live users fills in later, so the test waits for its adapter.
        RoleActivity audience = Robolectric.buildActivity(RoleActivity.class).setup().get();
        audience.onJoinAsAudience(null);
        Harness.waitFor(() -> view(audience, R.id.listview) != null && ((ListView) view(audience, R.id.listview)).getAdapter() != null);
        ListView list = view(audience, R.id.listview);
        View row = list.getAdapter().getView(0, null, list);
        // Clicking the first listed user must start the live screen in the audience role and show
        // the broadcaster's video.
        list.performItemClick(row, 0, 0);
        Intent watch = Harness.next(audience);
        assertEquals(Constants.CLIENT_ROLE_AUDIENCE, watch.getIntExtra("key_client_role", 0));
        LiveActivity watching = Robolectric.buildActivity(LiveActivity.class, watch).setup().get();
        Harness.waitFor(() -> video(watching).equals("Video of " + bea.getUserId()));
        // Also checks that the broadcaster's controller still holds its activity when the test
        // ends.
        assertTrue(broadcast.get() != null);
    }
}
