/*
 * Gives shared access to the system NotificationManager. It also registers the silent download
 * channel that UpdateService uses on Android O and later.
 */
package com.pelmebex.doubleball.ext.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.os.Build
import androidx.annotation.RequiresApi
import com.pelmebex.doubleball.ext.R
import com.pelmebex.doubleball.ext.constant.LotteryApplication

object NotificationHelper {
    /**
     * The holder's companion is initialized on the first access of manager, so the system service
     * is fetched once and only when first needed.
     */
    private class ManagerHolder {
        companion object {
            val manager = LotteryApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }
    }

    fun getNotificationManager(): NotificationManager {
        return ManagerHolder.manager
    }


    @RequiresApi(api = Build.VERSION_CODES.O)
    fun createDownloadChannel() {
        // Creating a channel whose id already exists leaves it unchanged, so calling this in every
        // service onCreate adds no duplicates. Importance is default, with lights, vibration and
        // sound all off.
        var downloadChannel = NotificationChannel(
                "com.pelmebex.wangcai.download",
                LotteryApplication.getInstance().getString(R.string.download),
                NotificationManager.IMPORTANCE_DEFAULT)
        downloadChannel.enableLights(false)
        downloadChannel.enableVibration(false)
        downloadChannel.setSound(null, null)
        downloadChannel.lightColor = Color.RED
        downloadChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        getNotificationManager().createNotificationChannel(downloadChannel)
    }
}
