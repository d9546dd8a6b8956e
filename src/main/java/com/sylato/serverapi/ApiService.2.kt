package com.sylato.serverapi

import com.sylato.serverapi.type.BaseResponse
import com.sylato.serverapi.type.UbiaApiType_AuthInfoReplyData
import com.sylato.serverapi.type.UbiaApiType_AuthInfoRequest
import com.sylato.serverapi.type.UbiaApiType_BindOpenAuthReplyData
import com.sylato.serverapi.type.UbiaApiType_BindOpenAuthRequest
import com.sylato.serverapi.type.UbiaApiType_CancelOrderReplyData
import com.sylato.serverapi.type.UbiaApiType_CancelOrderRequest
import com.sylato.serverapi.type.UbiaApiType_CancelSubscriptionReplyData
import com.sylato.serverapi.type.UbiaApiType_CancelSubscriptionRequest
import com.sylato.serverapi.type.UbiaApiType_CaptchaCreateReplyData
import com.sylato.serverapi.type.UbiaApiType_CaptchaCreateRequest
import com.sylato.serverapi.type.UbiaApiType_Card4gInfoReplyData
import com.sylato.serverapi.type.UbiaApiType_Card4gInfoReq
import com.sylato.serverapi.type.UbiaApiType_Card4gOrderCreateDevNoaddReplyData
import com.sylato.serverapi.type.UbiaApiType_Card4gOrderCreateDevNoaddRequest
import com.sylato.serverapi.type.UbiaApiType_Card4gPackagesDevNoAddReplyData
import com.sylato.serverapi.type.UbiaApiType_Card4gPackagesDevNoAddRequest
import com.sylato.serverapi.type.UbiaApiType_Card4gPackagesReplyData
import com.sylato.serverapi.type.UbiaApiType_Card4gPackagesRequest
import com.sylato.serverapi.type.UbiaApiType_CardPackageServicesReplyData
import com.sylato.serverapi.type.UbiaApiType_CardPackageServicesRequest
import com.sylato.serverapi.type.UbiaApiType_CardPackageServicesV3ReplyData
import com.sylato.serverapi.type.UbiaApiType_CardPackageServicesV3Request
import com.sylato.serverapi.type.UbiaApiType_CardServicesReplyData
import com.sylato.serverapi.type.UbiaApiType_CardServicesRequest
import com.sylato.serverapi.type.UbiaApiType_CardUnlockReplyData
import com.sylato.serverapi.type.UbiaApiType_CardUnlockRequest
import com.sylato.serverapi.type.UbiaApiType_ChangeIapSubscriptionServiceReplyData
import com.sylato.serverapi.type.UbiaApiType_ChangeIapSubscriptionServiceRequest
import com.sylato.serverapi.type.UbiaApiType_ChangeNoticeTypeReplyData
import com.sylato.serverapi.type.UbiaApiType_ChangeNoticeTypeRequest
import com.sylato.serverapi.type.UbiaApiType_CheckVersioReplyData
import com.sylato.serverapi.type.UbiaApiType_CheckVersionRequest
import com.sylato.serverapi.type.UbiaApiType_CheckVersionV3ReplyData
import com.sylato.serverapi.type.UbiaApiType_CheckVersionV3Request

import io.reactivex.Observable

// Request methods for account, card, order and version endpoints, each with a plain
// overload and an Ex overload that takes a request context.
class ApiService : ApiServiceBase() {

    /**
     * Each plain overload only forwards to its Ex twin with a null context. Behaviour changes
     * belong in the Ex method, so both overloads stay in step.
     */
    fun callAuthInfo(request: UbiaApiType_AuthInfoRequest): Observable<BaseResponse<UbiaApiType_AuthInfoReplyData.Data>> = callAuthInfoEx(request, null)

    /**
     * All Ex methods follow the same four steps in this order: build the adapter, build the URL,
     * serialise the body, then build and send the request. Only the request class, the path and
     * the reply class differ between them.
     */
    fun callAuthInfoEx(request: UbiaApiType_AuthInfoRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_AuthInfoReplyData.Data>> {
        // A Moshi adapter for the request class is fetched on every call. Each Ex method builds
        // its own adapter from its own request class, so the request type and the adapter class
        // must match when either is renamed.
        val jsonAdapter = getMoshi().adapter(UbiaApiType_AuthInfoRequest::class.java)
        val url = makeApiUrl("/api/user/qry/account/authinfo")
        // The whole request object becomes the JSON body, so every property the adapter serialises
        // is sent to the server.
        val body = jsonAdapter.toJson(request)
        // The context is passed through as given, including null, so null handling is left
        // entirely to makeRequest.
        val apiRequest = makeRequest(url, body, context)
        // The reply is decoded as the nested Data class of the reply type, wrapped in
        // BaseResponse. The class passed here must match the Observable's type argument, since
        // nothing else ties them together.
        return callApi(apiRequest, UbiaApiType_AuthInfoReplyData.Data::class.java)
    }

    fun callBindOpenAuthAccount(request: UbiaApiType_BindOpenAuthRequest): Observable<BaseResponse<UbiaApiType_BindOpenAuthReplyData.Data>> = callBindOpenAuthAccountEx(request, null)

    /**
     * Binds an open-auth account through /api/user/account/bind_open_auth. The steps are the same
     * as callAuthInfoEx apart from the types and the path.
     */
    fun callBindOpenAuthAccountEx(request: UbiaApiType_BindOpenAuthRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_BindOpenAuthReplyData.Data>> {
        val jsonAdapter = getMoshi().adapter(UbiaApiType_BindOpenAuthRequest::class.java)
        val url = makeApiUrl("/api/user/account/bind_open_auth")
        val body = jsonAdapter.toJson(request)
        val apiRequest = makeRequest(url, body, context)
        return callApi(apiRequest, UbiaApiType_BindOpenAuthReplyData.Data::class.java)
    }

    fun callCancelOrder(request: UbiaApiType_CancelOrderRequest): Observable<BaseResponse<UbiaApiType_CancelOrderReplyData.Data>> = callCancelOrderEx(request, null)

    fun callCancelOrderEx(request: UbiaApiType_CancelOrderRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_CancelOrderReplyData.Data>> {
        val jsonAdapter = getMoshi().adapter(UbiaApiType_CancelOrderRequest::class.java)
        // Order cancellation and subscription cancellation use separate paths and separate request
        // types under /api/user/order/.
        val url = makeApiUrl("/api/user/order/cancel")
        val body = jsonAdapter.toJson(request)
        val apiRequest = makeRequest(url, body, context)
        return callApi(apiRequest, UbiaApiType_CancelOrderReplyData.Data::class.java)
    }

    fun callCancelSubscription(request: UbiaApiType_CancelSubscriptionRequest): Observable<BaseResponse<UbiaApiType_CancelSubscriptionReplyData.Data>> = callCancelSubscriptionEx(request, null)

    fun callCancelSubscriptionEx(request: UbiaApiType_CancelSubscriptionRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_CancelSubscriptionReplyData.Data>> {
        val jsonAdapter = getMoshi().adapter(UbiaApiType_CancelSubscriptionRequest::class.java)
        val url = makeApiUrl("/api/user/order/cancel_subscription")
        val body = jsonAdapter.toJson(request)
        val apiRequest = makeRequest(url, body, context)
        return callApi(apiRequest, UbiaApiType_CancelSubscriptionReplyData.Data::class.java)
    }

    fun callCaptchaCreate(request: UbiaApiType_CaptchaCreateRequest): Observable<BaseResponse<UbiaApiType_CaptchaCreateReplyData.Data>> = callCaptchaCreateEx(request, null)

    fun callCaptchaCreateEx(request: UbiaApiType_CaptchaCreateRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_CaptchaCreateReplyData.Data>> {
        val jsonAdapter = getMoshi().adapter(UbiaApiType_CaptchaCreateRequest::class.java)
        // A /api/pub/ path, like the card4g_packages and pub check_version endpoints. Every other
        // endpoint in this class is under /api/user/.
        val url = makeApiUrl("/api/pub/account/captcha")
        val body = jsonAdapter.toJson(request)
        val apiRequest = makeRequest(url, body, context)
        return callApi(apiRequest, UbiaApiType_CaptchaCreateReplyData.Data::class.java)
    }

    fun callCard4gInfo(request: UbiaApiType_Card4gInfoReq): Observable<BaseResponse<UbiaApiType_Card4gInfoReplyData.Data>> = callCard4gInfoEx(request, null)

    fun callCard4gInfoEx(request: UbiaApiType_Card4gInfoReq, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_Card4gInfoReplyData.Data>> {
        val jsonAdapter = getMoshi().adapter(UbiaApiType_Card4gInfoReq::class.java)
        // The card4g info path ends in /v2, and its request type is named ...Req rather than
        // ...Request like the others.
        val url = makeApiUrl("/api/user/qry/card/card4g_info/v2")
        val body = jsonAdapter.toJson(request)
        val apiRequest = makeRequest(url, body, context)
        return callApi(apiRequest, UbiaApiType_Card4gInfoReplyData.Data::class.java)
    }

    fun callCard4gOrderCreateDevNoadd(request: UbiaApiType_Card4gOrderCreateDevNoaddRequest): Observable<BaseResponse<UbiaApiType_Card4gOrderCreateDevNoaddReplyData.Data>> = callCard4gOrderCreateDevNoaddEx(request, null)

    fun callCard4gOrderCreateDevNoaddEx(request: UbiaApiType_Card4gOrderCreateDevNoaddRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_Card4gOrderCreateDevNoaddReplyData.Data>> {
        val jsonAdapter = getMoshi().adapter(UbiaApiType_Card4gOrderCreateDevNoaddRequest::class.java)
        // Creates a 4G card order through the dev_noadd order path. The result is decoded as
        // UbiaApiType_Card4gOrderCreateDevNoaddReplyData.Data.
        val url = makeApiUrl("/api/user/order/card4g_order_create_dev_noadd")
        val body = jsonAdapter.toJson(request)
        val apiRequest = makeRequest(url, body, context)
        return callApi(apiRequest, UbiaApiType_Card4gOrderCreateDevNoaddReplyData.Data::class.java)
    }

    fun callCard4gPackages(request: UbiaApiType_Card4gPackagesRequest): Observable<BaseResponse<UbiaApiType_Card4gPackagesReplyData.Data>> = callCard4gPackagesEx(request, null)

    /**
     * Declared between callCard4gPackages and callCard4gPackagesEx. Its Ex overload follows it,
     * and callCard4gPackagesEx comes after that.
     */
    fun callCard4gPackagesDevNoAdd(request: UbiaApiType_Card4gPackagesDevNoAddRequest): Observable<BaseResponse<UbiaApiType_Card4gPackagesDevNoAddReplyData.Data>> = callCard4gPackagesDevNoAddEx(request, null)

    fun callCard4gPackagesDevNoAddEx(request: UbiaApiType_Card4gPackagesDevNoAddRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_Card4gPackagesDevNoAddReplyData.Data>> {
        val jsonAdapter = getMoshi().adapter(UbiaApiType_Card4gPackagesDevNoAddRequest::class.java)
        // The path uses "4g_packages_dev_noadd" with no "card" in front, unlike the sibling
        // card4g_packages path, so the string cannot be built from the method name.
        val url = makeApiUrl("/api/user/qry/purchase/4g_packages_dev_noadd")
        val body = jsonAdapter.toJson(request)
        val apiRequest = makeRequest(url, body, context)
        return callApi(apiRequest, UbiaApiType_Card4gPackagesDevNoAddReplyData.Data::class.java)
    }

    fun callCard4gPackagesEx(request: UbiaApiType_Card4gPackagesRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_Card4gPackagesReplyData.Data>> {
        val jsonAdapter = getMoshi().adapter(UbiaApiType_Card4gPackagesRequest::class.java)
        // This package query is under /api/pub/, while the dev_noadd variant in
        // callCard4gPackagesDevNoAddEx is under /api/user/. The two share a name prefix but not a
        // path prefix.
        val url = makeApiUrl("/api/pub/qry/purchase/card4g_packages")
        val body = jsonAdapter.toJson(request)
        val apiRequest = makeRequest(url, body, context)
        return callApi(apiRequest, UbiaApiType_Card4gPackagesReplyData.Data::class.java)
    }

    fun callCardPackageServices(request: UbiaApiType_CardPackageServicesRequest): Observable<BaseResponse<UbiaApiType_CardPackageServicesReplyData.Data>> = callCardPackageServicesEx(request, null)

    fun callCardPackageServicesEx(request: UbiaApiType_CardPackageServicesRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_CardPackageServicesReplyData.Data>> {
        val jsonAdapter = getMoshi().adapter(UbiaApiType_CardPackageServicesRequest::class.java)
        val url = makeApiUrl("/api/user/qry/purchase/card_package_services")
        val body = jsonAdapter.toJson(request)
        val apiRequest = makeRequest(url, body, context)
        return callApi(apiRequest, UbiaApiType_CardPackageServicesReplyData.Data::class.java)
    }

    /**
     * Takes the same request type as callCardPackageServices. Only the endpoint differs, so
     * callers pick the server version by choosing the method.
     */
    fun callCardPackageServicesV2(request: UbiaApiType_CardPackageServicesRequest): Observable<BaseResponse<UbiaApiType_CardPackageServicesReplyData.Data>> = callCardPackageServicesV2Ex(request, null)

    fun callCardPackageServicesV2Ex(request: UbiaApiType_CardPackageServicesRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_CardPackageServicesReplyData.Data>> {
        val jsonAdapter = getMoshi().adapter(UbiaApiType_CardPackageServicesRequest::class.java)
        // The v2 path reuses the v1 request and reply types, so a change to
        // UbiaApiType_CardPackageServicesRequest or its reply type affects /card_package_services
        // and /card_package_services/v2 at once.
        val url = makeApiUrl("/api/user/qry/purchase/card_package_services/v2")
        val body = jsonAdapter.toJson(request)
        val apiRequest = makeRequest(url, body, context)
        return callApi(apiRequest, UbiaApiType_CardPackageServicesReplyData.Data::class.java)
    }

    fun callCardPackageServicesV3(request: UbiaApiType_CardPackageServicesV3Request): Observable<BaseResponse<UbiaApiType_CardPackageServicesV3ReplyData.Data>> = callCardPackageServicesV3Ex(request, null)

    fun callCardPackageServicesV3Ex(request: UbiaApiType_CardPackageServicesV3Request, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_CardPackageServicesV3ReplyData.Data>> {
        val jsonAdapter = getMoshi().adapter(UbiaApiType_CardPackageServicesV3Request::class.java)
        // Unlike v2, v3 has separate request and reply types, so it can change without touching
        // the v1 and v2 payloads.
        val url = makeApiUrl("/api/user/qry/purchase/card_package_services/v3")
        val body = jsonAdapter.toJson(request)
        val apiRequest = makeRequest(url, body, context)
        return callApi(apiRequest, UbiaApiType_CardPackageServicesV3ReplyData.Data::class.java)
    }

    fun callCardServices(request: UbiaApiType_CardServicesRequest): Observable<BaseResponse<UbiaApiType_CardServicesReplyData.Data>> = callCardServicesEx(request, null)

    fun callCardServicesEx(request: UbiaApiType_CardServicesRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_CardServicesReplyData.Data>> {
        val jsonAdapter = getMoshi().adapter(UbiaApiType_CardServicesRequest::class.java)
        // Card services use a /qry/card/ path, while the package service queries above use
        // /qry/purchase/.
        val url = makeApiUrl("/api/user/qry/card/card_services")
        val body = jsonAdapter.toJson(request)
        val apiRequest = makeRequest(url, body, context)
        return callApi(apiRequest, UbiaApiType_CardServicesReplyData.Data::class.java)
    }

    fun callCardUnlock(request: UbiaApiType_CardUnlockRequest): Observable<BaseResponse<UbiaApiType_CardUnlockReplyData.Data>> = callCardUnlockEx(request, null)

    fun callCardUnlockEx(request: UbiaApiType_CardUnlockRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_CardUnlockReplyData.Data>> {
        val jsonAdapter = getMoshi().adapter(UbiaApiType_CardUnlockRequest::class.java)
        // Card unlock is a non-query /api/user/card/ path, unlike the /qry/ reads next to it.
        val url = makeApiUrl("/api/user/card/unlock")
        val body = jsonAdapter.toJson(request)
        val apiRequest = makeRequest(url, body, context)
        return callApi(apiRequest, UbiaApiType_CardUnlockReplyData.Data::class.java)
    }

    fun callChangeIapSubscriptionService(request: UbiaApiType_ChangeIapSubscriptionServiceRequest): Observable<BaseResponse<UbiaApiType_ChangeIapSubscriptionServiceReplyData.Data>> = callChangeIapSubscriptionServiceEx(request, null)

    fun callChangeIapSubscriptionServiceEx(request: UbiaApiType_ChangeIapSubscriptionServiceRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_ChangeIapSubscriptionServiceReplyData.Data>> {
        val jsonAdapter = getMoshi().adapter(UbiaApiType_ChangeIapSubscriptionServiceRequest::class.java)
        // Changes an in-app subscription service through the order path, with a reply type
        // specific to this call.
        val url = makeApiUrl("/api/user/order/change_iap_subscription_service")
        val body = jsonAdapter.toJson(request)
        val apiRequest = makeRequest(url, body, context)
        return callApi(apiRequest, UbiaApiType_ChangeIapSubscriptionServiceReplyData.Data::class.java)
    }

    fun callChangeNoticeType(request: UbiaApiType_ChangeNoticeTypeRequest): Observable<BaseResponse<UbiaApiType_ChangeNoticeTypeReplyData.Data>> = callChangeNoticeTypeEx(request, null)

    fun callChangeNoticeTypeEx(request: UbiaApiType_ChangeNoticeTypeRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_ChangeNoticeTypeReplyData.Data>> {
        val jsonAdapter = getMoshi().adapter(UbiaApiType_ChangeNoticeTypeRequest::class.java)
        // Notice type changes go through /api/user/push/, the only push path in this class.
        val url = makeApiUrl("/api/user/push/change_notice_type")
        val body = jsonAdapter.toJson(request)
        val apiRequest = makeRequest(url, body, context)
        return callApi(apiRequest, UbiaApiType_ChangeNoticeTypeReplyData.Data::class.java)
    }

    fun callCheckVersion(request: UbiaApiType_CheckVersionRequest): Observable<BaseResponse<UbiaApiType_CheckVersioReplyData.Data>> = callCheckVersionEx(request, null)

    fun callCheckVersionEx(request: UbiaApiType_CheckVersionRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_CheckVersioReplyData.Data>> {
        val jsonAdapter = getMoshi().adapter(UbiaApiType_CheckVersionRequest::class.java)
        // This path ends in v3 like callCheckVersionV3Ex, but it sits under /api/user/ where that
        // one sits under /api/pub/, and it sends UbiaApiType_CheckVersionRequest and decodes
        // UbiaApiType_CheckVersioReplyData. The two methods are not interchangeable, so keep the
        // path, request type and reply type together when editing either one.
        val url = makeApiUrl("/api/user/qry/device/check_version/v3")
        val body = jsonAdapter.toJson(request)
        val apiRequest = makeRequest(url, body, context)
        return callApi(apiRequest, UbiaApiType_CheckVersioReplyData.Data::class.java)
    }

    fun callCheckVersionV3(request: UbiaApiType_CheckVersionV3Request): Observable<BaseResponse<UbiaApiType_CheckVersionV3ReplyData.Data>> = callCheckVersionV3Ex(request, null)

    fun callCheckVersionV3Ex(request: UbiaApiType_CheckVersionV3Request, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_CheckVersionV3ReplyData.Data>> {
        val jsonAdapter = getMoshi().adapter(UbiaApiType_CheckVersionV3Request::class.java)
        // Same v3 device check as callCheckVersionEx, but under /api/pub/, with its own V3 request
        // and reply types.
        val url = makeApiUrl("/api/pub/qry/device/check_version/v3")
        val body = jsonAdapter.toJson(request)
        val apiRequest = makeRequest(url, body, context)
        return callApi(apiRequest, UbiaApiType_CheckVersionV3ReplyData.Data::class.java)
    }

}
