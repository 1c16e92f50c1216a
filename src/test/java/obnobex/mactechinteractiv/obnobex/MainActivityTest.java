/*
 * Checks under Robolectric that creating MainActivity starts an activity whose intent carries a
 * send intent with a saved log file attached. The check runs once with external storage mounted
 * and once removed, expecting the file under external storage or the app's files directory.
 */
package obnobex.mactechinteractiv.obnobex;

import static android.os.Environment.*;
import static org.junit.Assert.*;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void mailsTheLogThatLogcatSaved() {
        // Runs the task's background work inline, so it has finished by the time the asserts run.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        for (String state : new String[]{MEDIA_MOUNTED, MEDIA_REMOVED}) {
            ShadowEnvironment.setExternalStorageState(state);
            MainActivity activity = Robolectric.setupActivity(MainActivity.class);
            // Comparing with == works because state is the same constant reference taken from the
            // array.
            File dir = state == MEDIA_MOUNTED ? getExternalStorageDirectory() : activity.getFilesDir();

            // The started intent holds the actual send intent as its EXTRA_INTENT extra.
            Intent send = Shadows.shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
            assertEquals("Feedback info", send.getStringExtra(Intent.EXTRA_SUBJECT));
            File log = new File(send.<android.net.Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0).getPath());
            // For example, logcat_42.txt matches; the trailing slash stops a sibling directory
            // sharing the prefix from passing.
            assertTrue(log.getPath(), log.getPath().startsWith(dir + "/") && log.getName().matches("logcat_\\d+\\.txt"));
            assertTrue(state, log.exists());
        }
    }
}
