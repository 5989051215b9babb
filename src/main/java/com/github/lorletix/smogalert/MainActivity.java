/*
 * Wires the main screen to AppState: the latest log from the database is observed and redrawn, and
 * a four-step sensitivity slider writes Preferences and switches alerts on or off. The refresh
 * button asks for an immediate check. The public fields are filled by injection at the start of
 * onCreate, before anything reads them, and the AppState comes from a ViewModelProvider so it
 * outlives configuration changes.
 */
package com.github.lorletix.smogalert;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.github.lorletix.smogalert.db.AirQualityLog;
import com.github.lorletix.smogalert.h.AirQualityFormatter;
import com.github.lorletix.smogalert.h.SensitivityFormatter;
import com.github.lorletix.smogalert.local.R;
import com.github.lorletix.smogalert.location.AvailabilityHelper;
import com.github.lorletix.smogalert.utils.Preferences;
import com.github.lorletix.smogalert.viewmodel.ViewModelFactory;

import dagger.android.AndroidInjection;

/**
 * Shows the latest air quality, the alert sensitivity and a refresh button.
 */
public final class MainActivity extends AppCompatActivity {
    public ViewModelFactory factory;
    public AvailabilityHelper availabilityHelper;
    public Preferences preferences;
    public AirQualityFormatter formatter;

    private AppState appState;
    private TextView airQualityTitle;
    private TextView sensitivityTitle;
    private TextView sensitivityDescription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must come before the uses of factory, preferences, formatter and availabilityHelper
        // further down; until it runs, those public fields are null.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The ViewModelProvider returns the same AppState to a recreated activity, so rotating the
        // screen does not rebuild it.
        appState = new ViewModelProvider(this, factory).get(AppState.class);
        airQualityTitle = findViewById(R.id.air_quality_title);
        sensitivityTitle = findViewById(R.id.sensitivity_title);
        sensitivityDescription = findViewById(R.id.sensitivity_description);

        // Observing with the activity as owner delivers updates only while the activity is started
        // and removes the observer on destroy. The first value, null for an empty table, is drawn
        // as no data.
        appState.getLatest().observe(this, new Observer<AirQualityLog>() {
            @Override
            public void onChanged(AirQualityLog log) {
                showAirQuality(log);
            }
        });

        SeekBar sensitivity = findViewById(R.id.sensitivity_seek_bar);
        // Levels run from 0 to 3, and level 0 means alerts are off.
        sensitivity.setMax(3);
        // Progress is set before the listener is attached, so restoring the saved level does not
        // write it back or restart the jobs; the labels are drawn by hand on the next line
        // instead.
        sensitivity.setProgress(preferences.getSensitivityLevel());
        showSensitivity(preferences.getSensitivityLevel());
        sensitivity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int level, boolean fromUser) {
                preferences.setSensitivityLevel(level);
                // This runs on every step while dragging, so a drag from 2 to 0 passes through 1
                // and calls start once more before calling stop.
                appState.setAlertsEnabled(level > 0);
                showSensitivity(level);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        findViewById(R.id.refresh_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appState.refresh();
            }
        });

        availabilityHelper.checkRequirements(this);
    }

    /**
     * A null log, before the first check, shows the last title and colour: no data.
     */
    private void showAirQuality(AirQualityLog log) {
        if (log == null) {
            airQualityTitle.setText(AirQualityFormatter.Companion.titleForIndex(-1, this));
            airQualityTitle.setBackgroundColor(AirQualityFormatter.Companion.colorForIndex(-1, this));
        } else {
            airQualityTitle.setText(formatter.titleFor(log));
            airQualityTitle.setBackgroundColor(formatter.colorFor(log));
        }
    }

    private void showSensitivity(int level) {
        sensitivityTitle.setText(SensitivityFormatter.companion.titleFor(level, this));
        sensitivityTitle.setBackgroundColor(SensitivityFormatter.companion.colorFor(level, this));
        sensitivityDescription.setText(SensitivityFormatter.companion.descriptionFor(level, this));
    }
}
