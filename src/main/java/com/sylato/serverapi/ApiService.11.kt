package com.sylato.serverapi

import com.sylato.serverapi.type.BaseResponse
import com.sylato.serverapi.type.UbiaApiType_QueryDeviceBindIssueReplyData
import com.sylato.serverapi.type.UbiaApiType_QueryDeviceBindIssueRequest
import com.sylato.serverapi.type.UbiaApiType_RateCustomerServiceResponseReplyData
import com.sylato.serverapi.type.UbiaApiType_RateCustomerServiceResponseRequest
import com.sylato.serverapi.type.UbiaApiType_ReactivateSubscriptionReplyData
import com.sylato.serverapi.type.UbiaApiType_ReactivateSubscriptionRequest
import com.sylato.serverapi.type.UbiaApiType_RefreshDeviceTrackListReplyData
import com.sylato.serverapi.type.UbiaApiType_RefreshDeviceTrackListRequest
import com.sylato.serverapi.type.UbiaApiType_RegisterV2ReplyData
import com.sylato.serverapi.type.UbiaApiType_RegisterV2Request
import com.sylato.serverapi.type.UbiaApiType_RegisterV3ReplyData
import com.sylato.serverapi.type.UbiaApiType_RegisterV3Request
import com.sylato.serverapi.type.UbiaApiType_RemoveSubscriptionDevicesReplyData
import com.sylato.serverapi.type.UbiaApiType_RemoveSubscriptionDevicesRequest
import com.sylato.serverapi.type.UbiaApiType_ReportEsimSwitchTargetReplyData
import com.sylato.serverapi.type.UbiaApiType_ReportEsimSwitchTargetRequest
import com.sylato.serverapi.type.UbiaApiType_ResetPwdReplyData
import com.sylato.serverapi.type.UbiaApiType_ResetPwdRequest
import com.sylato.serverapi.type.UbiaApiType_RevokeV3ReplyData
import com.sylato.serverapi.type.UbiaApiType_RevokeV3Request
import com.sylato.serverapi.type.UbiaApiType_SaveAppleCTCExternalPurchaseTokensReplyData
import com.sylato.serverapi.type.UbiaApiType_SaveAppleCTCExternalPurchaseTokensRequest
import com.sylato.serverapi.type.UbiaApiType_SaveAppleIapReceiptReplyData
import com.sylato.serverapi.type.UbiaApiType_SaveAppleIapReceiptRequest
import com.sylato.serverapi.type.UbiaApiType_SearchDeviceVideoReplyData
import com.sylato.serverapi.type.UbiaApiType_SearchDeviceVideoRequest
import com.sylato.serverapi.type.UbiaApiType_SendCodeReplyData
import com.sylato.serverapi.type.UbiaApiType_SendCodeRequest
import com.sylato.serverapi.type.UbiaApiType_ServiceTrialReplyData
import com.sylato.serverapi.type.UbiaApiType_ServiceTrialRequest
import com.sylato.serverapi.type.UbiaApiType_ShareDeviceReplyData
import com.sylato.serverapi.type.UbiaApiType_ShareDeviceRequest
import com.sylato.serverapi.type.UbiaApiType_ShareInfoReplyData
import com.sylato.serverapi.type.UbiaApiType_ShareInfoRequest
import com.sylato.serverapi.type.UbiaApiType_ShareInfoV2ReplyData
import com.sylato.serverapi.type.UbiaApiType_ShareInfoV2Request
import io.reactivex.Observable

// Request functions for the server API endpoints. Each endpoint has a plain
// overload and an Ex overload that takes an optional request context.
class ApiService : ApiServiceBase() {

    /**
     * This is the plain overload. It is the same call as the Ex variant with no request context.
     */
    public fun callQueryDeviceBindIssue(request: UbiaApiType_QueryDeviceBindIssueRequest): Observable<BaseResponse<UbiaApiType_QueryDeviceBindIssueReplyData.Data>> {
        return callQueryDeviceBindIssueEx(request, null)
    }

    /**
     * Builds a JSON POST body from the request and returns the parsed reply as an Observable.
     * Whatever failure behaviour the stream has comes from callApi, not from this method.
     */
    public fun callQueryDeviceBindIssueEx(request: UbiaApiType_QueryDeviceBindIssueRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_QueryDeviceBindIssueReplyData.Data>> {
        // The adapter is looked up by the request class on every call instead of being kept in a
        // field. Moshi caches adapters per type, so repeated lookups do not rebuild them. The
        // class passed here must match the request parameter's type, or toJson will not accept the
        // argument.
        val adapter = getMoshi().adapter(UbiaApiType_QueryDeviceBindIssueRequest::class.java)
        // The path is resolved through makeApiUrl rather than used as is, so only the
        // endpoint-relative part is written here. Every Ex method in this class follows the same
        // four steps: pick the request adapter, resolve the URL, serialize the body, build the
        // request, then hand it to callApi.
        val url = makeApiUrl("/api/user/qry/device/bind_issue")
        // The body is serialized before makeRequest runs, so the request object must already hold
        // its final field values when this method is called. Later changes to it are not sent.
        val jsonBody = adapter.toJson(request)
        // The context is passed through unchanged and may be null. The plain overloads always pass
        // null here.
        val httpRequest = makeRequest(url, jsonBody, context)
        // The class passed to callApi decides how the reply's data part is parsed. It must be the
        // nested Data type of the matching ReplyData class, because the return type promises
        // BaseResponse of exactly that type.
        return callApi(httpRequest, UbiaApiType_QueryDeviceBindIssueReplyData.Data::class.java)
    }

    public fun callRateCustomerServiceResponse(request: UbiaApiType_RateCustomerServiceResponseRequest): Observable<BaseResponse<UbiaApiType_RateCustomerServiceResponseReplyData.Data>> {
        return callRateCustomerServiceResponseEx(request, null)
    }

    public fun callRateCustomerServiceResponseEx(request: UbiaApiType_RateCustomerServiceResponseRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_RateCustomerServiceResponseReplyData.Data>> {
        val adapter = getMoshi().adapter(UbiaApiType_RateCustomerServiceResponseRequest::class.java)
        val url = makeApiUrl("/api/user/usersupport/rate_response")
        val jsonBody = adapter.toJson(request)
        val httpRequest = makeRequest(url, jsonBody, context)
        return callApi(httpRequest, UbiaApiType_RateCustomerServiceResponseReplyData.Data::class.java)
    }

    public fun callReactivateSubscription(request: UbiaApiType_ReactivateSubscriptionRequest): Observable<BaseResponse<UbiaApiType_ReactivateSubscriptionReplyData.Data>> {
        return callReactivateSubscriptionEx(request, null)
    }

    public fun callReactivateSubscriptionEx(request: UbiaApiType_ReactivateSubscriptionRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_ReactivateSubscriptionReplyData.Data>> {
        val adapter = getMoshi().adapter(UbiaApiType_ReactivateSubscriptionRequest::class.java)
        val url = makeApiUrl("/api/user/order/reactivate_subscription")
        val jsonBody = adapter.toJson(request)
        val httpRequest = makeRequest(url, jsonBody, context)
        return callApi(httpRequest, UbiaApiType_ReactivateSubscriptionReplyData.Data::class.java)
    }

    public fun callRefreshDeviceTrackList(request: UbiaApiType_RefreshDeviceTrackListRequest): Observable<BaseResponse<UbiaApiType_RefreshDeviceTrackListReplyData.Data>> {
        return callRefreshDeviceTrackListEx(request, null)
    }

    public fun callRefreshDeviceTrackListEx(request: UbiaApiType_RefreshDeviceTrackListRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_RefreshDeviceTrackListReplyData.Data>> {
        val adapter = getMoshi().adapter(UbiaApiType_RefreshDeviceTrackListRequest::class.java)
        // The path says track_refresh while the types say RefreshDeviceTrackList. Both name the
        // same call.
        val url = makeApiUrl("/api/user/qry/device/track_refresh")
        val jsonBody = adapter.toJson(request)
        val httpRequest = makeRequest(url, jsonBody, context)
        return callApi(httpRequest, UbiaApiType_RefreshDeviceTrackListReplyData.Data::class.java)
    }

    public fun callRegisterV2(request: UbiaApiType_RegisterV2Request): Observable<BaseResponse<UbiaApiType_RegisterV2ReplyData.Data>> {
        return callRegisterV2Ex(request, null)
    }

    /**
     * Register v2 and v3 are separate endpoints with separate request and reply types. Each
     * version must be called with its own request class.
     */
    public fun callRegisterV2Ex(request: UbiaApiType_RegisterV2Request, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_RegisterV2ReplyData.Data>> {
        val adapter = getMoshi().adapter(UbiaApiType_RegisterV2Request::class.java)
        // Unlike most endpoints here, this path sits under /api/pub rather than /api/user. The
        // same holds for register v3, reset_pwd and send_code.
        val url = makeApiUrl("/api/pub/account/register/v2")
        val jsonBody = adapter.toJson(request)
        val httpRequest = makeRequest(url, jsonBody, context)
        return callApi(httpRequest, UbiaApiType_RegisterV2ReplyData.Data::class.java)
    }

    public fun callRegisterV3(request: UbiaApiType_RegisterV3Request): Observable<BaseResponse<UbiaApiType_RegisterV3ReplyData.Data>> {
        return callRegisterV3Ex(request, null)
    }

    public fun callRegisterV3Ex(request: UbiaApiType_RegisterV3Request, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_RegisterV3ReplyData.Data>> {
        val adapter = getMoshi().adapter(UbiaApiType_RegisterV3Request::class.java)
        val url = makeApiUrl("/api/pub/account/register/v3")
        val jsonBody = adapter.toJson(request)
        val httpRequest = makeRequest(url, jsonBody, context)
        return callApi(httpRequest, UbiaApiType_RegisterV3ReplyData.Data::class.java)
    }

    public fun callRemoveSubscriptionDevices(request: UbiaApiType_RemoveSubscriptionDevicesRequest): Observable<BaseResponse<UbiaApiType_RemoveSubscriptionDevicesReplyData.Data>> {
        return callRemoveSubscriptionDevicesEx(request, null)
    }

    public fun callRemoveSubscriptionDevicesEx(request: UbiaApiType_RemoveSubscriptionDevicesRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_RemoveSubscriptionDevicesReplyData.Data>> {
        val adapter = getMoshi().adapter(UbiaApiType_RemoveSubscriptionDevicesRequest::class.java)
        // The device list inside the request is sent exactly as given. Duplicates or an empty list
        // reach the server unchanged.
        val url = makeApiUrl("/api/user/order/remove_subscription_devices")
        val jsonBody = adapter.toJson(request)
        val httpRequest = makeRequest(url, jsonBody, context)
        return callApi(httpRequest, UbiaApiType_RemoveSubscriptionDevicesReplyData.Data::class.java)
    }

    public fun callReportEsimSwitchTarget(request: UbiaApiType_ReportEsimSwitchTargetRequest): Observable<BaseResponse<UbiaApiType_ReportEsimSwitchTargetReplyData.Data>> {
        return callReportEsimSwitchTargetEx(request, null)
    }

    public fun callReportEsimSwitchTargetEx(request: UbiaApiType_ReportEsimSwitchTargetRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_ReportEsimSwitchTargetReplyData.Data>> {
        val adapter = getMoshi().adapter(UbiaApiType_ReportEsimSwitchTargetRequest::class.java)
        // This endpoint path is under /noti/ rather than /qry/ or /order/. Its reply type is still
        // parsed the same way as every other call in this class.
        val url = makeApiUrl("/api/user/noti/device/esim/report_switch_target")
        val jsonBody = adapter.toJson(request)
        val httpRequest = makeRequest(url, jsonBody, context)
        return callApi(httpRequest, UbiaApiType_ReportEsimSwitchTargetReplyData.Data::class.java)
    }

    public fun callResetPwd(request: UbiaApiType_ResetPwdRequest): Observable<BaseResponse<UbiaApiType_ResetPwdReplyData.Data>> {
        return callResetPwdEx(request, null)
    }

    public fun callResetPwdEx(request: UbiaApiType_ResetPwdRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_ResetPwdReplyData.Data>> {
        val adapter = getMoshi().adapter(UbiaApiType_ResetPwdRequest::class.java)
        val url = makeApiUrl("/api/pub/account/reset_pwd")
        val jsonBody = adapter.toJson(request)
        val httpRequest = makeRequest(url, jsonBody, context)
        return callApi(httpRequest, UbiaApiType_ResetPwdReplyData.Data::class.java)
    }

    public fun callRevokeV3(request: UbiaApiType_RevokeV3Request): Observable<BaseResponse<UbiaApiType_RevokeV3ReplyData.Data>> {
        return callRevokeV3Ex(request, null)
    }

    /**
     * Revoke is reached only through the v3 path. The request type must be the V3 one to match
     * this path.
     */
    public fun callRevokeV3Ex(request: UbiaApiType_RevokeV3Request, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_RevokeV3ReplyData.Data>> {
        val adapter = getMoshi().adapter(UbiaApiType_RevokeV3Request::class.java)
        val url = makeApiUrl("/api/user/account/revoke/v3")
        val jsonBody = adapter.toJson(request)
        val httpRequest = makeRequest(url, jsonBody, context)
        return callApi(httpRequest, UbiaApiType_RevokeV3ReplyData.Data::class.java)
    }

    public fun callSaveAppleCTCExternalPurchaseTokens(request: UbiaApiType_SaveAppleCTCExternalPurchaseTokensRequest): Observable<BaseResponse<UbiaApiType_SaveAppleCTCExternalPurchaseTokensReplyData.Data>> {
        return callSaveAppleCTCExternalPurchaseTokensEx(request, null)
    }

    /**
     * The token request is serialized as is and sent to an order endpoint. No validation happens
     * here, so an empty token list is sent unchanged.
     */
    public fun callSaveAppleCTCExternalPurchaseTokensEx(request: UbiaApiType_SaveAppleCTCExternalPurchaseTokensRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_SaveAppleCTCExternalPurchaseTokensReplyData.Data>> {
        val adapter = getMoshi().adapter(UbiaApiType_SaveAppleCTCExternalPurchaseTokensRequest::class.java)
        val url = makeApiUrl("/api/user/order/apple_ctc_external_purchase_tokens")
        val jsonBody = adapter.toJson(request)
        val httpRequest = makeRequest(url, jsonBody, context)
        return callApi(httpRequest, UbiaApiType_SaveAppleCTCExternalPurchaseTokensReplyData.Data::class.java)
    }

    public fun callSaveAppleIapReceipt(request: UbiaApiType_SaveAppleIapReceiptRequest): Observable<BaseResponse<UbiaApiType_SaveAppleIapReceiptReplyData.Data>> {
        return callSaveAppleIapReceiptEx(request, null)
    }

    /**
     * The receipt travels in the JSON body like any other field. This method does no encoding of
     * its own beyond what the adapter produces.
     */
    public fun callSaveAppleIapReceiptEx(request: UbiaApiType_SaveAppleIapReceiptRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_SaveAppleIapReceiptReplyData.Data>> {
        val adapter = getMoshi().adapter(UbiaApiType_SaveAppleIapReceiptRequest::class.java)
        val url = makeApiUrl("/api/user/order/save_apple_iap_receipt")
        val jsonBody = adapter.toJson(request)
        val httpRequest = makeRequest(url, jsonBody, context)
        return callApi(httpRequest, UbiaApiType_SaveAppleIapReceiptReplyData.Data::class.java)
    }

    public fun callSearchDeviceVideo(request: UbiaApiType_SearchDeviceVideoRequest): Observable<BaseResponse<UbiaApiType_SearchDeviceVideoReplyData.Data>> {
        return callSearchDeviceVideoEx(request, null)
    }

    public fun callSearchDeviceVideoEx(request: UbiaApiType_SearchDeviceVideoRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_SearchDeviceVideoReplyData.Data>> {
        val adapter = getMoshi().adapter(UbiaApiType_SearchDeviceVideoRequest::class.java)
        // The path says search_by_text, which differs from the method name. Use the path when
        // matching this call to server logs.
        val url = makeApiUrl("/api/user/qry/cloudvideo/search_by_text")
        val jsonBody = adapter.toJson(request)
        val httpRequest = makeRequest(url, jsonBody, context)
        return callApi(httpRequest, UbiaApiType_SearchDeviceVideoReplyData.Data::class.java)
    }

    public fun callSendCode(request: UbiaApiType_SendCodeRequest): Observable<BaseResponse<UbiaApiType_SendCodeReplyData.Data>> {
        return callSendCodeEx(request, null)
    }

    public fun callSendCodeEx(request: UbiaApiType_SendCodeRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_SendCodeReplyData.Data>> {
        val adapter = getMoshi().adapter(UbiaApiType_SendCodeRequest::class.java)
        val url = makeApiUrl("/api/pub/account/send_code")
        val jsonBody = adapter.toJson(request)
        val httpRequest = makeRequest(url, jsonBody, context)
        return callApi(httpRequest, UbiaApiType_SendCodeReplyData.Data::class.java)
    }

    public fun callServiceTrial(request: UbiaApiType_ServiceTrialRequest): Observable<BaseResponse<UbiaApiType_ServiceTrialReplyData.Data>> {
        return callServiceTrialEx(request, null)
    }

    public fun callServiceTrialEx(request: UbiaApiType_ServiceTrialRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_ServiceTrialReplyData.Data>> {
        val adapter = getMoshi().adapter(UbiaApiType_ServiceTrialRequest::class.java)
        // This path has no /qry/ or /order/ segment. It sits directly under /api/user.
        val url = makeApiUrl("/api/user/service_trial")
        val jsonBody = adapter.toJson(request)
        val httpRequest = makeRequest(url, jsonBody, context)
        return callApi(httpRequest, UbiaApiType_ServiceTrialReplyData.Data::class.java)
    }

    public fun callShareDevice(request: UbiaApiType_ShareDeviceRequest): Observable<BaseResponse<UbiaApiType_ShareDeviceReplyData.Data>> {
        return callShareDeviceEx(request, null)
    }

    public fun callShareDeviceEx(request: UbiaApiType_ShareDeviceRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_ShareDeviceReplyData.Data>> {
        val adapter = getMoshi().adapter(UbiaApiType_ShareDeviceRequest::class.java)
        val url = makeApiUrl("/api/user/device/share")
        val jsonBody = adapter.toJson(request)
        val httpRequest = makeRequest(url, jsonBody, context)
        return callApi(httpRequest, UbiaApiType_ShareDeviceReplyData.Data::class.java)
    }

    public fun callShareInfo(request: UbiaApiType_ShareInfoRequest): Observable<BaseResponse<UbiaApiType_ShareInfoReplyData.Data>> {
        return callShareInfoEx(request, null)
    }

    /**
     * This calls the original share_info endpoint. callShareInfoV2 is a separate method with its
     * own request and reply types.
     */
    public fun callShareInfoEx(request: UbiaApiType_ShareInfoRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_ShareInfoReplyData.Data>> {
        val adapter = getMoshi().adapter(UbiaApiType_ShareInfoRequest::class.java)
        val url = makeApiUrl("/api/user/qry/device/share_info")
        val jsonBody = adapter.toJson(request)
        val httpRequest = makeRequest(url, jsonBody, context)
        return callApi(httpRequest, UbiaApiType_ShareInfoReplyData.Data::class.java)
    }

    /**
     * Passes a null context in the same way as the other plain overloads.
     */
    public fun callShareInfoV2(request: UbiaApiType_ShareInfoV2Request): Observable<BaseResponse<UbiaApiType_ShareInfoV2ReplyData.Data>> {
        return callShareInfoV2Ex(request, null)
    }

}
