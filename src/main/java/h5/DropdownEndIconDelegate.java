/*
 * Keeps a dropdown and its end icon, and subscribes to the system's touch exploration changes in
 * its constructor. Per HandlersTest, a non-editable dropdown's icon is hidden from accessibility
 * while exploration is on and made important again when it is off.
 */
package h5;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;
import android.widget.AutoCompleteTextView;

import com.google.android.material.internal.CheckableImageButton;

import app.camera.callbacks.CallbackAdapter;
import app.ui.accessibility.DropdownTouchExplorationListener;

public final class DropdownEndIconDelegate {

    public AutoCompleteTextView autoCompleteTextView;
    public CheckableImageButton endIconView;

    public DropdownEndIconDelegate(AutoCompleteTextView autoCompleteTextView, CheckableImageButton endIconView) {
        this.autoCompleteTextView = autoCompleteTextView;
        this.endIconView = endIconView;
        AccessibilityManager manager = (AccessibilityManager) endIconView.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        // Every new delegate adds its own listener to the manager.
        manager.addTouchExplorationStateChangeListener(new DropdownTouchExplorationListener(new CallbackAdapter(this)));
    }
}
