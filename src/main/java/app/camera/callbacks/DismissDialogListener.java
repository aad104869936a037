/*
 * Closes the dialog handed to the constructor each time the view it listens on is clicked.
 */
package app.camera.callbacks;

import android.app.Dialog;
import android.view.View;

import com.anand.nicepicartcam.MainActivity;

public class DismissDialogListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissDialogListener(MainActivity context, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
