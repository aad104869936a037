/*
 * Reads the image once, in onCreate, through the content resolver.
 */
package com.anand.nicepicartcam;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/** Shows the edited image whose URI it was started with. */
public class ResultActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        // The stream is closed by try-with-resources; data that cannot be decoded makes
        // decodeStream return null, which leaves the view empty, and a URI that cannot be opened
        // is only logged.
        try (InputStream in = getContentResolver().openInputStream(getIntent().getData())) {
            ((ImageView) findViewById(R.id.result_image)).setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            Log.e("ResultActivity", "Could not open the edited image", e);
        }
    }
}
