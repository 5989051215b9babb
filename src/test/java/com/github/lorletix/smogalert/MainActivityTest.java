/*
 * Drives MainActivity under Robolectric against a fixture serving one station at the device, whose
 * index of 3 shows as "Sufficient". The first test follows the screen from its empty state through
 * a refresh: the click only schedules the check job, and the title changes once runPendingJob runs
 * it and the saved log reaches the view. The second moves the sensitivity seek bar and checks that
 * the saved level, texts, colour and scheduled job all follow it. The last calls the formatters
 * directly with out-of-range values.
 */
package com.github.lorletix.smogalert;

import static com.github.lorletix.smogalert.Fixtures.app;
import static com.github.lorletix.smogalert.host.Launcher.await;
import static com.github.lorletix.smogalert.host.Launcher.deviceAt;
import static com.github.lorletix.smogalert.host.Launcher.runPendingJob;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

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
        // Station 1 sits at the coordinates deviceAt gives the device; after the coordinates come
        // the station's index, then pairs of a sensor code and its level.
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
        // The activity colours these views with a plain ColorDrawable; any other background would
        // make this cast throw.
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
        // The latest log is read asynchronously, so the test waits for the text; with nothing
        // saved yet it reads "No data".
        await(() -> "No data".equals(title.getText().toString()));
        assertEquals("No data", title.getText().toString());
        assertNull(jobs().getPendingJob(JobHelper.JOB_ID));

        // The click only schedules the job; nothing is fetched until runPendingJob executes it.
        activity.findViewById(R.id.refresh_button).performClick();
        assertNotNull(jobs().getPendingJob(JobHelper.JOB_ID));
        runPendingJob(app());
        // The job saves a log with the station's index 3, which the title then shows as
        // "Sufficient" on that index's colour.
        await(() -> "Sufficient".equals(title.getText().toString()));
        assertEquals("Sufficient", title.getText().toString());
        assertEquals(app().getColor(R.color.index_sufficient), background(title));
    }

    @Test
    public void theSensitivityControlSavesAndShowsTheLevelAndTurnsTheChecksOnAndOff() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        SeekBar sensitivity = activity.findViewById(R.id.sensitivity_seek_bar);
        TextView title = text(activity, R.id.sensitivity_title);

        // Level 2 alerts from sufficient air, so its title takes the colour index 3 had in the
        // first test.
        sensitivity.setProgress(2);
        assertEquals(2, activity.preferences.getSensitivityLevel());
        assertEquals("Medium", title.getText().toString());
        assertEquals("Alerts when the air is sufficient or worse.",
                text(activity, R.id.sensitivity_description).getText().toString());
        assertEquals(app().getColor(R.color.index_sufficient), background(title));
        assertNotNull(jobs().getPendingJob(JobHelper.JOB_ID));

        // Level 0 turns alerts off and cancels the pending job.
        sensitivity.setProgress(0);
        assertEquals(0, activity.preferences.getSensitivityLevel());
        assertEquals("Off", title.getText().toString());
        assertEquals(app().getColor(R.color.color_sensitivity_zero), background(title));
        assertNull(jobs().getPendingJob(JobHelper.JOB_ID));
    }

    @Test
    public void levelsOutOfRangeShowTheLastTitleAndColour() {
        // -1 and 7 both lie outside the index titles and fall back to the last one, "No data";
        // colours do the same.
        assertEquals("No data", AirQualityFormatter.Companion.titleForIndex(-1, app()));
        assertEquals("No data", AirQualityFormatter.Companion.titleForIndex(7, app()));
        assertEquals(app().getColor(R.color.index_no_data), AirQualityFormatter.Companion.colorForIndex(-1, app()));
        // Sensitivity texts clamp the same way: 4 is past the end and gives the last title, and -1
        // gives the last description.
        assertEquals("High", SensitivityFormatter.companion.titleFor(4, app()));
        assertEquals("Alerts when the air is moderate or worse.", SensitivityFormatter.companion.descriptionFor(-1, app()));
    }
}
