/*
 * A started service that downloads an update APK. onStartCommand reads the URL, version, expected
 * size and MD5, save directory and a notification flag from the intent, then hands the download to
 * DownloadManager. Every status change goes through updateStatus, which redraws the optional
 * notification and broadcasts the percent: 0 for start, 1–99 for progress, 100 for done and -1 for
 * failure. On completion the service posts an RxBus event and stops itself. The notification's tap
 * action installs the file only after its MD5 and size match the expected values.
 */
package com.pelmebex.doubleball.ext.update

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.IBinder
import android.text.TextUtils
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider
import com.pelmebex.doubleball.ext.R
import com.pelmebex.doubleball.ext.constant.AppInfo
import com.pelmebex.doubleball.ext.util.FileUtil
import com.pelmebex.doubleball.ext.util.NotificationHelper
import com.pelmebex.doubleball.ext.util.RxBus
import com.pelmebex.doubleball.ext.util.TextColorHelper
import java.io.File
import java.text.SimpleDateFormat

class UpdateService : Service() {

    /**
     * Initialized in onCreate, which runs before any onStartCommand.
     */
    private lateinit var notificationManager: NotificationManager
    private var showNotification: Boolean = false
    private var remoteViews: RemoteViews? = null
    /**
     * Only one builder is used: builder on Android O and later, compatBuilder before that.
     */
    private var compatBuilder: NotificationCompat.Builder? = null
    private var builder: Notification.Builder? = null
    private var apkUrl: String = ""
    private var versionName: String = ""
    /**
     * The directory the APK is written into; the file name inside it comes from apkUrl.
     */
    private var savePath: String = ""
    private var md5Online: String = ""
    private var sizeOnline: String = ""

    private fun startDownload() {
        // Listener callbacks run on this service's main thread, because the task's Handler is
        // created during this call.
        DownloadManager.instance.startDownload(apkUrl, savePath, object : DownloadListener {
            override fun onProgress(percent: Int, url: String) {
                updateStatus(getString(R.string.downloading), percent)
            }

            override fun onComplete(downloadedBytes: Float, text: String) {
                // Forces 100 so the notification switches to its install state even if progress
                // never reached 100.
                updateStatus(getString(R.string.download_success), 100)
                // 发送下载完成广播
                RxBus.getInstance().post("ConstantDownloadSuccess")
                stopSelf()
            }
        })
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        notificationManager = NotificationHelper.getNotificationManager()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationHelper.createDownloadChannel()
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The default Service result is sticky, so the system may restart the service with a null
        // intent. That case is reported as a failure.
        val result = super.onStartCommand(intent, flags, startId)

        if (intent == null) {
            updateStatus(getString(R.string.download_fail), -1)
            stopSelf()
            return result
        }
        // Missing extras become empty strings. An empty md5Online or sizeOnline later disables the
        // install action.
        apkUrl = intent.getStringExtra("apkUrl") ?: ""
        versionName = intent.getStringExtra("versionName") ?: ""
        sizeOnline = intent.getStringExtra("fileSizeOnline") ?: ""
        md5Online = intent.getStringExtra("fileMd5Online") ?: ""
        showNotification = intent.getBooleanExtra("showNoti", false)
        val savePath = intent.getStringExtra("savePath")
        if (TextUtils.isEmpty(savePath)) {
            updateStatus(getString(R.string.download_fail), -1)
            // 下载失败 发送广播
            RxBus.getInstance().post("ConstantDownloadFailed")
            stopSelf()
        } else {
            this.savePath = savePath!!
            // Percent 0 builds a fresh notification before the download starts.
            updateStatus(getString(R.string.start_download), 0)
            startDownload()
        }
        return result
    }

    //更新状态
    private fun updateStatus(text: String, percent: Int) {
        // Both outputs receive every status, and broadcastProgress runs even when showNotification
        // is false.
        buildNotification(text, percent)
        broadcastProgress(percent)
    }

    private fun buildNotification(text: String, percent: Int) {
        if (!showNotification) {
            return
        }
        // Both 0 and -1 rebuild the RemoteViews and the builder, so a failure resets the view to a
        // fresh notification.
        if (percent <= 0) {
            remoteViews = RemoteViews(packageName, R.layout.notification_update)
            val timeStamp = System.currentTimeMillis()
            val sdf = SimpleDateFormat("HH:mm")
            val time = sdf.format(timeStamp)
            remoteViews?.setTextViewText(R.id.tv_when_time, time)
            remoteViews?.setTextViewText(R.id.tv_content, getString(R.string.app_name) + getString(R.string.newest_version) + versionName)
            if (TextColorHelper.getInstance().isLightText(this)) {
                remoteViews?.setTextColor(R.id.tv_content, Color.WHITE)
                remoteViews?.setTextColor(R.id.tv_progress, Color.WHITE)
                remoteViews?.setTextColor(R.id.tv_when_time, Color.WHITE)
            } else {
                remoteViews?.setTextColor(R.id.tv_content, Color.BLACK)
                remoteViews?.setTextColor(R.id.tv_progress, Color.BLACK)
                remoteViews?.setTextColor(R.id.tv_when_time, Color.BLACK)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // This channel id must match the one NotificationHelper.createDownloadChannel
                // registers, or the notification is not shown on O and later.
                builder = Notification.Builder(this, "com.pelmebex.wangcai.download")
                builder?.setSmallIcon(R.mipmap.il_wangcai_logo)
                        ?.setLargeIcon(BitmapFactory.decodeResource(this.resources,
                                R.mipmap.il_wangcai_logo))
                        ?.setContent(remoteViews)
                        ?.setAutoCancel(true)
                        ?.setTicker(text)
                        ?.setContentIntent(if (percent >= 100)
                            createInstallIntent()
                        else
                            PendingIntent.getActivity(this, 0, Intent(), PendingIntent.FLAG_UPDATE_CURRENT))
            } else {
                compatBuilder = NotificationCompat.Builder(this)
                compatBuilder?.setSmallIcon(R.mipmap.il_wangcai_logo)
                        ?.setLargeIcon(BitmapFactory.decodeResource(this.resources, R.mipmap.il_wangcai_logo))
                        ?.setContent(remoteViews)
                        ?.setAutoCancel(true)
                        ?.setTicker(text)
                        ?.setContentIntent(if (percent >= 100)
                            createInstallIntent()
                        else
                            PendingIntent.getActivity(this, 0, Intent(), PendingIntent.FLAG_UPDATE_CURRENT))
            }
        } else if (percent in 1..99) {
            // Progress only updates the existing views, so it depends on an earlier 0 call having
            // built them.
            remoteViews?.setTextViewText(R.id.tv_progress, "$percent%")
            remoteViews?.setProgressBar(R.id.progress, 100, percent, false)
        } else if (percent == 100) {
            // Hides the bar and points the tap action at the installer. createInstallIntent may
            // also launch the installer right away.
            remoteViews?.setViewVisibility(R.id.progress, View.GONE)
            remoteViews?.setTextViewText(R.id.tv_content, getString(R.string.app_name))
            remoteViews?.setTextViewText(R.id.tv_progress, getString(R.string.downloaded_new_version) + versionName + "," + getString(R.string.click_install))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder?.setContentIntent(createInstallIntent())
            } else {
                compatBuilder?.setContentIntent(createInstallIntent())
            }
        } else {
            // Only values above 100 reach this branch; it clears the builder's own progress bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder?.setProgress(0, 0, false)
            } else {
                compatBuilder?.setProgress(0, 0, false)
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The fixed id 0 makes every call replace the same notification.
            notificationManager.notify(0, builder?.build())
        } else {
            notificationManager.notify(0, compatBuilder?.build())
        }
    }

    private fun broadcastProgress(progress: Int) {
        // Receivers listen for the action DownloadApk and read the int extra progress, which
        // ranges from -1 to 100.
        val intent = Intent("DownloadApk")
        intent.putExtra("progress", progress)
        sendBroadcast(intent)
    }

    /**
     * Derives the file name exactly as DownloadTask.saveStream does, so it checks the file that
     * was written.
     */
    private fun createInstallIntent(): PendingIntent {
        var mainIntent: Intent? = null
        var fileName = ""
        if (apkUrl.indexOf("/") >= 0) {
            fileName = apkUrl.substring(apkUrl.lastIndexOf("/"))
        } else {
            fileName = apkUrl
        }
        // 对文件的MD5进行校验
        val file = File(savePath, fileName)
        val fileMd5 = FileUtil.fileMd5(file)
        val fileLength = FileUtil.fileLength(file).toString()
        // Size and MD5 are compared as exact strings, so sizeOnline must be the byte count in
        // plain decimal, for example '1048576'.
        if (!TextUtils.isEmpty(md5Online) && !TextUtils.isEmpty(sizeOnline)) {
            if (md5Online == fileMd5 && sizeOnline == fileLength) {
                mainIntent = Intent()
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                mainIntent.action = Intent.ACTION_VIEW
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    mainIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    mainIntent.setDataAndType(FileProvider.getUriForFile(this, AppInfo.packageName + ".provider", file), "application/vnd.android.package-archive")
                } else {
                    mainIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
                }
                val pendingIntent = PendingIntent.getActivity(this, 0, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT)
                // Besides returning the tap action, a verified file launches the installer at
                // once, and NEW_TASK is required because the start comes from a service. This
                // happens only when showNotification is true, since only buildNotification calls
                // this method.
                startActivity(mainIntent)
                return pendingIntent
            }
        }
        // Without verification the tap action wraps an empty Intent, so tapping does not install.
        mainIntent = Intent()
        return PendingIntent.getActivity(this, 0, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT)
    }
}
