/*
 * Runs MainActivity under Robolectric and follows each launcher: opening and closing the dialog, a
 * camera photo through to the editor, a gallery pick or cancel, and showing the edited image.
 * Launches are read back as started activities, and results are fed in with receiveResult, which
 * reaches the callback registered for that launcher.
 */
package com.anand.nicepicartcam;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.dsphotoeditor.sdk.activity.DsPhotoEditorActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * setupActivity runs the activity through create, start and resume, so the launchers are
     * already registered.
     */
    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);

    private Dialog openDialog() {
        activity.findViewById(R.id.choose_photo).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Clicks a dialog button and returns the intent that its launcher started.
     */
    private Intent choose(int source) {
        openDialog().findViewById(source).performClick();
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /**
     * try (out) closes the stream the caller passed in; the image is a blank bitmap of the given
     * size.
     */
    private static void writeJpeg(OutputStream out, int width, int height) throws Exception {
        try (out) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @Test
    public void dialogOpensAndCloses() {
        Dialog dialog = openDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cameraPhotoOpensPortraitInEditor() throws Exception {
        Intent capture = choose(R.id.camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The photo file is made in the app's own Pictures folder.
        assertTrue(activity.currentPhotoPath.startsWith(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath()));
        // The camera writes a landscape photo through the URI it was given.
        writeJpeg(activity.getContentResolver().openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)), 40, 20);
        ByteArrayOutputStream stored = new ByteArrayOutputStream();
        // The saved photo is expected at media store item 1, and its bytes are caught in stored.
        shadowOf(activity.getContentResolver()).registerOutputStreamSupplier(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), () -> stored);
        // The camera's OK result must open the editor on that stored item.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        Intent editor = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(DsPhotoEditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1", editor.getDataString());
        assertEquals("Nice PicArt Camera", editor.getStringExtra("ds_photo_editor_output_directory"));
        Bitmap portrait = BitmapFactory.decodeByteArray(stored.toByteArray(), 0, stored.size());
        // The 40 × 20 landscape shot is stored as 20 × 40, so it was turned upright.
        assertEquals(20, portrait.getWidth());
        assertEquals(40, portrait.getHeight());
        // A photo that the media store refuses opens no editor.
        shadowOf(activity.getContentResolver()).registerOutputStreamSupplier(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/2"), () -> {
            throw new IllegalStateException();
        });
        // A second result goes to item 2, whose stream throws.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void galleryPickOpensEditorAndCancelShowsToast() {
        Intent pick = choose(R.id.gallery);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The picked URI comes back as the result's data.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Intent editor = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(DsPhotoEditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(picked, editor.getData());
        // A cancelled pick shows a toast.
        shadowOf(activity).receiveResult(choose(R.id.gallery), Activity.RESULT_CANCELED, null);
        assertEquals("No image selected", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editedImageIsShown() throws Exception {
        File edited = File.createTempFile("edited", ".jpg");
        writeJpeg(new FileOutputStream(edited), 8, 8);
        Intent editor = new Intent(activity, DsPhotoEditorActivity.class);
        // Launching through photoEditorLauncher gives the request code that routes the result to
        // the editor's handler.
        activity.photoEditorLauncher.launch(editor, null);
        shadowOf(activity).receiveResult(editor, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(edited)));
        // ResultActivity is started plainly, not for a result.
        Intent show = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), show.getComponent().getClassName());
        // Built with the intent that started it, so it decodes the 8 × 8 file.
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, show).setup().get();
        assertEquals(8, ((BitmapDrawable) ((ImageView) result.findViewById(R.id.result_image)).getDrawable()).getBitmap().getWidth());
    }
}
