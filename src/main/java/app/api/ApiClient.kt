/*
 * Sends GET, url-encoded POST and multipart POST requests on one shared OkHttpClient without
 * blocking the caller. Every public method builds a Request and ends in the private three-argument
 * send, which enqueues it, reads the whole body on OkHttp's thread and posts either the body or an
 * error text to the main looper. The many same-shaped public methods only forward to get or post,
 * and the overloads named request and sendRequest pick GET or POST by whether a params map is
 * passed.
 */
package app.api

import android.content.Context
import android.os.Handler
import android.os.Looper
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import java.io.File
import java.io.IOException

/**
 * Sends the app's requests in the background. A reply from the server reaches
 * listener.onFailure(body, tag); a failed request reaches listener.onSuccess(message, tag). Both
 * run on the main thread. The Context is not needed and may be null.
 */
object ApiClient {

    /**
     * One client for all calls, so its connection pool and threads are shared.
     */
    private val client = OkHttpClient()

    @JvmStatic
    fun get(context: Context?, url: String, tag: String, listener: ApiResponseListener) {
        send(Request.Builder().url(url).get().build(), listener, tag)
    }

    @JvmStatic
    fun getRequest(context: Context?, url: String, tag: String, listener: ApiResponseListener) {
        get(context, url, tag, listener)
    }

    @JvmStatic
    fun request(context: Context?, url: String, tag: String, listener: ApiResponseListener) {
        get(context, url, tag, listener)
    }

    @JvmStatic
    fun sendRequest(context: Context?, url: String, tag: String, listener: ApiResponseListener) {
        get(context, url, tag, listener)
    }

    @JvmStatic
    fun post(context: Context?, url: String, params: Map<out String?, *>, tag: String, listener: ApiResponseListener) {
        send(Request.Builder().url(url).post(form(params)).build(), listener, tag)
    }

    @JvmStatic
    fun postRequest(context: Context?, url: String, params: Map<out String?, *>, tag: String, listener: ApiResponseListener) {
        post(context, url, params, tag, listener)
    }

    @JvmStatic
    fun request(context: Context?, url: String, params: Map<out String?, *>, tag: String, listener: ApiResponseListener) {
        post(context, url, params, tag, listener)
    }

    @JvmStatic
    fun sendRequest(context: Context?, url: String, params: Map<out String?, *>, tag: String, listener: ApiResponseListener) {
        post(context, url, params, tag, listener)
    }

    @JvmStatic
    fun multipartRequest(
        context: Context?, url: String, files: Map<String, File>, params: Map<out String?, *>,
        tag: String, listener: ApiResponseListener
    ) {
        // Each param becomes a text part, with null values sent as empty text; files follow as
        // binary parts named by the file's own name.
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
        for ((key, value) in params) {
            body.addFormDataPart(key, text(value))
        }
        for ((key, file) in files) {
            body.addFormDataPart(key, file.name, RequestBody.create(MediaType.parse("application/octet-stream"), file))
        }
        send(Request.Builder().url(url).post(body.build()).build(), listener, tag)
    }

    /**
     * Same form POST as post, but both outcomes go to the TaggedErrorListener together with
     * requestCode, so one listener can tell several calls apart.
     */
    @JvmStatic
    fun postRequest(url: String, params: Map<out String?, *>, requestCode: Int, tag: String, listener: TaggedErrorListener) {
        send(Request.Builder().url(url).post(form(params)).build(),
            { body -> listener.onTaggedFailure(body, requestCode, tag) },
            { message -> listener.onTaggedError(message, requestCode, tag) })
    }

    private fun send(request: Request, listener: ApiResponseListener, tag: String) {
        send(request, { body -> listener.onFailure(body, tag) }, { message -> listener.onSuccess(message, tag) })
    }

    private fun form(params: Map<out String?, *>): FormBody {
        val form = FormBody.Builder()
        for ((key, value) in params) {
            form.add(key, text(value))
        }
        return form.build()
    }

    /**
     * e.g. null gives an empty string and 42 gives "42".
     */
    private fun text(value: Any?): String = value?.toString() ?: ""

    private fun send(request: Request, reply: (String) -> Unit, error: (String) -> Unit) {
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // Network failures such as no connection or a timeout post the exception message;
                // an exception without a message arrives as the text null.
                Handler(Looper.getMainLooper()).post { error(e.message.toString()) }
            }

            override fun onResponse(call: Call, response: Response) {
                val ok = response.isSuccessful
                val code = response.code()
                // The body is read fully and the response closed here, off the main thread,
                // because the body cannot be read after close.
                val body = response.body()?.string() ?: ""
                response.close()
                Handler(Looper.getMainLooper()).post {
                    if (ok) {
                        reply(body)
                    } else {
                        // A non-2xx status goes to the error path with the server's body, or with
                        // e.g. "HTTP 404" when the body is empty.
                        error(if (body.isEmpty()) "HTTP $code" else body)
                    }
                }
            }
        })
    }
}
