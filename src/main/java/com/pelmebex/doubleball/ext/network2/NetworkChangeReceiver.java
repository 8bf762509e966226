/*
 * Watches connectivity broadcasts and, when the active network goes from disconnected back to
 * connected, posts PrefKeys.isNetWorked on RxBus after a 1.5 second delay.
 */
package com.pelmebex.doubleball.ext.network2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.pelmebex.doubleball.ext.constant.PrefKeys;
import com.pelmebex.doubleball.ext.util.RxBus;

public class NetworkChangeReceiver extends BroadcastReceiver {

    /**
     * Static so it survives across receiver instances; starting at true means only a reconnect
     * after a seen loss triggers a sync, not the first connected broadcast.
     */
    private static boolean connected = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null ) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                if (networkInfo.isConnected()) {
                    if (!connected) {
                        connected = true;
                        scheduleSync();
                    }
                } else {
                    connected = false;
                }
            } else {
                connected = false;
            }
        }
    }

    /**
     * The no-argument Handler binds to the calling thread's looper; onReceive runs on the main
     * thread, so the delayed post runs there too.
     */
    private void scheduleSync() {
        //schedule for 1.5 seconds
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                RxBus.getInstance().post(PrefKeys.isNetWorked);
            }
        }, 1500);
    }
}
