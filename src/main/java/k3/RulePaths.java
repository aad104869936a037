/*
 * Returns tmpdir/rules; calling it again is harmless, as mkdirs leaves an existing folder alone.
 */
package k3;

import java.io.File;

public final class RulePaths {

    /** The folder for rule files in the app's temporary folder, made on demand. */
    public static File getRulesDir() {
        File dir = new File(System.getProperty("java.io.tmpdir"), "rules");
        dir.mkdirs();
        return dir;
    }
}
