package app.ui.accessibility;

import android.view.accessibility.AccessibilityManager;
import android.widget.AutoCompleteTextView;

import com.google.android.material.internal.CheckableImageButton;

import h5.DropdownEndIconDelegate;

import j3.ViewUtils;

import u0.ViewCompat;

import app.camera.callbacks.CallbackAdapter;

public final class DropdownTouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {

    public final DropdownHost delegate;

    public DropdownTouchExplorationListener(DropdownHost dropdownHost) {
        this.delegate = dropdownHost;
    }

    @Override
    public void onTouchExplorationStateChanged(boolean z) {
        DropdownEndIconDelegate dropdownEndIconDelegate = (DropdownEndIconDelegate) ((CallbackAdapter) delegate).target;
        AutoCompleteTextView autoCompleteTextView = dropdownEndIconDelegate.autoCompleteTextView;
        // Editable fields keep the end icon as is. With no text view attached there is nothing to
        // change.
        if (autoCompleteTextView == null || ViewUtils.isEditable(autoCompleteTextView)) {
            return;
        }
        CheckableImageButton checkableImageButton = dropdownEndIconDelegate.endIconView;
        // 2 hides the end icon from accessibility services while touch exploration is on; 1 makes
        // it visible again.
        int i = z ? 2 : 1;
        ViewCompat.Api16Impl.setImportantForAccessibility(checkableImageButton, i);
    }

    /**
     * Equality follows the wrapped host, so a new listener for the same host matches one already
     * registered with AccessibilityManager.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof DropdownTouchExplorationListener) && delegate.equals(((DropdownTouchExplorationListener) obj).delegate);
    }

    @Override
    public int hashCode() {
        return delegate.hashCode();
    }
}
