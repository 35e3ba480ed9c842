/*
 * Gathers an app's diagnostic files into one zip under external storage and uploads it.
 * uploadErrorLog calls handleLogs, which merges the catch log files, copies the merged log, the
 * stored user's micro-service config entries and any extra paths into a "feedback" staging folder,
 * then zips that folder and deletes it. An empty path from handleLogs is reported as a failure
 * with code -1. Otherwise the zip is sent through RequestHelper.upload and is deleted only after a
 * successful upload.
 */
package com.xh.common.util

import android.os.Environment
import android.text.TextUtils
import com.xh.common.base.XHApplication
import com.xh.common.http.callback.YDHttpCallBack
import com.xh.xhcore.common.http.strategy.LogUtils
import com.xh.xhcore.common.http.strategy.xh.upload.XHUploadOkHttpProxy
import com.zalnerex.provider.core.db.CPVDUserData
import com.zalnerex.provider.core.dto.CPVDUser
import java.io.File
import java.io.FileInputStream

object UploadLogHelper {
    private val TAG = "Feedback::UploadLogHelper"
    /**
     * These directories are built from the external storage root when the object is first used.
     */
    private val LOG_DIR = Environment.getExternalStorageDirectory().toString() + "/zalnerex/log"
    private val CONFIG_DIR = Environment.getExternalStorageDirectory().toString() + "/zalnerex/config"
    private val ZIP_DIR = Environment.getExternalStorageDirectory().toString() + "/zalnerex/zip"
    private const val NAME_SPLIT = "#"
    @JvmStatic
    private fun getCatchLogPath(packageName: String): String {
        // For "a.b" this gives ".../zalnerex/log/catch#a.b#.log".
        return "$LOG_DIR/catch$NAME_SPLIT$packageName$NAME_SPLIT.log"
    }

    @JvmStatic
    private fun handleLogs(packageName: String, additionalPaths: List<String>): String {
        try {
            val tempZipPath = ZIP_DIR + "/feedback"
            val catchLogPath: String = getCatchLogPath(packageName)

            //拷贝客户端日志
            val catchDestFile = File(catchLogPath + ".bak")
            // The ".1" file is written into the ".bak" first and the current log second, so the
            // ".bak" holds them in that order. mergeFile deletes each source once it has been
            // written.
            mergeFile(catchDestFile, File(catchLogPath + ".1"))
            mergeFile(catchDestFile, File(catchLogPath))
            val catchFile = File(catchLogPath)
            // The merged ".bak" takes the current log's name, which mergeFile has just freed by
            // deleting the current log.
            catchDestFile.renameTo(catchFile)
            LogUtils.i(TAG, "拷贝全量日志: $catchLogPath")
            FileUtil.copyFile(catchFile, File("$tempZipPath/catchLog.txt"))
            //拷贝终端侧微服务数据
            val cpvdUser: CPVDUser? = CPVDUserData.getUser(XHApplication.mContext)
            if (cpvdUser != null) {
                // For environment "prod" and schoolId 7, this reads CONFIG_DIR/prod/7, and each
                // entry inside it is copied under micro/ by its own name.
                val microPath: String = (CONFIG_DIR + File.separator + cpvdUser.environment
                        + File.separator + cpvdUser.schoolId)
                LogUtils.i(TAG, "拷贝微服务数据: $microPath")
                val microFile = File(microPath)
                // listFiles returns null when the folder is missing or is not a directory, and in
                // that case nothing is copied.
                val listFiles: Array<File>? = microFile.listFiles()
                if (listFiles != null) {
                    for (file in listFiles) {
                        FileUtil.copyDir(file, File("$tempZipPath/micro/${file.name}"))
                    }
                }
            }

            //拷贝该应用的附加日志路径
            for (path in additionalPaths) {
                val file = File(path)
                // Missing extra paths are skipped. Existing ones are copied under additional/ by
                // their last name segment, so two paths that end in the same name share one
                // target.
                if (file.exists()) {
                    FileUtil.copyDir(file, File("$tempZipPath/additional/${file.name}"))
                }
            }

            //进行zip压缩
            val tempZipPathName: String = "$tempZipPath.zip"
            // The zip sits beside the staging folder as ".../zip/feedback.zip", and the staging
            // folder is removed once compression is done.
            ZipUtil.compressFile(tempZipPath, tempZipPathName)
            FileUtil.deleteFile(tempZipPath)
            LogUtils.i(TAG, "上传日志压缩完成: $tempZipPathName")
            return tempZipPathName
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Any failure while collecting or zipping yields an empty path, which uploadErrorLog reports.
        return ""
    }

    /**
     * Passes sourceFile's stream to FileUtil.writeToFile with the flag true and then deletes the
     * source. If the source does not exist, the method does nothing.
     */
    private fun mergeFile(destFile: File, sourceFile: File) {
        if (sourceFile.exists()) {
            FileUtil.writeToFile(destFile, FileInputStream(sourceFile), true)
            FileUtil.deleteFile(sourceFile)
        }
    }

    /**
     * JvmOverloads gives Java callers a two-argument form with no extra paths. All file collection
     * and zipping run on the calling thread before any request is made.
     */
    @JvmStatic
    @JvmOverloads
    fun uploadErrorLog(packageName: String,callback: YDHttpCallBack<String>, additionalPaths: List<String> = emptyList()): XHUploadOkHttpProxy? {
        val filePath = handleLogs(packageName, additionalPaths)
        if (filePath.isEmpty()) {
            callback.netFailure(-1, "日志打包失败", Any(), "")
            return null
        }
        // The zip always has the same path, so the MD5 in RequestHelper's cache key decides
        // whether an earlier upload result is reused.
        return RequestHelper.upload(filePath, object : YDHttpCallBack<String> {
            override fun netFailure(code: Int, msg: String, obj: Any, updateInfo: String) {
                callback.netFailure(code, msg, obj, updateInfo)
            }
            override fun netSuccess(t: String) {
                //删除文件
                if (!TextUtils.isEmpty(filePath)) {
                    val file = File(filePath)
                    if (file.exists()) {
                        // The local zip is removed only after a successful upload. After a failure
                        // it stays on disk.
                        file.delete()
                    }
                }
                // The upload result string is passed to the caller unchanged.
                callback.netSuccess(t)
            }
        })
    }
}
