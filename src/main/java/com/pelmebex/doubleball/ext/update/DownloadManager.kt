/*
 * A process-wide singleton that runs one download at a time on a cached thread pool. It creates
 * the target directory, then submits a DownloadTask whose listener receives the results.
 */
package com.pelmebex.doubleball.ext.update

import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.ThreadPoolExecutor

class DownloadManager {
    private val executor: ThreadPoolExecutor
    private var task: Future<*>? = null

    init {
        executor = Executors.newCachedThreadPool() as ThreadPoolExecutor
    }

    fun startDownload(downloadUrl: String, localPath: String, listener: DownloadListener) {
        // A call made while an earlier task is still running is dropped without notifying its
        // listener.
        if (task?.isDone == false) {
            return
        }
        prepareFile(localPath);
        task = executor.submit(DownloadTask(downloadUrl, localPath, listener))
    }

    /**
     * localPath is treated as a directory. Its parent gets mkdir, which creates one level only,
     * and then the path itself gets mkdirs, because DownloadTask writes the file inside it.
     */
    fun prepareFile(path: String) {
        // 先获取当前的文件路径
        val parentFileName = path.substring(0, path.lastIndexOf("/") + 1)
        val parentFile = File(parentFileName)
        if (!parentFile.exists()) {
            parentFile.mkdir()
        }
        val file = File(path)
        if (!file.exists()) {
            try {
                file.mkdirs()
            } catch (e: Exception) {
            }
        }
    }

    companion object {
        private var manager: DownloadManager? = DownloadManager()

        val instance: DownloadManager
            get() = manager!!
    }

}
