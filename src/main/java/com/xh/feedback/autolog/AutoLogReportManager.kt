/*
 * Runs one log upload per call. On the file thread it reads the stored extra addresses for the
 * package and starts UploadLogHelper.uploadErrorLog with them. It then posts the returned proxy to
 * the UI thread, where the callback also posts its result. The only state is the fixed path of the
 * JSON file.
 */
package com.xh.feedback.autolog

import android.os.Environment
import com.google.gson.Gson
import com.xh.common.http.callback.YDHttpCallBack
import com.xh.common.util.UploadLogHelper
import com.xh.feedback.bean.AutoLogReportEntity
import com.xh.xhcore.common.http.strategy.xh.upload.XHUploadOkHttpProxy
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import java.io.File

/**
 * Error-type feedback: collects, zips and uploads the chosen app's logs through UploadLogHelper, with
 * the extra paths the stored AutoLogReportEntity names for that package.
 */
object AutoLogReportManager {
    private val CONFIG_DIR = Environment.getExternalStorageDirectory().toString() + "/zalnerex/config"

    /**
     * The platform's AutoLogReportEntity, kept as JSON among the configuration files.
     */
    private val AUTO_LOG_REPORT_PATH = "$CONFIG_DIR/autoLogReport.json"

    /**
     * Collecting, zipping and starting the upload run on the file thread; onProxy gets the upload
     * (null when nothing is left to cancel), and onSuccess(url) or onError(code, msg) answer on the
     * UI thread.
     */
    fun dealWithAutoLogReportAsync(
        packageName: String,
        onProxy: (XHUploadOkHttpProxy?) -> Unit,
        onSuccess: (String) -> Unit,
        onError: (Int, String) -> Unit
    ) {
        ThreadPlugins.runInFileThread {
            // getAdditionalPaths runs inside this block, so the file is read off the UI thread;
            // both results are posted with delay 0, whatever thread they arrive on.
            val proxy = UploadLogHelper.uploadErrorLog(packageName, object : YDHttpCallBack<String> {
                override fun netSuccess(t: String) {
                    ThreadPlugins.runInUIThread({ onSuccess(t) }, 0)
                }

                override fun netFailure(errorCode: Int, msg: String, errorObj: Any, requestPath: String) {
                    ThreadPlugins.runInUIThread({ onError(errorCode, msg) }, 0)
                }
            }, getAdditionalPaths(packageName))
            // Both this post and the callback's posts go to the UI thread, and this code does not
            // fix which comes first.
            ThreadPlugins.runInUIThread({ onProxy(proxy) }, 0)
        }
    }

    /**
     * The upload addresses the stored entity lists for this package; none when nothing is stored.
     */
    private fun getAdditionalPaths(packageName: String): List<String> {
        val file = File(AUTO_LOG_REPORT_PATH)
        if (!file.exists()) {
            return emptyList()
        }
        // fromJson throws on malformed text and nothing here catches it, so then no upload starts
        // and no callback runs; an empty file gives null, which the safe call below passes over.
        val entity = Gson().fromJson(file.readText(), AutoLogReportEntity::class.java)
        val paths = ArrayList<String>()
        entity?.additionalAddresses?.forEach {
            // Every entry whose packageName matches adds all its addresses, duplicates included,
            // and null lists are skipped. Example: two entries for one package, one with [x] and
            // one with [y], give [x, y].
            if (it.packageName == packageName) {
                it.uploadAddress?.let { addresses -> paths.addAll(addresses) }
            }
        }
        return paths
    }
}
