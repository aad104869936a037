/*
 * Hides a non-editable text field's dropdown end icon from accessibility while touch exploration
 * is on, and restores it when exploration turns off. The wrapped host must be a CallbackAdapter
 * whose target is a DropdownEndIconDelegate, because the callback casts both; any other host fails
 * with ClassCastException. Equality and hash follow the wrapped host, so two listeners built on
 * the same host count as the same listener.
 */
package app.ui.accessibility;

import android.view.View;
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
    public void onTouchExplorationStateChanged(boolean enabled) {
        DropdownEndIconDelegate dropdownEndIconDelegate = (DropdownEndIconDelegate) ((CallbackAdapter) delegate).target;
        AutoCompleteTextView autoCompleteTextView = dropdownEndIconDelegate.autoCompleteTextView;
        // With no text view yet, or an editable one, the icon's accessibility setting is left as
        // it was.
        if (autoCompleteTextView == null || ViewUtils.isEditable(autoCompleteTextView)) {
            return;
        }
        CheckableImageButton checkableImageButton = dropdownEndIconDelegate.endIconView;
        // Accessibility services skip the end icon while touch exploration is on.
        ViewCompat.Api16Impl.setImportantForAccessibility(checkableImageButton,
                enabled ? View.IMPORTANT_FOR_ACCESSIBILITY_NO : View.IMPORTANT_FOR_ACCESSIBILITY_YES);
    }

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
