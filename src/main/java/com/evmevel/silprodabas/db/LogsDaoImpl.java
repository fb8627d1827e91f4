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
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(AppConfig.flip(""), 0);
        Cursor query = this.database.query(acquire);
        try {
            int columnIndexOrThrow = query.getColumnIndexOrThrow(XmlPayloadBuilder.decodeXorString(""));
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow(AppConfig.flip(""));
            int columnIndexOrThrow3 = query.getColumnIndexOrThrow(XmlPayloadBuilder.decodeXorString(""));
            int columnIndexOrThrow4 = query.getColumnIndexOrThrow(AppConfig.flip(""));
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                LogEntry logEntry = new LogEntry(query.getString(columnIndexOrThrow2), query.getString(columnIndexOrThrow3), query.getString(columnIndexOrThrow4));
                logEntry.setLogId(query.getInt(columnIndexOrThrow));
                arrayList.add(logEntry);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public void deleteAll() {
        SupportSQLiteStatement acquire = this.deleteStatement.acquire();
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteStatement.release(acquire);
        }
    }

    @Override
    public void insert(LogEntry logEntry) {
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
        this.insertionAdapter = new LogInsertionAdapter(this, database);
        this.deleteStatement = new DeleteLogsStatement(this, database);
    }
}
