/*
 * Exercises the own-profile editor in Robolectric against the server the app is pointed at. It
 * covers saving fields and reading them back through the REST service, refusing a birth date under
 * 18, uploading, previewing and deleting a profile photo, the share text, and adding and deleting
 * a gallery photo. A custom ImageView shadow, registered through @Config, lets file pictures
 * decode. screen() waits until the server's profile has filled the form, and photoFromCamera plays
 * the camera and crop results back into whichever activity started them. profile() gives an
 * independent check, on the server, that a change arrived.
 */
package com.brilaria;

import static com.brilaria.Harness.click;
import static com.brilaria.Harness.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brilaria.custom_edittext.CustomEditText;
import com.brilaria.pojo.User;
import com.brilaria.pojo_option.UserProfileOption;
import com.brilaria.retrofit.RestManager;
import com.desmond.squarecamera.CameraActivity;
import com.soundcloud.android.crop.Crop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

/** J25-J28: the own profile, its photo, the share text and the own gallery. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EditProfileTest.FileImageView.class)
public class EditProfileTest extends SignedInTest {
    /** Robolectric's default graphics decode no file pictures for ImageView; the device does. */
    @Implements(ImageView.class)
    public static class FileImageView extends ShadowView {
        @RealObject
        private ImageView real;

        @Implementation
        protected void setImageURI(Uri uri) {
            // The Uri's path is decoded straight from the file system, so only file Uris yield a
            // bitmap. A null Uri clears the image, and so does a file that cannot be decoded,
            // because decodeFile then returns null.
            real.setImageBitmap(uri == null ? null : BitmapFactory.decodeFile(uri.getPath()));
        }
    }


    /**
     * Every test starts here. The form is filled from a server reply, so the helper waits until
     * the name field shows the signed-in user's expected name before any field is touched.
     */
    private EditProfileActivity screen() {
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        Harness.waitFor(() -> ((TextView) view(edit, R.id.name)).getText().toString().equals("Mira"));
        return edit;
    }

    /**
     * Fetches the own profile synchronously through the app's Retrofit service, keyed by the user
     * id, so saves and photo changes are checked on the server rather than on the screen.
     */
    private UserProfileOption profile() throws Exception {
        return RestManager.getInstance().getService().getProfile(Harness.form("user_id", me.getUserId())).execute().body();
    }

    /** A tap on the field's right-hand drawable. */
    private static void tapRight(Activity a, int id) {
        CustomEditText field = view(a, id);
        // The touch lands two pixels inside the right edge at half the height, where the
        // right-hand drawable sits. Only an ACTION_UP event is sent, so the field must react to
        // the release alone.
        float x = field.getWidth() - 2, y = field.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        field.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void setText(Activity a, int id, String text) {
        ((TextView) view(a, id)).setText(text);
    }

    /**
     * A first save with the work-as field empty must be refused with a dialog. The field is then
     * filled through its option list, the other fields are set directly, and the save must
     * succeed.
     */
    @Test
    public void aSavedProfileReadsBackFromTheServer() throws Exception {
        EditProfileActivity edit = screen();
        click(edit, R.id.update);
        assertEquals("Please insert work as", Harness.dialogMessage());
        tapRight(edit, R.id.workas);
        ListView options = HomeTest.findFirst(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // Row 1 of the option dialog is expected to be Engineer. getView builds that row, so
        // performItemClick gets a real view along with the position and id.
        int engineer = 1;
        options.performItemClick(options.getAdapter().getView(engineer, null, options), engineer, engineer);
        assertEquals("Engineer", ((TextView) view(edit, R.id.workas)).getText().toString());
        setText(edit, R.id.havekids, "No");
        setText(edit, R.id.bodytype, "Slim");
        setText(edit, R.id.eyes, "Brown");
        setText(edit, R.id.education, "Graduate");
        // These seven fields get the same value through setText, bypassing their pickers, since
        // only the save itself is under test.
        for (int id : new int[]{R.id.relation, R.id.music, R.id.movie, R.id.smoking, R.id.drinking, R.id.sexual, R.id.look}) {
            setText(edit, id, "Yes");
        }
        ((RadioButton) view(edit, R.id.radioFemale)).setChecked(true);
        ((RadioButton) view(edit, R.id.radioboth)).setChecked(true);
        click(edit, R.id.update);
        Harness.waitFor(() -> "Profile updated".equals(ShadowToast.getTextOfLatestToast()));
        // The record read back from the server must hold the words Female and Both, so the checked
        // radio buttons are mapped to those stored values.
        com.brilaria.pojo_option.User saved = profile().getUser();
        assertEquals("Engineer", saved.getWorkAs());
        assertEquals("Female", saved.getGender());
        assertEquals("Both", saved.getLookingFor());
    }

    /**
     * Sets the picker to ten years before the current year and confirms. The editor must answer
     * with the ageleass dialog and keep the earlier date unchanged.
     */
    @Test
    public void aBirthDateUnder18IsRefused() {
        EditProfileActivity edit = screen();
        String before = ((TextView) view(edit, R.id.dob)).getText().toString();
        tapRight(edit, R.id.dob);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        HomeTest.findFirst(picker, DatePicker.class).updateDate(Calendar.getInstance().get(Calendar.YEAR) - 10, 0, 1);
        java.util.List<Button> buttons = new java.util.ArrayList<>();
        // Only the touchable buttons of the picker dialog are gathered, in view order. The second
        // one is pressed as the confirm button.
        for (View v : picker.getTouchables()) if (v instanceof Button) buttons.add((Button) v);
        buttons.get(1).performClick();
        assertEquals(context.getString(R.string.ageleass), Harness.dialogMessage());
        assertEquals(before, ((TextView) view(edit, R.id.dob)).getText().toString());
    }

    /** Stands in for the crop screen of android-crop: the picture, cropped square, at the output Uri. */
    private static Intent cropped(Intent crop) throws Exception {
        // The output Uri comes from the crop request itself, so the file is written exactly where
        // the screen will read it.
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A 300 by 300 blue square saved as JPEG at quality 90 is the cropped picture. The result
        // intent carries the same Uri back under EXTRA_OUTPUT.
        Bitmap square = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.BLUE);
        try (FileOutputStream stream = new FileOutputStream(new File(out.getPath()))) {
            square.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        }
        return new Intent().putExtra(MediaStore.EXTRA_OUTPUT, out);
    }

    /** The camera stand-in's picture, then the crop, as the screen would get them back. */
    private static void photoFromCamera(Activity screen) throws Exception {
        // The first button of the choice sheet picks the camera, after which the screen must have
        // started CameraActivity for a result.
        Harness.answerSheet(true);
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        // The camera activity is really built and run, and its own result intent is delivered to
        // the screen. The screen must then ask for a crop with Crop.REQUEST_CROP.
        CameraActivity shot = Robolectric.buildActivity(CameraActivity.class, camera.intent).setup().get();
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, shadowOf(shot).getResultIntent());
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Crop.REQUEST_CROP, crop.requestCode);
        // The crop request is never run. Its result comes from cropped() and is delivered with
        // RESULT_OK.
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, cropped(crop.intent));
    }

    /**
     * After the upload the server must hold a non-empty picture id. Tapping the picture opens a
     * preview dialog, which is closed before the delete, so the delete sheet is the latest dialog
     * when it is answered yes.
     */
    @Test
    public void aPhotoIsUploadedPreviewedAndDeleted() throws Exception {
        EditProfileActivity edit = screen();
        click(edit, R.id.camera);
        photoFromCamera(edit);
        Harness.waitFor(() -> context.getString(R.string.success_image).equals(ShadowToast.getTextOfLatestToast()));
        String picture = profile().getUser().getProfilePictureId();
        assertNotEquals("", picture);
        click(edit, R.id.profile_image);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.iv_preview_image) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnIvClose).performClick();
        click(edit, R.id.delete);
        Harness.answerSheet(true);
        // Deletion is checked on the server by polling until the picture id is empty. The REST
        // call's checked exception is wrapped because the supplier cannot throw it.
        Harness.waitFor(() -> {
            try {
                return profile().getUser().getProfilePictureId().isEmpty();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void shareTextCarriesTheReferenceCode() {
        EditProfileActivity edit = screen();
        click(edit, R.id.share);
        // Sharing starts a chooser. The real send intent is nested in it under EXTRA_INTENT, and
        // its text must contain the user's reference code.
        Intent chooser = shadowOf(edit).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Reference code: " + me.getUser_code()));
    }

    @Test
    public void galleryAddsAPhotoAndDeletesIt() throws Exception {
        EditProfileActivity edit = screen();
        click(edit, R.id.gallery);
        // The gallery is built from the exact intent the editor started, so whatever extras the
        // editor passes reach it.
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, shadowOf(edit).getNextStartedActivity()).setup().get();
        RecyclerView grid = view(gallery, R.id.gallery_grid);
        click(gallery, R.id.add_photo);
        photoFromCamera(gallery);
        Harness.waitFor(() -> grid.getAdapter().getItemCount() == 1);
        // Robolectric lays nothing out by itself, so the grid is measured and laid out at 900 by
        // 900 to create its first child before that child is clicked. The click opens a sheet
        // answered yes, and an empty adapter shows the photo was deleted.
        grid.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 900, 900);
        grid.getChildAt(0).performClick();
        Harness.answerSheet(true);
        Harness.waitFor(() -> grid.getAdapter().getItemCount() == 0);
    }
}
