package app.network;

import ah.d0_2;
import ah.e0_2;
import ah.e_2;
import ah.f0_2;

import android.net.TrafficStats;

import com.androidnetworking.error.ANError;

import io.reactivex.exceptions.CompositeException;

import java.io.IOException;

import k2.f_2;

public class RequestExecutor {

    public static <T> bf.b_2<T> wrapObservable(final ApiRequest request) {
        return new RequestObservable<T>(request);
    }

    /**
     * Builds the call immediately, before anyone subscribes. The returned observable reads the
     * call back through r() and runs a clone_2() copy per subscription.
     */
    public static <T> bf.b_2<T> executeRequest(final ApiRequest request) {
        d0_2.a_2 okHttpRequestBuilder = new d0_2.a_2().p(request.F());
        k2.d_2.a(okHttpRequestBuilder, request);
        // apply the HTTP method selected by the request's method code
        switch (request.w()) {
            // Codes outside 0 to 6 match no case and leave the builder's method unchanged. OPTIONS
            // is set by name with a null body.
            case 0:
                okHttpRequestBuilder = okHttpRequestBuilder.e();
                break;
            case 1:
                okHttpRequestBuilder = okHttpRequestBuilder.k(request.A());
                break;
            case 2:
                okHttpRequestBuilder = okHttpRequestBuilder.l(request.A());
                break;
            case 3:
                okHttpRequestBuilder = okHttpRequestBuilder.d(request.A());
                break;
            case 4:
                okHttpRequestBuilder = okHttpRequestBuilder.f();
                break;
            case 5:
                okHttpRequestBuilder = okHttpRequestBuilder.j(request.A());
                break;
            case 6:
                okHttpRequestBuilder = okHttpRequestBuilder.i("OPTIONS", null);
                break;
        }

        if (request.q() != null) {
            okHttpRequestBuilder.c(request.q());
        }
        d0_2 okHttpRequest = okHttpRequestBuilder.b();
        if (request.y() != null) {
            request.J(request.y().C().d(k2.d_2.a.j()).c().a(okHttpRequest));
        } else {
            request.J(k2.d_2.a.a(okHttpRequest));
        }

        return new ClonedRequestObservable<T>(request);
    }

    private static final class CancelHandle implements ef.b_2 {
        private final e_2   call;

        @Override
        public void a() {
            call.cancel();
        }

        private CancelHandle(e_2   call) {
            this.call = call;
        }
    }

    /**
     * Nothing is built until subscription. The method is always the k() one with x() wrapped in
     * k2.f_2, whatever w() holds.
     */
    static final class RequestObservable<T> extends bf.b_2<T> {
        private final ApiRequest request;

        RequestObservable(final ApiRequest request) {
            this.request = request;
        }

        @Override
        protected void e(final bf.d_2<? super T> observer) {
            f0_2 okHttpResponse = null;
            // set once the result was emitted; later failures go to the global error handler
            boolean resultDelivered = false;
            try {
                d0_2.a_2 okHttpRequestBuilder = new d0_2.a_2().p(request.F());
                k2.d_2.a(okHttpRequestBuilder, request);
                e0_2 requestBody = request.x();
                // A null x() throws here and reaches the observer through the generic catch. A
                // length of 0 is reported as -1 further down.
                long contentLength = requestBody.a();
                okHttpRequestBuilder = okHttpRequestBuilder.k(new f_2(requestBody, request.E()));
                if (request.q() != null) {
                    okHttpRequestBuilder.c(request.q());
                }

                d0_2 okHttpRequest = okHttpRequestBuilder.b();
                if (request.y() != null) {
                    request.J(request.y().C().d(k2.d_2.a.j()).c().a(okHttpRequest));
                } else {
                    request.J(k2.d_2.a.a(okHttpRequest));
                }

                // The cancel handle is handed over before the call runs, so disposing mid-request
                // reaches call.cancel().
                observer.c(new RequestExecutor.CancelHandle(request.r()));
                // Measures elapsed milliseconds around i() only; request building is excluded.
                long timeTaken = System.currentTimeMillis();
                okHttpResponse = request.r().i();
                timeTaken = System.currentTimeMillis() - timeTaken;
                // Metrics are sent only when o() is non-null.
                if (request.o() != null) {
                    if (okHttpResponse.e() == null) {
                        m2.c_2.l(request.o(), timeTaken, contentLength, okHttpResponse.b().i(), false);
                    } else {
                        if (okHttpResponse.m0() == null) {
                            m2.c_2.l(request.o(), timeTaken, 0, 0, true);
                        } else {
                            m2.c_2.l(request.o(), timeTaken, contentLength == 0 ? -1 : contentLength, 0, true);
                        }
                    }
                }

                // Status 400 or higher is an error and skips I(). Nothing is emitted while r().e()
                // is true.
                if (okHttpResponse.u() >= 400) {
                    if (!request.r().e()) {
                        observer.onError(m2.c_2.h(new ANError(okHttpResponse), request, okHttpResponse.u()));
                    }

                    return;
                } else {
                    g2.b_2 response = request.I(okHttpResponse);
                    if (!response.e()) {
                        if (!request.r().e()) {
                            observer.onError(response.b());
                        }

                        return;
                    }

                    // r().e() is checked again after onNext. If it became true, onComplete is
                    // skipped.
                    if (!request.r().e()) {
                        observer.d((T) response.d());
                    }

                    if (request.r().e()) {
                        return;
                    }
                }

                // Set only after onNext, so an exception from onNext still reaches onError. An
                // exception from onComplete does not.
                resultDelivered = true;
                observer.b();
            } catch (IOException e) {
                if (!request.r().e()) {
                    observer.onError(m2.c_2.f(new ANError(e)));
                }
            } catch (Exception e) {
                ff.a_2.b(e);
                if (resultDelivered) {
                    pf.a_2.k(e);
                } else if (!request.r().e()) {
                    try {
                        observer.onError(m2.c_2.f(new ANError(e)));
                    } catch (Exception inner) {
                        ff.a_2.b(inner);
                        pf.a_2.k(new CompositeException(e, inner));
                    }
                }
            } finally {
                // Runs on every exit, including early returns. okHttpResponse is null if i() never
                // returned.
                m2.b_2.a(okHttpResponse, request);
            }

        }
    }

    /**
     * Every subscription runs its own clone_2() copy and never the stored call itself. The cancel
     * handle and all e() checks use that copy.
     */
    static final class ClonedRequestObservable<T> extends bf.b_2<T> {
        private ApiRequest request;
        private final e_2 call;

        ClonedRequestObservable(final ApiRequest request) {
            this.request = request;
            this.call = request.r();
        }

        @Override
        protected void e(final bf.d_2<? super T> observer) {
            e_2   okHttpCall = this.call.clone_2();
            f0_2 okHttpResponse = null;
            observer.c(new RequestExecutor.CancelHandle(okHttpCall));
            // set once the result was emitted; later failures go to the global error handler
            boolean resultDelivered = false;

            try {
                long timeTaken = System.currentTimeMillis();
                // TrafficStats returns -1 when unsupported. The count is device-wide, so other
                // traffic is included. For example, before 10000 and after 12500 gives 2500. If
                // either reading is -1, b().i() is used instead.
                long totalBytesExistingBefore = TrafficStats.getTotalRxBytes();

                okHttpResponse = okHttpCall.i();

                timeTaken = System.currentTimeMillis() - timeTaken;
                if (okHttpResponse.e() == null) {
                    long totalBytesExistingAfter = TrafficStats.getTotalRxBytes();
                    long totalBytesForNetwork = totalBytesExistingBefore  == -1 || totalBytesExistingAfter  == -1
                            ? okHttpResponse.b().i() : (totalBytesExistingAfter - totalBytesExistingBefore);
                    g2.c_2.d().e(totalBytesForNetwork, timeTaken);
                    // Request length is A().a() if A() exists and is non-zero, else -1; no body
                    // gives -1.
                    m2.c_2.l(request.o(), timeTaken, request.A() != null
                            && request.A().a() != 0 ? request.A().a() : -1, okHttpResponse.b().i(), false);
                } else {
                    if (request.o() != null) {
                        if (okHttpResponse.m0() == null) {
                            m2.c_2.l(request.o(), timeTaken, 0, 0, true);
                        } else {
                            m2.c_2.l(request.o(), timeTaken, request.A() != null
                                    && request.A().a() != 0 ? request.A().a() : -1, 0, true);
                        }
                    }
                }
                if (okHttpResponse.u() >= 400) {
                    if (!okHttpCall.e()) {
                        observer.onError(m2.c_2.h(new ANError(okHttpResponse), request, okHttpResponse.u()));
                    }

                    return;
                } else {
                    g2.b_2 response = request.I(okHttpResponse);
                    if (!response.e()) {
                        if (!okHttpCall.e()) {
                            observer.onError(response.b());
                        }

                        return;
                    }

                    if (!okHttpCall.e()) {
                        observer.d((T) response.d());
                    }

                    if (okHttpCall.e()) {
                        return;
                    }
                }

                resultDelivered = true;
                observer.b();
            } catch (IOException e) {
                if (!okHttpCall.e()) {
                    observer.onError(m2.c_2.f(new ANError(e)));
                }
            } catch (Exception e) {
                ff.a_2.b(e);
                if (resultDelivered) {
                    pf.a_2.k(e);
                } else if (!okHttpCall.e()) {
                    try {
                        observer.onError(m2.c_2.f(new ANError(e)));
                    } catch (Exception inner) {
                        ff.a_2.b(inner);
                        pf.a_2.k(new CompositeException(e, inner));
                    }
                }
            } finally {
                // Receives null when i() threw before returning.
                m2.b_2.a(okHttpResponse, request);
            }

        }
    }

}
