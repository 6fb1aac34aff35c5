/*
 * Drives the chat screens in Robolectric against the app's Firebase database and the server the
 * app is pointed at. Two accounts exchange a message, and the test reads back the seen flags and
 * the notice that the message writes. The chat entry routes by sign-in state, the background
 * service turns a pending notice into one notification, and the notification data screen shows its
 * extras. Each test builds activities with Robolectric, acts through the Harness helpers and waits
 * with Harness.waitFor, because database and server answers reach the main looper later. The tests
 * rely on the inherited me and context fields.
 */
package com.brilaria;

import static com.brilaria.Harness.click;
import static com.brilaria.Harness.type;
import static com.brilaria.Harness.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.work.WorkManager;

import com.brilaria.chat.ChatActivity;
import com.brilaria.chat.MainActivity;
import com.brilaria.chat.MessageActivity;
import com.brilaria.chat.loginActivity;
import com.brilaria.pojo.User;
import com.brilaria.push_noti.SecondActivity;
import com.brilaria.push_notification.BackgroundService;
import com.brilaria.push_notification.FBUtils;
import com.brilaria.util.SharePreferenceClass;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** J22's chat screen, J46-J49: chat through Firebase, chat sign-in, notices and notification data. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest extends SignedInTest {

    /**
     * Opens the one-to-one message screen with the partner's uid and name as the user_id and
     * user_name extras and an empty profile image extra. setup() runs the activity through create,
     * start and resume before it is returned.
     */
    private MessageActivity conversation(String withUid, String name) {
        return Robolectric.buildActivity(MessageActivity.class, new Intent(context, MessageActivity.class)
                .putExtra("user_id", withUid).putExtra("user_name", name).putExtra("user_profile_image", "")).setup().get();
    }

    /**
     * Order matters here. Making the second account signs Firebase in as that user, so the first
     * user signs in again before sending. The second user then signs in to read the list and open
     * the conversation, which is what flips the receiver's seen flag.
     */
    @Test
    public void aMessageReachesTheOtherUserAndTheSeenFlagsFollow() throws Exception {
        User other = Harness.signedIn("Noor");
        String noor = other.getUid();
        Harness.signIn(me.getUsername(), "secret1");
        MessageActivity mine = conversation(noor, "Noor");
        type(mine, R.id.message_text, "hello Noor");
        click(mine, R.id.send);
        // The send lands asynchronously. The receiver's copy under Chat/<receiver>/<sender> must
        // appear with seen false, while the sender's own copy, checked next, is marked seen.
        Harness.waitFor(() -> Boolean.FALSE.equals(Harness.read("Chat/" + noor + "/" + me.getUid() + "/seen")));
        assertEquals(true, Harness.read("Chat/" + me.getUid() + "/" + noor + "/seen"));
        // The send also writes a notice node under notices/<receiver uid> whose message field
        // carries this fixed text. It has the same node shape the notice test feeds the background
        // service.
        assertEquals("sent you a message", ((Map<?, ?>) Harness.read("notices/" + noor)).get("message"));

        Harness.signIn(other.getUsername(), "secret1");
        // Built as the receiver, the chat list must hold one row. That row is a map with the
        // sender's name and the new_message string as its state, because the receiver has not yet
        // seen the message.
        ChatActivity list = Robolectric.buildActivity(ChatActivity.class).setup().get();
        ListView conversations = view(list, R.id.conversations);
        Harness.waitFor(() -> conversations.getAdapter().getCount() == 1);
        Map<?, ?> row = (Map<?, ?>) conversations.getAdapter().getItem(0);
        assertEquals("Mira", row.get("name"));
        assertEquals(context.getString(R.string.new_message), row.get("state"));
        // Clicking row 0 starts the message screen for the sender. Its intent is reused below so
        // the receiver's screen gets exactly the extras the list sends.
        conversations.performItemClick(null, 0, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(me.getUid(), open.getStringExtra("user_id"));

        MessageActivity theirs = Robolectric.buildActivity(MessageActivity.class, open).setup().get();
        ListView messages = view(theirs, R.id.messages);
        Harness.waitFor(() -> messages.getAdapter().getCount() == 1);
        // A message row is the sender's name, a colon and the text. Once the receiver's screen
        // shows it, the receiver's seen flag must turn true.
        assertEquals("Mira: hello Noor", messages.getAdapter().getItem(0));
        Harness.waitFor(() -> Boolean.TRUE.equals(Harness.read("Chat/" + noor + "/" + me.getUid() + "/seen")));
    }

    /**
     * Covers the entry paths in order. StartActivity forwards a signed-in user straight to
     * ChatActivity, and after signOut its two buttons start loginActivity and MainActivity. Failed
     * logins then surface Firebase error codes as toasts, and a registration signs in, stores the
     * name and caches the uid.
     */
    @Test
    public void chatEntryOpensTheListWhenSignedInAndSignsInOrRegistersOtherwise() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(ChatActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());

        FirebaseAuth.getInstance().signOut();
        StartActivity signedOut = Robolectric.buildActivity(StartActivity.class).setup().get();
        click(signedOut, R.id.loginButton_startActivity);
        assertEquals(loginActivity.class.getName(), shadowOf(signedOut).getNextStartedActivity().getComponent().getClassName());
        click(signedOut, R.id.registerButton_StartActivity);
        assertEquals(MainActivity.class.getName(), shadowOf(signedOut).getNextStartedActivity().getComponent().getClassName());

        loginActivity login = Robolectric.buildActivity(loginActivity.class).setup().get();
        type(login, R.id.email, me.getEmail());
        type(login, R.id.password, "wrong1");
        click(login, R.id.submit);
        // Toast text is checked by prefix only, so any wording after the error code is free.
        // String.valueOf turns a missing toast into "null" instead of throwing, so waitFor keeps
        // polling.
        Harness.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("ERROR_WRONG_PASSWORD"));
        // Only the email changes; the wrong password stays in its field, so the unknown address is
        // what yields the second error code.
        type(login, R.id.email, "nobody@test.example");
        click(login, R.id.submit);
        Harness.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("ERROR_USER_NOT_FOUND"));

        MainActivity register = Robolectric.buildActivity(MainActivity.class).setup().get();
        // nanoTime makes the address differ on every run, so registration never meets an email
        // that a previous run already used.
        String email = "chat" + System.nanoTime() + "@test.example";
        type(register, R.id.name, "Ada");
        type(register, R.id.email, email);
        type(register, R.id.password, "ada123");
        click(register, R.id.submit);
        assertEquals(ChatActivity.class.getName(), Harness.next(register).getComponent().getClassName());
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        assertEquals("Ada", Harness.read("users/" + uid + "/name"));
        // Registration must also cache the new uid in shared preferences under myUserId, not only
        // hold it in Firebase Auth.
        assertEquals(uid, SharePreferenceClass.getSString(context, "myUserId"));
    }

    /**
     * Two notices are written, one for the signed-in user and one for another uid. Exactly one
     * notification must be posted, and only the user's own node may get isNotified set to true.
     */
    @Test
    public void aNoticeForMeBecomesANotificationOnce() {
        Map<String, Object> notice = new HashMap<>();
        notice.put("message", "just called you");
        notice.put("from", "Noor");
        notice.put("isNotified", false);
        FirebaseDatabase.getInstance().getReference("notices").child(me.getUid()).setValue(notice);
        FirebaseDatabase.getInstance().getReference("notices").child("someone-else").setValue(notice);
        org.robolectric.android.controller.ServiceController<BackgroundService> service =
                Robolectric.buildService(BackgroundService.class).create();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Harness.waitFor(() -> shadowOf(nm).getAllNotifications().size() == 1);
        Harness.waitFor(() -> Boolean.TRUE.equals(Harness.read("notices/" + me.getUid() + "/isNotified")));
        assertEquals(false, Harness.read("notices/someone-else/isNotified"));
        // A manual check after the flag is set must post nothing more, so a notice already marked
        // notified is not shown twice. waitFor(() -> true) just idles the main looper once.
        FBUtils.checkIncomingChat(context);
        Harness.waitFor(() -> true);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        // Destroying the service must leave one unique WorkManager job under the name
        // CHECK_INCOMING_CHAT_WORK_NAME. The future's get() can throw checked exceptions, which
        // become assertion failures.
        service.destroy();
        Harness.waitFor(() -> {
            try {
                return WorkManager.getInstance(context).getWorkInfosForUniqueWork("CHECK_INCOMING_CHAT_WORK_NAME").get().size() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Rewriting the notice resets isNotified to false. After 16 seconds of idled main-looper
        // time the flag must still be false, so nothing keeps polling after the service is
        // destroyed.
        FirebaseDatabase.getInstance().getReference("notices").child(me.getUid()).setValue(notice);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(16));
        assertEquals("a destroyed service polls no more", false, Harness.read("notices/" + me.getUid() + "/isNotified"));
    }

    @Test
    public void notificationDataScreenListsEveryExtra() {
        SecondActivity screen = Robolectric.buildActivity(SecondActivity.class, new Intent(context, SecondActivity.class)
                .putExtra("from", "Noor").putExtra("message", "hi")).setup().get();
        String text = ((TextView) view(screen, R.id.textView)).getText().toString();
        assertTrue(text.contains("from: Noor") && text.contains("message: hi"));
    }
}
