/*
 * Robolectric tests of another user's profile screen, run as the user signed in by SignedInTest's
 * @Before, so each test starts from a fresh sign-in. openChiara opens seed user 3's profile and
 * waits for it to load. Each test then drives one control and checks the result in a different
 * place: views and adapters, started intents, the latest dialog, toasts, the REST server through
 * details(), or the Firebase database. The RecyclerView grids are measured and laid out by hand so
 * that rows exist to click or tap.
 */
package com.brilaria;

import static com.brilaria.Harness.click;
import static com.brilaria.Harness.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brilaria.chat.MessageActivity;
import com.brilaria.global.Global_function;
import com.brilaria.pojo.User;
import com.brilaria.pojo.UserDetail;
import com.brilaria.retrofit.RestManager;
import com.bumptech.glide.request.Request;
import com.google.firebase.database.FirebaseDatabase;
import com.glide.slider.library.SliderLayout;
import com.potyvideo.library.AndExoPlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** J18-J22, J24, J29: another user's profile and what can be done there. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends SignedInTest {

    /** Seed user 3 (Chiara) as the other user, her profile opened from the online screen. */
    private AboutUserActivity openChiara() {
        // setup() takes the activity through create, start and resume, using the intent built by
        // Harness.tapChiara().
        AboutUserActivity profile = Robolectric.buildActivity(AboutUserActivity.class, Harness.tapChiara()).setup().get();
        // The profile fills in asynchronously, so waiting for a non-empty name keeps the
        // assertions that follow from reading the bare layout.
        Harness.waitFor(() -> ((TextView) view(profile, R.id.name)).getText().length() > 0);
        return profile;
    }

    /**
     * Reads user 3's record straight from the REST service, so a test can see what the server
     * stored whatever the screen shows. Retrofit's execute() is synchronous, and body() is null
     * for an unsuccessful response.
     */
    private UserDetail details() throws Exception {
        return RestManager.getInstance().getService().getOtherUserProfileDetails(
                Harness.form("profile_user_id", "3", "loggedin_user_id", me.getUserId())).execute().body();
    }

    /**
     * The counts 2 and 1 are the seeded video and audio items of user 3. The online status is
     * awaited on its own because it may be set after the name has loaded.
     */
    @Test
    public void profileShowsItsFieldsOnlineBadgeAndEachKindOfMediaInItsGrid() {
        AboutUserActivity profile = openChiara();
        assertEquals("Chiara Rossi", ((TextView) view(profile, R.id.name)).getText().toString());
        assertEquals("Painter on weekends.", ((TextView) view(profile, R.id.looking_for_text)).getText().toString());
        Harness.waitFor(() -> "online".equals(((TextView) view(profile, R.id.statustext)).getText().toString()));
        RecyclerView videos = view(profile, R.id.video_gallery_grid_view), audio = view(profile, R.id.audio_gallery_grid_view);
        assertEquals(2, videos.getAdapter().getItemCount());
        assertEquals(1, audio.getAdapter().getItemCount());
    }

    /**
     * Forces a measure and layout pass at exactly 900 by 900 pixels so the RecyclerView creates
     * its child rows. Returns the first row, or null when no row was laid out.
     */
    private static View laidOutRow(RecyclerView grid) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 900, 900);
        return grid.getChildAt(0);
    }

    /**
     * Unlike performClick, which only calls the row's own OnClickListener, this sends a down/up
     * pair through the grid's dispatchTouchEvent, so listeners on the RecyclerView itself see the
     * tap. For a row at (0,0) the touch lands at (5,5), with the up 50 ms after the down.
     */
    private static void tap(RecyclerView grid, View row) {
        float x = row.getLeft() + 5, y = row.getTop() + 5;
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Covers all three media kinds in order. Each later check relies on getLatestDialog being the
     * most recently opened dialog.
     */
    @Test
    public void aPhotoOpensTheSliderAVideoTheFullScreenPlayerAndAudioThePlayerDialog() {
        AboutUserActivity profile = openChiara();
        RecyclerView photos = view(profile, R.id.grid_view);
        laidOutRow(photos).performClick();
        SliderLayout slider = ShadowDialog.getLatestDialog().findViewById(R.id.slider);
        assertEquals(View.VISIBLE, slider.getVisibility());
        // The slider shows one slide view at a time, so one child means the photo was added as a
        // slide.
        assertEquals(1, slider.getChildCount());
        RecyclerView videos = view(profile, R.id.video_gallery_grid_view);
        tap(videos, laidOutRow(videos));
        // getNextStartedActivity removes the intent from the queue, so the check at the end of the
        // test sees only what the full-screen player starts.
        Intent full = shadowOf(profile).getNextStartedActivity();
        assertEquals(FullScreenVideoActivity.class.getName(), full.getComponent().getClassName());
        RecyclerView audio = view(profile, R.id.audio_gallery_grid_view);
        tap(audio, laidOutRow(audio));
        AndExoPlayerView player = ShadowDialog.getLatestDialog().findViewById(R.id.andExoPlayerView);
        // Only the prefix is checked, so any file under the server's media/ path passes.
        assertTrue(shadowOf(player).getVideoURIString().startsWith(Harness.server.url() + "media/"));

        // The captured intent is replayed, so FullScreenVideoActivity receives the same extras the
        // profile put in it.
        FullScreenVideoActivity video = Robolectric.buildActivity(FullScreenVideoActivity.class, full).setup().get();
        assertTrue(shadowOf((AndExoPlayerView) view(video, R.id.andExoPlayerView)).getVideoURIString().startsWith(Harness.server.url() + "media/"));
        click(video, R.id.back_button);
        assertTrue(video.isFinishing());
        // Back must finish the player without starting any other screen.
        assertEquals(null, shadowOf(video).getNextStartedActivity());
    }

    /**
     * The react button opens a sheet, and answerSheet(true) confirms it. The same button toggles,
     * so the second round undoes the first.
     */
    @Test
    public void likeThenUnlikeIsStoredOnTheServer() throws Exception {
        AboutUserActivity profile = openChiara();
        click(profile, R.id.react);
        Harness.answerSheet(true);
        Harness.waitFor(() -> context.getString(R.string.like_profile).equals(ShadowToast.getTextOfLatestToast()));
        // getProfileLike is a String: "1" after the like and "0" after the unlike.
        assertEquals("1", details().getProfileLike());
        click(profile, R.id.react);
        Harness.answerSheet(true);
        Harness.waitFor(() -> context.getString(R.string.dislike_profile).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", details().getProfileLike());
    }

    @Test
    public void reportSendsTheChosenReason() {
        AboutUserActivity profile = openChiara();
        click(profile, R.id.report);
        // The reasons list sits inside the dialog's window, so it is found by searching the decor
        // view for the first ListView.
        ListView reasons = HomeTest.findFirst(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        assertEquals(9, reasons.getAdapter().getCount());
        // getView builds a fresh row for position 2, the third of the 9 reasons, because the
        // dialog's list may not have laid out its children. The position and the id are both 2.
        reasons.performItemClick(reasons.getAdapter().getView(2, null, reasons), 2, 2);
        Harness.waitFor(() -> "Report sent".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void blockClosesTheProfileAndItStaysBlocked() throws Exception {
        AboutUserActivity profile = openChiara();
        click(profile, R.id.blocked);
        Harness.answerSheet(true);
        Harness.waitFor(profile::isFinishing);
        // getIsBlock is boxed, and the int cast unboxes it, so a null from the server fails the
        // test with a NullPointerException.
        assertEquals(1, (int) details().getIsBlock());
        // Reopening the same profile must close it at once with the "User blocked" toast, showing
        // that the block is read back from the server.
        AboutUserActivity again = Robolectric.buildActivity(AboutUserActivity.class, Harness.tapChiara()).setup().get();
        Harness.waitFor(again::isFinishing);
        assertEquals("User blocked", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void blockTappedBeforeAProfileLoadsBlocksNoEarlierProfile() throws Exception {
        // Chiara's profile is loaded and closed first, so an earlier profile exists that a stray
        // block could reach.
        openChiara().finish();
        // Intent for seed user 2, built as if tapped on the online screen.
        Intent brunosProfile = Harness.tapOnline("seed-bruno", "Bruno", "2");
        // The screen is built and block is confirmed inside the Harness.server callback for the
        // users table, before the test waits for any load.
        AboutUserActivity profile = Harness.server("users", serverBusy -> {
            AboutUserActivity p = Robolectric.buildActivity(AboutUserActivity.class, brunosProfile).setup().get();
            click(p, R.id.blocked);
            Harness.answerSheet(true);
            return p;
        });
        Harness.waitFor(profile::isFinishing);
        // Chiara, the earlier profile, must still read isBlock 0.
        assertEquals(0, (int) details().getIsBlock());
    }

    @Test
    public void chatOpensOnlyWithAnActivePackageAndEnoughBalance() throws Exception {
        Harness.buyPackage(me.getUserId());
        // A balance of 10 alone is below what the chat check accepts, so the first tap must show
        // not_enough_balance2.
        Harness.topUp(me.getUserId(), 10);
        // The app is restarted after each top-up so that it reads the new balance before the tap.
        Harness.startApp();
        AboutUserActivity profile = openChiara();
        click(profile, R.id.chatrel);
        assertEquals(context.getString(R.string.not_enough_balance2), Harness.dialogMessage());
        // A further top-up of 1 is enough to pass the balance check.
        Harness.topUp(me.getUserId(), 1);
        Harness.startApp();
        click(profile, R.id.chatrel);
        Intent chat = shadowOf(profile).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is keyed by the string id "seed-chiara", not by the numeric id "3" that
        // details() uses.
        assertEquals("seed-chiara", chat.getStringExtra("user_id"));
    }

    /**
     * A new GiftActivity is returned only once its grid adapter holds the 3 seeded gifts.
     */
    private GiftActivity giftScreen() {
        GiftActivity gifts = Robolectric.buildActivity(GiftActivity.class).setup().get();
        GridView grid = view(gifts, R.id.grid_view);
        Harness.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        return gifts;
    }

    /**
     * The row view is built by the adapter and never attached to the grid, so the click reaches
     * only the listener that getView set on send_gift.
     */
    private static void sendFirstGift(GiftActivity gifts) {
        GridView grid = view(gifts, R.id.grid_view);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.send_gift).performClick();
    }

    @Test
    public void giftMovesTheBalanceAndNoticesTheReceiver() throws Exception {
        openChiara();
        GiftActivity poor = giftScreen();
        GridView grid = view(poor, R.id.grid_view);
        // Glide stores each target's Request as a view tag under glide_custom_view_target_tag. The
        // wait lasts until the first cell's image request has completed.
        Harness.waitFor(() -> grid.getChildCount() > 0 && ((Request) grid.getChildAt(0).findViewById(R.id.popular_img)
                .getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)).isComplete());
        sendFirstGift(poor);
        assertEquals(context.getString(R.string.not_enough_balance), Harness.dialogMessage());

        Harness.topUp(me.getUserId(), 25);
        // A new gift screen is opened after the top-up, and the first one, which had no balance,
        // is left as it was.
        GiftActivity gifts = giftScreen();
        // The send is repeated inside waitFor until the "Gift sent" toast appears, which covers
        // taps made before the screen is ready.
        Harness.waitFor(() -> {
            sendFirstGift(gifts);
            return "Gift sent".equals(ShadowToast.getTextOfLatestToast());
        });
        // With 25 topped up, 15 must remain after the send.
        assertEquals(15, Global_function.account_balance);
        // A one-element array lets the listener lambda store the value, because a lambda can
        // capture only effectively final locals.
        Object[] notice = new Object[1];
        FirebaseDatabase.getInstance().getReference("notices").child("seed-chiara")
                .addListenerForSingleValueEvent(new Values(s -> notice[0] = s.getValue()));
        Harness.waitFor(() -> notice[0] != null);
        assertEquals("sent you a gift", ((Map<?, ?>) notice[0]).get("message"));
        // If isNotified is missing, unboxing the null Boolean throws rather than failing the
        // assertion.
        assertFalse((Boolean) ((Map<?, ?>) notice[0]).get("isNotified"));
    }
}
