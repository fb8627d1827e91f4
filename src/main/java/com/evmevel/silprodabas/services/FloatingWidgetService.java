/*
 * Puts a single ImageView with the default app icon on screen as an overlay in the top-left
 * corner, and starts a SlideAnimationTimer on it. A tap opens InstallScreens and stops the
 * service. onDestroy then takes the overlay down again.
 */
package com.evmevel.silprodabas.services;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.evmevel.silprodabas.activities.InstallScreens;

/**
 * The floating icon shown over the store while an RD service is installed: a tap brings the install screen back.
 */
public class FloatingWidgetService extends Service {
    WindowManager windowManager;
    View floatingView;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        ImageView icon = new ImageView(this);
        icon.setImageResource(android.R.drawable.sym_def_app_icon);
        floatingView = icon;
        // From Android O on, the overlay type must be TYPE_APPLICATION_OVERLAY; older versions use
        // TYPE_PHONE. FLAG_NOT_FOCUSABLE leaves key input with the window beneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        windowManager.addView(floatingView, params);
        floatingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FLAG_ACTIVITY_NEW_TASK is required when a Service starts an activity.
                // REORDER_TO_FRONT brings an existing InstallScreens forward instead of stacking a
                // new one.
                startActivity(new Intent(FloatingWidgetService.this, InstallScreens.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                stopSelf();
            }
        });
        new SlideAnimationTimer(this, 500, 5, 2).start();
    }

    @Override
    public void onDestroy() {
        // The view must be removed here or it stays on screen after the service ends. This relies
        // on onCreate having added floatingView.
        windowManager.removeView(floatingView);
        super.onDestroy();
    }
}
