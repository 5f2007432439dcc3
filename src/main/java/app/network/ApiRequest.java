package app.network;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.ResponseType;

import io.reactivex.Observable;

/**
 * ApiRequest has one constructor per builder type. Each builder's build method passes itself to
 * the matching constructor.
 */
public class ApiRequest extends ANRequest<ApiRequest> {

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
            extends ANRequest.MultiPartBuilder<ApiRequest.UploadRequestBuilder> {

        public UploadRequestBuilder(String url) {
            super(url);
        }

        @Override
        public ApiRequest build() {
            return new ApiRequest(this);
        }
    }

    public static class PostRequestBuilder
            extends ANRequest.PostRequestBuilder<ApiRequest.PostRequestBuilder> {

        public PostRequestBuilder(String url) {
            super(url);
        }

        public ApiRequest build() {
            return new ApiRequest(this);
        }
    }


    public static class GetRequestBuilder
            extends ANRequest.GetRequestBuilder<GetRequestBuilder> {

        public GetRequestBuilder(String url) {
            super(url);
        }

        public ApiRequest build() {
            return new ApiRequest(this);
        }
    }


    /**
     * setResponseAs(STRING) is applied before the getRequestType() check. A type of 0 runs
     * executeRequest, 2 runs wrapObservable, and any other value returns null, so callers must
     * handle null.
     */
    public Observable<String> getStringObservable() {
        this.setResponseAs(ResponseType.STRING);
        if (this.getRequestType() == 0) {
            return RequestExecutor.executeRequest(this);
        } else if (this.getRequestType() == 2) {
            return RequestExecutor.wrapObservable(this);
        }
        return null;
    }

}
