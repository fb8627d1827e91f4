/*
 * On any broadcast it receives, records in the app's private preferences that an update is
 * available, together with the file name held in Variables.fileName, then opens the Attendance
 * activity. The action of the incoming intent is never checked.
 */
package com.evmevel.silprodabas.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.activities.Attendance;
import com.evmevel.silprodabas.utils.Variables;

public class AppUpdateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.prefrencesName), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Intent mIntent = new Intent(context, Attendance.class);
        // A receiver's context is not an activity, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            editor.putString("Update","Available" );
            editor.putString("fileName", Variables.fileName);
            // commit() writes synchronously, so both values are stored before Attendance is
            // started and can read them.
            editor.commit();
            context.startActivity(mIntent);
    }
}
