// Stand-in for a third-party photo editor (a whole editing UI): it saves the image it was given,
// unedited, into the output folder that the extra names and returns that file's URI.
package com.dsphotoeditor.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class DsPhotoEditorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File folder = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), getIntent().getStringExtra("ds_photo_editor_output_directory"));
        File out = new File(folder, "edited_" + System.currentTimeMillis() + ".jpg");
        folder.mkdirs();
        try (InputStream in = getContentResolver().openInputStream(getIntent().getData());
             OutputStream os = new FileOutputStream(out)) {
            BitmapFactory.decodeStream(in).compress(Bitmap.CompressFormat.JPEG, 100, os);
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(out)));
        } catch (Exception e) {
            Log.e("DsPhotoEditorActivity", "Could not save the image", e);
        }
        finish();
    }
}
