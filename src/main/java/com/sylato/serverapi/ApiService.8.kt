package com.sylato.serverapi

import com.sylato.serverapi.type.BaseResponse
import com.sylato.serverapi.type.UbiaApiType_GetLocationCodesReplyData
import com.sylato.serverapi.type.UbiaApiType_GetLocationCodesRequest
import com.sylato.serverapi.type.UbiaApiType_GetMessageCalendarReplyData
import com.sylato.serverapi.type.UbiaApiType_GetMessageCalendarRequest
import com.sylato.serverapi.type.UbiaApiType_GetMessageExistsAfterReplyData
import com.sylato.serverapi.type.UbiaApiType_GetMessageExistsAfterRequest
import com.sylato.serverapi.type.UbiaApiType_GetMessageReadProgressReplyData
import com.sylato.serverapi.type.UbiaApiType_GetMessageReadProgressRequest
import com.sylato.serverapi.type.UbiaApiType_GetMessageUnreadStatusReplyData
import com.sylato.serverapi.type.UbiaApiType_GetMessageUnreadStatusRequest
import com.sylato.serverapi.type.UbiaApiType_GetMigrateProductReplyData
import com.sylato.serverapi.type.UbiaApiType_GetMigrateProductRequest
import com.sylato.serverapi.type.UbiaApiType_GetMultiLanguageContentsReplyData
import com.sylato.serverapi.type.UbiaApiType_GetMultiLanguageContentsRequest
import com.sylato.serverapi.type.UbiaApiType_GetNotificationDetailReplyData
import com.sylato.serverapi.type.UbiaApiType_GetNotificationDetailRequest
import com.sylato.serverapi.type.UbiaApiType_GetNotificationsReplyData
import com.sylato.serverapi.type.UbiaApiType_GetNotificationsRequest
import com.sylato.serverapi.type.UbiaApiType_GetOrderPaymentStatusReplyData
import com.sylato.serverapi.type.UbiaApiType_GetOrderPaymentStatusRequest
import com.sylato.serverapi.type.UbiaApiType_GetOrderSubscriptionReplyData
import com.sylato.serverapi.type.UbiaApiType_GetOrderSubscriptionRequest
import com.sylato.serverapi.type.UbiaApiType_GetPtzSnapReplyData
import com.sylato.serverapi.type.UbiaApiType_GetPtzSnapRequest
import com.sylato.serverapi.type.UbiaApiType_GetPurchaseExtraConditionReplyData
import com.sylato.serverapi.type.UbiaApiType_GetPurchaseExtraConditionRequest
import com.sylato.serverapi.type.UbiaApiType_GetPushMessageDetailReplyData
import com.sylato.serverapi.type.UbiaApiType_GetPushMessageDetailRequest
import com.sylato.serverapi.type.UbiaApiType_GetResourceTextReplyData
import com.sylato.serverapi.type.UbiaApiType_GetResourceTextRequest
import com.sylato.serverapi.type.UbiaApiType_GetStaffAvatarUrlReplyData
import com.sylato.serverapi.type.UbiaApiType_GetStaffAvatarUrlRequest
import com.sylato.serverapi.type.UbiaApiType_GetSubscriptionIosDeviceReplyData
import com.sylato.serverapi.type.UbiaApiType_GetSubscriptionIosDeviceRequest
import com.sylato.serverapi.type.UbiaApiType_ProductPurchasableReplyData
import com.sylato.serverapi.type.UbiaApiType_ProductPurchasableRequest
import io.reactivex.Observable

/**
 * Every public method here follows one pattern: a plain call that forwards a null context, and an
 * "Ex" variant that builds the JSON body, resolves the path with makeApiUrl and hands both to
 * callApi. A new endpoint should copy that pair so callers keep the same two entry points. The
 * suppression keeps the compiler quiet about pairs that no caller in this module uses yet.
 */
@Suppress("unused")
class ApiService : ApiServiceBase() {

    /**
     * Same as callGetLocationCodesEx with no ApiRequestContext. The null is passed straight
     * through to makeRequest, so whatever makeRequest does for a missing context applies here.
     */
    fun callGetLocationCodes(request: UbiaApiType_GetLocationCodesRequest): Observable<BaseResponse<UbiaApiType_GetLocationCodesReplyData.Data>> = callGetLocationCodesEx(request, null)

    /**
     * The request is serialized with the adapter for its own request class, and the reply is
     * decoded as the nested Data type. BaseResponse wraps that Data, so callers unwrap the
     * envelope themselves. The returned Observable is only built here; nothing in this method
     * subscribes to it.
     */
    fun callGetLocationCodesEx(request: UbiaApiType_GetLocationCodesRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetLocationCodesReplyData.Data>> {
        // getMoshi is called again on each request instead of being cached in this class, so any
        // sharing of the instance is left to ApiServiceBase.
        val moshi = getMoshi()
        val adapter = moshi.c(UbiaApiType_GetLocationCodesRequest::class.java)
        // This path sits under "/api/pub/..." while most others here sit under "/api/user/...".
        // The prefix is part of the literal, so moving an endpoint between the two trees means
        // editing this string.
        val apiUrl = makeApiUrl("/api/pub/qry/location/get_location_codes")
        // Serialization happens before makeRequest is called, so an adapter failure throws from
        // this method directly rather than reaching the caller as an Observable error.
        val jsonRequest = adapter.toJson(request)
        // The class literal passed here must match the type argument. callApi receives it
        // separately, most likely because generic type arguments are erased at runtime, and a
        // mismatch would only show up when the reply is decoded.
        return callApi<UbiaApiType_GetLocationCodesReplyData.Data>(
                makeRequest(apiUrl, jsonRequest, context),
                UbiaApiType_GetLocationCodesReplyData.Data::class.java
        )
    }

    /**
     * Calls the Ex variant with a null ApiRequestContext.
     */
    fun callGetMessageCalendar(request: UbiaApiType_GetMessageCalendarRequest): Observable<BaseResponse<UbiaApiType_GetMessageCalendarReplyData.Data>> = callGetMessageCalendarEx(request, null)

    fun callGetMessageCalendarEx(request: UbiaApiType_GetMessageCalendarRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetMessageCalendarReplyData.Data>> {
        val moshi = getMoshi()
        val adapter = moshi.c(UbiaApiType_GetMessageCalendarRequest::class.java)
        // The message endpoints share the "/api/user/qry/message/" prefix, and each call differs
        // only in the last segment and in its request and reply types.
        val apiUrl = makeApiUrl("/api/user/qry/message/calendar")
        val jsonRequest = adapter.toJson(request)
        return callApi<UbiaApiType_GetMessageCalendarReplyData.Data>(
                makeRequest(apiUrl, jsonRequest, context),
                UbiaApiType_GetMessageCalendarReplyData.Data::class.java
        )
    }

    /**
     * Calls the Ex variant with a null ApiRequestContext.
     */
    fun callGetMessageExistsAfter(request: UbiaApiType_GetMessageExistsAfterRequest): Observable<BaseResponse<UbiaApiType_GetMessageExistsAfterReplyData.Data>> = callGetMessageExistsAfterEx(request, null)

    fun callGetMessageExistsAfterEx(request: UbiaApiType_GetMessageExistsAfterRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetMessageExistsAfterReplyData.Data>> {
        val moshi = getMoshi()
        val adapter = moshi.c(UbiaApiType_GetMessageExistsAfterRequest::class.java)
        val apiUrl = makeApiUrl("/api/user/qry/message/exists_after")
        val jsonRequest = adapter.toJson(request)
        return callApi<UbiaApiType_GetMessageExistsAfterReplyData.Data>(
                makeRequest(apiUrl, jsonRequest, context),
                UbiaApiType_GetMessageExistsAfterReplyData.Data::class.java
        )
    }

    /**
     * Calls the Ex variant with a null ApiRequestContext.
     */
    fun callGetMessageReadProgress(request: UbiaApiType_GetMessageReadProgressRequest): Observable<BaseResponse<UbiaApiType_GetMessageReadProgressReplyData.Data>> = callGetMessageReadProgressEx(request, null)

    fun callGetMessageReadProgressEx(request: UbiaApiType_GetMessageReadProgressRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetMessageReadProgressReplyData.Data>> {
        val moshi = getMoshi()
        val adapter = moshi.c(UbiaApiType_GetMessageReadProgressRequest::class.java)
        val apiUrl = makeApiUrl("/api/user/qry/message/read_progress")
        val jsonRequest = adapter.toJson(request)
        return callApi<UbiaApiType_GetMessageReadProgressReplyData.Data>(
                makeRequest(apiUrl, jsonRequest, context),
                UbiaApiType_GetMessageReadProgressReplyData.Data::class.java
        )
    }

    /**
     * Calls the Ex variant with a null ApiRequestContext.
     */
    fun callGetMessageUnreadStatus(request: UbiaApiType_GetMessageUnreadStatusRequest): Observable<BaseResponse<UbiaApiType_GetMessageUnreadStatusReplyData.Data>> = callGetMessageUnreadStatusEx(request, null)

    fun callGetMessageUnreadStatusEx(request: UbiaApiType_GetMessageUnreadStatusRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetMessageUnreadStatusReplyData.Data>> {
        val moshi = getMoshi()
        val adapter = moshi.c(UbiaApiType_GetMessageUnreadStatusRequest::class.java)
        val apiUrl = makeApiUrl("/api/user/qry/message/unread_status")
        val jsonRequest = adapter.toJson(request)
        return callApi<UbiaApiType_GetMessageUnreadStatusReplyData.Data>(
                makeRequest(apiUrl, jsonRequest, context),
                UbiaApiType_GetMessageUnreadStatusReplyData.Data::class.java
        )
    }

    /**
     * Calls the Ex variant with a null ApiRequestContext.
     */
    fun callGetMigrateProduct(request: UbiaApiType_GetMigrateProductRequest): Observable<BaseResponse<UbiaApiType_GetMigrateProductReplyData.Data>> = callGetMigrateProductEx(request, null)

    fun callGetMigrateProductEx(request: UbiaApiType_GetMigrateProductRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetMigrateProductReplyData.Data>> {
        val moshi = getMoshi()
        val adapter = moshi.c(UbiaApiType_GetMigrateProductRequest::class.java)
        // The path has two segments after "order" ("migrate/product"), unlike most paths in this
        // class, which have one. Keep both when editing.
        val apiUrl = makeApiUrl("/api/user/qry/order/migrate/product")
        val jsonRequest = adapter.toJson(request)
        return callApi<UbiaApiType_GetMigrateProductReplyData.Data>(
                makeRequest(apiUrl, jsonRequest, context),
                UbiaApiType_GetMigrateProductReplyData.Data::class.java
        )
    }

    /**
     * Calls the Ex variant with a null ApiRequestContext.
     */
    fun callGetMultiLanguageContents(request: UbiaApiType_GetMultiLanguageContentsRequest): Observable<BaseResponse<UbiaApiType_GetMultiLanguageContentsReplyData.Data>> = callGetMultiLanguageContentsEx(request, null)

    fun callGetMultiLanguageContentsEx(request: UbiaApiType_GetMultiLanguageContentsRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetMultiLanguageContentsReplyData.Data>> {
        val moshi = getMoshi()
        val adapter = moshi.c(UbiaApiType_GetMultiLanguageContentsRequest::class.java)
        // This is another "/api/pub/..." path, like get_location_codes and get_staff_avatar_url.
        val apiUrl = makeApiUrl("/api/pub/qry/app/get_multi_language_contents")
        val jsonRequest = adapter.toJson(request)
        return callApi<UbiaApiType_GetMultiLanguageContentsReplyData.Data>(
                makeRequest(apiUrl, jsonRequest, context),
                UbiaApiType_GetMultiLanguageContentsReplyData.Data::class.java
        )
    }

    /**
     * Calls the Ex variant with a null ApiRequestContext.
     */
    fun callGetNotificationDetail(request: UbiaApiType_GetNotificationDetailRequest): Observable<BaseResponse<UbiaApiType_GetNotificationDetailReplyData.Data>> = callGetNotificationDetailEx(request, null)

    fun callGetNotificationDetailEx(request: UbiaApiType_GetNotificationDetailRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetNotificationDetailReplyData.Data>> {
        val moshi = getMoshi()
        val adapter = moshi.c(UbiaApiType_GetNotificationDetailRequest::class.java)
        val apiUrl = makeApiUrl("/api/user/qry/notification/detail")
        val jsonRequest = adapter.toJson(request)
        return callApi<UbiaApiType_GetNotificationDetailReplyData.Data>(
                makeRequest(apiUrl, jsonRequest, context),
                UbiaApiType_GetNotificationDetailReplyData.Data::class.java
        )
    }

    /**
     * Calls the Ex variant with a null ApiRequestContext.
     */
    fun callGetNotifications(request: UbiaApiType_GetNotificationsRequest): Observable<BaseResponse<UbiaApiType_GetNotificationsReplyData.Data>> = callGetNotificationsEx(request, null)

    fun callGetNotificationsEx(request: UbiaApiType_GetNotificationsRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetNotificationsReplyData.Data>> {
        val moshi = getMoshi()
        val adapter = moshi.c(UbiaApiType_GetNotificationsRequest::class.java)
        // The notifications list lives under "push", while notification detail lives under
        // "notification". The two paths do not share a prefix.
        val apiUrl = makeApiUrl("/api/user/qry/push/get_notifications")
        val jsonRequest = adapter.toJson(request)
        return callApi<UbiaApiType_GetNotificationsReplyData.Data>(
                makeRequest(apiUrl, jsonRequest, context),
                UbiaApiType_GetNotificationsReplyData.Data::class.java
        )
    }

    /**
     * Calls the Ex variant with a null ApiRequestContext.
     */
    fun callGetOrderPaymentStatus(request: UbiaApiType_GetOrderPaymentStatusRequest): Observable<BaseResponse<UbiaApiType_GetOrderPaymentStatusReplyData.Data>> = callGetOrderPaymentStatusEx(request, null)

    fun callGetOrderPaymentStatusEx(request: UbiaApiType_GetOrderPaymentStatusRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetOrderPaymentStatusReplyData.Data>> {
        val moshi = getMoshi()
        val adapter = moshi.c(UbiaApiType_GetOrderPaymentStatusRequest::class.java)
        val apiUrl = makeApiUrl("/api/user/qry/order/payment/status")
        val jsonRequest = adapter.toJson(request)
        return callApi<UbiaApiType_GetOrderPaymentStatusReplyData.Data>(
                makeRequest(apiUrl, jsonRequest, context),
                UbiaApiType_GetOrderPaymentStatusReplyData.Data::class.java
        )
    }

    /**
     * Calls the Ex variant with a null ApiRequestContext.
     */
    fun callGetOrderSubscription(request: UbiaApiType_GetOrderSubscriptionRequest): Observable<BaseResponse<UbiaApiType_GetOrderSubscriptionReplyData.Data>> = callGetOrderSubscriptionEx(request, null)

    fun callGetOrderSubscriptionEx(request: UbiaApiType_GetOrderSubscriptionRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetOrderSubscriptionReplyData.Data>> {
        val moshi = getMoshi()
        val adapter = moshi.c(UbiaApiType_GetOrderSubscriptionRequest::class.java)
        // The path ends in "subscription/list" even though the method name says only
        // "Subscription".
        val apiUrl = makeApiUrl("/api/user/qry/order/subscription/list")
        val jsonRequest = adapter.toJson(request)
        return callApi<UbiaApiType_GetOrderSubscriptionReplyData.Data>(
                makeRequest(apiUrl, jsonRequest, context),
                UbiaApiType_GetOrderSubscriptionReplyData.Data::class.java
        )
    }

    /**
     * The method name says "GetProductPurchasable", but the types are
     * UbiaApiType_ProductPurchasable* with no "Get" and the path ends in "product_list". Search by
     * the type or path, not the method name, when tracing this call.
     */
    fun callGetProductPurchasable(request: UbiaApiType_ProductPurchasableRequest): Observable<BaseResponse<UbiaApiType_ProductPurchasableReplyData.Data>> = callGetProductPurchasableEx(request, null)

    fun callGetProductPurchasableEx(request: UbiaApiType_ProductPurchasableRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_ProductPurchasableReplyData.Data>> {
        val moshi = getMoshi()
        val adapter = moshi.c(UbiaApiType_ProductPurchasableRequest::class.java)
        // The purchase endpoints share "/api/user/qry/purchase/"; see also extra_condition below.
        val apiUrl = makeApiUrl("/api/user/qry/purchase/product_list")
        val jsonRequest = adapter.toJson(request)
        return callApi<UbiaApiType_ProductPurchasableReplyData.Data>(
                makeRequest(apiUrl, jsonRequest, context),
                UbiaApiType_ProductPurchasableReplyData.Data::class.java
        )
    }

    /**
     * Calls the Ex variant with a null ApiRequestContext.
     */
    fun callGetPtzSnap(request: UbiaApiType_GetPtzSnapRequest): Observable<BaseResponse<UbiaApiType_GetPtzSnapReplyData.Data>> = callGetPtzSnapEx(request, null)

    fun callGetPtzSnapEx(request: UbiaApiType_GetPtzSnapRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetPtzSnapReplyData.Data>> {
        val moshi = getMoshi()
        val adapter = moshi.c(UbiaApiType_GetPtzSnapRequest::class.java)
        val apiUrl = makeApiUrl("/api/user/qry/device/ptz_snap")
        val jsonRequest = adapter.toJson(request)
        return callApi<UbiaApiType_GetPtzSnapReplyData.Data>(
                makeRequest(apiUrl, jsonRequest, context),
                UbiaApiType_GetPtzSnapReplyData.Data::class.java
        )
    }

    /**
     * Calls the Ex variant with a null ApiRequestContext.
     */
    fun callGetPurchaseExtraCondition(request: UbiaApiType_GetPurchaseExtraConditionRequest): Observable<BaseResponse<UbiaApiType_GetPurchaseExtraConditionReplyData.Data>> = callGetPurchaseExtraConditionEx(request, null)

    fun callGetPurchaseExtraConditionEx(request: UbiaApiType_GetPurchaseExtraConditionRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetPurchaseExtraConditionReplyData.Data>> {
        val moshi = getMoshi()
        val adapter = moshi.c(UbiaApiType_GetPurchaseExtraConditionRequest::class.java)
        val apiUrl = makeApiUrl("/api/user/qry/purchase/extra_condition")
        val jsonRequest = adapter.toJson(request)
        return callApi<UbiaApiType_GetPurchaseExtraConditionReplyData.Data>(
                makeRequest(apiUrl, jsonRequest, context),
                UbiaApiType_GetPurchaseExtraConditionReplyData.Data::class.java
        )
    }

    /**
     * Calls the Ex variant with a null ApiRequestContext.
     */
    fun callGetPushMessageDetail(request: UbiaApiType_GetPushMessageDetailRequest): Observable<BaseResponse<UbiaApiType_GetPushMessageDetailReplyData.Data>> = callGetPushMessageDetailEx(request, null)

    fun callGetPushMessageDetailEx(request: UbiaApiType_GetPushMessageDetailRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetPushMessageDetailReplyData.Data>> {
        val moshi = getMoshi()
        val adapter = moshi.c(UbiaApiType_GetPushMessageDetailRequest::class.java)
        // The path is "push/message/detail", which is separate from "notification/detail" above
        // even though both return detail records.
        val apiUrl = makeApiUrl("/api/user/qry/push/message/detail")
        val jsonRequest = adapter.toJson(request)
        return callApi<UbiaApiType_GetPushMessageDetailReplyData.Data>(
                makeRequest(apiUrl, jsonRequest, context),
                UbiaApiType_GetPushMessageDetailReplyData.Data::class.java
        )
    }

    /**
     * Calls the Ex variant with a null ApiRequestContext.
     */
    fun callGetResourceText(request: UbiaApiType_GetResourceTextRequest): Observable<BaseResponse<UbiaApiType_GetResourceTextReplyData.Data>> = callGetResourceTextEx(request, null)

    fun callGetResourceTextEx(request: UbiaApiType_GetResourceTextRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetResourceTextReplyData.Data>> {
        val moshi = getMoshi()
        val adapter = moshi.c(UbiaApiType_GetResourceTextRequest::class.java)
        val apiUrl = makeApiUrl("/api/user/qry/resource/text")
        val jsonRequest = adapter.toJson(request)
        return callApi<UbiaApiType_GetResourceTextReplyData.Data>(
                makeRequest(apiUrl, jsonRequest, context),
                UbiaApiType_GetResourceTextReplyData.Data::class.java
        )
    }

    /**
     * Calls the Ex variant with a null ApiRequestContext.
     */
    fun callGetStaffAvatarUrl(request: UbiaApiType_GetStaffAvatarUrlRequest): Observable<BaseResponse<UbiaApiType_GetStaffAvatarUrlReplyData.Data>> = callGetStaffAvatarUrlEx(request, null)

    fun callGetStaffAvatarUrlEx(request: UbiaApiType_GetStaffAvatarUrlRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetStaffAvatarUrlReplyData.Data>> {
        val moshi = getMoshi()
        val adapter = moshi.c(UbiaApiType_GetStaffAvatarUrlRequest::class.java)
        // This path uses the "pub" tree and the "usersupport" segment, unlike the other
        // user-scoped queries.
        val apiUrl = makeApiUrl("/api/pub/qry/usersupport/get_staff_avatar_url")
        val jsonRequest = adapter.toJson(request)
        return callApi<UbiaApiType_GetStaffAvatarUrlReplyData.Data>(
                makeRequest(apiUrl, jsonRequest, context),
                UbiaApiType_GetStaffAvatarUrlReplyData.Data::class.java
        )
    }

    /**
     * Like the other plain calls, this forwards a null ApiRequestContext to
     * callGetSubscriptionIosDeviceEx and returns its Observable unchanged.
     */
    fun callGetSubscriptionIosDevice(request: UbiaApiType_GetSubscriptionIosDeviceRequest): Observable<BaseResponse<UbiaApiType_GetSubscriptionIosDeviceReplyData.Data>> = callGetSubscriptionIosDeviceEx(request, null)
}
