// Stand-in for the LINKA lock SDK's merchant API (vendor cloud): no token request goes out, so the callback is never called.
package com.linka.linkaapikit.module.api;

import retrofit2.Response;

public final class LinkaMerchantAPIServiceImpl {
    private LinkaMerchantAPIServiceImpl() {
    }

    public static void fetch_access_token(ResponseCallback<LinkaMerchantAPIServiceResponse> callback) {
    }

    public static boolean check(Response<?> response, boolean showError, Object context) {
        return response != null && response.isSuccessful();
    }
}
