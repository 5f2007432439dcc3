/*
 * Static entry points that each return a new ApiRequest builder for the given URL; calling build()
 * on the builder yields the ApiRequest.
 */
package app.network;

public class RequestFactory {

    public static ApiRequest.GetRequestBuilder newGetRequest(final String url) {
        return new ApiRequest.GetRequestBuilder(url);
    }

    public static ApiRequest.PostRequestBuilder newPostRequest(final String url) {
        return new ApiRequest.PostRequestBuilder(url);
    }

    public static ApiRequest.UploadRequestBuilder newUploadRequest(final String url) {
        return new ApiRequest.UploadRequestBuilder(url);
    }
}
