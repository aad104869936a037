// Stand-in for androidx.activity.ComponentActivity (Google's repository is out of reach here):
// each registered callback gets a request code, and the result for that code comes back to it.
package androidx.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contracts.ActivityResultContracts;

import java.util.ArrayList;
import java.util.List;

public class ComponentActivity extends Activity {
    private final List<ActivityResultCallback<ActivityResult>> callbacks = new ArrayList<>();

    /**
     * androidx throws if this is called after the activity has started; this stub never checks and
     * uses the list index as request code.
     */
    public ActivityResultLauncher<Intent> registerForActivityResult(ActivityResultContracts.StartActivityForResult contract, ActivityResultCallback<ActivityResult> callback) {
        int requestCode = callbacks.size();
        callbacks.add(callback);
        return new ActivityResultLauncher<Intent>() {
            @Override
            public void launch(Intent input, Bundle options) {
                startActivityForResult(input, requestCode, options);
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode >= 0 && requestCode < callbacks.size()) {
            callbacks.get(requestCode).onActivityResult(new ActivityResult(resultCode, data));
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
