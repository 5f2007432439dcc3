/*
 * Turns an ApiRequest into an RxJava Observable backed by an OkHttp call, by two routes.
 * executeRequest builds the call at once from the method code, headers, body and cache control,
 * stores it with setCall, and returns an observable that runs a clone per subscription.
 * wrapObservable builds a multipart POST call anew at each subscription. Both run the call
 * synchronously on the subscribing thread, report timing, map status 400 and up or a failed parse
 * to onError, and close the response in finally.
 */
package app.network;

import android.net.TrafficStats;

import com.androidnetworking.common.ANResponse;
import com.androidnetworking.common.ConnectionClassManager;
import com.androidnetworking.error.ANError;
import com.androidnetworking.internal.InternalNetworking;
import com.androidnetworking.internal.RequestProgressBody;
import com.androidnetworking.utils.SourceCloseUtil;
import com.androidnetworking.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RequestExecutor {

    /**
     * Nothing is built here; each subscription builds a new call and stores it on the request
     * through setCall, replacing any call stored before.
     */
    public static <T> Observable<T> wrapObservable(final ApiRequest request) {
        return new RequestObservable<T>(request);
    }

    /**
     * Builds the call immediately, before anyone subscribes. The returned observable reads the
     * call back through getCall() and runs a clone() copy per subscription.
     */
    public static <T> Observable<T> executeRequest(final ApiRequest request) {
        Request.Builder okHttpRequestBuilder = new Request.Builder().url(request.getUrl());
        InternalNetworking.addHeadersToRequestBuilder(okHttpRequestBuilder, request);
        // apply the HTTP method selected by the request's method code
        switch (request.getMethod()) {
            // Codes 0 to 6 mean GET, POST, PUT, DELETE, HEAD, PATCH and OPTIONS; any other code
            // leaves OkHttp's default method, GET.
            case 0:
                okHttpRequestBuilder = okHttpRequestBuilder.get();
                break;
            case 1:
                // OkHttp rejects a null body for POST, PUT and PATCH by throwing here, so such a
                // request fails inside executeRequest itself, before any observable exists, rather
                // than through onError.
                okHttpRequestBuilder = okHttpRequestBuilder.post(request.getRequestBody());
                break;
            case 2:
                okHttpRequestBuilder = okHttpRequestBuilder.put(request.getRequestBody());
                break;
            case 3:
                okHttpRequestBuilder = okHttpRequestBuilder.delete(request.getRequestBody());
                break;
            case 4:
                okHttpRequestBuilder = okHttpRequestBuilder.head();
                break;
            case 5:
                okHttpRequestBuilder = okHttpRequestBuilder.patch(request.getRequestBody());
                break;
            case 6:
                okHttpRequestBuilder = okHttpRequestBuilder.method("OPTIONS", null);
                break;
        }

        if (request.getCacheControl() != null) {
            okHttpRequestBuilder.cacheControl(request.getCacheControl());
        }
        Request okHttpRequest = okHttpRequestBuilder.build();
        // A per-request client is copied with newBuilder() and given sHttpClient's cache, so both
        // clients share one cache; otherwise sHttpClient makes the call.
        if (request.getOkHttpClient() != null) {
            request.setCall(request.getOkHttpClient().newBuilder().cache(InternalNetworking.sHttpClient.cache()).build().newCall(okHttpRequest));
        } else {
            request.setCall(InternalNetworking.sHttpClient.newCall(okHttpRequest));
        }

        // setCall must run before this constructor, which reads the call back once; the observable
        // never sees later calls set on the request.
        return new ClonedRequestObservable<T>(request);
    }

    /**
     * dispose() cancels the call, which makes a running execute() throw an IOException;
     * isDisposed() reads the call's cancel flag, so the handle keeps no state of its own.
     */
    private static final class CancelHandle implements Disposable {
        private final Call call;

        @Override
        public void dispose() {
            call.cancel();
        }

        @Override
        public boolean isDisposed() {
            return call.isCanceled();
        }

        private CancelHandle(Call call) {
            this.call = call;
        }
    }

    /**
     * Nothing is built until subscription. The method is always post() with the multipart body
     * wrapped in RequestProgressBody, whatever getMethod() holds.
     */
    static final class RequestObservable<T> extends Observable<T> {
        private final ApiRequest request;

        RequestObservable(final ApiRequest request) {
            this.request = request;
        }

        /**
         * onSubscribe runs only after the call is built and stored, so a failure while building
         * reaches the generic catch before the observer has been given any Disposable.
         */
        @Override
        protected void subscribeActual(final Observer<? super T> observer) {
            Response okHttpResponse = null;
            // set once the result was emitted; later failures go to the global error handler
            boolean resultDelivered = false;
            try {
                Request.Builder okHttpRequestBuilder = new Request.Builder().url(request.getUrl());
                InternalNetworking.addHeadersToRequestBuilder(okHttpRequestBuilder, request);
                RequestBody requestBody = request.getMultiPartRequestBody();
                // A multipart body without parts throws here and reaches the observer through the
                // generic catch. A length of 0 is reported as -1 further down.
                long contentLength = requestBody.contentLength();
                okHttpRequestBuilder = okHttpRequestBuilder.post(new RequestProgressBody(requestBody, request.getUploadProgressListener()));
                if (request.getCacheControl() != null) {
                    okHttpRequestBuilder.cacheControl(request.getCacheControl());
                }

                Request okHttpRequest = okHttpRequestBuilder.build();
                if (request.getOkHttpClient() != null) {
                    request.setCall(request.getOkHttpClient().newBuilder().cache(InternalNetworking.sHttpClient.cache()).build().newCall(okHttpRequest));
                } else {
                    request.setCall(InternalNetworking.sHttpClient.newCall(okHttpRequest));
                }

                // Passed before execute() so a dispose during the blocking call cancels this
                // subscription's call.
                observer.onSubscribe(new RequestExecutor.CancelHandle(request.getCall()));
                // Measures elapsed milliseconds around execute() only; request building is excluded.
                long timeTaken = System.currentTimeMillis();
                okHttpResponse = request.getCall().execute();
                timeTaken = System.currentTimeMillis() - timeTaken;
                // Metrics are sent only when getAnalyticsListener() is non-null.
                if (request.getAnalyticsListener() != null) {
                    // Three cases: a network-only response sends the raw request length, unmapped,
                    // and the response body length; a pure cache hit sends 0 and 0; a conditional
                    // hit that also went to the network sends the request length with 0 turned
                    // into -1 and a response length of 0. For an empty body the first case sends 0
                    // and the third sends -1. Only the first passes false as the cached flag.
                    if (okHttpResponse.cacheResponse() == null) {
                        Utils.sendAnalytics(request.getAnalyticsListener(), timeTaken, contentLength, okHttpResponse.body().contentLength(), false);
                    } else {
                        if (okHttpResponse.networkResponse() == null) {
                            Utils.sendAnalytics(request.getAnalyticsListener(), timeTaken, 0, 0, true);
                        } else {
                            Utils.sendAnalytics(request.getAnalyticsListener(), timeTaken, contentLength == 0 ? -1 : contentLength, 0, true);
                        }
                    }
                }

                // Status 400 or higher is an error and skips parseResponse(). Nothing is emitted
                // while the call is cancelled.
                if (okHttpResponse.code() >= 400) {
                    if (!request.getCall().isCanceled()) {
                        // The early return skips onComplete, and finally still closes the
                        // response; the status code, such as 404 or 500, is passed along for
                        // building the error.
                        observer.onError(Utils.getErrorForServerResponse(new ANError(okHttpResponse), request, okHttpResponse.code()));
                    }

                    return;
                } else {
                    ANResponse response = request.parseResponse(okHttpResponse);
                    if (!response.isSuccess()) {
                        if (!request.getCall().isCanceled()) {
                            observer.onError(response.getError());
                        }

                        return;
                    }

                    // isCanceled() is checked again after onNext. If it became true, onComplete is
                    // skipped.
                    if (!request.getCall().isCanceled()) {
                        // The cast is unchecked, so a result whose type differs from the caller's
                        // T fails only when the observer uses it.
                        observer.onNext((T) response.getResult());
                    }

                    if (request.getCall().isCanceled()) {
                        return;
                    }
                }

                // Set before onComplete, not after, so an exception thrown inside onComplete is
                // sent to RxJavaPlugins instead of a second terminal event on the observer.
                resultDelivered = true;
                observer.onComplete();
            } catch (IOException e) {
                if (!request.getCall().isCanceled()) {
                    observer.onError(Utils.getErrorForConnection(new ANError(e)));
                }
            } catch (Exception e) {
                Exceptions.throwIfFatal(e);
                if (resultDelivered) {
                    RxJavaPlugins.onError(e);
                } else if (request.getCall() == null) {
                    Observable.<T>error(Utils.getErrorForConnection(new ANError(e))).subscribe(observer);
                } else if (!request.getCall().isCanceled()) {
                    // If onError itself throws, both exceptions go to RxJavaPlugins as one
                    // CompositeException, since the observer can take no further event.
                    try {
                        observer.onError(Utils.getErrorForConnection(new ANError(e)));
                    } catch (Exception inner) {
                        Exceptions.throwIfFatal(inner);
                        RxJavaPlugins.onError(new CompositeException(e, inner));
                    }
                }
            } finally {
                // Runs on every exit, including early returns. okHttpResponse is null if execute() never
                // returned.
                SourceCloseUtil.close(okHttpResponse, request);
            }

        }
    }

    /**
     * Every subscription runs its own clone() copy and never the stored call itself. The cancel
     * handle and all isCanceled() checks use that copy.
     */
    static final class ClonedRequestObservable<T> extends Observable<T> {
        private ApiRequest request;
        /**
         * Captured once here; a later setCall on the request does not change which call gets
         * cloned.
         */
        private final Call call;

        ClonedRequestObservable(final ApiRequest request) {
            this.request = request;
            this.call = request.getCall();
        }

        @Override
        protected void subscribeActual(final Observer<? super T> observer) {
            // OkHttp runs a Call at most once, so the stored call serves only as a template; two
            // subscriptions send two HTTP requests.
            Call okHttpCall = this.call.clone();
            Response okHttpResponse = null;
            // Unlike RequestObservable, the handle is passed before the try, as the cloned call
            // exists before any work starts.
            observer.onSubscribe(new RequestExecutor.CancelHandle(okHttpCall));
            // set once the result was emitted; later failures go to the global error handler
            boolean resultDelivered = false;

            try {
                long timeTaken = System.currentTimeMillis();
                // TrafficStats returns -1 when unsupported. The count is device-wide, so other
                // traffic is included. For example, before 10000 and after 12500 gives 2500. If
                // either reading is -1, body().contentLength() is used instead.
                long totalBytesExistingBefore = TrafficStats.getTotalRxBytes();

                okHttpResponse = okHttpCall.execute();

                timeTaken = System.currentTimeMillis() - timeTaken;
                // Only network responses feed ConnectionClassManager; with the 2500 bytes above
                // over 500 ms, updateBandwidth gets (2500, 500). The analytics call in this branch
                // runs without the listener check that the cached branch makes.
                if (okHttpResponse.cacheResponse() == null) {
                    long totalBytesExistingAfter = TrafficStats.getTotalRxBytes();
                    long totalBytesForNetwork = totalBytesExistingBefore  == -1 || totalBytesExistingAfter  == -1
                            ? okHttpResponse.body().contentLength() : (totalBytesExistingAfter - totalBytesExistingBefore);
                    ConnectionClassManager.getInstance().updateBandwidth(totalBytesForNetwork, timeTaken);
                    // Request length is getRequestBody().contentLength() if the body exists and is
                    // non-zero, else -1; no body gives -1.
                    Utils.sendAnalytics(request.getAnalyticsListener(), timeTaken, request.getRequestBody() != null
                            && request.getRequestBody().contentLength() != 0 ? request.getRequestBody().contentLength() : -1, okHttpResponse.body().contentLength(), false);
                } else {
                    if (request.getAnalyticsListener() != null) {
                        if (okHttpResponse.networkResponse() == null) {
                            Utils.sendAnalytics(request.getAnalyticsListener(), timeTaken, 0, 0, true);
                        } else {
                            // A 512-byte body sends 512; an empty or absent body sends -1, and the
                            // response size in this branch is 0.
                            Utils.sendAnalytics(request.getAnalyticsListener(), timeTaken, request.getRequestBody() != null
                                    && request.getRequestBody().contentLength() != 0 ? request.getRequestBody().contentLength() : -1, 0, true);
                        }
                    }
                }
                // Handled as in RequestObservable, except every cancel check reads the clone, so
                // cancelling the stored template call suppresses none of these events.
                if (okHttpResponse.code() >= 400) {
                    if (!okHttpCall.isCanceled()) {
                        observer.onError(Utils.getErrorForServerResponse(new ANError(okHttpResponse), request, okHttpResponse.code()));
                    }

                    return;
                } else {
                    ANResponse response = request.parseResponse(okHttpResponse);
                    if (!response.isSuccess()) {
                        if (!okHttpCall.isCanceled()) {
                            observer.onError(response.getError());
                        }

                        return;
                    }

                    if (!okHttpCall.isCanceled()) {
                        observer.onNext((T) response.getResult());
                    }

                    if (okHttpCall.isCanceled()) {
                        return;
                    }
                }

                resultDelivered = true;
                observer.onComplete();
            } catch (IOException e) {
                if (!okHttpCall.isCanceled()) {
                    observer.onError(Utils.getErrorForConnection(new ANError(e)));
                }
            } catch (Exception e) {
                Exceptions.throwIfFatal(e);
                if (resultDelivered) {
                    RxJavaPlugins.onError(e);
                } else if (!okHttpCall.isCanceled()) {
                    try {
                        observer.onError(Utils.getErrorForConnection(new ANError(e)));
                    } catch (Exception inner) {
                        Exceptions.throwIfFatal(inner);
                        RxJavaPlugins.onError(new CompositeException(e, inner));
                    }
                }
            } finally {
                // Receives null when execute() threw before returning.
                SourceCloseUtil.close(okHttpResponse, request);
            }

        }
    }

}
