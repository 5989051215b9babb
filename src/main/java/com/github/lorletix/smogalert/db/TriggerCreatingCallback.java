/*
 * Database open callback that installs two pruning triggers on the log tables each time the
 * database opens. IF NOT EXISTS makes every open after the first one leave the existing triggers
 * alone instead of failing.
 */
package com.github.lorletix.smogalert.db;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class TriggerCreatingCallback extends RoomDatabase.Callback {
    /**
     * A single shared instance; the private constructor prevents creating others.
     */
    public static final TriggerCreatingCallback instance = new TriggerCreatingCallback();

    private TriggerCreatingCallback() {
    }

    // Triggers keep only the 3 newest air quality logs and the newest stations update log.
    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        super.onOpen(db);
        // Fires after each insert. For example, after inserting id 4 into ids 1 to 3, the subquery
        // yields 4, 3 and 2, so row 1 is deleted.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS delete_old_aq_logs AFTER INSERT ON air_quality_logs"
                + " BEGIN DELETE FROM air_quality_logs WHERE id NOT IN "
                + "(SELECT id FROM air_quality_logs ORDER BY id DESC LIMIT 3)"
                + "; END");
        // LIMIT 1 keeps only the highest id, so after each insert only that newest row remains.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS delete_old_update_logs AFTER INSERT ON stations_update_logs"
                + " BEGIN DELETE FROM stations_update_logs WHERE id NOT IN "
                + "(SELECT id FROM stations_update_logs ORDER BY id DESC LIMIT 1)"
                + "; END");
    }
}
