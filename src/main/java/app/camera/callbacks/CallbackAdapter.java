/*
 * Acts as one adapter for several unrelated callbacks, and the type that target must have depends
 * on which callback runs: a MainActivity for the camera result, a list of rule specs for download
 * completion, JSON text for d, a View for commitContent, and another object for invokeCallback.
 * Each method casts target without checking, so an instance must only be reached through the
 * interface that matches what it was built with. The camera path saves the captured photo to the
 * media store and opens it in the photo editor. The download path turns a weights file into a
 * model, then loads or fetches each spec's rule file.
 */
package app.camera.callbacks;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContentInfo;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputContentInfo;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.f_2;
import androidx.fragment.app.l0_2;

import com.anand.nicepicartcam.MainActivity;
import com.dsphotoeditor.sdk.activity.DsPhotoEditorActivity;
import com.facebook.internal.e_2;

import kotlin.jvm.internal.Intrinsics;

import j3.FileDownloadTask;
import j3.ViewUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import k3.FloatTensor;
import k3.RuleConfig;
import k3.RulePaths;
import k3.RuleSpecs;

import org.json.JSONArray;
import org.json.JSONObject;

import q0.ListenerHost;

import s3.LoaderGuard;

import t3.ParsedLink;

import u0.ClipDataBuilders;
import u0.ViewCompat;

import app.ui.accessibility.DropdownHost;

import x0.ContentInfoWrapper;
import x0.ContentReceiver;

import kotlin.text.Charsets;

public final class CallbackAdapter
        implements ActivityResultCallback,
        DropdownHost,
        ContentReceiver,
        ListenerHost.ListenerCallback,
        e_2.a_2,
        FileDownloadTask.DownloadListener {

    /**
     * A target of the wrong type only shows up as a ClassCastException when the mismatched
     * callback runs.
     */
    public final Object target;

    public CallbackAdapter(Object target) {
        this.target = target;
    }

    @Override
    public void onActivityResult(Object arg0) {
        ActivityResult result = (ActivityResult) arg0;
        MainActivity context = (MainActivity) this.target;
        Objects.requireNonNull(context);
        if (result.getResultCode() == Activity.RESULT_OK) {
            // currentPhotoPath must already name the file the camera wrote; decodeFile yields null
            // when that file is missing or undecodable, which takes the error branch.
            Bitmap bitmap = BitmapFactory.decodeFile(context.currentPhotoPath);

            if (bitmap != null) {
                Matrix rotationMatrix = new Matrix();

                // Landscape captures are turned upright: a 4000x3000 bitmap is rotated 90 degrees
                // into 3000x4000, while a 3000x4000 one gets a zero rotation and is copied as is.
                if (bitmap.getWidth() > bitmap.getHeight()) {
                    rotationMatrix.setRotate(90.0f);
                } else {
                    rotationMatrix.setRotate(0.0f);
                }

                Bitmap rotatedBitmap = Bitmap.createBitmap(
                        bitmap,
                        0,
                        0,
                        bitmap.getWidth(),
                        bitmap.getHeight(),
                        rotationMatrix,
                        true);

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                // insertImage writes the bitmap into the gallery titled "Title" and returns its
                // content URI as text, or null on failure, which ends the flow with only a log
                // line.
                String insertImage = MediaStore.Images.Media.insertImage(
                        context.getContentResolver(), rotatedBitmap, "Title", null);
                if (insertImage == null) {
                    Log.e("MainActivity", "Photo could not be saved to the media store");
                    return;
                }
                Uri resultUri = Uri.parse(insertImage);

                // These are the same editor extras the gallery path uses, so photos from either
                // source open alike and land in the same output directory.
                Intent launchEditor = new Intent(context, DsPhotoEditorActivity.class);
                launchEditor.setData(resultUri);
                launchEditor.putExtra("ds_photo_editor_output_directory", "Nice PicArt Camera");
                launchEditor.putExtra("ds_tool_bar_background_color", Color.parseColor("#651CC3F8"));
                launchEditor.putExtra("ds_main_background_color", Color.parseColor("#F0ECEC"));
                context.photoEditorLauncher.launch(launchEditor, null);
            } else {
                Log.e("MainActivity", "Photo is null after decoding from currentPhotoPath");
            }
        } else {
            Log.e("MainActivity", "Camera operation failed or cancelled");
        }
    }

    @Override
    public void onComplete(File file) {
        // Here target must be the spec list whose rules depend on the model built from this file.
        List<RuleSpecs.RuleSpec> specs = (List<RuleSpecs.RuleSpec>) this.target;
        Intrinsics.checkNotNullParameter(specs, "specs");
        Intrinsics.checkNotNullParameter(file, "file");

        // Weights file: 4-byte little-endian header length, a JSON header of tensor shapes, then the float data
        HashMap<String, FloatTensor> weights = null;
        // When LoaderGuard flags RulePaths, parsing is skipped. Any Exception while parsing, such
        // as malformed JSON, is swallowed. Other Throwables go to LoaderGuard. In each of these
        // cases weights stays null and nothing further happens.
        if (!LoaderGuard.isCrashing(RulePaths.class)) {
            try {
                InputStream inputStream = new FileInputStream(file);
                // The whole file is read into memory, with available() taken as its length; every
                // bound check below compares against this count.
                int available = inputStream.available();
                DataInputStream dataStream = new DataInputStream(inputStream);
                byte[] bytes = new byte[available];
                dataStream.readFully(bytes);
                dataStream.close();
                if (available >= 4) {
                    ByteBuffer headerBuffer = ByteBuffer.wrap(bytes, 0, 4);
                    headerBuffer.order(ByteOrder.LITTLE_ENDIAN);
                    int headerLength = headerBuffer.getInt();
                    // Example: a header length of 20 puts the JSON in bytes 4 to 23 and the first
                    // tensor at offset 24.
                    int offset = headerLength + 4;
                    if (available >= offset) {
                        String headerText = new String(bytes, 4, headerLength, Charsets.UTF_8);
                        JSONObject header = new JSONObject(headerText);
                        JSONArray names = header.names();
                        int count = names.length();
                        String[] keys = new String[count];
                        for (int k = 0; k < count; k++) {
                            keys[k] = names.getString(k);
                        }
                        // Sorting fixes the data layout: tensors are read back to back in
                        // alphabetical key order, whatever order the JSON lists them in.
                        if (count > 1) {
                            Arrays.sort(keys);
                        }
                        HashMap<String, FloatTensor> parsed = new HashMap<>();
                        boolean complete = true;
                        for (String key : keys) {
                            if (key == null) {
                                continue;
                            }
                            JSONArray shapeArray = header.getJSONArray(key);
                            int[] shape = new int[shapeArray.length()];
                            int size = 1;
                            for (int k = 0; k < shape.length; k++) {
                                shape[k] = shapeArray.getInt(k);
                                size *= shape[k];
                            }
                            // Each value is a 4-byte float, so shape [2, 3] gives size 6 and 24
                            // bytes; starting at 24, that tensor ends at 48, where the next key's
                            // data begins.
                            int byteCount = size * 4;
                            int end = offset + byteCount;
                            // One tensor running past the end discards everything read so far, so
                            // weights is null rather than partial.
                            if (end > available) {
                                complete = false;
                                break;
                            }
                            ByteBuffer dataBuffer = ByteBuffer.wrap(bytes, offset, byteCount);
                            dataBuffer.order(ByteOrder.LITTLE_ENDIAN);
                            FloatTensor tensor = new FloatTensor(shape);
                            dataBuffer.asFloatBuffer().get(tensor.data, 0, size);
                            parsed.put(key, tensor);
                            offset = end;
                        }
                        if (complete) {
                            weights = parsed;
                        }
                    }
                }
            } catch (Exception e) {
            } catch (Throwable t) {
                LoaderGuard.handleThrowable(t, RulePaths.class);
            }
        }

        // Rename the weight keys through the model's key mapping
        HashMap<String, FloatTensor> renamed = null;
        if (weights != null) {
            Map<String, String> keyMapping;
            // If RuleConfig is flagged or reading keyMapping throws, keyMapping is null and every
            // key keeps its name.
            if (!LoaderGuard.isCrashing(RuleConfig.class)) {
                try {
                    keyMapping = RuleConfig.keyMapping;
                } catch (Throwable t) {
                    LoaderGuard.handleThrowable(t, RuleConfig.class);
                    keyMapping = null;
                }
            } else {
                keyMapping = null;
            }
            renamed = new HashMap<>();
            for (Map.Entry<String, FloatTensor> entry : weights.entrySet()) {
                String key = entry.getKey();
                // Keys absent from the mapping, or all keys when there is no mapping, keep their
                // name. A key mapped to null abandons the whole rename.
                if (keyMapping != null && keyMapping.containsKey(entry.getKey())) {
                    key = keyMapping.get(entry.getKey());
                    if (key == null) {
                        renamed = null;
                        break;
                    }
                }
                renamed.put(key, entry.getValue());
            }
        }

        RuleConfig model;
        if (renamed == null) {
            model = null;
        } else {
            model = null;
            try {
                // A constructor exception leaves model null, and then no spec is processed.
                model = new RuleConfig(renamed, null);
            } catch (Exception e) {
            }
        }

        if (model != null) {
            for (RuleSpecs.RuleSpec spec : specs) {
                // For example, name "intent" with version 3 gives the file "intent_3_rule" inside
                // RulePaths.getRulesDir().
                String ruleFileName = spec.name + "_" + spec.version + "_rule";
                String ruleUrl = spec.ruleUrl;
                f_2 ruleCallback = new f_2(spec, model);
                File ruleFile = new File(RulePaths.getRulesDir(), ruleFileName);
                // A missing file that has a URL is handed to a download task together with the
                // callback. An existing file, or any spec without a URL, goes straight to the
                // callback's b, even when that file does not exist.
                if (ruleUrl != null && !ruleFile.exists()) {
                    new FileDownloadTask(ruleUrl, ruleFile, ruleCallback).execute();
                    continue;
                }
                ruleCallback.b(ruleFile);
            }
        }
    }

    @Override
    public void invokeCallback() {
        // Here target must be an l0_2.c_2, and the call only forwards to its a().
        l0_2.c_2 operation = (l0_2.c_2) this.target;
        Intrinsics.checkNotNullParameter(operation, "operation");
        operation.a();
    }

    @Override
    public void d(boolean enabled) {
        // Here target is JSON text. When enabled, a link parsed from it is written as its
        // toString() to link.fileName, but only if both kind and details are set. Parse or write
        // failures are ignored, and false does nothing.
        String jsonString = (String) this.target;
        if (enabled) {
            try {
                ParsedLink link = new ParsedLink(jsonString);
                if (link.kind != null && link.details != null) {
                    ViewUtils.writeFile(link.fileName, link.toString());
                }
            } catch (Exception e) {
            }
        }
    }

    public boolean commitContent(ContentInfoWrapper contentInfo, int flags, Bundle options) {
        View v = (View) this.target;

        // Here target must be the receiving View. On API 25 and later, when the read-permission
        // flag is set, permission is requested first; a failure logs and returns false, so the
        // view receives nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1
                && (flags & InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                contentInfo.impl.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }

            InputContentInfo inputContentInfo = (InputContentInfo) contentInfo.impl.unwrap();
            // The caller's bundle is copied, not changed, before the InputContentInfo is stored
            // under the androidx extra key.
            if (options == null) {
                options = new Bundle();
            } else {
                options = new Bundle(options);
            }
            options.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo);
        }

        // Build the clip data
        ClipData clipData = new ClipData(contentInfo.impl.getDescription(), new ClipData.Item(contentInfo.impl.getContentUri()));

        // API 31 and later use the platform-backed builder and older versions the compat one; both
        // mark the source as the input method.
        ClipDataBuilders.ClipDataBuilder builder =
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                        ? new ClipDataBuilders.ClipDataBuilderApi31(clipData, ContentInfo.SOURCE_INPUT_METHOD)
                        : new ClipDataBuilders.ClipDataBuilderCompat(clipData, ContentInfo.SOURCE_INPUT_METHOD);

        builder.setLinkUri(contentInfo.impl.getLinkUri());
        builder.setExtras(options);

        // Returns true only when performReceiveContent hands back null, meaning no content was
        // left unhandled.
        return ViewCompat.performReceiveContent(v, builder.build()) == null;
    }
}
