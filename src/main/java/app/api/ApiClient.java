package app.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends the app's requests in the background. A reply from the server reaches
 * listener.onFailure(body, tag); a failed request reaches listener.onSuccess(message, tag). Both
 * run on the main thread. The Context is not needed and may be null.
 */
public final class ApiClient {

    private static final OkHttpClient client = new OkHttpClient();

    private interface Delivery {
        void reply(String body);

        void error(String message);
    }

    public static void get(Context context, String url, String tag, ApiResponseListener listener) {
        send(new Request.Builder().url(url).get().build(), deliverTo(listener, tag));
    }

    public static void getRequest(Context context, String url, String tag, ApiResponseListener listener) {
        get(context, url, tag, listener);
    }

    public static void request(Context context, String url, String tag, ApiResponseListener listener) {
        get(context, url, tag, listener);
    }

    public static void sendRequest(Context context, String url, String tag, ApiResponseListener listener) {
        get(context, url, tag, listener);
    }

    public static void post(Context context, String url, Map<String, ?> params, String tag, ApiResponseListener listener) {
        send(new Request.Builder().url(url).post(form(params)).build(), deliverTo(listener, tag));
    }

    public static void postRequest(Context context, String url, Map<String, ?> params, String tag, ApiResponseListener listener) {
        post(context, url, params, tag, listener);
    }

    public static void request(Context context, String url, Map<String, ?> params, String tag, ApiResponseListener listener) {
        post(context, url, params, tag, listener);
    }

    public static void sendRequest(Context context, String url, Map<String, ?> params, String tag, ApiResponseListener listener) {
        post(context, url, params, tag, listener);
    }

    public static void multipartRequest(Context context, String url, Map<String, File> files, Map<String, ?> params,
                                        String tag, ApiResponseListener listener) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, ?> param : params.entrySet()) {
            body.addFormDataPart(param.getKey(), text(param.getValue()));
        }
        for (Map.Entry<String, File> file : files.entrySet()) {
            body.addFormDataPart(file.getKey(), file.getValue().getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file.getValue()));
        }
        send(new Request.Builder().url(url).post(body.build()).build(), deliverTo(listener, tag));
    }

    public static void postRequest(String url, Map<String, ?> params, final int requestCode, final String tag,
                                   final TaggedErrorListener listener) {
        send(new Request.Builder().url(url).post(form(params)).build(), new Delivery() {
            @Override
            public void reply(String body) {
                listener.onTaggedFailure(body, requestCode, tag);
            }

            @Override
            public void error(String message) {
                listener.onTaggedError(message, requestCode, tag);
            }
        });
    }

    private static Delivery deliverTo(final ApiResponseListener listener, final String tag) {
        return new Delivery() {
            @Override
            public void reply(String body) {
                listener.onFailure(body, tag);
            }

            @Override
            public void error(String message) {
                listener.onSuccess(message, tag);
            }
        };
    }

    private static FormBody form(Map<String, ?> params) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, ?> param : params.entrySet()) {
            form.add(param.getKey(), text(param.getValue()));
        }
        return form.build();
    }

    private static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    private static void send(Request request, final Delivery delivery) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                new Handler(Looper.getMainLooper()).post(() -> delivery.error(String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final boolean ok = response.isSuccessful();
                final int code = response.code();
                final String body = response.body() == null ? "" : response.body().string();
                response.close();
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (ok) {
                        delivery.reply(body);
                    } else {
                        delivery.error(body.isEmpty() ? "HTTP " + code : body);
                    }
                });
            }
        });
    }
}
