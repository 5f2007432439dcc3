// Stand-in for the LINKA lock SDK's LinkaMerchantAPIServiceResponse (a vendor cloud reply).
package com.linka.linkaapikit.module.api;

public class LinkaMerchantAPIServiceResponse {
}
