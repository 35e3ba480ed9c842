package com.xh.feedback.autolog

import android.os.Environment
import android.text.TextUtils
import com.google.gson.Gson
import com.xh.common.base.XHApplication
import com.xh.common.http.callback.YDHttpCallBack
import com.xh.common.util.FileUtil
import com.xh.common.util.RequestHelper
import com.xh.common.util.ZipUtil
import com.xh.feedback.bean.AutoLogReportEntity
import com.xh.xhcore.common.http.strategy.LogUtils
import com.xh.xhcore.common.http.strategy.xh.upload.XHUploadOkHttpProxy
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zalnerex.provider.core.db.CPVDUserData
import com.zalnerex.provider.core.dto.CPVDUser
import java.io.File
import java.io.FileInputStream

/**
 * Error-type feedback: collects the chosen app's logs (as UploadLogHelper does) plus the extra
 * paths the stored AutoLogReportEntity names for that package, zips and uploads them.
 */
object AutoLogReportManager {
    private const val TAG = "Feedback::AutoLogReportManager"
    private val LOG_DIR = Environment.getExternalStorageDirectory().toString() + "/zalnerex/log"
    private val CONFIG_DIR = Environment.getExternalStorageDirectory().toString() + "/zalnerex/config"
    private val ZIP_DIR = Environment.getExternalStorageDirectory().toString() + "/zalnerex/zip"
    private const val NAME_SPLIT = "#"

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
            val filePath = handleLogs(packageName)
            val proxy = RequestHelper.upload(filePath, object : YDHttpCallBack<String> {
                override fun netSuccess(t: String) {
                    //删除文件
                    if (!TextUtils.isEmpty(filePath)) {
                        val file = File(filePath)
                        if (file.exists()) {
                            file.delete()
                        }
                    }
                    ThreadPlugins.runInUIThread({ onSuccess(t) }, 0)
                }

                override fun netFailure(errorCode: Int, msg: String, errorObj: Any, requestPath: String) {
                    ThreadPlugins.runInUIThread({ onError(errorCode, msg) }, 0)
                }
            })
            ThreadPlugins.runInUIThread({ onProxy(proxy) }, 0)
        }
    }

    private fun handleLogs(packageName: String): String {
        try {
            val tempZipPath = "$ZIP_DIR/feedback"
            val catchLogPath = "$LOG_DIR/catch$NAME_SPLIT$packageName$NAME_SPLIT.log"

            //拷贝客户端日志
            val catchDestFile = File("$catchLogPath.bak")
            mergeFile(catchDestFile, File("$catchLogPath.1"))
            mergeFile(catchDestFile, File(catchLogPath))
            val catchFile = File(catchLogPath)
            catchDestFile.renameTo(catchFile)
            LogUtils.i(TAG, "拷贝全量日志: $catchLogPath")
            FileUtil.copyFile(catchFile, File("$tempZipPath/catchLog.txt"))
            //拷贝终端侧微服务数据
            val cpvdUser: CPVDUser? = CPVDUserData.getUser(XHApplication.mContext)
            if (cpvdUser != null) {
                val microPath = (CONFIG_DIR + File.separator + cpvdUser.environment
                        + File.separator + cpvdUser.schoolId)
                LogUtils.i(TAG, "拷贝微服务数据: $microPath")
                val listFiles: Array<File>? = File(microPath).listFiles()
                if (listFiles != null) {
                    for (file in listFiles) {
                        FileUtil.copyDir(file, File("$tempZipPath/micro/${file.name}"))
                    }
                }
            }
            //拷贝该应用的附加日志路径
            for (path in getAdditionalPaths(packageName)) {
                val file = File(path)
                if (file.exists()) {
                    LogUtils.i(TAG, "拷贝附加日志: $path")
                    FileUtil.copyDir(file, File("$tempZipPath/additional/${file.name}"))
                }
            }

            //进行zip压缩
            val tempZipPathName = "$tempZipPath.zip"
            ZipUtil.compressFile(tempZipPath, tempZipPathName)
            FileUtil.deleteFile(tempZipPath)
            LogUtils.i(TAG, "上传日志压缩完成: $tempZipPathName")
            return tempZipPathName
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * The upload addresses the stored entity lists for this package; none when nothing is stored.
     */
    private fun getAdditionalPaths(packageName: String): List<String> {
        val file = File(AUTO_LOG_REPORT_PATH)
        if (!file.exists()) {
            return emptyList()
        }
        val entity = Gson().fromJson(file.readText(), AutoLogReportEntity::class.java)
        val paths = ArrayList<String>()
        entity?.additionalAddresses?.forEach {
            if (it.packageName == packageName) {
                it.uploadAddress?.let { addresses -> paths.addAll(addresses) }
            }
        }
        return paths
    }

    private fun mergeFile(destFile: File, sourceFile: File) {
        if (sourceFile.exists()) {
            FileUtil.writeToFile(destFile, FileInputStream(sourceFile), true)
            FileUtil.deleteFile(sourceFile)
        }
    }
}
