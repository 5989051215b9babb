/*
 * Tests the check job's scheduling and notification path with a fixture station at the device
 * whose index of 4 reads "Bad". JobManager starts and stops the check and sets JobHelper's enabled
 * flag to match. Running the pending job fetches, notifies when the saved sensitivity calls for it
 * and schedules the next run. A boot broadcast restores the schedule only when JobHelper says
 * checks are on.
 */
package com.github.lorletix.smogalert.job;

import static com.github.lorletix.smogalert.Fixtures.app;
import static com.github.lorletix.smogalert.host.Launcher.deviceAt;
import static com.github.lorletix.smogalert.host.Launcher.runPendingJob;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.github.lorletix.smogalert.Fixtures;
import com.github.lorletix.smogalert.h.AppPreferencesProvider;
import com.github.lorletix.smogalert.local.R;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    private Fixtures api;
    private JobHelper helper;
    private JobManager manager;

    @Before
    public void serve() throws Exception {
        api = new Fixtures().station(1, 50.0, 20.0, 4, "PM10", 4, "PM2.5", 3, "O3", 1);
        deviceAt(app(), 50.0, 20.0);
        helper = JobHelperFactory.newInstance(app());
        manager = JobManagerFactory.newInstance(JobSchedulerFactory.newInstance(app(), helper), helper);
    }

    @After
    public void stop() {
        api.stop();
    }

    private static JobInfo pendingJob() {
        // Fully qualified because this package's own JobScheduler hides the platform class by its
        // simple name.
        return ((android.app.job.JobScheduler) app().getSystemService(Context.JOB_SCHEDULER_SERVICE))
                .getPendingJob(JobHelper.JOB_ID);
    }

    private static List<Notification> notifications() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
    }

    @Test
    public void startSchedulesTheCheckNowAndStopCancelsIt() {
        manager.start();
        JobInfo job = pendingJob();
        assertEquals(AirQualityCheckJobService.class.getName(), job.getService().getClassName());
        // Start runs the first check without delay and on any network.
        assertEquals(0L, job.getMinLatencyMillis());
        assertEquals(JobInfo.NETWORK_TYPE_ANY, job.getNetworkType());
        assertTrue(helper.isEnabled());

        manager.stop();
        assertNull(pendingJob());
        assertFalse(helper.isEnabled());
    }

    @Test
    public void theCheckNotifiesAtTheChosenLevelAndSchedulesTheNext() throws Exception {
        // Level 1 alerts from index 4, so this station's reading notifies.
        AppPreferencesProvider.newInstance(app()).setSensitivityLevel(1);
        manager.start();
        runPendingJob(app());

        Notification notification = notifications().get(0);
        assertEquals("Bad", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app().getColor(R.color.index_bad), notification.color);
        // After running, the job schedules the next check CHECK_INTERVAL ahead.
        assertEquals(JobScheduler.CHECK_INTERVAL, pendingJob().getMinLatencyMillis());
    }

    @Test
    public void aRefreshWithAlertsOffNeitherNotifiesNorSchedulesAgain() throws Exception {
        AppPreferencesProvider.newInstance(app()).setSensitivityLevel(0);
        // One immediate run, as a refresh schedules, with alerts off.
        JobSchedulerFactory.newInstance(app(), helper).schedule(0L);
        runPendingJob(app());

        // At level 0 the check neither notifies nor schedules another run.
        assertTrue(notifications().isEmpty());
        assertNull(pendingJob());
    }

    @Test
    public void bootSchedulesTheCheckAgainOnlyWhenItIsOn() {
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The broadcast is delivered on the main looper, so it is idled before checking.
        shadowOf(Looper.getMainLooper()).idle();
        // Checks are off until enabled, so boot schedules nothing.
        assertNull(pendingJob());

        helper.setEnabled(true);
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // Once enabled, boot schedules the check to run immediately.
        assertEquals(0L, pendingJob().getMinLatencyMillis());
    }
}
