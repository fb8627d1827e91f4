package com.evmevel.silprodabas.db;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The device log database: its hidden (blank) name stops getInstance in Room.databaseBuilder (LogsDatabase.java:22-25). */
@RunWith(RobolectricTestRunner.class)
public class LogsDatabaseTest {

    @Test
    public void getInstanceStopsAtBlankDatabaseName() {
        // Room's databaseBuilder rejects an empty name with IllegalArgumentException, so logsDao()
        // is never reached.
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> LogsDatabase.getInstance(RuntimeEnvironment.getApplication()).logsDao());
        assertTrue(e.getMessage().contains("empty name"));
    }
}
