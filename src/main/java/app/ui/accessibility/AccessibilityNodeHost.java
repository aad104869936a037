/*
 * Carries the AccessibilityNodeInfo that a clickable span acts on in HandlersTest.
 */
package app.ui.accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

public final class AccessibilityNodeHost {

    public final AccessibilityNodeInfo nodeInfo;

    public AccessibilityNodeHost(AccessibilityNodeInfo nodeInfo) {
        this.nodeInfo = nodeInfo;
    }
}
