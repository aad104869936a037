/*
 * Two ways to collect a clip, its source, a link URI and extras behind one interface. The API 31
 * version fills a platform ContentInfo.Builder, so build returns a ContentInfo, which
 * ViewCompat.performReceiveContent needs on that level. The compat version only stores the values
 * in public fields and returns itself.
 */
package u0;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

public final class ClipDataBuilders {

    public interface ClipDataBuilder {
        void setLinkUri(Uri linkUri);

        void setExtras(Bundle extras);

        Object build();
    }

    public static final class ClipDataBuilderApi31 implements ClipDataBuilder {
        private final ContentInfo.Builder builder;

        public ClipDataBuilderApi31(ClipData clip, int source) {
            // ContentInfo.Builder exists only from API 31, so this class may only be used there.
            builder = new ContentInfo.Builder(clip, source);
        }

        @Override
        public void setLinkUri(Uri linkUri) {
            builder.setLinkUri(linkUri);
        }

        @Override
        public void setExtras(Bundle extras) {
            builder.setExtras(extras);
        }

        @Override
        public Object build() {
            return builder.build();
        }
    }

    /** Before API 31 the builder itself is the payload. */
    public static final class ClipDataBuilderCompat implements ClipDataBuilder {
        public final ClipData clip;
        public final int source;
        /**
         * Both are optional and stay null until set.
         */
        public Uri linkUri;
        public Bundle extras;

        public ClipDataBuilderCompat(ClipData clip, int source) {
            this.clip = clip;
            this.source = source;
        }

        @Override
        public void setLinkUri(Uri linkUri) {
            this.linkUri = linkUri;
        }

        @Override
        public void setExtras(Bundle extras) {
            this.extras = extras;
        }

        @Override
        public Object build() {
            return this;
        }
    }
}
