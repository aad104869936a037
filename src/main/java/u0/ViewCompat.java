/*
 * Version checks around view calls; on API 31 and later the payload must be a ContentInfo.
 */
package u0;

import android.os.Build;
import android.view.ContentInfo;
import android.view.View;

public final class ViewCompat {

    /** Returns the part of the payload that the view did not take, or null when it took all. */
    public static Object performReceiveContent(View view, Object payload) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Any other payload makes this cast throw ClassCastException.
            return view.performReceiveContent((ContentInfo) payload);
        }
        // Views before API 31 have no receiver for content, so all of it is left.
        return payload;
    }

    public static final class Api16Impl {
        /**
         * mode is one of the View.IMPORTANT_FOR_ACCESSIBILITY_ constants.
         */
        public static void setImportantForAccessibility(View view, int mode) {
            view.setImportantForAccessibility(mode);
        }
    }
}
