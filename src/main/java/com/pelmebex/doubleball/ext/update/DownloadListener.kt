/*
 * Callbacks a download reports through: progress percent (-1 on failure) and completion.
 */
package com.pelmebex.doubleball.ext.update

interface DownloadListener {

    // 下载进度
    fun onProgress(percent: Int, url: String)

    // 下载完成
    fun onComplete(downloadedBytes: Float, text: String)

}
