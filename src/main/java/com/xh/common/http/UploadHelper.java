/*
 * Uploads a local file to a file server and reports the outcome through a ZCallback. The
 * log-service entry points call the full upload with a fixed server address and a folder name,
 * wrapping the caller's callback so a null callback is tolerated. The full upload rejects missing,
 * empty or directory paths, then checks a shared in-memory history keyed by path plus file MD5 and
 * answers from it without network work; otherwise it builds a request whose success adds to that
 * history. With a callback given, each outcome ends in onCompleted after onNext or onError, and
 * null is returned whenever no request is built.
 */
package com.xh.common.http;

import android.text.TextUtils;
import android.util.LruCache;

import com.xh.common.util.DayUtils;
import com.xh.xhcore.common.http.XHRequestCallBack;
import com.xh.xhcore.common.http.strategy.LogUtils;
import com.xh.xhcore.common.http.strategy.xh.config.AllowUploadNetworkError;
import com.xh.xhcore.common.http.strategy.xh.upload.XHUploadOkHttpProxy;
import com.xh.xhcore.common.http.strategy.xh.upload.XHUploadProxy;
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins;
import com.zaze.utils.EncryptionUtil;
import com.zaze.utils.ZCallback;
import com.zaze.utils.ZStringUtil;
import com.zaze.utils.date.DateUtil;

import java.io.File;
import java.util.Arrays;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件上传相关工具类
 */

public class UploadHelper {

    private static final String TAG = "UploadHelper";

    /**
     * Remembers up to 30 uploads, mapping path plus content MD5 to the server's response string;
     * least recently used entries drop first, and the cache is shared by all callers.
     */
    private static final LruCache<String, String> UPLOAD_HISTORY = new LruCache<>(30);

    /**
     * Uploads under the "bury" folder, passing false for the last flag where the feedback upload
     * passes true.
     */
    public static XHUploadOkHttpProxy uploadBury(String localPath, final ZCallback<String> callback) {
        return uploadToLogService(localPath, "bury", callback, false);
    }

    public static XHUploadOkHttpProxy uploadFileLogService(String localPath, final ZCallback<String> callback) {
        return uploadToLogService(localPath, "feedback", callback);
    }

    private static XHUploadOkHttpProxy uploadToLogService(String localPath, String folder, final ZCallback<String> callback) {
        return uploadToLogService(localPath, folder, callback, true);
    }

    /**
     * The received flag is forwarded as isDownCertificate, the last argument of upload, while
     * upload's own isShowDialog argument is given false.
     */
    private static XHUploadOkHttpProxy uploadToLogService(String localPath, String folder, final ZCallback<String> callback, boolean isShowDialog) {
        LogUtils.i(TAG, "上传到文件服务器");
        return UploadHelper.upload(
                "http://files.example/XHFileServer/file/upload/CA108002",
                localPath,
                folder,
                new ZCallback<String>() {
                    @Override
                    public String preNext(String s) {
                        LogUtils.i(TAG, s);
                        // Logs the raw response, then lets the caller transform it; with no
                        // callback the response passes through unchanged.
                        return callback != null ? callback.preNext(s) : s;
                    }

                    @Override
                    public void onNext(String s) {
                        if (callback != null) {
                            callback.onNext(s);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (callback != null) {
                            callback.onCompleted();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.onError(code, msg);
                        }
                    }
                },
                false,
                isShowDialog);
    }

    /**
     * Defaults isDownCertificate to true.
     */
    public static XHUploadOkHttpProxy upload(final String httpFileUrl, final String localPath, final String folder, final ZCallback<String> callback, boolean isShowDialog) {
        return upload(httpFileUrl, localPath, folder, callback, isShowDialog, true);
    }

    public static XHUploadOkHttpProxy upload(final String httpFileUrl, final String localPath, final String folder, final ZCallback<String> callback, boolean isShowDialog, boolean isDownCertificate) {
        JSONObject jsonObjectList = new JSONObject();
        try {
            // The Folder header is added only for a non-empty folder; its value is the folder plus
            // the start of the current local day formatted as yyyyMMdd, giving "folder/yyyyMMdd".
            if (!TextUtils.isEmpty(folder)) {
                jsonObjectList.put("Folder", ZStringUtil.format("%s/%s", folder, DateUtil.timeMillisToString(DayUtils.floorToDayStart(System.currentTimeMillis()), "yyyyMMdd", TimeZone.getDefault())));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject object = new JSONObject();
        try {
            object.put("headList", jsonObjectList.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.i(TAG, ZStringUtil.format("上传 url : %s, filePath : %s", httpFileUrl, localPath));
        // Validation runs in order: a missing path fails first, then a zero-length file, then a
        // directory; each failure calls onError with -1 and then onCompleted, and returns null
        // without a request.
        final File file = new File(localPath);
        if (!file.exists()) {
            if (callback != null) {
                callback.onError(-1, "需要上传的文件不存在！！");
                callback.onCompleted();
            }
            return null;
        }
        if (file.length() <= 0) {
            if (callback != null) {
                callback.onError(-1, "不支持上传空文件！！");
                callback.onCompleted();
            }
            return null;
        }
        if (file.isDirectory()) {
            if (callback != null) {
                callback.onError(-1, "不支持上传文件夹！！");
                callback.onCompleted();
            }
            return null;
        }
        // The key changes when the file content changes, so an edited file at the same path misses
        // the cache and is uploaded again.
        final String key = localPath + EncryptionUtil.getMD5(file);
        String value = UPLOAD_HISTORY.get(key);
        // 以文件路径+md5作为缓存key，判断文件是否已上传
        if (!TextUtils.isEmpty(value)) {
            LogUtils.i(TAG, "文件已上传,直接返回地址: " + value);
            if (callback != null) {
                // A cache hit delivers the stored address synchronously on the calling thread,
                // still passed through preNext, and returns null because no request is made.
                callback.onNext(callback.preNext(value));
                callback.onCompleted();
            }
            return null;
        }
        // The extra path holds the folder and the same yyyyMMdd day string as the Folder header;
        // the certificate flag is attached as an AllowUploadNetworkError tag before the request is
        // sent.
        return XHUploadProxy.createOkHttp().setAliyunExtraPath(Arrays.asList(folder, DateUtil.timeMillisToString(DayUtils.floorToDayStart(System.currentTimeMillis()), "yyyyMMdd", TimeZone.getDefault()))).tag(AllowUploadNetworkError.class, new AllowUploadNetworkError(isDownCertificate)).setLocalPath(localPath).setUrl(httpFileUrl).setCallback(new XHRequestCallBack.XHUploadCallBack() {
            @Override
            public void success(int status, String s) {
                LogUtils.i(TAG, "文件上传成功");
                // Stores the response before notifying, so a later upload of identical content at
                // the same path is answered from UPLOAD_HISTORY.
                UPLOAD_HISTORY.put(key, s);
                if (callback != null) {
                    callback.onNext(callback.preNext(s));
                    callback.onCompleted();
                }
            }

            @Override
            public void failed(int status, String errorMsg) {
                LogUtils.w(TAG, status + "上传失败" + errorMsg);
                // Failure delivery is posted to the UI thread with no delay, unlike success, which
                // notifies on whichever thread calls success.
                ThreadPlugins.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onError(status, errorMsg);
                            callback.onCompleted();
                        }
                    }
                }, 0L);
            }
        }).request();
    }
}
