package com.xh.xhcore.common.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xh.networkclient.HttpRequest;
import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.config.BaseXHAppConfig;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Stand-in for the platform library's XHHttpBaseReq, written from its callers (HttpEngin,
 * FeedBackRequest). A real HTTP call with OkHttp.
 * <p>
 * Contract (also in /work/shared-notes/http-contract.md):
 * <ul>
 * <li>URL: the root URL that the application config's getMicroServerDefaultMap() gives for the code
 * (asked at each request), plus the path; then HostSetting.rewrite (system property xh.hosts).</li>
 * <li>GET: the request object's fields (Gson names) become query parameters, null fields left out,
 * arrays repeated. POST/PUT/PATCH/DELETE: the object as a JSON body (application/json; charset=UTF-8);
 * with no object, POST/PUT/PATCH send an empty body and DELETE sends none.</li>
 * <li>Success (2xx): the body is the bean itself, not wrapped, mapped by Gson onto the callback's
 * type argument (List&lt;X&gt;, a bean, Boolean, Object); a String callback gets the raw body;
 * an empty body gives null ("" for String).</li>
 * <li>Error (not 2xx): the server answers {"code": n, "msg": "...", "traceId": "..."}; the callback
 * gets failed(code, msg) and getBusinessErrorMsg() gives that body. A body of another shape gives
 * failed(HTTP status, status text) and getBusinessErrorMsg() "". getHttpMsg() is the raw body of
 * the last answer, success or error.</li>
 * <li>No answer (refused, timeout), a bad URL, or a success body that does not map: failed(-1, text).</li>
 * <li>Callbacks run on the main thread. The return value is a request id.</li>
 * </ul>
 */
public class XHHttpBaseReq {
    private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final AtomicInteger IDS = new AtomicInteger();
    private static final Gson GSON = new Gson();

    public static <T> int requestWithObject(String code, HttpRequest.RequestMethod method, String url,
                                            Object body, final XHRequestCallBack.HttpCallBack<T> callBack) {
        int id = IDS.incrementAndGet();
        BaseXHAppConfig config = XhBaseApplication.getXHAppConfig();
        Map<String, String> roots = config == null ? null : config.getMicroServerDefaultMap();
        String root = roots == null ? null : roots.get(code);
        HttpUrl httpUrl = HttpUrl.parse(HostSetting.rewrite((root == null ? "" : root) + url));
        if (httpUrl == null) {
            deliverFailure(callBack, -1, "bad url: " + root + url, "", "");
            return id;
        }
        Request.Builder builder = new Request.Builder();
        if (method == HttpRequest.RequestMethod.GET) {
            builder.url(withQuery(httpUrl, body)).get();
        } else {
            RequestBody requestBody = body == null
                    ? (method == HttpRequest.RequestMethod.DELETE ? null : RequestBody.create("", JSON))
                    : RequestBody.create(GSON.toJson(body), JSON);
            builder.url(httpUrl).method(method.name(), requestBody);
        }
        CLIENT.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverFailure(callBack, -1, e.getMessage() != null ? e.getMessage() : e.toString(), "", "");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body() != null ? response.body().string() : "";
                if (response.isSuccessful()) {
                    deliverSuccess(callBack, text);
                } else {
                    deliverError(callBack, response.code(), response.message(), text);
                }
            }
        });
        return id;
    }

    private static HttpUrl withQuery(HttpUrl url, Object body) {
        JsonElement tree = body == null ? null : GSON.toJsonTree(body);
        if (tree == null || !tree.isJsonObject()) {
            return url;
        }
        HttpUrl.Builder builder = url.newBuilder();
        for (Map.Entry<String, JsonElement> entry : tree.getAsJsonObject().entrySet()) {
            JsonElement value = entry.getValue();
            if (value.isJsonArray()) {
                for (JsonElement item : value.getAsJsonArray()) {
                    builder.addQueryParameter(entry.getKey(), item.isJsonPrimitive() ? item.getAsString() : item.toString());
                }
            } else if (!value.isJsonNull()) {
                builder.addQueryParameter(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        }
        return builder.build();
    }

    @SuppressWarnings("unchecked")
    private static <T> void deliverSuccess(XHRequestCallBack.HttpCallBack<T> callBack, String text) {
        Type type = typeArgument(callBack.getClass());
        T value;
        try {
            value = type == String.class ? (T) text : (T) GSON.fromJson(text, type);
        } catch (RuntimeException e) {
            deliverFailure(callBack, -1, e.toString(), text, "");
            return;
        }
        MAIN.post(() -> {
            callBack.httpMsg = text;
            callBack.businessErrorMsg = "";
            callBack.success(value);
        });
    }

    private static void deliverError(XHRequestCallBack.HttpCallBack<?> callBack, int status, String statusText, String text) {
        try {
            JsonElement element = JsonParser.parseString(text);
            if (element.isJsonObject() && element.getAsJsonObject().has("code")) {
                JsonObject error = element.getAsJsonObject();
                String msg = error.has("msg") && !error.get("msg").isJsonNull() ? error.get("msg").getAsString() : statusText;
                deliverFailure(callBack, (int) error.get("code").getAsLong(), msg, text, text);
                return;
            }
        } catch (RuntimeException ignored) {
            // not the error shape
        }
        deliverFailure(callBack, status, statusText.isEmpty() ? "HTTP " + status : statusText, text, "");
    }

    private static void deliverFailure(XHRequestCallBack.HttpCallBack<?> callBack, int code, String msg,
                                       String httpMsg, String businessErrorMsg) {
        MAIN.post(() -> {
            callBack.httpMsg = httpMsg;
            callBack.businessErrorMsg = businessErrorMsg;
            callBack.failed(code, msg);
        });
    }

    /** The T of the callback's class (an anonymous HttpCallBack&lt;T&gt;); Object when raw. */
    private static Type typeArgument(Class<?> cls) {
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            Type sup = c.getGenericSuperclass();
            if (sup instanceof ParameterizedType
                    && ((ParameterizedType) sup).getRawType() == XHRequestCallBack.HttpCallBack.class) {
                Type arg = ((ParameterizedType) sup).getActualTypeArguments()[0];
                return arg instanceof TypeVariable ? Object.class : arg;
            }
        }
        return Object.class;
    }
}
