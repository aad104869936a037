/*
 * Start screen that routes a photo to an editor. onCreate registers three result launchers, one
 * each for the camera, the gallery and the editor, and wires the button to a dialog that offers
 * camera, gallery or close. The camera path first makes an empty JPEG file, records its path in
 * currentPhotoPath and then hands the camera a content URI for it. As MainActivityTest shows,
 * camera and gallery results open the editor, and the editor's result opens ResultActivity.
 */
package com.anand.nicepicartcam;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contracts.ActivityResultContracts;
import androidx.core.content.FileProvider;

import app.camera.callbacks.ActivityResultHandler;
import app.camera.callbacks.CallbackAdapter;
import app.camera.callbacks.DismissDialogListener;

import java.io.File;
import java.io.IOException;

/**
 * Start screen: a button opens a dialog to take a photo with the camera or pick one from the
 * gallery; either opens in the photo editor.
 */
public class MainActivity extends ComponentActivity {

    public String currentPhotoPath;
    public ActivityResultLauncher<Intent> photoEditorLauncher;
    private ActivityResultLauncher<Intent> cameraLauncher;
    private ActivityResultLauncher<Intent> galleryLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Registered in onCreate, since androidx rejects registration once the activity has
        // started.
        cameraLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CallbackAdapter(this));
        galleryLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this, 0));
        photoEditorLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this, 1));
        findViewById(R.id.choose_photo).setOnClickListener(v -> showSourceDialog());
    }

    private void showSourceDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_source);
        dialog.findViewById(R.id.camera).setOnClickListener(v -> {
            dialog.dismiss();
            openCamera();
        });
        dialog.findViewById(R.id.gallery).setOnClickListener(v -> {
            dialog.dismiss();
            galleryLauncher.launch(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), null);
        });
        dialog.findViewById(R.id.close).setOnClickListener(new DismissDialogListener(this, dialog));
        dialog.show();
    }

    private void openCamera() {
        File photo;
        try {
            // The name comes out as photo_ plus a random part plus .jpg; if getExternalFilesDir
            // gives null, createTempFile uses the system temporary folder instead.
            photo = File.createTempFile("photo_", ".jpg", getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        } catch (IOException e) {
            Log.e("MainActivity", "Could not create the photo file", e);
            return;
        }
        // Set before launching, so the path is already in place when the camera result returns.
        currentPhotoPath = photo.getAbsolutePath();
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the photo through this content URI rather than the file path; the
        // authority is the package name plus .fileprovider.
        capture.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photo));
        cameraLauncher.launch(capture, null);
    }
}
