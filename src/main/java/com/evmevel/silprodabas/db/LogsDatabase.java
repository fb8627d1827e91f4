/*
 * Room database holding only LogEntry rows, exposed as one lazily built process-wide instance
 * through getInstance; callers reach the table through logsDao().
 */
package com.evmevel.silprodabas.db;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import com.evmevel.silprodabas.TextTransform;

/**
 * Raising version without a matching migration triggers the destructive fallback below, which
 * drops the existing log rows.
 */
@Database(entities = {LogEntry.class}, version = 2, exportSchema = false)
public abstract class LogsDatabase extends RoomDatabase {

    public abstract LogsDao logsDao();

    private static LogsDatabase INSTANCE; // Singleton instance


    public static LogsDatabase getInstance(Context context) {

        // The database is built on the first call only; later calls return the same object
        // whatever context they pass.
        if (INSTANCE == null) {

            // The application context is passed so the database does not hold on to an activity.
            INSTANCE = Room.databaseBuilder(
                    context.getApplicationContext(), // Use application context
                    LogsDatabase.class,
                    TextTransform.flip("")
            )
                    .allowMainThreadQueries() // Allows queries on the UI thread

                    .fallbackToDestructiveMigration() // Strategy for handling schema changes
                    .build();
        }
        return INSTANCE;
    }

}
