/*
 * Downloads one URL over HttpURLConnection on a worker thread into a file inside savePath, and
 * relays progress, completion and failure to a DownloadListener. run wraps connect, which opens
 * the connection, records the content length and hands the body to the inner DownloadHandler. I/O
 * exceptions become FailureCode values. DownloadHandler posts every result as a Message to an
 * Android Handler bound to the thread that built the task, so listener callbacks run on that
 * thread rather than on the download thread.
 */
package com.pelmebex.doubleball.ext.update

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.net.URL
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class DownloadTask(val downloadUrl: String, val savePath: String?, val listener: DownloadListener) : Runnable {

    val isRunning: Boolean = true
    private val handler = DownloadHandler()
    /**
     * Set from the response header in connect; it is -1 when the server sends no length.
     */
    var contentLength: Long = 0
        private set

    enum class FailureCode {
        UnKnownHost, Socket, SocketTimeout, connectionTimeout, IO, HttpResponse, Json, Interrupted
    }

    private fun connect() {
        // The interrupt checks let an interrupted worker stop before connecting and again before
        // reading the response.
        if (!Thread.currentThread().isInterrupted) {
            val connection = URL(downloadUrl).openConnection() as HttpURLConnection
            connection.setConnectTimeout(10000)
            connection.connect()
            contentLength = connection.contentLength.toLong()
            if (!Thread.currentThread().isInterrupted) {
                val responseCode = connection.responseCode
                if (responseCode == HttpURLConnection.HTTP_OK)
                    handler.saveStream(connection.inputStream)
                else
                    handler.reportFailure(FailureCode.HttpResponse)
            }
        }
    }

    override fun run() {
        try {
            connect()
        } catch (e: IOException) {
            // Only IOException subclasses are mapped here, with UnknownHost and the socket types
            // tested before the generic IO fallback. Any other exception ends the task inside the
            // executor without a listener call.
            handler.reportFailure(when (e) {
                is UnknownHostException -> FailureCode.UnKnownHost
                is SocketTimeoutException -> FailureCode.SocketTimeout
                is SocketException -> FailureCode.Socket
                else -> FailureCode.IO
            })
        }
    }

    // 保留指定小数位数
    fun formatPercent(value: Float): String {
        // Eleven decimals keep the ratio precise until saveStream parses it back. Locale.ROOT
        // forces a '.' separator, so toFloat can parse the text under any default locale.
        return DecimalFormat("0.00000000000", DecimalFormatSymbols(Locale.ROOT)).format(value)
    }

    // 下载进度
    inner class DownloadHandler {
        private val failureWhat = 1
        private val completeWhat = 3
        private val progressWhat = 5
        private var percent = 0
        private var downloadedBytes = 0.toFloat()

        /**
         * Handler() binds to the Looper of the thread that constructs the task, which is the
         * caller of DownloadManager.startDownload. handleMessage and the listener therefore run on
         * that thread.
         */
        @SuppressLint("HandlerLeak")
        private val handler = object : Handler() {
            override fun handleMessage(msg: Message) {
                handleDownloadMessage(msg)
            }
        }

        /**
         * Every failure reaches the listener as onProgress(-1), whatever its FailureCode.
         * Completion reaches onComplete with the running byte total.
         */
        private fun handleDownloadMessage(msg: Message) {
            val what = msg.what
            if (what == failureWhat)
                listener.onProgress(-1, downloadUrl)
            else if (what == progressWhat)
                reportProgress(msg.obj as Int)
            else if (what == completeWhat)
                reportSuccess()
        }

        private fun notifyComplete() {
            return postMessage(obtainMessage(completeWhat, ""))
        }

        private fun notifyProgress(progress: Int) {
            return postMessage(obtainMessage(progressWhat, progress))
        }

        private fun reportSuccess() {
            listener.onComplete(downloadedBytes, "")
        }

        private fun reportProgress(progress: Int) {
            listener.onProgress(progress, downloadUrl)
        }

        fun reportFailure(failureCode: FailureCode) {
            postMessage(obtainMessage(failureWhat, failureCode))
        }

        protected fun obtainMessage(what: Int, obj: Any): Message {
            val message: Message
            if (this.handler != null) {
                message = this.handler.obtainMessage(what, obj)
            } else {
                message = Message.obtain()
                message.what = what
                message.obj = obj
            }
            return message
        }

        private fun postMessage(msg: Message) {
            if (handler != null) {
                handler.sendMessage(msg)
            } else {
                handleDownloadMessage(msg)
            }
        }

        fun saveStream(inputStream: InputStream) {
            try {
                val data = ByteArray(10240)
                var len: Int
                var index = 0

                // The name keeps its slash: for .../app.apk it is '/app.apk', which File(savePath,
                // name) joins as savePath/app.apk. UpdateService.createInstallIntent derives the
                // same name to find this file.
                var fileName = ""
                if (downloadUrl.indexOf("/") >= 0) {
                    fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/"))
                } else {
                    fileName = downloadUrl
                }

                val file = File(savePath, fileName)
                val fos = FileOutputStream(file)
                len = inputStream.read(data)

                while (len != -1) {
                    if (isRunning) {
                        fos.write(data, 0, len)
                        downloadedBytes += len.toFloat()
                        // Example: 5120 of 20480 bytes gives 25.00000000000, which is parsed and
                        // truncated to a percent of 25.
                        val percentText = formatPercent((downloadedBytes / contentLength) * 100)
                        // With an unknown length of -1 this is never true, so no progress is
                        // posted and only completion is reported.
                        if (downloadedBytes < contentLength) {
                            percent = percentText.toFloat().toInt()
                            // index counts reads, so progress goes out on reads 0, 30, 60 and so
                            // on, at most every 300 KB of 10240-byte buffers. The 100% state is
                            // left to completion.
                            if (index++ % 30 == 0 && percent <= 100) {
                                notifyProgress(percent)
                            }
                        }
                        len = inputStream.read(data)
                    }
                }
                fos.close()
                // Sent only after the output stream is closed, so the file is fully written when
                // onComplete fires.
                notifyComplete()
            } catch (e: IOException) {
                reportFailure(FailureCode.IO)
            } finally {
                try {
                    inputStream.close()
                } catch (e: IOException) {
                    reportFailure(FailureCode.IO)
                }
            }
        }

    }
}
