// Stands in for Fast Android Networking's ANRequest (com.amitshekhar.android:android-networking), on OkHttp.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.AnalyticsListener;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.UploadProgressListener;
import com.androidnetworking.internal.InternalNetworking;
import com.androidnetworking.internal.RequestProgressBody;
import com.androidnetworking.utils.Utils;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

@SuppressWarnings({"unchecked", "rawtypes"})
public class ANRequest<T extends ANRequest> {
    // methods: 0 GET, 1 POST, 2 PUT, 3 DELETE, 4 HEAD, 5 PATCH, 6 OPTIONS; request types: 0 simple, 1 download, 2 multipart
    private final int method;
    private final int requestType;
    private final String url;
    private Object tag;
    private Headers headers = new Headers.Builder().build();
    private Map<String, String> bodyParameters = new HashMap<>();
    private Map<String, String> multipartParameters = new HashMap<>();
    private Map<String, List<File>> multipartFiles = new HashMap<>();
    private OkHttpClient okHttpClient;
    private String dirPath;
    private String fileName;
    private ResponseType responseType;
    private UploadProgressListener uploadProgressListener;
    private DownloadProgressListener downloadProgressListener;
    private Call call;

    private ANRequest(int method, int requestType, String url) {
        this.method = method;
        this.requestType = requestType;
        this.url = url;
    }

    public ANRequest(GetRequestBuilder builder) {
        this(0, 0, builder.url);
    }

    public ANRequest(PostRequestBuilder builder) {
        this(1, 0, builder.url);
        headers = builder.headers.build();
        bodyParameters = builder.bodyParameters;
        okHttpClient = builder.okHttpClient;
    }

    public ANRequest(MultiPartBuilder builder) {
        this(1, 2, builder.url);
        tag = builder.tag;
        headers = builder.headers.build();
        multipartParameters = builder.multipartParameters;
        multipartFiles = builder.multipartFiles;
    }

    ANRequest(DownloadBuilder builder) {
        this(0, 1, builder.url);
        tag = builder.tag;
        dirPath = builder.dirPath;
        fileName = builder.fileName;
    }

    public String getUrl() {
        return url;
    }

    public int getMethod() {
        return method;
    }

    public int getRequestType() {
        return requestType;
    }

    public Headers getHeaders() {
        return headers;
    }

    public RequestBody getRequestBody() {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : bodyParameters.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }

    public RequestBody getMultiPartRequestBody() {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : multipartParameters.entrySet()) {
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, List<File>> entry : multipartFiles.entrySet()) {
            for (File file : entry.getValue()) {
                String contentType = URLConnection.guessContentTypeFromName(file.getName());
                builder.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(
                        MediaType.parse(contentType != null ? contentType : "application/octet-stream"), file));
            }
        }
        return builder.build();
    }

    // no builder here sets a cache control or an analytics listener
    public CacheControl getCacheControl() {
        return null;
    }

    public AnalyticsListener getAnalyticsListener() {
        return null;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public UploadProgressListener getUploadProgressListener() {
        return uploadProgressListener;
    }

    public Call getCall() {
        return call;
    }

    public void setCall(Call call) {
        this.call = call;
    }

    public void setResponseAs(ResponseType responseType) {
        // The library uses this value to choose how parseResponse converts the body. Here it is
        // stored and never read.
        this.responseType = responseType;
    }

    // the only response type is STRING
    public ANResponse<String> parseResponse(Response response) {
        try {
            return new ANResponse<>(response.body().string());
        } catch (IOException e) {
            // A failure to read the body gives a bare ANError here, whereas the library marks it
            // as a parse error.
            return new ANResponse<>(new ANError(e));
        }
    }

    public T setUploadProgressListener(UploadProgressListener uploadProgressListener) {
        this.uploadProgressListener = uploadProgressListener;
        return (T) this;
    }

    public T setDownloadProgressListener(DownloadProgressListener downloadProgressListener) {
        this.downloadProgressListener = downloadProgressListener;
        return (T) this;
    }

    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onMainThread(() -> listener.onError(Utils.getErrorForConnection(new ANError(e))));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.code() >= 400) {
                        ANError error = Utils.getErrorForServerResponse(new ANError(response), ANRequest.this, response.code());
                        onMainThread(() -> listener.onError(error));
                        return;
                    }
                    JSONObject json = new JSONObject(response.body().string());
                    onMainThread(() -> listener.onResponse(json));
                } catch (Exception e) {
                    // A body that is not a JSON object ends here as a bare ANError, whereas the
                    // library reports it as a parse error.
                    onMainThread(() -> listener.onError(new ANError(e)));
                } finally {
                    response.close();
                }
            }
        });
    }

    public void startDownload(final DownloadListener listener) {
        enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onMainThread(() -> listener.onError(Utils.getErrorForConnection(new ANError(e))));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.code() >= 400) {
                        ANError error = Utils.getErrorForServerResponse(new ANError(response), ANRequest.this, response.code());
                        onMainThread(() -> listener.onError(error));
                        return;
                    }
                    File file = new File(dirPath, fileName);
                    file.getParentFile().mkdirs();
                    long totalBytes = response.body().contentLength();
                    long bytesDownloaded = 0;
                    try (BufferedSource source = response.body().source(); BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                        long read;
                        while ((read = source.read(sink.buffer(), 8192)) != -1) {
                            sink.emitCompleteSegments();
                            bytesDownloaded += read;
                            if (downloadProgressListener != null) {
                                final long bytes = bytesDownloaded;
                                onMainThread(() -> downloadProgressListener.onProgress(bytes, totalBytes));
                            }
                        }
                    }
                    onMainThread(listener::onDownloadComplete);
                } catch (IOException e) {
                    onMainThread(() -> listener.onError(Utils.getErrorForConnection(new ANError(e))));
                } finally {
                    response.close();
                }
            }
        });
    }

    // runs the call on OkHttp's dispatcher threads
    private void enqueue(Callback callback) {
        // Only a multipart request gets a body, and it is sent by POST. A request from
        // PostRequestBuilder therefore goes out as a GET, without its form parameters and on the
        // shared client rather than its own. The library sends getRequestBody() by POST on the
        // request's OkHttpClient.
        Request.Builder builder = new Request.Builder().url(url).tag(tag);
        InternalNetworking.addHeadersToRequestBuilder(builder, this);
        if (requestType == 2) {
            builder.post(new RequestProgressBody(getMultiPartRequestBody(), uploadProgressListener));
        }
        // The library puts the request in its own queue and runs the call synchronously on its
        // executor threads. Here every call goes straight to OkHttp's asynchronous enqueue.
        call = InternalNetworking.sHttpClient.newCall(builder.build());
        call.enqueue(callback);
    }

    private static void onMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static class GetRequestBuilder<T extends GetRequestBuilder> {
        private final String url;

        public GetRequestBuilder(String url) {
            this.url = url;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }

    public static class PostRequestBuilder<T extends PostRequestBuilder> {
        private final String url;
        private final Headers.Builder headers = new Headers.Builder();
        private final Map<String, String> bodyParameters = new HashMap<>();
        private OkHttpClient okHttpClient;

        public PostRequestBuilder(String url) {
            this.url = url;
        }

        public T setOkHttpClient(OkHttpClient okHttpClient) {
            this.okHttpClient = okHttpClient;
            return (T) this;
        }

        public T addHeaders(String key, String value) {
            headers.add(key, value);
            return (T) this;
        }

        public T addBodyParameter(Map<String, String> bodyParameterMap) {
            bodyParameters.putAll(bodyParameterMap);
            return (T) this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }

    public static class MultiPartBuilder<T extends MultiPartBuilder> {
        private final String url;
        private Object tag;
        private final Headers.Builder headers = new Headers.Builder();
        private final Map<String, String> multipartParameters = new HashMap<>();
        private final Map<String, List<File>> multipartFiles = new HashMap<>();

        public MultiPartBuilder(String url) {
            this.url = url;
        }

        public T addMultipartFileList(Map<String, List<File>> multipartFileMap) {
            multipartFiles.putAll(multipartFileMap);
            return (T) this;
        }

        public T addMultipartParameter(String key, String value) {
            multipartParameters.put(key, value);
            return (T) this;
        }

        public T addHeaders(String key, String value) {
            headers.add(key, value);
            return (T) this;
        }

        public T setTag(Object tag) {
            this.tag = tag;
            return (T) this;
        }

        // every request here is handed to OkHttp at once, whatever its priority
        public T setPriority(Priority priority) {
            return (T) this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }

    public static class DownloadBuilder<T extends DownloadBuilder> {
        private final String url;
        private final String dirPath;
        private final String fileName;
        private Object tag;

        public DownloadBuilder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public T setTag(Object tag) {
            this.tag = tag;
            return (T) this;
        }

        public T setPriority(Priority priority) {
            return (T) this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
