/*
 * Handles chat notices stored in the Firebase Realtime Database and the system notifications built
 * from them. sendNewNotification writes one notice per recipient under "notices/<recipientId>"
 * with isNotified false. checkIncomingChat, run by the CheckIncomingChatWorker jobs set up in
 * initWorkManagerForCheckingIncomingMessages, either directly or through the service they start,
 * shows the current user's unseen notice and writes it back with isNotified true. Both
 * notification builders share one group and the getCustomDesign layout, and the user lookups keep
 * their answers in static fields that asynchronous listeners write.
 */
package com.brilaria.push_notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.brilaria.R;
import com.brilaria.SplashActivity;
import com.brilaria.util.PrintUtils;
import com.brilaria.util.SharePreferenceClass;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public  class FBUtils {
    public static String senderId = null;
    public static String recipientId = null;
    /**
     * Reset to empty on each fetchUserUID call, then set by that call's query listener to the last
     * matching key.
     */
    public static String userUID = "";
    /**
     * Set by isLoggedUserOnline, while selectedUserOnlineStatus is set by isThatUserOnline's
     * listener; both are static, so the latest call from anywhere overwrites them.
     */
    public static boolean loggedInOnlineStatus = false;
    public static boolean selectedUserOnlineStatus = false;
    /**
     * Both notification builders use this group key, and each marks itself as the group summary.
     */
    static final String GROUP_KEY_FUNLIMITED = "group_key_funlimited";
    /**
     * Schedules CheckIncomingChatWorker to run only while a network connection is available. True
     * queues immediate runs; false replaces the periodic job, which BackgroundService.onDestroy
     * requests when its polling stops.
     */
    public static void initWorkManagerForCheckingIncomingMessages(Context context, boolean isOneTimeTask) {
        WorkManager workManager = WorkManager.getInstance(context);
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        OneTimeWorkRequest.Builder oneTimeWorkRequest = null;
        if (isOneTimeTask) {
            oneTimeWorkRequest = new OneTimeWorkRequest.Builder(CheckIncomingChatWorker.class)
                    .setConstraints(constraints)
                    .setBackoffCriteria(
                            BackoffPolicy.LINEAR,
                            OneTimeWorkRequest.MIN_BACKOFF_MILLIS,
                            TimeUnit.MILLISECONDS);

            // Two one-time requests are enqueued: this constrained one, and the unique one below,
            // which cancels any pending run of the same name (REPLACE) and has no network
            // constraint.
            workManager.enqueue(oneTimeWorkRequest.build());

            workManager.beginUniqueWork(
                    "CHECK_INCOMING_CHAT_WORK_NAME",
                    ExistingWorkPolicy.REPLACE,
                    OneTimeWorkRequest.from(CheckIncomingChatWorker.class)).enqueue();
        }

        if (!isOneTimeTask) {
            // Runs at the WorkManager minimum period of 15 minutes. REPLACE cancels an existing
            // periodic job of this name and starts the schedule anew, so repeated calls leave one
            // job.
            PeriodicWorkRequest periodicRequest = new PeriodicWorkRequest.Builder(CheckIncomingChatWorker.class,
                    PeriodicWorkRequest.MIN_PERIODIC_INTERVAL_MILLIS,
                    TimeUnit.MILLISECONDS)
                    .addTag("CHECK_INCOMING_CHAT_WORK_NAME")
                    .setConstraints(constraints)
                    .setBackoffCriteria(
                            BackoffPolicy.LINEAR,
                            OneTimeWorkRequest.MIN_BACKOFF_MILLIS,
                            TimeUnit.MILLISECONDS)
                    .build();
            workManager.enqueueUniquePeriodicWork(
                    "CHECK_INCOMING_CHAT_WORK_NAME",
                    ExistingPeriodicWorkPolicy.REPLACE,
                    periodicRequest);
        }
    }
    /**
     * Queries "users" for records whose user_id equals fireBasePushKey; the single-value listener
     * stores the matching record's key in the static userUID, and the method returns that field.
     */
    public static String fetchUserUID(Context context, String fireBasePushKey){
        userUID = "";
        DatabaseReference userList = FirebaseDatabase.getInstance().getReference().child("users");
        // keepSynced keeps a local copy of "users" current, so repeated lookups can be answered
        // from the cache.
        userList.keepSynced(true);
        userList.orderByChild("user_id").equalTo(fireBasePushKey).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                String parentId = dataSnapshot.getKey();
                // With several matches the loop keeps the last key; with none, userUID stays "".
                for (DataSnapshot childSnapshot : dataSnapshot.getChildren()) {
                    userUID = childSnapshot.getKey(); //the key Now
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
        return  userUID;
    }
    /**
     * Writes the string "true" to users/<uid>/online for the signed-in Firebase user and returns
     * true; with nobody signed in it writes nothing and returns false.
     */
    public static boolean isLoggedUserOnline(){
        loggedInOnlineStatus = false;
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        if (firebaseAuth.getCurrentUser() != null) {
            String loggedUserUid = firebaseAuth.getCurrentUser().getUid();
            DatabaseReference onlineReference = FirebaseDatabase.getInstance().getReference()
                    .child("users")
                    .child(loggedUserUid)
                    .child("online");
            // Stored as a string, which is the form isThatUserOnline compares against.
            onlineReference.setValue("true");
            loggedInOnlineStatus = true;
        }
        return loggedInOnlineStatus;
    }

    /**
     * Runs the same "users" query as fetchUserUID, keyed on clickedOnFBUserId; the listener sets
     * selectedUserOnlineStatus if any match has online equal to "true", and the method returns
     * that field.
     */
    public static boolean isThatUserOnline(String clickedOnFBUserId){
        selectedUserOnlineStatus = false;
        DatabaseReference userList = FirebaseDatabase.getInstance().getReference().child("users");
        userList.keepSynced(true);
        userList.orderByChild("user_id").equalTo(clickedOnFBUserId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                for (DataSnapshot childSnapshot : dataSnapshot.getChildren()) {
                    // A missing online child yields null, and "true".equals(null) is simply false.
                    if("true".equals(childSnapshot.child("online").getValue(String.class))){
                        selectedUserOnlineStatus = true;
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
        return selectedUserOnlineStatus;
    }
    public static void checkIncomingChat(Context context ) {

        /**
         * This method will check Firebase Real-time database periodically to retrieve incoming chat
         * notification depending on the frequency of work we declared in initWorkManagerForCheckingIncomingMessages WorkManager.
         * Once it receives new message and the message is not showed,we will send notification
         */
        String userToGetNotified = SharePreferenceClass.getSString(context,"myUserId");
        // Notices are keyed by recipient id (see sendNewNotification), so each user has at most
        // one notice node, and a newer notice overwrites an unseen older one.
        DatabaseReference mDatabase = FirebaseDatabase.getInstance().getReference().child("notices");
        mDatabase.keepSynced(true);
        // orderByChild only sorts the results; with no filter, the whole "notices" node is
        // downloaded and scanned below.
        mDatabase.orderByChild("isNotified").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                String parentId = dataSnapshot.getKey();
                for (DataSnapshot childSnapshot : dataSnapshot.getChildren()) {
                    DatabaseReference noticeRef = childSnapshot.getRef();
                    // The notice key is matched against the user id from shared preferences,
                    // ignoring case, so key "ab12" matches id "AB12".
                    if (userToGetNotified.equalsIgnoreCase(childSnapshot.getKey())) {
                        if (childSnapshot != null) {
                            Notif notif = childSnapshot.getValue(Notif.class);
                            // Only a notice still marked unnotified raises a notification, so each
                            // notice is shown once even though this runs on every poll.
                            if (notif != null && !notif.isNotified) {
                                FBUtils.showNotification(context, notif.from, notif.message);

                                // Writes the notice back with isNotified true so later polls skip
                                // it; message, time and from are written with the values just
                                // read.
                                Map<String, Object> notifyMap = new HashMap<>();
                                notifyMap.put("message", notif.message);
                                notifyMap.put("isNotified", true);
                                notifyMap.put("time",notif.time);
                                notifyMap.put("from",notif.from);

                               // A failed write is only logged, and nothing here retries it.
                               noticeRef.updateChildren(notifyMap, new DatabaseReference.CompletionListener() {
                                    @Override
                                    public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                                        if (databaseError != null) {
                                            PrintUtils.print("I m chat error" + databaseError.getMessage().toString());
                                            return;
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                PrintUtils.print("I m chat error" + databaseError.getMessage());
            }
        });
    }

    /**
     * Writes a notice to "notices/<recepientId>" through a multi-path updateChildren, replacing
     * any notice stored there. The sender name comes from the "fname" preference, and isNotified
     * starts false so that checkIncomingChat picks it up.
     */
    public  static void sendNewNotification(Context context, String senderId, String recepientId, String messageText) {
        String fromName =SharePreferenceClass.getfnamePreferences(context, "fname");
        DatabaseReference rootRef = FirebaseDatabase.getInstance().getReference();
        String sender_ref = "notices/" +recepientId;
        Map noticeMessage = new HashMap();
        noticeMessage.put("message", messageText);
        noticeMessage.put("isNotified", false);
        // The server replaces this placeholder with its own millisecond time, so the device clock
        // does not affect stored times.
        noticeMessage.put("time", ServerValue.TIMESTAMP);
        noticeMessage.put("from",fromName);

        Map messageBodyDetails = new HashMap();
        messageBodyDetails.put(sender_ref, noticeMessage);
        rootRef.updateChildren(messageBodyDetails, new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                if (databaseError != null) {
                    PrintUtils.print("I m chat error" + databaseError.getMessage().toString());
                    return;
                }
            }
        });
    }


    /**
     * Builds a notification id from the day of month and the time, to the second. For example, the
     * 5th at 09:30:12 gives "05093012", which parses to 5093012, and the largest value, 31235959,
     * fits in an int. Two notifications posted in the same second get the same id, so the later
     * one replaces the earlier.
     */
    public static int createID() {
        Date now = new Date();
        int id = Integer.parseInt(new SimpleDateFormat("ddHHmmss", Locale.US).format(now));
        return id;
    }


    /**
     * Posts a high-priority, auto-cancelling notification that opens SplashActivity when tapped;
     * each call takes a new id from createID, so these notifications stack up rather than replace
     * one another.
     */
    public static void showNotification(Context context, String title, String message) {

        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "funlimited_notification_channel")
                .setGroup(GROUP_KEY_FUNLIMITED)
                .setGroupSummary(true)
                .setOngoing(false)
                .setCategory(Notification.CATEGORY_SERVICE)
                .setSmallIcon(R.drawable.logo)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setAutoCancel(true)
                .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000})
                .setLights(Color.RED, 3000, 3000)
                .setOnlyAlertOnce(false)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setContentIntent(pIntent);

        // On API 16 and later the text goes into the custom layout from getCustomDesign; only
        // older releases use the standard title and text fields.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            builder.setContent(getCustomDesign(context,title, message));
        } else {
            builder.setContentTitle(title)
                    .setContentText(message)
                    .setSmallIcon(R.drawable.logo);
        }
        Notification notification = builder.build();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android 8.0 a notification shows only if its channel exists, so the channel is
        // created before notify; creating it again does not change the importance it already has.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel("funlimited_notification_channel", "Notifications",
                    importance);
            // VISIBILITY_SECRET hides these notices on the lock screen, while the unread-count
            // channel uses VISIBILITY_PUBLIC.
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            notificationChannel.setDescription("You have unattended notification(s)");
            notificationChannel.setShowBadge(true);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        notificationManager.notify(createID(), notification);
    }

    /**
     * Shows one summary of unread chats that opens SplashActivity; the fixed id 181101 makes each
     * call replace the previous summary instead of adding another.
     */
    public static void displayUnreadChatCount(Context context, int unreadCount) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "funlimited_unread_msg_channel")
                .setGroup(GROUP_KEY_FUNLIMITED)
                .setGroupSummary(true)
                .setOngoing(false)
                .setCategory(Notification.CATEGORY_SERVICE)
                .setSmallIcon(R.drawable.logo)
                .setAutoCancel(true)
                .setLights(Color.RED, 3000, 3000)
                .setOnlyAlertOnce(true)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setContentIntent(pIntent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Example: unreadCount 3 gives "You have 3 unread message(s)", while 0 or a negative
            // count gives "You have no unread message(s)".
            builder.setContent(getCustomDesign(context,"Unread message(s)", unreadCount > 0 ? "You have " + unreadCount + " unread message(s)" : "You have no unread message(s)"));
        } else {
            builder.setContentTitle("Unread message(s)")
                    .setContentText(unreadCount > 0 ? "You have " + unreadCount + " unread message(s)" : "You have no unread message(s)")
                    .setSmallIcon(R.drawable.logo);
        }
        Notification notification = builder.build();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Uses a channel separate from chat notices, so its importance and sound are set apart
        // from theirs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel("funlimited_unread_msg_channel", "Unread Message Notice",
                    importance);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationChannel.setDescription("You have unread chat message(s)");
            notificationChannel.setShowBadge(true);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        notificationManager.notify(181101, notification);
    }

    /**
     * Inflates R.layout.notification for this app's package and fills in the title, the message
     * and the logo icon; both notification methods pass their text through it.
     */
    private static RemoteViews getCustomDesign(Context context,String title, String message) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.notification);
        remoteViews.setTextViewText(R.id.title, title);
        remoteViews.setTextViewText(R.id.message, message);
        remoteViews.setImageViewResource(R.id.icon, R.drawable.logo);
        return remoteViews;
    }

}
