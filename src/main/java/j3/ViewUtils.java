/*
 * Two small helpers: an editability test for dropdowns and a text writer into the temporary
 * folder.
 */
package j3;

import android.text.InputType;
import android.widget.AutoCompleteTextView;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public final class ViewUtils {

    /** A dropdown whose input type is none only offers its list. */
    public static boolean isEditable(AutoCompleteTextView view) {
        // Any input type other than TYPE_NULL counts as editable.
        return view.getInputType() != InputType.TYPE_NULL;
    }

    /** Writes the text into the app's temporary folder (its cache folder on Android). */
    public static void writeFile(String fileName, String content) throws IOException {
        // Replaces any file of that name and writes with the platform's default charset.
        try (Writer writer = new FileWriter(new File(System.getProperty("java.io.tmpdir"), fileName))) {
            writer.write(content);
        }
    }
}
