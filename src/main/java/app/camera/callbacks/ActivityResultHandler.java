/*
 * Routes activity results by the kind fixed at construction. Kind 0 treats the result as a gallery
 * pick and opens the chosen image in the photo editor through the activity's photoEditorLauncher.
 * Any other kind treats it as the editor's result and starts ResultActivity with the returned
 * image URI. A pick therefore flows into the editor, and then on to the result screen once a
 * handler of another kind receives the editor's result.
 */
package app.camera.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.anand.nicepicartcam.MainActivity;
import com.anand.nicepicartcam.ResultActivity;
import com.dsphotoeditor.sdk.activity.DsPhotoEditorActivity;

import java.util.Objects;

public final class ActivityResultHandler implements ActivityResultCallback {

    /**
     * Selects the branch in onActivityResult; only 0 is singled out, so 1, 2 or any other value
     * all take the editor-result branch.
     */
    public final int kind;
    public final MainActivity activity;

    public ActivityResultHandler(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object arg) {
        switch (this.kind) {
            case 0: {
                // Image picked from the gallery: open it in the photo editor
                MainActivity context = this.activity;
                // Both branches cast the argument, so this handler must only receive
                // ActivityResult objects.
                ActivityResult result = (ActivityResult) arg;
                Objects.requireNonNull(context);
                // Cancelled picks and missing data fall through to the log and the toast.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent resultData = result.getData();
                    if (resultData != null) {
                        Uri imageUri = resultData.getData();
                        // Non-null data whose URI is null skips the launch and still returns, so
                        // neither the log nor the toast below appears in that case.
                        if (imageUri != null) {
                            Intent launchEditor = new Intent(context, DsPhotoEditorActivity.class);
                            launchEditor.setData(imageUri);
                            launchEditor.putExtra("ds_photo_editor_output_directory", "Nice PicArt Camera");
                            launchEditor.putExtra("ds_tool_bar_background_color", Color.parseColor("#651CC3F8"));
                            launchEditor.putExtra("ds_main_background_color", Color.parseColor("#F0ECEC"));
                            context.photoEditorLauncher.launch(launchEditor, null);
                        }
                        return;
                    }
                }
                Log.e("MainActivity", "Image picking failed or cancelled");
                Toast.makeText(context, "No image selected", Toast.LENGTH_SHORT).show();
                break;
            }
            default: {
                // Photo editor finished: show the edited image
                Activity context = this.activity;
                ActivityResult result = (ActivityResult) arg;
                Objects.requireNonNull(context);
                // Only the outer Intent is checked; its inner URI is handed to ResultActivity as
                // it is, null included.
                if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                    Intent showResult = new Intent(context, ResultActivity.class);
                    showResult.setData(result.getData().getData());
                    context.startActivity(showResult);
                } else {
                    Log.e("MainActivity", "Photo editing failed or cancelled");
                }
                break;
            }
        }
    }
}
