/*
 * Uploads local files through an OkHttp-based upload proxy and reports results to a
 * YDHttpCallBack. The multi-file overload sends its paths to a zip upload endpoint and parses the
 * success string as a JSON list of UnZipFileDTO. The single-file overload first looks in an
 * in-memory LRU cache keyed by path plus file MD5 and, on a hit, reports the stored result without
 * sending a request. Both overloads build their proxy through createUploadProxy.
 */
package com.xh.common.util

import android.util.LruCache
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.xh.common.http.callback.YDHttpCallBack
import com.xh.feedback.bean.UnZipFileDTO
import com.xh.xhcore.common.http.XHRequestCallBack
import com.xh.xhcore.common.http.strategy.LogUtils
import com.xh.xhcore.common.http.strategy.xh.upload.XHUploadOkHttpProxy
import com.xh.xhcore.common.http.strategy.xh.upload.XHUploadProxy
import com.xh.xhcore.common.util.XHFileUtil
import java.util.Arrays

object RequestHelper {
    const val TAG = "Feedback::RequestHelper"
    /**
     * Holds up to 100 results of earlier single-file uploads, keyed "path_md5". It lives only in
     * process memory, so it starts empty after a restart.
     */
    val uploadHistory = LruCache<String, String>(100)
    fun upload(localPaths : Array<String>,callback: YDHttpCallBack<List<UnZipFileDTO>>?) {
        LogUtils.i(TAG, String.format("上传文件 : $localPaths"))
        createUploadProxy().setUrl("https://files.example/XHFileServer/file/zip/upload/CA108002")
                .setLocalPaths(localPaths)
                .setCallback(object : XHRequestCallBack.XHUploadCallBack() {
                    override fun success(reqId: Int, filePath: String) {
                        LogUtils.i(TAG, "文件上传成功: $filePath")
                        // The success string is parsed by Gson as a JSON array into a list of
                        // UnZipFileDTO before it reaches the caller.
                        callback?.netSuccess(Gson().fromJson<List<UnZipFileDTO>>(filePath,object : TypeToken<List<UnZipFileDTO>>() {}.type))
                    }
                    override fun failed(code: Int, msg: String) {
                        LogUtils.w(TAG, "${code}上传失败$msg")
                        // Failures forward the code and message, with a new Any() and an empty
                        // string as the remaining arguments.
                        callback?.netFailure(code, msg, Any(),"")
                    }

                })
                .request()
    }

    /**
     * Returns null when the result comes from the cache, so callers cannot rely on getting a proxy
     * back.
     */
    fun upload(localPath : String,callback: YDHttpCallBack<String>?): XHUploadOkHttpProxy? {
        LogUtils.i(TAG, String.format("上传文件 : $localPath"))
        // Because the MD5 is part of the key, a file edited at the same path misses the cache and
        // is uploaded again.
        val cacheKey : String = localPath + "_" + XHFileUtil.getFileMD5ToString(localPath)
        val path: String? = uploadHistory.get(cacheKey)
        if (path != null && path.isNotEmpty()) {
            LogUtils.i(TAG, "文件已上传成功直接返回: $path")
            // On a cache hit, netSuccess runs directly on the caller's thread before this method
            // returns.
            callback?.netSuccess(path)
            return null
        }
        return createUploadProxy().setUrl("https://files.example/XHFileServer/file/upload/CA108002")
                .setLocalPath(localPath)
                .setCallback(object : XHRequestCallBack.XHUploadCallBack() {
                    override fun success(reqId: Int, filePath: String) {
                        LogUtils.i(TAG, "文件上传成功: $filePath")
                        // Only successful uploads are stored, so after a failure a retry sends the
                        // file again.
                        uploadHistory.put(cacheKey, filePath)
                        callback?.netSuccess(filePath)
                    }
                    override fun failed(code: Int, msg: String) {
                        LogUtils.w(TAG, "${code}上传失败$msg")
                        callback?.netFailure(code, msg, Any(),"")
                    }

                })
                .request()
    }

    /**
     * The extra path list is "feedback" plus a day string computed from the current time, so
     * uploads made on different days get different second segments.
     */
    private fun createUploadProxy(): XHUploadOkHttpProxy {
        return XHUploadProxy.createOkHttp()
                .setAliyunExtraPath(Arrays.asList("feedback",
                        DateUtils.getYear2Day(System.currentTimeMillis())))
    }
}
