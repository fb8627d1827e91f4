/*
 * Implements LogsDao directly on the RoomDatabase. Reads go through a pooled RoomSQLiteQuery and a
 * Cursor. The insert and the delete each run inside their own transaction, using the prepared
 * helpers created in the constructor. Those helpers keep a back-reference to this object and share
 * its database.
 */
package com.evmevel.silprodabas.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.evmevel.silprodabas.AppConfig;
import com.evmevel.silprodabas.utils.XmlPayloadBuilder;

import java.util.ArrayList;
import java.util.List;

public class LogsDaoImpl implements LogsDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter insertionAdapter;
    private final SharedSQLiteStatement deleteStatement;

    @Override
    public List<LogEntry> getAllLogs() {
        XmlPayloadBuilder.decodeXorString("");
        // Acquired from Room's pool with zero bound arguments; it must be released in the finally
        // block, or the pooled object is never returned.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(AppConfig.flip(""), 0);
        Cursor cursor = this.database.query(statement);
        try {
            // Columns are looked up by name once, before the loop; getColumnIndexOrThrow throws
            // IllegalArgumentException if the result lacks one.
            int logIdColumn = cursor.getColumnIndexOrThrow(XmlPayloadBuilder.decodeXorString(""));
            int orgIdColumn = cursor.getColumnIndexOrThrow(AppConfig.flip(""));
            int timestampColumn = cursor.getColumnIndexOrThrow(XmlPayloadBuilder.decodeXorString(""));
            int errorCodeColumn = cursor.getColumnIndexOrThrow(AppConfig.flip(""));
            // Presized to the row count so the list does not grow while it fills.
            ArrayList logs = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                LogEntry logEntry = new LogEntry(cursor.getString(orgIdColumn), cursor.getString(timestampColumn), cursor.getString(errorCodeColumn));
                // The constructor takes no id, so the key is set afterwards.
                logEntry.setLogId(cursor.getInt(logIdColumn));
                logs.add(logEntry);
            }
            return logs;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public void deleteAll() {
        // The shared statement is compiled once and handed out per call; release returns it for
        // the next deleteAll.
        SupportSQLiteStatement statement = this.deleteStatement.acquire();
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            // Without this mark endTransaction rolls back, so an exception from the update leaves
            // the table unchanged.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteStatement.release(statement);
        }
    }

    @Override
    public void insert(LogEntry logEntry) {
        // Wrapping the adapter call in a transaction means the insert commits only if it completes
        // without throwing.
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(logEntry);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    public LogsDaoImpl(RoomDatabase database) {
        this.database = database;
        // Both helpers are created eagerly; passing this lets each keep a reference to its owning
        // DAO.
        this.insertionAdapter = new LogInsertionAdapter(this, database);
        this.deleteStatement = new DeleteLogsStatement(this, database);
    }
}
