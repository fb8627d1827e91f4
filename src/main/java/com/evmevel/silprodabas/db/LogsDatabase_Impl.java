/*
 * Implements the Room database for the logs table. createOpenHelper gives Room a schema-version-2
 * delegate that creates the table and the master table with the identity hash, drops it for
 * destructive rebuilds, runs registered callbacks and checks the table's shape after a migration.
 * The invalidation tracker watches logsTable, clearAllTables empties it and compacts the file, and
 * logsDao hands out one lazily built DAO.
 */
package com.evmevel.silprodabas.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomMasterTable;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

/** Is the implementation Room's processor generates for LogsDatabase (written by hand): the logsTable of LogEntry. */
public class LogsDatabase_Impl extends LogsDatabase {

    /**
     * Column names and types here must match validateMigration's expected TableInfo, or a migrated
     * database fails the check.
     */
    private static final String CREATE_LOGS_TABLE = "CREATE TABLE IF NOT EXISTS `logsTable` (`logsID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `orgID` TEXT, `timestamp` TEXT, `errorcode` TEXT)";

    // MD5 of CREATE_LOGS_TABLE, kept in room_master_table to check the schema on open
    private static final String IDENTITY_HASH = "06d177769dae4bb0f9c7b1a04eeee2bd";

    /**
     * volatile so the DAO built under the lock in logsDao is seen fully built by other threads.
     */
    private volatile LogsDao logsDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // 2 is the schema version; opening a database of an older version makes Room run a
        // migration and then validateMigration.
        SupportSQLiteOpenHelper.Callback openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL(CREATE_LOGS_TABLE);
                db.execSQL(RoomMasterTable.CREATE_QUERY);
                // Recording the hash lets later opens compare the stored hash with IDENTITY_HASH
                // and reject a database built from a different schema.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(?, ?)",
                        new Object[]{RoomMasterTable.DEFAULT_ID, IDENTITY_HASH});
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `logsTable`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    for (int i = 0; i < mCallbacks.size(); i++) {
                        mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Set first so the database is available while the tracker is set up and the
                // callbacks run.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (int i = 0; i < mCallbacks.size(); i++) {
                        mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase db) {
                HashMap<String, TableInfo.Column> columns = new HashMap<>(4);
                // The last argument is the primary key position: logsID is the only key column (1)
                // and not null, while 0 keeps the other columns out of the key.
                columns.put("logsID", new TableInfo.Column("logsID", "INTEGER", true, 1));
                columns.put("orgID", new TableInfo.Column("orgID", "TEXT", false, 0));
                columns.put("timestamp", new TableInfo.Column("timestamp", "TEXT", false, 0));
                columns.put("errorcode", new TableInfo.Column("errorcode", "TEXT", false, 0));
                TableInfo info = new TableInfo("logsTable", columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                TableInfo existing = TableInfo.read(db, "logsTable");
                // A mismatch stops the open with an exception, rather than letting queries run
                // against a table of the wrong shape.
                if (!info.equals(existing)) {
                    throw new IllegalStateException("Migration didn't properly handle logsTable(com.evmevel.silprodabas.db.LogEntry).\n"
                            + " Expected:\n" + info + "\n Found:\n" + existing);
                }
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "logsTable");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `logsTable`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction runs in finally so the transaction closes even if the DELETE throws.
            super.endTransaction();
            // A full WAL checkpoint writes the log back into the main file before VACUUM reclaims
            // the freed pages.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM fails inside a transaction, so it runs only when none is open on this
            // connection.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public LogsDao logsDao() {
        if (logsDao == null) {
            synchronized (this) {
                if (logsDao == null) {
                    logsDao = new LogsDaoImpl(this);
                }
            }
        }
        return logsDao;
    }
}
