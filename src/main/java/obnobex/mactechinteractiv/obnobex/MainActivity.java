/*
 * Creates an activity that sets no view and, on each creation, starts one LogcatAsyncTask that is
 * handed this activity.
 */
package obnobex.mactechinteractiv.obnobex;

import android.app.Activity;
import android.os.Bundle;

import obnobex.mactechinteractiv.obnobex.service.LogcatAsyncTask;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new LogcatAsyncTask(this).execute();
    }
}
