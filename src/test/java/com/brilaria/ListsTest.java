/*
 * Drives the signed-in app screens that show lists, the wallet and payments through Robolectric,
 * using a test server reached with the same RestManager service the app uses. Most tests first
 * seed server state with a direct synchronous call, open a screen, wait for its adapter to fill,
 * then act on a row or button. Later, the result is checked both on screen and by asking the
 * server again. The payment tests replay results into the started checkout intent, so one checkout
 * can be answered first as cancelled and then as paid.
 */
package com.brilaria;

import static com.brilaria.Harness.click;
import static com.brilaria.Harness.type;
import static com.brilaria.Harness.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brilaria.global.Global_function;
import com.brilaria.payment.FunPaymentActivity;
import com.brilaria.pojo.User;
import com.brilaria.retrofit.RestManager;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J30-J41 (J32 in CallTest): favourites, blocks, wallet, plans, packages, offers, feedback, safety tips. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest extends SignedInTest {

    /**
     * Runs the request on the calling thread and ignores the reply; used only to set up server
     * state before a screen opens.
     */
    private void call(retrofit2.Call<?> call) throws Exception {
        call.execute();
    }

    /**
     * Reads the signed-in user's balance back from the server as a string, so a payment test can
     * compare it with the exact text "0" or "30".
     */
    private String balance() throws Exception {
        return RestManager.getInstance().getService().getUserBalance(Harness.form("user_id", me.getUserId())).execute().body().getBalance();
    }

    /**
     * Waits until the adapter exists and holds at least one row, so a test that reads row 0
     * straight after does not find an empty or missing adapter.
     */
    private static ListView list(Activity a, int id) {
        ListView list = view(a, id);
        Harness.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    /**
     * Waits for more than position items, then creates and binds a fresh holder itself, so the
     * returned row does not depend on the RecyclerView's own layout pass.
     */
    private static View row(RecyclerView rv, int position) {
        Harness.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > position);
        RecyclerView.Adapter adapter = rv.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /**
     * Passes true to Harness.answerSheet; each test calls it right after a button that asks for
     * confirmation.
     */
    private static void yes() {
        Harness.answerSheet(true);
    }

    @Test
    public void favouritesListLikedUsersOpensOneAndUnlikeRemovesIt() throws Exception {
        // Seeds a like of user "3" by the signed-in user, so the favourites list has exactly that
        // row to show.
        call(RestManager.getInstance().getService().userLike(Harness.form("like_dislike", "1", "user_id", "3", "liked_by", me.getUserId())));
        FavActivity favs = Robolectric.buildActivity(FavActivity.class).setup().get();
        ListView list = list(favs, R.id.list);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Name: Chiara Rossi", ((TextView) row.findViewById(R.id.name)).getText().toString());
        // Tapping the picture must both open the profile screen and record the chosen user in
        // Global_function.user_id.
        row.findViewById(R.id.image).performClick();
        assertEquals(AboutUserActivity.class.getName(), shadowOf(favs).getNextStartedActivity().getComponent().getClassName());
        assertEquals("3", Global_function.user_id);
        // The remove button in a favourite row reuses the unblock id; once confirmed, the row
        // should disappear locally and on the server.
        row.findViewById(R.id.unblock).performClick();
        yes();
        Harness.waitFor(() -> "User disliked".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, RestManager.getInstance().getService().favouriteUserList(Harness.form("user_id", me.getUserId()))
                .execute().body().getFavouriteList().size());
    }

    @Test
    public void blockListUnblocks() throws Exception {
        // Blocks user "2" first, with block_status "1", so the block list has a row to unblock.
        call(RestManager.getInstance().getService().blockUnblockUser(Harness.form("user_id", me.getUserId(), "block_id", "2", "block_status", "1")));
        BlockListActivity blocks = Robolectric.buildActivity(BlockListActivity.class).setup().get();
        ListView list = list(blocks, R.id.list);
        list.getAdapter().getView(0, null, list).findViewById(R.id.unblock).performClick();
        yes();
        Harness.waitFor(() -> "User unblocked".equals(ShadowToast.getTextOfLatestToast()));
        // The profile lookup must report the block as cleared, value 0, after the tap.
        assertEquals(0, (int) RestManager.getInstance().getService().getOtherUserProfileDetails(
                Harness.form("profile_user_id", "2", "loggedin_user_id", me.getUserId())).execute().body().getIsBlock());
    }

    @Test
    public void walletTilesOpenThePointsOfTheirKind() {
        // Signs in again as a seeded account whose balance is known, so the wallet texts below
        // have fixed values.
        Harness.signIn("alice", "alice123");
        assertEquals("a seeded account has paid nothing", 0, Global_function.account_balance);
        ActivityController<BonusActivity> wallet = Robolectric.buildActivity(BonusActivity.class).setup();
        BonusActivity bonus = wallet.get();
        Harness.waitFor(() -> "20 coin(s)".equals(((TextView) view(bonus, R.id.wallet_balance)).getText().toString()));
        click(bonus, R.id.transaction);
        // Answers the transaction screen's result with a successful payment flag, then pauses and
        // resumes so the wallet reloads its figures.
        shadowOf(bonus).receiveResult(shadowOf(bonus).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("isPaymentSuccessful", true));
        wallet.pause().resume();
        // Waits until no dialog whose base context is this wallet screen is still showing, so the
        // earning text is read after the screen has settled.
        Harness.waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> ((android.content.ContextWrapper) d.getContext()).getBaseContext() == bonus && d.isShowing()));
        assertEquals("Earning points\n18.0", ((TextView) view(bonus, R.id.earning)).getText().toString());
        click(bonus, R.id.rel3);
        Intent details = shadowOf(bonus).getNextStartedActivity();
        // The gift details screen is started from the intent that the tile produced, so it
        // receives whatever extras the wallet put there.
        BonusDetailsActivity gifts = Robolectric.buildActivity(BonusDetailsActivity.class, details).setup().get();
        ListView list = list(gifts, R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("10\n" + context.getString(R.string.giftpoint), ((TextView) view(gifts, R.id.wallet_balance)).getText().toString());
    }

    @Test
    public void transactionsListTheWalletLedger() throws Exception {
        // Seeds a 40 credit with payment_type "1", which the ledger must show as the first row,
        // with amount "40" and kind "credit".
        call(RestManager.getInstance().getService().amountTransaction(Harness.form("amount", "40", "transaction_id", "x",
                "user_id", me.getUserId(), "payment_type", "1")));
        TransactionActivity ledger = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        ListView list = list(ledger, R.id.listview);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("40", ((TextView) row.findViewById(R.id.amount)).getText().toString());
        assertEquals("credit", ((TextView) row.findViewById(R.id.credit_debit)).getText().toString());
    }

    /** PayPal's stand-in answers unpaid; only here, among the tests, is a paid answer made. */
    private static Intent paid() throws Exception {
        // A confirmation whose JSON state is "approved" is what the payment screens accept as
        // paid.
        return new Intent().putExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION,
                new PaymentConfirmation(new JSONObject().put("state", "approved")));
    }

    /**
     * Checks that the screen started the PaymentActivity for a result, runs that screen, and
     * returns its intent so the test can feed both outcomes back. The launched payment screen sets
     * RESULT_CANCELED on its own, so a paid outcome only arrives when the test passes paid().
     */
    private static Intent checkout(Activity screen) {
        ShadowActivity.IntentForResult pay = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(PaymentActivity.class.getName(), pay.intent.getComponent().getClassName());
        ActivityController<PaymentActivity> paypal = Robolectric.buildActivity(PaymentActivity.class, pay.intent).setup();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(paypal.get()).getResultCode());
        return pay.intent;
    }

    @Test
    public void topUpRefusesAnEmptyAmountChangesNothingUnpaidAndCreditsAPaidOne() throws Exception {
        FunPaymentActivity pay = Robolectric.buildActivity(FunPaymentActivity.class).setup().get();
        // With no amount typed, paying must stop at the "Insert amount" dialog and start no
        // checkout.
        click(pay, R.id.btn_pay);
        assertEquals("Insert amount", Harness.dialogMessage());
        type(pay, R.id.amount, "30");
        click(pay, R.id.btn_pay);
        Intent checkout = checkout(pay);
        // A cancelled result must leave the balance at "0"; the same checkout answered with paid()
        // then credits the typed 30.
        shadowOf(pay).receiveResult(checkout, Activity.RESULT_CANCELED, new Intent());
        assertEquals("0", balance());
        shadowOf(pay).receiveResult(checkout, Activity.RESULT_OK, paid());
        Harness.waitFor(() -> "Transaction successful".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("30", balance());
        // The screen must report success to its caller through the isPaymentSuccessful extra.
        assertTrue(shadowOf(pay).getResultIntent().getBooleanExtra("isPaymentSuccessful", false));
        click(pay, R.id.vWhatsApp);
        assertEquals(Intent.ACTION_VIEW, shadowOf(pay).getNextStartedActivity().getAction());
        click(pay, R.id.vEmail);
        // The email button starts a chooser; the actual mail intent sits in its EXTRA_INTENT, and
        // its first recipient must be the support address.
        Intent mail = shadowOf(pay).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(context.getString(R.string.support_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void primeShowsItsPagesAndAPaidRequestIsSent() throws Exception {
        // Counts the Timer threads before a full create-to-destroy cycle and waits for the count
        // to come back, so a timer the screen starts must end with it.
        long timers = timerThreads();
        Robolectric.buildActivity(PrimeActivity.class).setup().pause().stop().destroy();
        Harness.waitFor(() -> timerThreads() == timers);
        PrimeActivity prime = Robolectric.buildActivity(PrimeActivity.class).setup().get();
        assertEquals(4, ((ViewPager) view(prime, R.id.view_pager)).getAdapter().getCount());
        click(prime, R.id.sub_req);
        Intent checkout = checkout(prime);
        shadowOf(prime).receiveResult(checkout, Activity.RESULT_CANCELED, new Intent());
        assertEquals("0", balance());
        shadowOf(prime).receiveResult(checkout, Activity.RESULT_OK, paid());
        // After the paid answer the balance must reach "100". The server must also log a request
        // that contains at least the kind "prime" and this user's id, while any other keys are
        // ignored.
        Harness.waitFor(() -> "100".equals(balanceQuietly()));
        Map<String, String> request = new HashMap<>();
        request.put("kind", "prime");
        request.put("user_id", me.getUserId());
        Harness.waitFor(() -> requests().stream().anyMatch(r -> r.entrySet().containsAll(request.entrySet())));
    }

    /**
     * Matches threads by the "Timer-" prefix that java.util.Timer gives its unnamed threads.
     */
    private static long timerThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, String>> requests() {
        try {
            // Copies the server's request log, so later changes on the server side cannot alter
            // the list being searched. A checked exception becomes an AssertionError, so the
            // method can be used inside a waitFor lambda.
            return Harness.server("requests", list -> new ArrayList<>((List<Map<String, String>>) list));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Wraps balance() for use inside a waitFor lambda, which cannot throw checked exceptions.
     */
    private String balanceQuietly() {
        try {
            return balance();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void plansListThePackagesAndEnquireSendsARequest() {
        PlanActivity plans = Robolectric.buildActivity(PlanActivity.class).setup().get();
        // Binds the second package row at position 1, whose id field must read "2", then enquires
        // from that row.
        View row = row(view(plans, R.id.rvPkgs), 1);
        assertEquals("2", ((TextView) row.findViewById(R.id.id)).getText().toString());
        row.findViewById(R.id.enquire).performClick();
        Harness.waitFor(() -> "Membership request sent".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aPackageOpensItsDetails() {
        PackageActivity packages = Robolectric.buildActivity(PackageActivity.class).setup().get();
        // Tapping the name in row 1 must pass package_id "2" to the details screen, which then
        // loads a name containing "Gold".
        row(view(packages, R.id.rvPackages), 1).findViewById(R.id.tvPkgName).performClick();
        Intent next = shadowOf(packages).getNextStartedActivity();
        assertEquals("2", next.getStringExtra("package_id"));
        PackageDetailsActivity details = Robolectric.buildActivity(PackageDetailsActivity.class, next).setup().get();
        Harness.waitFor(() -> ((TextView) view(details, R.id.tvPackageName)).getText().toString().contains("Gold"));
    }

    @Test
    public void offersAreListed() {
        SubscriptionActivity offers = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        RecyclerView rv = view(offers, R.id.rvPkgs);
        // Waits for exactly two offers; more or fewer never satisfies the wait.
        Harness.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
    }

    @Test
    public void feedbackRefusesEmptyOrShortTextAndSendsTheRest() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Checks run in order: the subject first, then the message, then the message length. Each
        // tap shows only the first failing rule.
        click(feedback, R.id.submit);
        assertEquals(context.getString(R.string.entersubject), Harness.dialogMessage());
        type(feedback, R.id.subject, "Hello");
        click(feedback, R.id.submit);
        assertEquals(context.getString(R.string.entermessage), Harness.dialogMessage());
        // "fifteen chars!!" has 15 characters and is refused; "sixteen chars!!!" has 16 and is
        // sent, after which the subject field is cleared.
        type(feedback, R.id.message, "fifteen chars!!");
        click(feedback, R.id.submit);
        assertEquals("Message should not be less than 15 charecter", Harness.dialogMessage());
        type(feedback, R.id.message, "sixteen chars!!!");
        click(feedback, R.id.submit);
        Harness.waitFor(() -> "Thank you, we will get back to you".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((TextView) view(feedback, R.id.subject)).getText().toString());
    }

    @Test
    public void safetyTipsShowTheChosenPage() {
        SafetyTipsActivity tips = Robolectric.buildActivity(SafetyTipsActivity.class).setup().get();
        // The tips screen opens on a page whose description includes this phrase.
        Harness.waitFor(() -> ((TextView) view(tips, R.id.desc)).getText().toString().contains("Meet in public places"));
    }
}
