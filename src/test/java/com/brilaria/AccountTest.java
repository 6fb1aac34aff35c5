/*
 * Drives the sign-in, sign-up and password-reset screens under Robolectric, against the server
 * that Harness.start brings up before each test. Each test types into real views and clicks, then
 * checks which activity started next, what was saved in preferences and, for sign-ins, what the
 * Firebase users node holds. Codes the server sends are read back from Harness.server.sentCodes by
 * number or username, so only one test has to build an SMS by hand. Emails, usernames and numbers
 * carry System.nanoTime, so repeated runs make new accounts.
 */
package com.brilaria;

import static com.brilaria.Harness.click;
import static com.brilaria.Harness.dialogMessage;
import static com.brilaria.Harness.type;
import static com.brilaria.Harness.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.brilaria.otp.OTPReceiveActivity;
import com.brilaria.pojo.User;
import com.brilaria.pojo.UserLogin;
import com.brilaria.retrofit.RestManager;
import com.brilaria.util.SharePreferenceClass;
import com.google.android.gms.auth.api.signin.SignInActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** J2-J7: every way in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private final Context context = Harness.context();

    @Before
    public void setUp() throws Exception {
        // Starts the shared test environment; the helpers below call the server it brings up.
        Harness.start();
    }

    private static String name(Intent intent) {
        // Expects an intent that names a class, since getComponent is null for an implicit intent.
        return intent.getComponent().getClassName();
    }

    private SigninActivity signinScreen() {
        // setup() drives the activity from create through resume and makes it visible, so its
        // views exist before any typing.
        return Robolectric.buildActivity(SigninActivity.class).setup().get();
    }

    private String firebaseUserId() {
        // Needs a signed-in Firebase user; getCurrentUser is null otherwise and this line throws.
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // A one-slot array lets the listener lambda store the value. waitFor polls until the read
        // callback fills it, so the method returns only after Firebase answers.
        Object[] id = new Object[1];
        FirebaseDatabase.getInstance().getReference("users").child(uid).child("user_id")
                .addListenerForSingleValueEvent(new Values(s -> id[0] = s.getValue()));
        Harness.waitFor(() -> id[0] != null);
        return (String) id[0];
    }

    private UserLogin postSignIn(String username, String password) throws Exception {
        // Calls the server directly with a blocking execute(), bypassing the screens, to check
        // which password an account accepts.
        return RestManager.getInstance().getService()
                .postSignIn(Harness.form("username", username, "password", password)).execute().body();
    }

    @Test
    public void signInWithUsernameAndPasswordOpensTheDashboard() throws Exception {
        // The account is made on the server rather than through the screens, so only the sign-in
        // path is under test.
        User user = Harness.newAccount("Omar", "pass123").getUser();
        SigninActivity signin = signinScreen();
        type(signin, R.id.username, user.getUsername());
        type(signin, R.id.password, "pass123");
        click(signin, R.id.signin);
        assertEquals(DashboardActivity.class.getName(), name(Harness.next(signin)));
        // After sign-in, the server id is saved as user_id, and a new account has no package
        // ("NO"). Firebase's users/<uid>/user_id mirrors the server id, while myUserId holds the
        // Firebase uid rather than the server id.
        assertEquals(user.getUserId(), String.valueOf(SharePreferenceClass.getUseridPreferences(context, "user_id")));
        assertEquals("NO", SharePreferenceClass.getPackageAvailablityPreferences(context, "current_package"));
        assertEquals(user.getUserId(), firebaseUserId());
        assertEquals(FirebaseAuth.getInstance().getCurrentUser().getUid(), SharePreferenceClass.getSString(context, "myUserId"));
    }

    @Test
    public void signInRefusesEmptyFieldsAndAWrongPassword() throws Exception {
        User user = Harness.newAccount("Omar", "pass123").getUser();
        SigninActivity signin = signinScreen();
        // Empty fields are checked on the device, so the dialog is already showing when the click
        // returns and is read at once.
        click(signin, R.id.signin);
        assertEquals(context.getString(R.string.enterusername), dialogMessage());
        type(signin, R.id.username, user.getUsername());
        click(signin, R.id.signin);
        assertEquals(context.getString(R.string.enterpassword), dialogMessage());
        type(signin, R.id.password, "wrong");
        click(signin, R.id.signin);
        // A wrong password needs a round trip to the server, so this waits for the dialog instead
        // of reading it straight away.
        Harness.waitFor(() -> context.getString(R.string.invalid_username).equals(dialogMessage()));
        // None of the three refusals starts another screen.
        assertEquals(null, shadowOf(signin).getNextStartedActivity());
    }

    private void chooseGoogleAccount(SigninActivity signin, String name, String email) {
        click(signin, R.id.google);
        ShadowActivity.IntentForResult chooser = shadowOf(signin).getNextStartedActivityForResult();
        // Drains the same start from the plain started-activity queue as well, so later reads of
        // that queue see only what the app starts after the result.
        shadowOf(signin).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), name(chooser.intent));
        // Plays back the chooser's answer as the chosen account's name and email.
        shadowOf(signin).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().putExtra(SignInActivity.EXTRA_NAME, name).putExtra(SignInActivity.EXTRA_EMAIL, email));
    }

    @Test
    public void googleSignInOfAKnownEmailOpensTheDashboard() throws Exception {
        User user = Harness.newAccount("Lena", "pass123").getUser();
        SigninActivity signin = signinScreen();
        // A known email skips the phone step and goes straight to the dashboard.
        chooseGoogleAccount(signin, "Lena Berg", user.getEmail());
        assertEquals(DashboardActivity.class.getName(), name(Harness.next(signin)));
        assertEquals(user.getUserId(), firebaseUserId());
    }

    /** The OTP sheet: the number gets a code from the OTP provider, and typing it signs up. */
    private void confirmPhone(SigninActivity signin, String mobile) {
        // The phone sheet appears only after the social result is handled, so the helper waits for
        // its submit button.
        Harness.waitFor(() -> view(signin, R.id.btnSubmit) != null);
        type(signin, R.id.mobileNumber, mobile);
        click(signin, R.id.btnSubmit);
        // The code field becomes visible only once the server has sent a code.
        Harness.waitFor(() -> view(signin, R.id.etOTP).getVisibility() == View.VISIBLE);
        type(signin, R.id.etOTP, Harness.server.sentCodes.get(mobile));
    }

    /** An SMS-DELIVER PDU (GSM 03.40) with the text in the 7-bit alphabet, as the radio hands it over. */
    private static byte[] smsPdu(String text) {
        // Builds the raw bytes by hand, in the form the SMS receiver gets them in the pdus extra.
        java.io.ByteArrayOutputStream pdu = new java.io.ByteArrayOutputStream();
        pdu.write(0);
        pdu.write(4);
        pdu.write(4);
        pdu.write(0x91);
        pdu.write(0x21);
        pdu.write(0x43);
        pdu.write(0);
        pdu.write(0);
        for (int i = 0; i < 7; i++) pdu.write(i == 6 ? 0 : 0x11);
        // The length byte counts 7-bit characters, not packed bytes.
        pdu.write(text.length());
        // Packs the characters into bytes, low bits first: each char adds 7 bits to value, and
        // each full byte is written out. For "AB": 'A' (0x41) leaves 7 bits pending; 'B' shifted
        // by 7 makes value 0x2141 with 14 bits, so 0x41 is written and 0x21 remains with 6 bits.
        int bits = 0, value = 0;
        for (char c : text.toCharArray()) {
            // Masking with 0x7f keeps only the low 7 bits, so each char takes exactly 7 bits of
            // the packing.
            value |= (c & 0x7f) << bits;
            bits += 7;
            while (bits >= 8) {
                pdu.write(value & 0xff);
                value >>= 8;
                bits -= 8;
            }
        }
        // Flushes the last partial byte; in the example above this writes 0x21.
        if (bits > 0) pdu.write(value & 0xff);
        return pdu.toByteArray();
    }

    @Test
    public void googleSignInOfANewEmailSignsUpWithTheCodeFromTheSms() {
        SigninActivity signin = signinScreen();
        // A fresh email makes the app treat this as a new account and ask for a phone number.
        chooseGoogleAccount(signin, "Rosa Diaz", "rosa" + System.nanoTime() + "@test.example");
        // nanoTime % 100000000 leaves at most eight digits after the prefix, so the number changes
        // from run to run. Each test uses its own prefix, from 61 to 64, so tests do not share
        // numbers.
        String mobile = "61" + (System.nanoTime() % 100000000);
        Harness.waitFor(() -> view(signin, R.id.btnSubmit) != null);
        type(signin, R.id.mobileNumber, mobile);
        click(signin, R.id.btnSubmit);
        Harness.waitFor(() -> view(signin, R.id.etOTP).getVisibility() == View.VISIBLE);
        // Instead of typing the code, the test delivers it inside the text of an incoming SMS
        // broadcast.
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{smsPdu(Harness.server.sentCodes.get(mobile) + " is your code")})
                .putExtra("format", "3gpp");
        // No click follows: the dashboard has to open from the broadcast alone.
        context.sendBroadcast(sms);
        assertEquals(DashboardActivity.class.getName(), name(Harness.next(signin)));
        // The new account still gets a server id written to Firebase.
        assertFalse(firebaseUserId().isEmpty());
    }

    @Test
    public void phoneSignUpRefusesANumberAlreadyRegistered() throws Exception {
        User other = Harness.newAccount("Taken", "pass123").getUser();
        SigninActivity signin = signinScreen();
        chooseGoogleAccount(signin, "Rosa Diaz", "rosa" + System.nanoTime() + "@test.example");
        // Uses an existing account's mobile number, so sign-up has to be refused with
        // mobile_exist.
        confirmPhone(signin, other.getMobile());
        Harness.waitFor(() -> context.getString(R.string.mobile_exist).equals(dialogMessage()));
    }

    @Test
    public void facebookSignInOfAKnownEmailOpensTheDashboardAndACancelledOneNothing() throws Exception {
        User user = Harness.newAccount("Kemal", "pass123").getUser();
        SigninActivity signin = signinScreen();
        click(signin, R.id.facebook);
        // The first attempt is cancelled, and its result carries no data.
        ShadowActivity.IntentForResult login = shadowOf(signin).getNextStartedActivityForResult();
        shadowOf(signin).getNextStartedActivity();
        shadowOf(signin).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        Harness.waitFor(() -> true);
        assertEquals(null, shadowOf(signin).getNextStartedActivity());
        click(signin, R.id.facebook);
        login = shadowOf(signin).getNextStartedActivityForResult();
        shadowOf(signin).getNextStartedActivity();
        // The app reads the Facebook result from the name and email extras.
        shadowOf(signin).receiveResult(login.intent, Activity.RESULT_OK, new Intent()
                .putExtra("name", "Kemal Aydin").putExtra("email", user.getEmail()));
        assertEquals(DashboardActivity.class.getName(), name(Harness.next(signin)));
    }

    @Test
    public void facebookSignInOfANewUserSignsUpWithItsName() {
        SigninActivity signin = signinScreen();
        click(signin, R.id.facebook);
        ShadowActivity.IntentForResult login = shadowOf(signin).getNextStartedActivityForResult();
        shadowOf(signin).getNextStartedActivity();
        shadowOf(signin).receiveResult(login.intent, Activity.RESULT_OK, new Intent()
                .putExtra("name", "Kofi Mensah").putExtra("email", "kofi" + System.nanoTime() + "@test.example"));
        // A new Facebook user still has to confirm a phone code.
        confirmPhone(signin, "62" + (System.nanoTime() % 100000000));
        assertEquals(DashboardActivity.class.getName(), name(Harness.next(signin)));
        // The first word of the Facebook name, "Kofi", is saved as the first name.
        assertEquals("Kofi", SharePreferenceClass.getfnamePreferences(context, "fname"));
    }

    @Test
    public void signUpWithAPhoneCodeCreatesAnAccountThatSignsIn() throws Exception {
        // Sign-up starts from the option screen, which opens the OTP screen.
        OptionActivity option = Robolectric.buildActivity(OptionActivity.class).setup().get();
        click(option, R.id.signup);
        Intent next = shadowOf(option).getNextStartedActivity();
        assertEquals(OTPReceiveActivity.class.getName(), name(next));
        String username = "new" + System.nanoTime() % 1000000;
        OTPReceiveActivity signup = signUp(next, "63", username, username);
        // A finished sign-up returns to the sign-in screen.
        assertEquals(SigninActivity.class.getName(), name(Harness.next(signup)));
        // The new account signs in with the password typed during sign-up.
        assertFalse(postSignIn(username, "ines123").getError());

        // Same mailbox under a new username and a new number: the second sign-up is refused
        // because the email is already taken.
        signUp(new Intent(context, OTPReceiveActivity.class), "64", username, username + "b");
        Harness.waitFor(() -> context.getString(R.string.email_exist).equals(dialogMessage()));
    }

    /** The sign-up screen: the phone confirmed with its code, then the account's fields. */
    private OTPReceiveActivity signUp(Intent start, String prefix, String mailbox, String username) {
        // Phone first: the account fields appear only after the code is verified.
        OTPReceiveActivity signup = Robolectric.buildActivity(OTPReceiveActivity.class, start).setup().get();
        String mobile = prefix + (System.nanoTime() % 100000000);
        type(signup, R.id.mobile, mobile);
        click(signup, R.id.send_otp);
        Harness.waitFor(() -> view(signup, R.id.otp).getVisibility() == View.VISIBLE);
        type(signup, R.id.otp, Harness.server.sentCodes.get(mobile));
        click(signup, R.id.verify);
        Harness.waitFor(() -> view(signup, R.id.account_fields).getVisibility() == View.VISIBLE);
        type(signup, R.id.first_name, "Ines");
        type(signup, R.id.email, mailbox + "@test.example");
        type(signup, R.id.username, username);
        type(signup, R.id.password, "ines123");
        type(signup, R.id.dob, "02/02/1992");
        click(signup, R.id.create);
        // Returns without waiting, so each caller waits for the outcome it expects.
        return signup;
    }

    private void confirmDialog() {
        // Accepts either the framework AlertDialog or the AppCompat one, since the two share no
        // type below Dialog.
        Harness.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                || ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        // Taps the positive button; the tests call this before expecting the next screen to start.
        if (d instanceof AlertDialog) ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        else ((androidx.appcompat.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void forgottenPasswordIsReplacedAfterTheCode() throws Exception {
        User user = Harness.newAccount("Yara", "old123").getUser();
        SigninActivity signin = signinScreen();
        click(signin, R.id.forgot_password);
        Intent next = shadowOf(signin).getNextStartedActivity();
        assertEquals(ForgotPasswordActivity.class.getName(), name(next));
        ForgotPasswordActivity step1 = Robolectric.buildActivity(ForgotPasswordActivity.class, next).setup().get();
        type(step1, R.id.username, user.getUsername());
        click(step1, R.id.submit);
        assertEquals(context.getString(R.string.enter_sent), dialogMessage());
        confirmDialog();
        // Step two is the same activity, started from the intent step one launched, and it reuses
        // the username field for the code.
        ForgotPasswordActivity step2 = Robolectric.buildActivity(ForgotPasswordActivity.class, Harness.next(step1)).setup().get();
        // Picks a code that cannot match: if the sent code is 000000 it types 111111, and
        // otherwise it types 000000.
        type(step2, R.id.username, "000000".equals(Harness.server.sentCodes.get(user.getUsername())) ? "111111" : "000000");
        click(step2, R.id.submit);
        Harness.waitFor(() -> context.getString(R.string.incorrect_otp).equals(dialogMessage()));
        type(step2, R.id.username, Harness.server.sentCodes.get(user.getUsername()));
        click(step2, R.id.submit);
        // The right code brings up a confirmation dialog whose OK opens the password screen.
        Harness.waitFor(() -> "Code verified. Choose a new password.".equals(dialogMessage()));
        confirmDialog();
        Intent update = Harness.next(step2);
        assertEquals(UpdatePasswordActivity.class.getName(), name(update));
        UpdatePasswordActivity newPassword = Robolectric.buildActivity(UpdatePasswordActivity.class, update).setup().get();
        type(newPassword, R.id.password, "new123");
        click(newPassword, R.id.update);
        assertEquals(SigninActivity.class.getName(), name(Harness.next(newPassword)));
        // The reset flag in preferences is back to 0 after the update.
        assertEquals(0, (int) SharePreferenceClass.getForgetPasswordPreferences(context, "forget_password"));
        assertFalse(postSignIn(user.getUsername(), "new123").getError());
        // The old password is now refused, which shows as an error code in the response.
        assertNotNull(postSignIn(user.getUsername(), "old123").getError_code());
    }
}
