package com.weltadex;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * The keep-alive foreground service that runs while the app is in the background; a screen
 * coming to the front stops it.
 */
public class FrontService extends Service {

    public static void stopFrontService(Context context) {
        try {
            context.stopService(new Intent(context, FrontService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
