/*
 * Binds a LogEntry onto the insert statement Room compiles from createQuery, so LogsDaoImpl.insert
 * can reuse one prepared statement. bind fills the four placeholders in column order and writes
 * SQL NULL for any missing text field.
 */
package com.evmevel.silprodabas.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.evmevel.silprodabas.pid.PidOpts;

class LogInsertionAdapter extends EntityInsertionAdapter<LogEntry> {

    final LogsDaoImpl owner;

    @Override
    public void bind(SupportSQLiteStatement supportSQLiteStatement, LogEntry logEntry) {

        // Placeholder positions are 1-based and must match the column order in the query text;
        // swapping them would store values in the wrong columns.
        supportSQLiteStatement.bindLong(1, logEntry.getLogId());
        // Android's bindString rejects null, so each text field is checked first and bound with
        // bindNull instead.
        if (logEntry.getOrgId() == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, logEntry.getOrgId());
        }
        if (logEntry.getTimestamp() == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, logEntry.getTimestamp());
        }
        if (logEntry.getErrorCode() == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, logEntry.getErrorCode());
        }
    }

    @Override
    public String createQuery() {

        return PidOpts.unscramble("");
    }

    LogInsertionAdapter(LogsDaoImpl dao, RoomDatabase roomDatabase) {

        super(roomDatabase);
        owner = dao;
    }
}
