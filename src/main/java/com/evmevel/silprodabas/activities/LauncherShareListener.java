/*
 * Click handler on LauncherActivity that builds an intent whose action, extras and MIME type come
 * from decoded strings. The activity's shareText is appended after a prefix in one of the extras.
 * If an installed activity matches the checks below, the intent is pinned to it; it is started
 * only if something can handle it.
 */
package com.evmevel.silprodabas.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.evmevel.silprodabas.AppConfig;
import com.evmevel.silprodabas.TextTransform;

class LauncherShareListener implements View.OnClickListener {

    final LauncherActivity activity;

    LauncherShareListener ( LauncherActivity launcherActivity ) {
        this.activity = launcherActivity;
    }

    @Override
    public void onClick ( View view ) {
        Intent intent = new Intent ( TextTransform.flip ( "" ) );
        intent.putExtra ( AppConfig.flip ( "" ), TextTransform.flip ( "" ) );
        intent.putExtra ( AppConfig.flip ( "" ), TextTransform.flip ( "" ) );
        intent.setType ( AppConfig.flip ( "" ) );
        intent.putExtra ( TextTransform.flip ( "" ), new StringBuilder ().insert ( 0, AppConfig.flip ( "" ) ).append ( this.activity.shareText ).toString () );
        PackageManager packageManager = this.activity.getPackageManager ();
        ResolveInfo resolveInfo = null;
        // Every activity that can handle the intent is scanned. A match on package-name suffix or
        // on the lowercased class name overwrites any earlier one, so the last match wins.
        for (ResolveInfo candidate : packageManager.queryIntentActivities ( intent, 0 )) {
            if (candidate.activityInfo.packageName.endsWith ( TextTransform.flip ( "" ) ) || candidate.activityInfo.name.toLowerCase ().contains ( AppConfig.flip ( "" ) )) {
                resolveInfo = candidate;
            }
        }
        // With no match the intent stays implicit and the system picks the target.
        if (resolveInfo != null) {
            intent.setClassName ( resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name );
        }
        // Starting only when resolveActivity finds a handler avoids ActivityNotFoundException when
        // no installed app accepts the intent.
        if (intent.resolveActivity ( packageManager ) != null)
            this.activity.startActivity ( intent );
    }
}
