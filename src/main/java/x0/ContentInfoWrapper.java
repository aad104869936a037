/*
 * Wraps a keyboard's InputContentInfo so that its URIs, description and permission request are
 * reached through impl.
 */
package x0;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public final class ContentInfoWrapper {

    public final Impl impl;

    public ContentInfoWrapper(InputContentInfo info) {
        impl = new Impl(info);
    }

    public static final class Impl {
        private final InputContentInfo info;

        Impl(InputContentInfo info) {
            this.info = info;
        }

        public void requestPermission() {
            // Asks the system for temporary read access to the content URI.
            info.requestPermission();
        }

        /**
         * Returns the same InputContentInfo that was wrapped, typed as Object.
         */
        public Object unwrap() {
            return info;
        }

        public ClipDescription getDescription() {
            return info.getDescription();
        }

        public Uri getContentUri() {
            return info.getContentUri();
        }

        public Uri getLinkUri() {
            return info.getLinkUri();
        }
    }
}
