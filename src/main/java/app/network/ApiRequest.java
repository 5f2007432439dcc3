package app.network;

import g2.f_2;

/**
 * ApiRequest has one constructor per builder type. Each builder's build method, or z() for
 * uploads, passes itself to the matching constructor.
 */
public class ApiRequest   extends g2.a_2<ApiRequest> {

    public ApiRequest(PostRequestBuilder builder) {
        super(builder);
    }

    public ApiRequest(UploadRequestBuilder builder) {
        super(builder);
    }

    public ApiRequest(GetRequestBuilder builder) {
        super(builder);
    }


    public static class UploadRequestBuilder
            extends g2.a_2.l_2<ApiRequest.UploadRequestBuilder> {

        public UploadRequestBuilder(String url) {
            super(url);
        }

        @Override
        public ApiRequest z() {
            return new ApiRequest(this);
        }
    }

    public static class PostRequestBuilder
            extends g2.a_2.m_2<ApiRequest.PostRequestBuilder> {

        public PostRequestBuilder(String url) {
            super(url);
        }

        public ApiRequest build() {
            return new ApiRequest(this);
        }
    }


    public static class GetRequestBuilder
            extends g2.a_2.k_2<GetRequestBuilder> {

        public GetRequestBuilder(String url) {
            super(url);
        }

        public ApiRequest build() {
            return new ApiRequest(this);
        }
    }


    /**
     * M(f_2.STRING) is applied before the B() check. B() of 0 runs executeRequest, 2 runs
     * wrapObservable, and any other value returns null, so callers must handle null.
     */
    public bf.b_2<String> asStringObservable() {
        this.M(f_2.STRING);
        if (this.B() == 0) {
            return RequestExecutor.executeRequest(this);
        } else if (this.B() == 2) {
            return RequestExecutor.wrapObservable(this);
        }
        return null;
    }

}
