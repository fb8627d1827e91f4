/*
 * A Room shared statement that LogsDaoImpl acquires to run its delete, compiled once and reused
 * between calls rather than prepared again each time.
 */
package com.evmevel.silprodabas.db;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.SharedSQLiteStatement;

import com.evmevel.silprodabas.utils.PayloadEncoder;
import com.evmevel.silprodabas.utils.ScannerDialogHelper;

class DeleteLogsStatement extends SharedSQLiteStatement {

    final LogsDaoImpl owner;

    @Override
    public String createQuery() {

        PayloadEncoder.xorDecode("");

        // The returned SQL is what acquire() compiles; deleteAll binds nothing before executing
        // it.
        return ScannerDialogHelper.xorDecode("");
    }

    DeleteLogsStatement(LogsDaoImpl dao, RoomDatabase roomDatabase) {

        super(roomDatabase);
        owner = dao;
    }
}
