// Stand-in for androidx.activity.result.ActivityResultLauncher; options are the start's Bundle.
package androidx.activity.result;

import android.os.Bundle;

public abstract class ActivityResultLauncher<I> {
    public abstract void launch(I input, Bundle options);
}
