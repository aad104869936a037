/*
 * The URL and target come from the constructor, so execute needs no arguments. doInBackground
 * streams the copy and returns whether it finished, and onPostExecute acts on that flag.
 */
package j3;

import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/** Downloads a URL into a file off the main thread, then tells the listener on the main thread. */
public final class FileDownloadTask extends AsyncTask<String, Void, Boolean> {

    public interface DownloadListener {
        void onComplete(File file);
    }

    private final String url;
    private final File destination;
    private final DownloadListener listener;

    public FileDownloadTask(String url, File destination, DownloadListener listener) {
        this.url = url;
        this.destination = destination;
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(String... args) {
        // Both streams close on exit, even on failure, and an existing destination file is
        // overwritten.
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(destination)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KiB chunks until read reports the end with -1.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            Log.e("FileDownloadTask", "Download failed: " + url, e);
            // A failed download is only logged; the false result means the listener is never
            // called.
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean done) {
        if (done) {
            listener.onComplete(destination);
        }
    }
}
