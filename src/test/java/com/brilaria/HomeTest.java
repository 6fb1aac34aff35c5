/*
 * Drives the dashboard and the screens it leads to in Robolectric, using the server's seed users
 * and the app's Firebase database. setUp puts the device's last GPS fix in Paris, so the near-you
 * tab finds users around that point. tearDown moves the signed-in user far away again, so the next
 * test sees the same neighbours. Helpers find fragments by type, wait until the near-you grid has
 * rows, and read row names from adapters whose items are maps. The tests cover the toolbar menu,
 * paging, filter and search, the online tab and screen, closest users, notifications, and the
 * package check behind the chat footer.
 */
package com.brilaria;

import static com.brilaria.Harness.click;
import static com.brilaria.Harness.type;
import static com.brilaria.Harness.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.brilaria.agora.activities.AgoraActivityCopy;
import com.brilaria.chat.ChatActivity;
import com.brilaria.fragments.tabfragments.FollowingFragment;
import com.brilaria.fragments.tabfragments.NearYouFragment;
import com.brilaria.global.Global_function;
import com.brilaria.pojo.User;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** J8-J17: the dashboard, its tabs and the screens of its footer and toolbar. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends SignedInTest {

    /**
     * The last known GPS fix is set before any dashboard is built, so the location lookup made
     * when a screen starts already finds Paris.
     */
    @Before
    public void setUp() throws Exception {
        Location paris = new Location(LocationManager.GPS_PROVIDER);
        paris.setLatitude(48.8566);
        paris.setLongitude(2.3522);
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, paris);
    }

    /** Moves a test user far away, so users of later tests find the same neighbours. */
    static void moveAway(String userId) throws java.io.IOException {
        // A near-by query with coordinates -60, -150 records that user's position on the server,
        // which takes the user out of later Paris searches. The reply is ignored.
        com.brilaria.retrofit.RestManager.getInstance().getService().getNearByUsers(Harness.form("user_id", userId,
                "latitude", "-60.0", "longitude", "-150.0", "last_id", "0")).execute();
    }

    /**
     * Runs after each test, pass or fail. Every near-by query records the signed-in user's
     * position near Paris, so without this step later tests would see different neighbours.
     */
    @After
    public void tearDown() throws Exception {
        moveAway(me.getUserId());
    }

    /**
     * Row items are maps. Notification rows hold their text under desc and user rows under name,
     * so desc is used when present, and the text is trimmed. An item that is not a HashMap makes
     * the cast throw.
     */
    private static List<String> names(Adapter adapter) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            HashMap<?, ?> row = (HashMap<?, ?>) adapter.getItem(i);
            names.add(String.valueOf(row.containsKey("desc") ? row.get("desc") : row.get("name")).trim());
        }
        return names;
    }

    /**
     * Searches the dashboard's attached fragments for the first one of the given type. If none is
     * found, the test fails instead of receiving null.
     */
    private <F extends Fragment> F fragment(DashboardActivity dashboard, Class<F> type) {
        for (Fragment f : dashboard.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Waits until the near-you grid has an adapter with at least one row, so callers never read an
     * empty first load.
     */
    private AdapterView<?> nearGrid(DashboardActivity dashboard) {
        AdapterView<?> grid = fragment(dashboard, NearYouFragment.class).getView().findViewById(R.id.listview);
        Harness.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        return grid;
    }

    private DashboardActivity dashboard() {
        return Robolectric.buildActivity(DashboardActivity.class).setup().get();
    }

    /**
     * Menu item ids are expected to run from 0 to 10 in the order of the expected array, and each
     * action must start the matching activity. The size check pins the menu to exactly those
     * eleven items.
     */
    @Test
    public void dashboardMenuOpensTheAccountScreens() {
        DashboardActivity dashboard = dashboard();
        assertEquals(View.VISIBLE, dashboard.mToolbar.findViewById(R.id.filter).getVisibility());
        Class<?>[] expected = {EditProfileActivity.class, FavActivity.class, BlockListActivity.class, BonusActivity.class,
                HistoryActivity.class, PackageActivity.class, SubscriptionActivity.class, PrimeActivity.class,
                FeedbackActivity.class, SafetyTipsActivity.class, AgoraActivityCopy.class};
        assertEquals(expected.length, dashboard.mToolbar.getMenu().size());
        for (int i = 0; i < expected.length; i++) {
            dashboard.mToolbar.getMenu().performIdentifierAction(i, 0);
            assertEquals(expected[i].getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void nearbyGridShowsUsersNearTheLocationAndOpensAProfile() {
        DashboardActivity dashboard = dashboard();
        AdapterView<?> grid = nearGrid(dashboard);
        List<String> names = names(grid.getAdapter());
        // With the fix in Paris, three seed users near it must appear and the one in Lyon must
        // not. Tapping a row opens AboutUserActivity and leaves the tapped user's id, 2, in
        // Global_function.user_id.
        assertTrue(names.contains("Alice Moreau") && names.contains("Bruno Keller") && names.contains("Chiara Rossi"));
        assertFalse("Lyon is too far", names.contains("Dev Patel"));
        int bruno = names.indexOf("Bruno Keller");
        grid.getAdapter().getView(bruno, null, grid).performClick();
        assertEquals(AboutUserActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        assertEquals("2", Global_function.user_id);
    }

    /**
     * Eleven extra accounts near Paris make the result longer than a first page, which the test
     * takes to be at most ten rows. Each account gets a Firebase uid and a stored position through
     * the server.
     */
    @Test
    public void theNextPageLoadsWhenTheGridReachesItsEnd() throws Exception {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            User near = Harness.newAccount("Near" + i, "secret1").getUser();
            ids.add(near.getUserId());
            com.brilaria.retrofit.ApiService server = com.brilaria.retrofit.RestManager.getInstance().getService();
            server.updateUid(Harness.form("user_id", near.getUserId(), "uid", "near-" + i, "token_id", "t")).execute();
            server.getNearByUsers(Harness.form("user_id", near.getUserId(), "latitude", "48.95", "longitude", "2.45", "last_id", "0")).execute();
        }
        DashboardActivity dashboard = dashboard();
        AdapterView<?> grid = nearGrid(dashboard);
        int firstPage = grid.getAdapter().getCount();
        assertTrue(firstPage <= 10);
        // A 20000-pixel-tall layout shows every loaded row, so the grid reaches its end and must
        // load the next page. The extra accounts are moved away afterwards so they do not crowd
        // later tests.
        grid.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 2000, 20000);
        Harness.waitFor(() -> grid.getAdapter().getCount() > firstPage);
        for (String id : ids) moveAway(id);
    }

    /**
     * Opens the filter panel from the toolbar and returns its age row, which the caller casts to
     * LinearLayout.
     */
    private View openFilter(DashboardActivity dashboard) {
        dashboard.mToolbar.findViewById(R.id.filter).performClick();
        return view(dashboard, R.id.agerel);
    }

    /**
     * Three filter steps share one grid. The female choice must keep two seed users and drop a
     * third, an age range from spinner index 0 to 12 must leave exactly one, and reset must
     * restore the first unfiltered count.
     */
    @Test
    public void filterSelectsByGenderOrAgeAndResetShowsAll() {
        DashboardActivity dashboard = dashboard();
        AdapterView<?> grid = nearGrid(dashboard);
        int all = grid.getAdapter().getCount();
        openFilter(dashboard);
        click(dashboard, R.id.female);
        Harness.waitFor(() -> names(grid.getAdapter()).contains("Alice Moreau") && !names(grid.getAdapter()).contains("Bruno Keller"));
        assertTrue(names(grid.getAdapter()).contains("Chiara Rossi"));

        LinearLayout ages = (LinearLayout) openFilter(dashboard);
        click(dashboard, R.id.age);
        assertEquals(View.VISIBLE, ages.getVisibility());
        ((Spinner) view(dashboard, R.id.spinner1)).setSelection(0);
        ((Spinner) view(dashboard, R.id.spinner2)).setSelection(12);
        click(dashboard, R.id.submit);
        Harness.waitFor(() -> names(grid.getAdapter()).equals(java.util.Collections.singletonList("Alice Moreau")));

        openFilter(dashboard);
        click(dashboard, R.id.reset);
        Harness.waitFor(() -> grid.getAdapter().getCount() == all);
    }

    /**
     * The search dialog's first EditText and first Button act as input and confirm. A two-word
     * query must keep the dialog open, while a lowercase one-word query closes it and narrows the
     * grid to one user. Refresh then reloads the full near-you list.
     */
    @Test
    public void searchTakesOneWordAndFindsUsersByName() {
        DashboardActivity dashboard = dashboard();
        AdapterView<?> grid = nearGrid(dashboard);
        dashboard.mToolbar.findViewById(R.id.search).performClick();
        Dialog search = ShadowDialog.getLatestDialog();
        EditText input = findFirst(search.getWindow().getDecorView(), EditText.class);
        Button confirm = findFirst(search.getWindow().getDecorView(), Button.class);
        input.setText("two words");
        confirm.performClick();
        assertTrue(search.isShowing());
        input.setText("chiara");
        confirm.performClick();
        assertFalse(search.isShowing());
        Harness.waitFor(() -> names(grid.getAdapter()).equals(java.util.Collections.singletonList("Chiara Rossi")));

        dashboard.mToolbar.findViewById(R.id.refresh).performClick();
        AdapterView<?> again = nearGrid(dashboard);
        Harness.waitFor(() -> names(again.getAdapter()).contains("Alice Moreau"));
    }

    /**
     * Depth-first search in child order. It returns the root itself if it matches, otherwise the
     * first matching descendant, or null when none exists.
     */
    static <T extends View> T findFirst(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                T found = findFirst(((android.view.ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Writes a Firebase user node marked online with user_id 2. The online tab is expected to show
     * the server's full name for that id, while the online screen shows the Firebase name written
     * here.
     */
    private void online(String uid, String name) {
        DatabaseReference user = FirebaseDatabase.getInstance().getReference("users").child(uid);
        user.child("name").setValue(name);
        user.child("online").setValue("true");
        user.child("email").setValue(uid + "@test.example");
        user.child("user_id").setValue("2");
    }

    /**
     * Pager page 1 is the online tab. It must list the user Firebase marks online, under the
     * server's full name, and leave out a seed user that is not marked. The filter icon hides
     * there and returns, with refresh, on page 0.
     */
    @Test
    public void onlineTabShowsServerUsersThatFirebaseMarksOnlineAndNearYouGetsItsIconsBack() throws Exception {
        online("seed-bruno", "Bruno");
        ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class).setup();
        DashboardActivity dashboard = controller.get();
        ViewPager pager = view(dashboard, R.id.view_pager);
        pager.setCurrentItem(1);
        AdapterView<?> grid = fragment(dashboard, FollowingFragment.class).getView().findViewById(R.id.listview);
        Harness.waitFor(() -> names(grid.getAdapter()).contains("Bruno Keller"));
        assertFalse(names(grid.getAdapter()).contains("Alice Moreau"));
        assertEquals(View.GONE, dashboard.mToolbar.findViewById(R.id.filter).getVisibility());
        pager.setCurrentItem(0);
        assertEquals(View.VISIBLE, dashboard.mToolbar.findViewById(R.id.filter).getVisibility());
        assertEquals(View.VISIBLE, dashboard.mToolbar.findViewById(R.id.refresh).getVisibility());
        // recreate() rebuilds the activity as a rotation would. Once late replies have settled,
        // the online user must appear exactly once, so the reload must not add rows to the old
        // ones.
        AdapterView<?> rotated = fragment(controller.recreate().get(), FollowingFragment.class).getView().findViewById(R.id.listview);
        settle();
        assertEquals("no user twice after a rotation", 1, names(rotated.getAdapter()).stream().filter("Bruno Keller"::equals).count());
    }

    /** Lets answers that are still on their way arrive. */
    private static void settle() throws InterruptedException {
        // Unlike waitFor this has no condition to meet. It idles the main looper every 20 ms for
        // two seconds, so any late replies that could add duplicate rows get the chance to arrive.
        for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The standalone online screen lists online users by their Firebase name and must leave out
     * the signed-in user's own name.
     */
    @Test
    public void onlineScreenListsOnlineUsersButMe() {
        online("seed-bruno", "Bruno");
        OnlineActivity screen = Robolectric.buildActivity(OnlineActivity.class).setup().get();
        AdapterView<?> grid = view(screen, R.id.listview);
        Harness.waitFor(() -> grid.getAdapter() != null && names(grid.getAdapter()).contains("Bruno"));
        assertFalse(names(grid.getAdapter()).contains("Mira"));
    }

    @Test
    public void closestUsersFillTheSlotsClosestFirst() {
        ClosestUserActivity screen = Robolectric.buildActivity(ClosestUserActivity.class).setup().get();
        // Each turn advances the main looper's clock by one second, so delayed tasks the screen
        // posts can run, until the name slot has text. The first slot must hold the nearest seed
        // user, and tapping it opens that user's profile with id 1.
        Harness.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return ((TextView) view(screen, R.id.name)).getText().length() > 0;
        });
        assertEquals("Alice", ((TextView) view(screen, R.id.name)).getText().toString());
        view(screen, R.id.rel).performClick();
        assertEquals(AboutUserActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", Global_function.user_id);
    }

    @Test
    public void notificationsListUnseenChatsAndServerNoticesAndOpenTheChat() throws Exception {
        // A first screen built while no chats exist must finish loading, which hides its shimmer,
        // before any data is added. Then an unseen chat from a Firebase user and a like from seed
        // user 1, sent through the server, must both show as rows.
        NotificationActivity noChats = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        Harness.waitFor(() -> view(noChats, R.id.shimmer_view_container).getVisibility() == View.GONE);
        FirebaseDatabase.getInstance().getReference("users").child("friend").child("name").setValue("Zoe");
        FirebaseDatabase.getInstance().getReference("Chat").child(me.getUid()).child("friend").child("seen").setValue(false);
        com.brilaria.retrofit.RestManager.getInstance().getService()
                .userLike(Harness.form("like_dislike", "1", "user_id", me.getUserId(), "liked_by", "1")).execute();
        ActivityController<NotificationActivity> controller = Robolectric.buildActivity(NotificationActivity.class).setup();
        NotificationActivity screen = controller.get();
        ListView list = view(screen, R.id.listview);
        Harness.waitFor(() -> names(list.getAdapter()).contains("Zoe") && names(list.getAdapter()).contains("Alice liked your profile"));
        // Pausing and resuming reloads the list. The ListView's own count must match its
        // adapter's, showing the view was notified when the rows were cleared, and both rows must
        // then come back.
        controller.pause().resume();
        assertEquals("the list is told that its rows were cleared", list.getAdapter().getCount(), list.getCount());
        Harness.waitFor(() -> names(list.getAdapter()).contains("Zoe") && names(list.getAdapter()).contains("Alice liked your profile"));
        int zoe = names(list.getAdapter()).indexOf("Zoe");
        View row = list.getAdapter().getView(zoe, null, list);
        // The item listener is called directly with a row built by the adapter. Tapping the chat
        // row must open ChatActivity.
        list.getOnItemClickListener().onItemClick(list, row, zoe, zoe);
        assertEquals(ChatActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The footer buttons are looked up in the near-you fragment's view rather than in the
     * activity's layout.
     */
    private View footer(DashboardActivity dashboard, int id) {
        return fragment(dashboard, NearYouFragment.class).getView().findViewById(id);
    }

    /**
     * startApp runs the splash screen, which reloads the package state. Without a package the chat
     * footer shows the activation toast and opens PlanActivity. After buyPackage and a second
     * start, the same footer opens ChatActivity.
     */
    @Test
    public void footerChatNeedsAnActivePackage() throws Exception {
        DashboardActivity dashboard = dashboard();
        Harness.startApp();
        footer(dashboard, R.id.chatlayout).performClick();
        assertEquals(context.getString(R.string.activation), ShadowToast.getTextOfLatestToast());
        assertEquals(PlanActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        Harness.buyPackage(me.getUserId());
        Harness.startApp();
        footer(dashboard, R.id.chatlayout).performClick();
        assertEquals(ChatActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }
}
