/*
 * Receives content that a keyboard commits; the result says whether it was accepted.
 */
package x0;

import android.os.Bundle;

public interface ContentReceiver {
    boolean commitContent(ContentInfoWrapper contentInfo, int flags, Bundle options);
}
