package com.xh.xhcore.common.http.strategy.xh.upload;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xh.xhcore.common.http.HostSetting;
import com.xh.xhcore.common.http.XHRequestCallBack;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Stand-in for the platform library's XHUploadOkHttpProxy, written from its callers (RequestHelper,
 * UploadHelper, FeedBackPresenter). request() POSTs multipart/form-data with OkHttp to the URL
 * (after HostSetting.rewrite, system property xh.hosts): one part "file" per local file, in order,
 * and the form field "extraPath" = the extra path joined with "/" when set. A 2xx answer gives
 * success(HTTP status, raw body); another answer gives failed(code, msg) from a body
 * {code, msg, traceId}, else failed(HTTP status, status text); no answer gives failed(-1, text).
 * Callbacks run on the main thread. After cancel() no callback comes. Tags are kept only.
 */
public class XHUploadOkHttpProxy {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final MediaType OCTET = MediaType.parse("application/octet-stream");
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<Class<?>, Object> tags = new HashMap<>();
    private final List<String> localPaths = new ArrayList<>();
    private List<String> extraPath;
    private String url;
    private XHRequestCallBack.XHUploadCallBack callback;
    private volatile Call call;
    private volatile boolean cancelled;

    public XHUploadOkHttpProxy setAliyunExtraPath(List<String> extraPath) {
        this.extraPath = extraPath;
        return this;
    }

    public <T> XHUploadOkHttpProxy tag(Class<? super T> type, T tag) {
        tags.put(type, tag);
        return this;
    }

    public XHUploadOkHttpProxy setLocalPath(String localPath) {
        localPaths.clear();
        localPaths.add(localPath);
        return this;
    }

    public XHUploadOkHttpProxy setLocalPaths(String[] paths) {
        localPaths.clear();
        localPaths.addAll(Arrays.asList(paths));
        return this;
    }

    public XHUploadOkHttpProxy setUrl(String url) {
        this.url = url;
        return this;
    }

    public XHUploadOkHttpProxy setCallback(XHRequestCallBack.XHUploadCallBack callback) {
        this.callback = callback;
        return this;
    }

    public XHUploadOkHttpProxy request() {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (String path : localPaths) {
            File file = new File(path);
            body.addFormDataPart("file", file.getName(), RequestBody.create(file, OCTET));
        }
        if (extraPath != null && !extraPath.isEmpty()) {
            body.addFormDataPart("extraPath", String.join("/", extraPath));
        }
        Request request;
        try {
            request = new Request.Builder().url(HostSetting.rewrite(url)).post(body.build()).build();
        } catch (RuntimeException e) {
            post(() -> callback.failed(-1, e.toString()));
            return this;
        }
        call = CLIENT.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                post(() -> callback.failed(-1, e.getMessage() != null ? e.getMessage() : e.toString()));
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                String text = response.body() != null ? response.body().string() : "";
                int status = response.code();
                if (response.isSuccessful()) {
                    post(() -> callback.success(status, text));
                } else {
                    failed(status, response.message(), text);
                }
            }
        });
        return this;
    }

    public void cancel() {
        cancelled = true;
        if (call != null) {
            call.cancel();
        }
    }

    private void failed(int status, String statusText, String text) {
        try {
            JsonElement element = JsonParser.parseString(text);
            if (element.isJsonObject() && element.getAsJsonObject().has("code")) {
                JsonObject error = element.getAsJsonObject();
                String msg = error.has("msg") && !error.get("msg").isJsonNull() ? error.get("msg").getAsString() : statusText;
                post(() -> callback.failed((int) error.get("code").getAsLong(), msg));
                return;
            }
        } catch (RuntimeException ignored) {
            // not the error shape
        }
        post(() -> callback.failed(status, statusText.isEmpty() ? "HTTP " + status : statusText));
    }

    private void post(Runnable runnable) {
        main.post(() -> {
            if (!cancelled && callback != null) {
                runnable.run();
            }
        });
    }
}
