package com.github.lorletix.smogalert;

import static com.github.lorletix.smogalert.Fixtures.app;
import static com.github.lorletix.smogalert.host.Launcher.await;
import static com.github.lorletix.smogalert.host.Launcher.deviceAt;
import static com.github.lorletix.smogalert.host.Launcher.runPendingJob;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.job.JobScheduler;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.SeekBar;
import android.widget.TextView;

import com.github.lorletix.smogalert.di.App;
import com.github.lorletix.smogalert.h.AirQualityFormatter;
import com.github.lorletix.smogalert.h.SensitivityFormatter;
import com.github.lorletix.smogalert.job.JobHelper;
import com.github.lorletix.smogalert.local.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Fixtures api;

    @Before
    public void serve() throws Exception {
        api = new Fixtures().station(1, 50.06, 19.94, 3, "PM10", 3, "PM2.5", 2, "O3", 1);
    }

    @After
    public void stop() {
        api.stop();
    }

    private static TextView text(MainActivity activity, int id) {
        return activity.findViewById(id);
    }

    private static int background(TextView view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private static JobScheduler jobs() {
        return (JobScheduler) app().getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    @Test
    public void showsNoDataThenTheCheckThatRefreshRuns() throws Exception {
        assertEquals(App.class, app().getClass());
        deviceAt(app(), 50.06, 19.94);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        TextView title = text(activity, R.id.air_quality_title);
        await(() -> "No data".equals(title.getText().toString()));
        assertEquals("No data", title.getText().toString());
        assertNull(jobs().getPendingJob(JobHelper.JOB_ID));

        activity.findViewById(R.id.refresh_button).performClick();
        assertNotNull(jobs().getPendingJob(JobHelper.JOB_ID));
        runPendingJob(app());
        await(() -> "Sufficient".equals(title.getText().toString()));
        assertEquals("Sufficient", title.getText().toString());
        assertEquals(app().getColor(R.color.index_sufficient), background(title));
    }
}
