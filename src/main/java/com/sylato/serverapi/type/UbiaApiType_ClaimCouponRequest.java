/*
 * Coupon claim request: a claim channel, a claim token and a client-supplied request id.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_ClaimCouponRequest {
    public String claim_channel;
    public String claim_token;
    public String client_request_id;
}
