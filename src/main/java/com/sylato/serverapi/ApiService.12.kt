package com.sylato.serverapi

import com.sylato.serverapi.type.BaseResponse
import com.sylato.serverapi.type.UbiaApiType_ShareInfoV2ReplyData
import com.sylato.serverapi.type.UbiaApiType_ShareInfoV2Request
import com.sylato.serverapi.type.UbiaApiType_SuspendSubscriptionReplyData
import com.sylato.serverapi.type.UbiaApiType_SuspendSubscriptionRequest
import com.sylato.serverapi.type.UbiaApiType_SyncCardFlowPackageReplyData
import com.sylato.serverapi.type.UbiaApiType_SyncCardFlowPackageRequest
import com.sylato.serverapi.type.UbiaApiType_TogglePushingReplyData
import com.sylato.serverapi.type.UbiaApiType_TogglePushingRequest
import com.sylato.serverapi.type.UbiaApiType_TryActivateEsimKeepalivePackageReplyData
import com.sylato.serverapi.type.UbiaApiType_TryActivateEsimKeepalivePackageRequest
import com.sylato.serverapi.type.UbiaApiType_TryClaimCouponsReplyData
import com.sylato.serverapi.type.UbiaApiType_TryClaimCouponsRequest
import com.sylato.serverapi.type.UbiaApiType_TryFixForAdd4gDeviceReplyData
import com.sylato.serverapi.type.UbiaApiType_TryFixForAdd4gDeviceRequest
import com.sylato.serverapi.type.UbiaApiType_UpdateAccountLbsCodeReplyData
import com.sylato.serverapi.type.UbiaApiType_UpdateAccountLbsCodeRequest
import com.sylato.serverapi.type.UbiaApiType_UpdateExtraInfoReplyData
import com.sylato.serverapi.type.UbiaApiType_UpdateExtraInfoRequest
import com.sylato.serverapi.type.UbiaApiType_UpdateFriendRemarkReplyData
import com.sylato.serverapi.type.UbiaApiType_UpdateFriendRemarkRequest
import com.sylato.serverapi.type.UbiaApiType_UpdateSubscriptionBillingPaymentReplyData
import com.sylato.serverapi.type.UbiaApiType_UpdateSubscriptionBillingPaymentRequest
import com.sylato.serverapi.type.UbiaApiType_UpdateSubscriptionIosDeviceReplyData
import com.sylato.serverapi.type.UbiaApiType_UpdateSubscriptionIosDeviceRequest
import com.sylato.serverapi.type.UbiaApiType_UpdateUserInfoReplyData
import com.sylato.serverapi.type.UbiaApiType_UpdateUserInfoRequest
import com.sylato.serverapi.type.UbiaApiType_UpgradeOrderReplyData
import com.sylato.serverapi.type.UbiaApiType_UpgradeOrderRequest
import com.sylato.serverapi.type.UbiaApiType_ValidCodeReplyData
import com.sylato.serverapi.type.UbiaApiType_ValidCodeRequest
import com.sylato.serverapi.type.UbiaApiType_VerifyGooglePlayPurchaseReplyData
import com.sylato.serverapi.type.UbiaApiType_VerifyGooglePlayPurchaseRequest

import io.reactivex.Observable

// Request methods: each posts a typed request as JSON to one endpoint and returns
// an Observable of the reply.
class ApiService : ApiServiceBase() {
    /**
     * Built once per process through the factory, so every caller shares the same instance instead
     * of constructing this class directly.
     */
    companion object {
        val defaultOne = ApiServiceFactory.create()
    }

    // /api/user/qry/device/share_info/v2
    fun callShareInfoV2Ex(request: UbiaApiType_ShareInfoV2Request, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_ShareInfoV2ReplyData.Data>> {
        // The adapter is looked up on every call and is typed to the concrete request class, so
        // only fields of that request type are written into the body.
        val adapter = moshi.adapter(UbiaApiType_ShareInfoV2Request::class.java)
        val url = makeApiUrl("/api/user/qry/device/share_info/v2")
        // Serialization happens when this method runs, not when the Observable is subscribed, so
        // later changes to the request object do not affect this call.
        val body = adapter.toJson(request)
        // The reply class is passed explicitly because the generic type of BaseResponse is erased
        // at runtime; it must match the endpoint, or decoding yields the wrong shape.
        return callApi(makeRequest(url, body, context), UbiaApiType_ShareInfoV2ReplyData.Data::class.java)
    }

    // /api/user/order/suspend_subscription
    fun callSuspendSubscription(request: UbiaApiType_SuspendSubscriptionRequest): Observable<BaseResponse<UbiaApiType_SuspendSubscriptionReplyData.Data>> {
        // Same call with no request context; prefer the Ex form when the caller needs to pass a
        // context through to makeRequest.
        return callSuspendSubscriptionEx(request, null)
    }

    /**
     * The path below is joined to the base address by makeApiUrl, so it must start with a slash
     * and carry no host.
     */
    fun callSuspendSubscriptionEx(request: UbiaApiType_SuspendSubscriptionRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_SuspendSubscriptionReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_SuspendSubscriptionRequest::class.java)
        val url = makeApiUrl("/api/user/order/suspend_subscription")
        val body = adapter.toJson(request)
        // Nothing is sent until the returned Observable is subscribed, and each new subscription
        // builds a request from the body serialized above.
        return callApi(makeRequest(url, body, context), UbiaApiType_SuspendSubscriptionReplyData.Data::class.java)
    }

    // /api/user/order/card4g_package_sync
    fun callSyncCardFlowPackage(request: UbiaApiType_SyncCardFlowPackageRequest): Observable<BaseResponse<UbiaApiType_SyncCardFlowPackageReplyData.Data>> {
        // Delegates with a null context; the null reaches makeRequest unchanged.
        return callSyncCardFlowPackageEx(request, null)
    }

    fun callSyncCardFlowPackageEx(request: UbiaApiType_SyncCardFlowPackageRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_SyncCardFlowPackageReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_SyncCardFlowPackageRequest::class.java)
        val url = makeApiUrl("/api/user/order/card4g_package_sync")
        val body = adapter.toJson(request)
        // The reply data type is tied to this endpoint; swapping it for another Data class still
        // compiles but decodes the wrong fields.
        return callApi(makeRequest(url, body, context), UbiaApiType_SyncCardFlowPackageReplyData.Data::class.java)
    }

    // /api/user/push/toggle_pushing
    fun callTogglePushNotice(request: UbiaApiType_TogglePushingRequest): Observable<BaseResponse<UbiaApiType_TogglePushingReplyData.Data>> {
        // The method name differs from the endpoint name toggle_pushing; search by path when
        // tracing server behaviour.
        return callTogglePushNoticeEx(request, null)
    }

    fun callTogglePushNoticeEx(request: UbiaApiType_TogglePushingRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_TogglePushingReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_TogglePushingRequest::class.java)
        val url = makeApiUrl("/api/user/push/toggle_pushing")
        val body = adapter.toJson(request)
        // Each call posts the whole request, so the server sees exactly the toggle state carried
        // by the request object at call time.
        return callApi(makeRequest(url, body, context), UbiaApiType_TogglePushingReplyData.Data::class.java)
    }

    // /api/user/device/esim/try_activate_keepalive_package
    fun callTryActivateEsimKeepalivePackage(request: UbiaApiType_TryActivateEsimKeepalivePackageRequest): Observable<BaseResponse<UbiaApiType_TryActivateEsimKeepalivePackageReplyData.Data>> {
        // Delegates with a null context.
        return callTryActivateEsimKeepalivePackageEx(request, null)
    }

    fun callTryActivateEsimKeepalivePackageEx(request: UbiaApiType_TryActivateEsimKeepalivePackageRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_TryActivateEsimKeepalivePackageReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_TryActivateEsimKeepalivePackageRequest::class.java)
        val url = makeApiUrl("/api/user/device/esim/try_activate_keepalive_package")
        val body = adapter.toJson(request)
        // The name says "try", and the outcome comes back in the reply data, so the caller has to
        // read the reply to learn whether activation happened.
        return callApi(makeRequest(url, body, context), UbiaApiType_TryActivateEsimKeepalivePackageReplyData.Data::class.java)
    }

    // /api/user/order/coupons/try_claim
    fun callTryClaimCoupons(request: UbiaApiType_TryClaimCouponsRequest): Observable<BaseResponse<UbiaApiType_TryClaimCouponsReplyData.Data>> {
        // Delegates with a null context.
        return callTryClaimCouponsEx(request, null)
    }

    fun callTryClaimCouponsEx(request: UbiaApiType_TryClaimCouponsRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_TryClaimCouponsReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_TryClaimCouponsRequest::class.java)
        val url = makeApiUrl("/api/user/order/coupons/try_claim")
        val body = adapter.toJson(request)
        // Repeating the call posts the request again; any limit on claims belongs to the server,
        // since nothing here tracks earlier calls.
        return callApi(makeRequest(url, body, context), UbiaApiType_TryClaimCouponsReplyData.Data::class.java)
    }

    // /api/user/device/try_fix_for_add_4g_device
    fun callTryFixForAdd4gDevice(request: UbiaApiType_TryFixForAdd4gDeviceRequest): Observable<BaseResponse<UbiaApiType_TryFixForAdd4gDeviceReplyData.Data>> {
        // Delegates with a null context.
        return callTryFixForAdd4gDeviceEx(request, null)
    }

    fun callTryFixForAdd4gDeviceEx(request: UbiaApiType_TryFixForAdd4gDeviceRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_TryFixForAdd4gDeviceReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_TryFixForAdd4gDeviceRequest::class.java)
        val url = makeApiUrl("/api/user/device/try_fix_for_add_4g_device")
        val body = adapter.toJson(request)
        return callApi(makeRequest(url, body, context), UbiaApiType_TryFixForAdd4gDeviceReplyData.Data::class.java)
    }

    // /api/user/account/update_user_info
    fun callUpdateAccountInfo(request: UbiaApiType_UpdateUserInfoRequest): Observable<BaseResponse<UbiaApiType_UpdateUserInfoReplyData.Data>> {
        // The method name says AccountInfo while the types and path say UserInfo; they refer to
        // the same endpoint.
        return callUpdateAccountInfoEx(request, null)
    }

    /**
     * The whole request object is serialized, so the request type decides which fields are sent.
     */
    fun callUpdateAccountInfoEx(request: UbiaApiType_UpdateUserInfoRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_UpdateUserInfoReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_UpdateUserInfoRequest::class.java)
        val url = makeApiUrl("/api/user/account/update_user_info")
        val body = adapter.toJson(request)
        return callApi(makeRequest(url, body, context), UbiaApiType_UpdateUserInfoReplyData.Data::class.java)
    }

    // /api/user/account/update_lbs_code
    fun callUpdateAccountLbsCode(request: UbiaApiType_UpdateAccountLbsCodeRequest): Observable<BaseResponse<UbiaApiType_UpdateAccountLbsCodeReplyData.Data>> {
        // Delegates with a null context.
        return callUpdateAccountLbsCodeEx(request, null)
    }

    fun callUpdateAccountLbsCodeEx(request: UbiaApiType_UpdateAccountLbsCodeRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_UpdateAccountLbsCodeReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_UpdateAccountLbsCodeRequest::class.java)
        val url = makeApiUrl("/api/user/account/update_lbs_code")
        val body = adapter.toJson(request)
        return callApi(makeRequest(url, body, context), UbiaApiType_UpdateAccountLbsCodeReplyData.Data::class.java)
    }

    // /api/user/account/update_extra_info
    fun callUpdateExtraInfo(request: UbiaApiType_UpdateExtraInfoRequest): Observable<BaseResponse<UbiaApiType_UpdateExtraInfoReplyData.Data>> {
        // Delegates with a null context.
        return callUpdateExtraInfoEx(request, null)
    }

    fun callUpdateExtraInfoEx(request: UbiaApiType_UpdateExtraInfoRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_UpdateExtraInfoReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_UpdateExtraInfoRequest::class.java)
        val url = makeApiUrl("/api/user/account/update_extra_info")
        val body = adapter.toJson(request)
        return callApi(makeRequest(url, body, context), UbiaApiType_UpdateExtraInfoReplyData.Data::class.java)
    }

    // /api/user/account/update_friend_remark
    fun callUpdateFriendRemark(request: UbiaApiType_UpdateFriendRemarkRequest): Observable<BaseResponse<UbiaApiType_UpdateFriendRemarkReplyData.Data>> {
        // Delegates with a null context.
        return callUpdateFriendRemarkEx(request, null)
    }

    fun callUpdateFriendRemarkEx(request: UbiaApiType_UpdateFriendRemarkRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_UpdateFriendRemarkReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_UpdateFriendRemarkRequest::class.java)
        val url = makeApiUrl("/api/user/account/update_friend_remark")
        val body = adapter.toJson(request)
        return callApi(makeRequest(url, body, context), UbiaApiType_UpdateFriendRemarkReplyData.Data::class.java)
    }

    // /api/user/order/update_subscription_billing_payment
    fun callUpdateSubscriptionBillingPayment(request: UbiaApiType_UpdateSubscriptionBillingPaymentRequest): Observable<BaseResponse<UbiaApiType_UpdateSubscriptionBillingPaymentReplyData.Data>> {
        // Delegates with a null context.
        return callUpdateSubscriptionBillingPaymentEx(request, null)
    }

    fun callUpdateSubscriptionBillingPaymentEx(request: UbiaApiType_UpdateSubscriptionBillingPaymentRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_UpdateSubscriptionBillingPaymentReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_UpdateSubscriptionBillingPaymentRequest::class.java)
        val url = makeApiUrl("/api/user/order/update_subscription_billing_payment")
        val body = adapter.toJson(request)
        return callApi(makeRequest(url, body, context), UbiaApiType_UpdateSubscriptionBillingPaymentReplyData.Data::class.java)
    }

    // /api/user/update_subscription_ios_device
    fun callUpdateSubscriptionIosDevice(request: UbiaApiType_UpdateSubscriptionIosDeviceRequest): Observable<BaseResponse<UbiaApiType_UpdateSubscriptionIosDeviceReplyData.Data>> {
        // Delegates with a null context.
        return callUpdateSubscriptionIosDeviceEx(request, null)
    }

    /**
     * This path sits directly under /api/user with no /order segment, unlike the other
     * subscription calls, so keep it as written when editing.
     */
    fun callUpdateSubscriptionIosDeviceEx(request: UbiaApiType_UpdateSubscriptionIosDeviceRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_UpdateSubscriptionIosDeviceReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_UpdateSubscriptionIosDeviceRequest::class.java)
        val url = makeApiUrl("/api/user/update_subscription_ios_device")
        val body = adapter.toJson(request)
        return callApi(makeRequest(url, body, context), UbiaApiType_UpdateSubscriptionIosDeviceReplyData.Data::class.java)
    }

    // /api/user/order/upgrade_order/v2
    fun callUpgradeOrder(request: UbiaApiType_UpgradeOrderRequest): Observable<BaseResponse<UbiaApiType_UpgradeOrderReplyData.Data>> {
        // Delegates with a null context.
        return callUpgradeOrderEx(request, null)
    }

    fun callUpgradeOrderEx(request: UbiaApiType_UpgradeOrderRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_UpgradeOrderReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_UpgradeOrderRequest::class.java)
        // The v2 suffix is part of the path; the request and reply types must follow the same
        // version.
        val url = makeApiUrl("/api/user/order/upgrade_order/v2")
        val body = adapter.toJson(request)
        return callApi(makeRequest(url, body, context), UbiaApiType_UpgradeOrderReplyData.Data::class.java)
    }

    // /api/pub/account/valid_code
    fun callValidCode(request: UbiaApiType_ValidCodeRequest): Observable<BaseResponse<UbiaApiType_ValidCodeReplyData.Data>> {
        // Delegates with a null context.
        return callValidCodeEx(request, null)
    }

    fun callValidCodeEx(request: UbiaApiType_ValidCodeRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_ValidCodeReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_ValidCodeRequest::class.java)
        // This is the only path here under /api/pub rather than /api/user, so the request context
        // it receives may differ from the others.
        val url = makeApiUrl("/api/pub/account/valid_code")
        val body = adapter.toJson(request)
        return callApi(makeRequest(url, body, context), UbiaApiType_ValidCodeReplyData.Data::class.java)
    }

    // /api/user/order/google_play/purchases/verify
    fun callVerifyGooglePlayPurchase(request: UbiaApiType_VerifyGooglePlayPurchaseRequest): Observable<BaseResponse<UbiaApiType_VerifyGooglePlayPurchaseReplyData.Data>> {
        // Delegates with a null context.
        return callVerifyGooglePlayPurchaseEx(request, null)
    }

    fun callVerifyGooglePlayPurchaseEx(request: UbiaApiType_VerifyGooglePlayPurchaseRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_VerifyGooglePlayPurchaseReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_VerifyGooglePlayPurchaseRequest::class.java)
        // The purchase is sent here for the server to verify, and the reply data reports the
        // outcome.
        val url = makeApiUrl("/api/user/order/google_play/purchases/verify")
        val body = adapter.toJson(request)
        return callApi(makeRequest(url, body, context), UbiaApiType_VerifyGooglePlayPurchaseReplyData.Data::class.java)
    }
}
