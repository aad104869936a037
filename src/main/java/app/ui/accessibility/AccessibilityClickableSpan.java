/*
 * A clickable span that asks the host's accessibility node to perform the stored action, passing
 * this span's id in a bundle under ACCESSIBILITY_CLICKABLE_SPAN_ID.
 */
package app.ui.accessibility;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

public final class AccessibilityClickableSpan extends ClickableSpan {

    public final int spanId;

    public final AccessibilityNodeHost host;

    public final int action;

    public AccessibilityClickableSpan(int spanId, AccessibilityNodeHost host, int action) {
        this.spanId = spanId;
        this.host = host;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", spanId);
        host.nodeInfo.performAction(action, bundle);
    }
}
