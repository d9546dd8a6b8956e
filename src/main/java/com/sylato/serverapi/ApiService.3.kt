package com.sylato.serverapi

import com.sylato.serverapi.type.BaseResponse
import com.sylato.serverapi.type.UbiaApiType_ClaimCouponReplyData
import com.sylato.serverapi.type.UbiaApiType_ClaimCouponRequest
import com.sylato.serverapi.type.UbiaApiType_ClaimLifetimePlanReply
import com.sylato.serverapi.type.UbiaApiType_ClaimLifetimePlanRequest
import com.sylato.serverapi.type.UbiaApiType_CloudAIDetailReplyData
import com.sylato.serverapi.type.UbiaApiType_CloudAIDetailRequest
import com.sylato.serverapi.type.UbiaApiType_CloudListRefreshReplyData
import com.sylato.serverapi.type.UbiaApiType_CloudListRefreshRequest
import com.sylato.serverapi.type.UbiaApiType_CloudVideoFilterOptionsReplyData
import com.sylato.serverapi.type.UbiaApiType_CloudVideoFilterOptionsRequest
import com.sylato.serverapi.type.UbiaApiType_ConfirmPetAvatarReplyData
import com.sylato.serverapi.type.UbiaApiType_ConfirmPetAvatarRequest
import com.sylato.serverapi.type.UbiaApiType_ConfirmPtzSnapReplyData
import com.sylato.serverapi.type.UbiaApiType_ConfirmPtzSnapRequest
import com.sylato.serverapi.type.UbiaApiType_CreateByIccidReplyData
import com.sylato.serverapi.type.UbiaApiType_CreateByIccidRequest
import com.sylato.serverapi.type.UbiaApiType_CreateCardFlowOrderV2ReplyData
import com.sylato.serverapi.type.UbiaApiType_CreateCardFlowOrderV2Request
import com.sylato.serverapi.type.UbiaApiType_CreateCardFlowOrderV3ReplyData
import com.sylato.serverapi.type.UbiaApiType_CreateCardFlowOrderV3Request
import com.sylato.serverapi.type.UbiaApiType_CreateOrderV2ReplyData
import com.sylato.serverapi.type.UbiaApiType_CreateOrderV2Request
import com.sylato.serverapi.type.UbiaApiType_CustomerSupportInfoV2ReplyData
import com.sylato.serverapi.type.UbiaApiType_CustomerSupportInfoV2Request
import com.sylato.serverapi.type.UbiaApiType_DelLocationReplyData
import com.sylato.serverapi.type.UbiaApiType_DelLocationRequest
import com.sylato.serverapi.type.UbiaApiType_DelPtzSnapReplyData
import com.sylato.serverapi.type.UbiaApiType_DelPtzSnapRequest
import com.sylato.serverapi.type.UbiaApiType_DeleteCloudVideoReplyData
import com.sylato.serverapi.type.UbiaApiType_DeleteCloudVideoRequest
import com.sylato.serverapi.type.UbiaApiType_DeviceAddTokenReplyData
import com.sylato.serverapi.type.UbiaApiType_DeviceAddTokenRequest
import com.sylato.serverapi.type.UbiaApiType_DeviceAddV2ReplyData
import com.sylato.serverapi.type.UbiaApiType_DeviceAddV2Request
import com.sylato.serverapi.type.UbiaApiType_DeviceAlexaReplyData
import com.sylato.serverapi.type.UbiaApiType_DeviceAlexaRequest
import io.reactivex.Observable

// Each endpoint has a plain overload and an Ex overload that takes a request context;
// both build the JSON body and send it through the shared base call path.
class ApiService : ApiServiceBase() {
    fun callClaimCoupon(request: UbiaApiType_ClaimCouponRequest): Observable<BaseResponse<UbiaApiType_ClaimCouponReplyData.Data>> {
        // This delegates with a null context, so it behaves exactly like the Ex form called
        // without a context. Every plain overload in this class follows the same rule.
        return callClaimCouponEx(request, null)
    }

    fun callClaimCouponEx(
        request: UbiaApiType_ClaimCouponRequest,
        context: ApiRequestContext?,
    ): Observable<BaseResponse<UbiaApiType_ClaimCouponReplyData.Data>> {
        // The adapter is looked up by the exact request class, so the JSON holds that class's
        // fields. If a request type is renamed or swapped, change the parameter type and this
        // class literal together.
        val adapter = moshi.adapter(UbiaApiType_ClaimCouponRequest::class.java)
        // The path is joined onto the base address by makeApiUrl and must match the server route
        // character for character. The same pattern of one fixed path per method holds for every
        // endpoint below.
        val apiUrl = makeApiUrl("/api/user/order/coupons/claim")
        // The body is serialized before the request is built because makeRequest takes the
        // finished JSON string, not the request object.
        val postData = adapter.toJson(request)
        // The context is passed through unchanged and may be null. The plain overload always
        // passes null, so anything the context adds is present only for callers of the Ex form.
        val apiRequest = makeRequest(apiUrl, postData, context)
        // The class handed to callApi decides how the reply body is parsed. It has to be the Data
        // type named in the return signature, or the caller receives a differently shaped payload
        // than the declared type promises.
        return callApi(apiRequest, UbiaApiType_ClaimCouponReplyData.Data::class.java)
    }

    /**
     * The reply type here is named ClaimLifetimePlanReply rather than following the ReplyData
     * naming of its neighbours. It is used as it stands in both the signature and the callApi
     * argument.
     */
    fun callClaimLifetimePlan(request: UbiaApiType_ClaimLifetimePlanRequest): Observable<BaseResponse<UbiaApiType_ClaimLifetimePlanReply.Data>> {
        return callClaimLifetimePlanEx(request, null)
    }

    fun callClaimLifetimePlanEx(
        request: UbiaApiType_ClaimLifetimePlanRequest,
        context: ApiRequestContext?,
    ): Observable<BaseResponse<UbiaApiType_ClaimLifetimePlanReply.Data>> {
        val adapter = moshi.adapter(UbiaApiType_ClaimLifetimePlanRequest::class.java)
        // This is the route for claiming a lifetime plan on a card. The matching reply class must
        // be kept in step with the signature above.
        val apiUrl = makeApiUrl("/api/user/card/claim_lifetime_plan")
        val postData = adapter.toJson(request)
        val apiRequest = makeRequest(apiUrl, postData, context)
        return callApi(apiRequest, UbiaApiType_ClaimLifetimePlanReply.Data::class.java)
    }

    fun callCloudAIDetail(request: UbiaApiType_CloudAIDetailRequest): Observable<BaseResponse<UbiaApiType_CloudAIDetailReplyData.Data>> {
        return callCloudAIDetailEx(request, null)
    }

    fun callCloudAIDetailEx(
        request: UbiaApiType_CloudAIDetailRequest,
        context: ApiRequestContext?,
    ): Observable<BaseResponse<UbiaApiType_CloudAIDetailReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_CloudAIDetailRequest::class.java)
        // This route sits under the pub prefix, unlike the filter options and list refresh routes,
        // which sit under user. Keep the prefix exactly as written when editing.
        val apiUrl = makeApiUrl("/api/pub/qry/cloudvideo/ai_detail")
        val postData = adapter.toJson(request)
        val apiRequest = makeRequest(apiUrl, postData, context)
        return callApi(apiRequest, UbiaApiType_CloudAIDetailReplyData.Data::class.java)
    }

    /**
     * The method name says CloudEventFilterOptions, but the request, the reply and the route all
     * use the cloudvideo filter options types. Search by the type names, not the method name, when
     * tracing callers.
     */
    fun callCloudEventFilterOptions(request: UbiaApiType_CloudVideoFilterOptionsRequest): Observable<BaseResponse<UbiaApiType_CloudVideoFilterOptionsReplyData.Data>> {
        return callCloudEventFilterOptionsEx(request, null)
    }

    fun callCloudEventFilterOptionsEx(
        request: UbiaApiType_CloudVideoFilterOptionsRequest,
        context: ApiRequestContext?,
    ): Observable<BaseResponse<UbiaApiType_CloudVideoFilterOptionsReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_CloudVideoFilterOptionsRequest::class.java)
        val apiUrl = makeApiUrl("/api/user/qry/cloudvideo/filter_options")
        val postData = adapter.toJson(request)
        val apiRequest = makeRequest(apiUrl, postData, context)
        return callApi(apiRequest, UbiaApiType_CloudVideoFilterOptionsReplyData.Data::class.java)
    }

    fun callCloudListRefresh(request: UbiaApiType_CloudListRefreshRequest): Observable<BaseResponse<UbiaApiType_CloudListRefreshReplyData.Data>> {
        return callCloudListRefreshEx(request, null)
    }

    fun callCloudListRefreshEx(
        request: UbiaApiType_CloudListRefreshRequest,
        context: ApiRequestContext?,
    ): Observable<BaseResponse<UbiaApiType_CloudListRefreshReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_CloudListRefreshRequest::class.java)
        val apiUrl = makeApiUrl("/api/user/qry/cloudvideo/list_refresh")
        val postData = adapter.toJson(request)
        val apiRequest = makeRequest(apiUrl, postData, context)
        return callApi(apiRequest, UbiaApiType_CloudListRefreshReplyData.Data::class.java)
    }

    fun callConfirmPetAvatar(request: UbiaApiType_ConfirmPetAvatarRequest): Observable<BaseResponse<UbiaApiType_ConfirmPetAvatarReplyData.Data>> {
        return callConfirmPetAvatarEx(request, null)
    }

    fun callConfirmPetAvatarEx(
        request: UbiaApiType_ConfirmPetAvatarRequest,
        context: ApiRequestContext?,
    ): Observable<BaseResponse<UbiaApiType_ConfirmPetAvatarReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_ConfirmPetAvatarRequest::class.java)
        val apiUrl = makeApiUrl("/api/user/device/confirm_pet_avatar")
        val postData = adapter.toJson(request)
        val apiRequest = makeRequest(apiUrl, postData, context)
        return callApi(apiRequest, UbiaApiType_ConfirmPetAvatarReplyData.Data::class.java)
    }

    fun callConfirmPtzSnap(request: UbiaApiType_ConfirmPtzSnapRequest): Observable<BaseResponse<UbiaApiType_ConfirmPtzSnapReplyData.Data>> {
        return callConfirmPtzSnapEx(request, null)
    }

    fun callConfirmPtzSnapEx(
        request: UbiaApiType_ConfirmPtzSnapRequest,
        context: ApiRequestContext?,
    ): Observable<BaseResponse<UbiaApiType_ConfirmPtzSnapReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_ConfirmPtzSnapRequest::class.java)
        val apiUrl = makeApiUrl("/api/user/confirm_ptz_snap")
        val postData = adapter.toJson(request)
        val apiRequest = makeRequest(apiUrl, postData, context)
        return callApi(apiRequest, UbiaApiType_ConfirmPtzSnapReplyData.Data::class.java)
    }

    fun callCreateByIccid(request: UbiaApiType_CreateByIccidRequest): Observable<BaseResponse<UbiaApiType_CreateByIccidReplyData.Data>> {
        return callCreateByIccidEx(request, null)
    }

    fun callCreateByIccidEx(
        request: UbiaApiType_CreateByIccidRequest,
        context: ApiRequestContext?,
    ): Observable<BaseResponse<UbiaApiType_CreateByIccidReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_CreateByIccidRequest::class.java)
        // Ordering by ICCID goes through a pub route, while the other order creation routes go
        // through user. The prefix is part of the route and is not interchangeable.
        val apiUrl = makeApiUrl("/api/pub/order/create_by_iccid")
        val postData = adapter.toJson(request)
        val apiRequest = makeRequest(apiUrl, postData, context)
        return callApi(apiRequest, UbiaApiType_CreateByIccidReplyData.Data::class.java)
    }

    /**
     * The method name spells Cardflow, while the request and reply types spell CardFlow. Both
     * spellings are used as they stand.
     */
    fun callCreateCardflowOrderV2(request: UbiaApiType_CreateCardFlowOrderV2Request): Observable<BaseResponse<UbiaApiType_CreateCardFlowOrderV2ReplyData.Data>> {
        return callCreateCardflowOrderV2Ex(request, null)
    }

    fun callCreateCardflowOrderV2Ex(
        request: UbiaApiType_CreateCardFlowOrderV2Request,
        context: ApiRequestContext?,
    ): Observable<BaseResponse<UbiaApiType_CreateCardFlowOrderV2ReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_CreateCardFlowOrderV2Request::class.java)
        // The v2 and v3 card order routes differ only in their trailing version segment and in
        // their request and reply types. Each method must keep its own version's types paired with
        // its own path.
        val apiUrl = makeApiUrl("/api/user/order/card4g_order_add/v2")
        val postData = adapter.toJson(request)
        val apiRequest = makeRequest(apiUrl, postData, context)
        return callApi(apiRequest, UbiaApiType_CreateCardFlowOrderV2ReplyData.Data::class.java)
    }

    fun callCreateCardflowOrderV3(request: UbiaApiType_CreateCardFlowOrderV3Request): Observable<BaseResponse<UbiaApiType_CreateCardFlowOrderV3ReplyData.Data>> {
        return callCreateCardflowOrderV3Ex(request, null)
    }

    fun callCreateCardflowOrderV3Ex(
        request: UbiaApiType_CreateCardFlowOrderV3Request,
        context: ApiRequestContext?,
    ): Observable<BaseResponse<UbiaApiType_CreateCardFlowOrderV3ReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_CreateCardFlowOrderV3Request::class.java)
        // This is the v3 route. It takes the V3 request and parses the V3 reply, independently of
        // the v2 method above.
        val apiUrl = makeApiUrl("/api/user/order/card4g_order_add/v3")
        val postData = adapter.toJson(request)
        val apiRequest = makeRequest(apiUrl, postData, context)
        return callApi(apiRequest, UbiaApiType_CreateCardFlowOrderV3ReplyData.Data::class.java)
    }

    fun callCreateOrderV2(request: UbiaApiType_CreateOrderV2Request): Observable<BaseResponse<UbiaApiType_CreateOrderV2ReplyData.Data>> {
        return callCreateOrderV2Ex(request, null)
    }

    fun callCreateOrderV2Ex(
        request: UbiaApiType_CreateOrderV2Request,
        context: ApiRequestContext?,
    ): Observable<BaseResponse<UbiaApiType_CreateOrderV2ReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_CreateOrderV2Request::class.java)
        // This is the general order creation route, separate from the card4g order routes. It uses
        // its own V2 request and reply types.
        val apiUrl = makeApiUrl("/api/user/order/order_add/v2")
        val postData = adapter.toJson(request)
        val apiRequest = makeRequest(apiUrl, postData, context)
        return callApi(apiRequest, UbiaApiType_CreateOrderV2ReplyData.Data::class.java)
    }

    fun callCustomerSupportInfoV2(request: UbiaApiType_CustomerSupportInfoV2Request): Observable<BaseResponse<UbiaApiType_CustomerSupportInfoV2ReplyData.Data>> {
        return callCustomerSupportInfoV2Ex(request, null)
    }

    fun callCustomerSupportInfoV2Ex(
        request: UbiaApiType_CustomerSupportInfoV2Request,
        context: ApiRequestContext?,
    ): Observable<BaseResponse<UbiaApiType_CustomerSupportInfoV2ReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_CustomerSupportInfoV2Request::class.java)
        // The customer support info lookup uses a versioned pub route. The v2 suffix belongs to
        // the path and must stay aligned with the V2 types.
        val apiUrl = makeApiUrl("/api/pub/qry/app/customer_support_info/v2")
        val postData = adapter.toJson(request)
        val apiRequest = makeRequest(apiUrl, postData, context)
        return callApi(apiRequest, UbiaApiType_CustomerSupportInfoV2ReplyData.Data::class.java)
    }

    fun callDeleteCloudVideo(request: UbiaApiType_DeleteCloudVideoRequest): Observable<BaseResponse<UbiaApiType_DeleteCloudVideoReplyData.Data>> {
        return callDeleteCloudVideoEx(request, null)
    }

    fun callDeleteCloudVideoEx(
        request: UbiaApiType_DeleteCloudVideoRequest,
        context: ApiRequestContext?,
    ): Observable<BaseResponse<UbiaApiType_DeleteCloudVideoReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_DeleteCloudVideoRequest::class.java)
        val apiUrl = makeApiUrl("/api/user/cloudvideo/delete")
        val postData = adapter.toJson(request)
        val apiRequest = makeRequest(apiUrl, postData, context)
        return callApi(apiRequest, UbiaApiType_DeleteCloudVideoReplyData.Data::class.java)
    }

    /**
     * The public name says DeletePtzSnap, while the types use the DelPtzSnap prefix and the route
     * is del_ptz_snap.
     */
    fun callDeletePtzSnap(request: UbiaApiType_DelPtzSnapRequest): Observable<BaseResponse<UbiaApiType_DelPtzSnapReplyData.Data>> {
        return callDeletePtzSnapEx(request, null)
    }

    fun callDeletePtzSnapEx(
        request: UbiaApiType_DelPtzSnapRequest,
        context: ApiRequestContext?,
    ): Observable<BaseResponse<UbiaApiType_DelPtzSnapReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_DelPtzSnapRequest::class.java)
        val apiUrl = makeApiUrl("/api/user/del_ptz_snap")
        val postData = adapter.toJson(request)
        val apiRequest = makeRequest(apiUrl, postData, context)
        return callApi(apiRequest, UbiaApiType_DelPtzSnapReplyData.Data::class.java)
    }

    /**
     * The public name says DeleteUserLocation, while the types use DelLocation and the route is
     * under account.
     */
    fun callDeleteUserLocation(request: UbiaApiType_DelLocationRequest): Observable<BaseResponse<UbiaApiType_DelLocationReplyData.Data>> {
        return callDeleteUserLocationEx(request, null)
    }

    fun callDeleteUserLocationEx(
        request: UbiaApiType_DelLocationRequest,
        context: ApiRequestContext?,
    ): Observable<BaseResponse<UbiaApiType_DelLocationReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_DelLocationRequest::class.java)
        val apiUrl = makeApiUrl("/api/user/account/del_location")
        val postData = adapter.toJson(request)
        val apiRequest = makeRequest(apiUrl, postData, context)
        return callApi(apiRequest, UbiaApiType_DelLocationReplyData.Data::class.java)
    }

    fun callDeviceAddToken(request: UbiaApiType_DeviceAddTokenRequest): Observable<BaseResponse<UbiaApiType_DeviceAddTokenReplyData.Data>> {
        return callDeviceAddTokenEx(request, null)
    }

    fun callDeviceAddTokenEx(
        request: UbiaApiType_DeviceAddTokenRequest,
        context: ApiRequestContext?,
    ): Observable<BaseResponse<UbiaApiType_DeviceAddTokenReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_DeviceAddTokenRequest::class.java)
        // Fetching a device add token and adding a device are separate routes with separate
        // request types. The token call and the v2 add call are not merged here.
        val apiUrl = makeApiUrl("/api/user/device/device_add_token")
        val postData = adapter.toJson(request)
        val apiRequest = makeRequest(apiUrl, postData, context)
        return callApi(apiRequest, UbiaApiType_DeviceAddTokenReplyData.Data::class.java)
    }

    fun callDeviceAddV2(request: UbiaApiType_DeviceAddV2Request): Observable<BaseResponse<UbiaApiType_DeviceAddV2ReplyData.Data>> {
        return callDeviceAddV2Ex(request, null)
    }

    fun callDeviceAddV2Ex(
        request: UbiaApiType_DeviceAddV2Request,
        context: ApiRequestContext?,
    ): Observable<BaseResponse<UbiaApiType_DeviceAddV2ReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_DeviceAddV2Request::class.java)
        // The device add route is versioned. The v2 segment must stay in step with the DeviceAddV2
        // request and reply types.
        val apiUrl = makeApiUrl("/api/user/device/device_add/v2")
        val postData = adapter.toJson(request)
        val apiRequest = makeRequest(apiUrl, postData, context)
        return callApi(apiRequest, UbiaApiType_DeviceAddV2ReplyData.Data::class.java)
    }

    /**
     * Like the other plain overloads, this forwards the request with a null context to its Ex
     * counterpart.
     */
    fun callDeviceAlexa(request: UbiaApiType_DeviceAlexaRequest): Observable<BaseResponse<UbiaApiType_DeviceAlexaReplyData.Data>> {
        return callDeviceAlexaEx(request, null)
    }

}
