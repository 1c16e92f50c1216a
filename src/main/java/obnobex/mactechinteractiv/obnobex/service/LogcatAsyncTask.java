/*
 * Dumps the device log to a timestamped text file, then opens a chooser to send it as an email
 * attachment. The constructor fixes the output directory once, and doInBackground writes the file
 * there and builds the send intent from the same path.
 */
package obnobex.mactechinteractiv.obnobex.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class LogcatAsyncTask extends AsyncTask {

    /**
     * Held weakly so the running task does not keep the caller's context alive.
     */
    private final WeakReference<Context> mContext;
    private String mPath;
    private static final String LOG_APP_NAME = "logcat_%s.txt";

    public LogcatAsyncTask(final Context context) {
        mContext = new WeakReference<Context>(context);
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mPath = Environment.getExternalStorageDirectory().toString();
        } else {
            // Used only when external storage is not mounted.
            mPath = context.getApplicationContext().getFilesDir().toString() + "/com.inmystream.radiomeravigliosa/";
        }
    }

    @Override
    protected Void doInBackground(Object... params) {
        // save the related log
        final long currTime = System.currentTimeMillis() / 1000;
        // Seconds since epoch name the file, e.g. 1700000000 gives logcat_1700000000.txt.
        final File outputFile = new File(mPath, String.format(LOG_APP_NAME, currTime));
        try {
            outputFile.getParentFile().mkdirs();
            // -d dumps the buffer and exits, so waitFor returns once the file is fully written.
            Process process = Runtime.getRuntime().exec("logcat -v time -d -f " + outputFile.getAbsolutePath());
            process.waitFor();
            process.destroy();
        } catch (IOException | InterruptedException e) {
            // On failure the email is still offered, with the same path attached.
            e.printStackTrace();
        }

        Intent sendIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        sendIntent.setType("vnd.android.cursor.dir/email");
        sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example", "feedback@mail.example"});
        ArrayList<Uri> uris = new ArrayList<Uri>();
        uris.add(Uri.parse("file://" + outputFile.getAbsolutePath()));

        sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback info");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "VERSION_CODE: 2");

        final Context context = mContext.get();
        // If the context was collected, no chooser opens, but the file remains.
        if (context != null) {
            context.startActivity(Intent.createChooser(sendIntent, "Send Email"));
        }

        return null;
    }
}
