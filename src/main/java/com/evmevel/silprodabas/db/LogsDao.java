/*
 * Room DAO contract for the log table: add one entry, read every row, or clear the table;
 * LogsDaoImpl implements it by hand.
 */
package com.evmevel.silprodabas.db;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface LogsDao {


    @Insert
    void insert(LogEntry logEntry);

    /**
     * Rows come back in whatever order SQLite yields, since the query has no ORDER BY.
     */
    @Query("Select * FROM logsTable")
    List<LogEntry> getAllLogs();

    @Query("DELETE FROM logsTable")
    void deleteAll();

}
