package com.sylato.serverapi

import com.sylato.serverapi.type.BaseResponse
import com.sylato.serverapi.type.UbiaApiType_GetAddressListRequest
import com.sylato.serverapi.type.UbiaApiType_GetSubscriptionIosDeviceReplyData
import com.sylato.serverapi.type.UbiaApiType_GetSubscriptionIosDeviceRequest
import com.sylato.serverapi.type.UbiaApiType_GetSystemNotificationListReplyData
import com.sylato.serverapi.type.UbiaApiType_GetSystemNotificationListRequest
import com.sylato.serverapi.type.UbiaApiType_GetTemporaryTokenReplyData
import com.sylato.serverapi.type.UbiaApiType_GetTemporaryTokenRequest
import com.sylato.serverapi.type.UbiaApiType_GetUsableCouponsReplyData
import com.sylato.serverapi.type.UbiaApiType_GetUsableCouponsRequest
import com.sylato.serverapi.type.UbiaApiType_GetUserDynConfigReplyData
import com.sylato.serverapi.type.UbiaApiType_GetUserDynConfigRequest
import com.sylato.serverapi.type.UbiaApiType_GetUserOrdersReplyData
import com.sylato.serverapi.type.UbiaApiType_GetUserOrdersRequest
import com.sylato.serverapi.type.UbiaApiType_GetWeatherInfoReplyData
import com.sylato.serverapi.type.UbiaApiType_GetWeatherInfoRequest
import com.sylato.serverapi.type.UbiaApiType_Ip2RegionParseRequest
import com.sylato.serverapi.type.UbiaApiType_Ip2RegionReplyData
import com.sylato.serverapi.type.UbiaApiType_Ip2RegionRequest
import com.sylato.serverapi.type.UbiaApiType_IsRegisteredAccountReplyData
import com.sylato.serverapi.type.UbiaApiType_IsRegisteredAccountRequest
import com.sylato.serverapi.type.UbiaApiType_ListUserCouponsReplyData
import com.sylato.serverapi.type.UbiaApiType_ListUserCouponsRequest
import com.sylato.serverapi.type.UbiaApiType_LoginOpenAuthReplyData
import com.sylato.serverapi.type.UbiaApiType_LoginOpenAuthRequest
import com.sylato.serverapi.type.UbiaApiType_LoginV3ReplyData
import com.sylato.serverapi.type.UbiaApiType_LoginV3Request
import com.sylato.serverapi.type.UbiaApiType_LogoutReplyData
import com.sylato.serverapi.type.UbiaApiType_LogoutRequest
import com.sylato.serverapi.type.UbiaApiType_MapMarkerDeleteReplyData
import com.sylato.serverapi.type.UbiaApiType_MapMarkerDeleteRequest
import com.sylato.serverapi.type.UbiaApiType_MapMarkerListReplyData
import com.sylato.serverapi.type.UbiaApiType_MapMarkerListRequest
import com.sylato.serverapi.type.UbiaApiType_MapMarkerSaveReplyData
import com.sylato.serverapi.type.UbiaApiType_MapMarkerSaveRequest
import com.sylato.serverapi.type.UbiaApiType_PutUserAvatarReplyData
import com.sylato.serverapi.type.UbiaApiType_PutUserAvatarRequest
import com.sylato.serverapi.type.UbiaApiType_UserAddressInfosReplyData
import io.reactivex.Observable

// Endpoint calls for subscriptions, notifications, tokens, coupons, avatars,
// locations, orders, weather, IP lookup, account login and logout, and map
// markers. Each endpoint has a plain overload and an Ex overload that takes a
// request context.
object ApiService : ApiServiceBase() {

    /**
     * The request type passed to getMoshi().adapter must be the same class as the request
     * parameter. A narrower or different class would serialize the wrong set of fields into the
     * body.
     */
    fun callGetSubscriptionIosDeviceEx(request: UbiaApiType_GetSubscriptionIosDeviceRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetSubscriptionIosDeviceReplyData.Data>> {
        val jsonAdapter = getMoshi().adapter(UbiaApiType_GetSubscriptionIosDeviceRequest::class.java)
        val url = makeApiUrl("/api/user/qry/order/get_ios_subscription_device")
        val reqBody: String = jsonAdapter.toJson(request)
        val req = makeRequest(url, reqBody, context)
        // The class handed to callApi fixes how the reply is read. It has to be the same Data type
        // that appears in this method's return type.
        return callApi(req, UbiaApiType_GetSubscriptionIosDeviceReplyData.Data::class.java)
    }

    /**
     * Delegates with a null context, so the request is built exactly as for a caller that passes
     * no ApiRequestContext.
     */
    fun callGetSystemNotificationList(request: UbiaApiType_GetSystemNotificationListRequest): Observable<BaseResponse<UbiaApiType_GetSystemNotificationListReplyData.Data>> {
        return callGetSystemNotificationListEx(request, null)
    }

    /**
     * Each Ex method follows the same order: adapter, URL, JSON body, request, call. The body is
     * serialized before makeRequest because makeRequest takes the finished string, not the request
     * object.
     */
    fun callGetSystemNotificationListEx(request: UbiaApiType_GetSystemNotificationListRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetSystemNotificationListReplyData.Data>> {
        val jsonAdapter = getMoshi().adapter(UbiaApiType_GetSystemNotificationListRequest::class.java)
        val url = makeApiUrl("/api/user/qry/message/system_notification/list")
        val reqBody: String = jsonAdapter.toJson(request)
        val req = makeRequest(url, reqBody, context)
        return callApi(req, UbiaApiType_GetSystemNotificationListReplyData.Data::class.java)
    }

    /**
     * Plain overload with a null context. Use the Ex form to attach an ApiRequestContext.
     */
    fun callGetTemporaryToken(request: UbiaApiType_GetTemporaryTokenRequest): Observable<BaseResponse<UbiaApiType_GetTemporaryTokenReplyData.Data>> {
        return callGetTemporaryTokenEx(request, null)
    }

    fun callGetTemporaryTokenEx(request: UbiaApiType_GetTemporaryTokenRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetTemporaryTokenReplyData.Data>> {
        val jsonAdapter = getMoshi().adapter(UbiaApiType_GetTemporaryTokenRequest::class.java)
        // This path sits under /api/pub/, as do the is_registered, ip2region and login paths. All
        // the other paths sit under /api/user/.
        val url = makeApiUrl("/api/pub/account/new_temp_token")
        val reqBody: String = jsonAdapter.toJson(request)
        val req = makeRequest(url, reqBody, context)
        return callApi(req, UbiaApiType_GetTemporaryTokenReplyData.Data::class.java)
    }

    /**
     * Plain overload that forwards a null context to callGetUsableCouponsEx.
     */
    fun callGetUsableCoupons(request: UbiaApiType_GetUsableCouponsRequest): Observable<BaseResponse<UbiaApiType_GetUsableCouponsReplyData.Data>> {
        return callGetUsableCouponsEx(request, null)
    }

    fun callGetUsableCouponsEx(request: UbiaApiType_GetUsableCouponsRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetUsableCouponsReplyData.Data>> {
        val jsonAdapter = getMoshi().adapter(UbiaApiType_GetUsableCouponsRequest::class.java)
        val url = makeApiUrl("/api/user/qry/order/coupons/usable")
        val reqBody: String = jsonAdapter.toJson(request)
        val req = makeRequest(url, reqBody, context)
        return callApi(req, UbiaApiType_GetUsableCouponsReplyData.Data::class.java)
    }

    /**
     * The name speaks of a put URL, but the path called is put_avatar and the reply type is
     * PutUserAvatarReplyData. Go by the request and reply types when changing it.
     */
    fun callGetUserAvatarPutUrl(request: UbiaApiType_PutUserAvatarRequest): Observable<BaseResponse<UbiaApiType_PutUserAvatarReplyData.Data>> {
        return callGetUserAvatarPutUrlEx(request, null)
    }

    fun callGetUserAvatarPutUrlEx(request: UbiaApiType_PutUserAvatarRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_PutUserAvatarReplyData.Data>> {
        val jsonAdapter = getMoshi().adapter(UbiaApiType_PutUserAvatarRequest::class.java)
        val url = makeApiUrl("/api/user/account/put_avatar")
        val reqBody: String = jsonAdapter.toJson(request)
        val req = makeRequest(url, reqBody, context)
        return callApi(req, UbiaApiType_PutUserAvatarReplyData.Data::class.java)
    }

    /**
     * Plain overload that forwards a null context to callGetUserDynConfigEx.
     */
    fun callGetUserDynConfig(request: UbiaApiType_GetUserDynConfigRequest): Observable<BaseResponse<UbiaApiType_GetUserDynConfigReplyData.Data>> {
        return callGetUserDynConfigEx(request, null)
    }

    fun callGetUserDynConfigEx(request: UbiaApiType_GetUserDynConfigRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetUserDynConfigReplyData.Data>> {
        val jsonAdapter = getMoshi().adapter(UbiaApiType_GetUserDynConfigRequest::class.java)
        val url = makeApiUrl("/api/user/qry/account/my_dyn_config")
        val reqBody: String = jsonAdapter.toJson(request)
        val req = makeRequest(url, reqBody, context)
        return callApi(req, UbiaApiType_GetUserDynConfigReplyData.Data::class.java)
    }

    /**
     * The names say locations, while the request type is GetAddressListRequest and the reply type
     * is UserAddressInfosReplyData. Both must stay paired with the locations path.
     */
    fun callGetUserLocations(request: UbiaApiType_GetAddressListRequest): Observable<BaseResponse<UbiaApiType_UserAddressInfosReplyData.Data>> {
        return callGetUserLocationsEx(request, null)
    }

    fun callGetUserLocationsEx(request: UbiaApiType_GetAddressListRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_UserAddressInfosReplyData.Data>> {
        val jsonAdapter = getMoshi().adapter(UbiaApiType_GetAddressListRequest::class.java)
        val url = makeApiUrl("/api/user/qry/account/locations")
        val reqBody: String = jsonAdapter.toJson(request)
        val req = makeRequest(url, reqBody, context)
        return callApi(req, UbiaApiType_UserAddressInfosReplyData.Data::class.java)
    }

    /**
     * Plain overload that forwards a null context to callGetUserOrdersEx.
     */
    fun callGetUserOrders(request: UbiaApiType_GetUserOrdersRequest): Observable<BaseResponse<UbiaApiType_GetUserOrdersReplyData.Data>> {
        return callGetUserOrdersEx(request, null)
    }

    fun callGetUserOrdersEx(request: UbiaApiType_GetUserOrdersRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetUserOrdersReplyData.Data>> {
        val jsonAdapter = getMoshi().adapter(UbiaApiType_GetUserOrdersRequest::class.java)
        // The path ends in /v2. Changing that suffix targets a different endpoint, whose reply may
        // not fit GetUserOrdersReplyData.
        val url = makeApiUrl("/api/user/qry/order/list/v2")
        val reqBody: String = jsonAdapter.toJson(request)
        val req = makeRequest(url, reqBody, context)
        return callApi(req, UbiaApiType_GetUserOrdersReplyData.Data::class.java)
    }

    /**
     * Plain overload that forwards a null context to callGetWeatherInfoEx.
     */
    fun callGetWeatherInfo(request: UbiaApiType_GetWeatherInfoRequest): Observable<BaseResponse<UbiaApiType_GetWeatherInfoReplyData.Data>> {
        return callGetWeatherInfoEx(request, null)
    }

    fun callGetWeatherInfoEx(request: UbiaApiType_GetWeatherInfoRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetWeatherInfoReplyData.Data>> {
        val jsonAdapter = getMoshi().adapter(UbiaApiType_GetWeatherInfoRequest::class.java)
        val url = makeApiUrl("/api/user/qry/weather/info")
        val reqBody: String = jsonAdapter.toJson(request)
        val req = makeRequest(url, reqBody, context)
        return callApi(req, UbiaApiType_GetWeatherInfoReplyData.Data::class.java)
    }

    /**
     * Plain overload that forwards a null context to callIp2RegionEx.
     */
    fun callIp2Region(request: UbiaApiType_Ip2RegionRequest): Observable<BaseResponse<UbiaApiType_Ip2RegionReplyData.Data>> {
        return callIp2RegionEx(request, null)
    }

    fun callIp2RegionEx(request: UbiaApiType_Ip2RegionRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_Ip2RegionReplyData.Data>> {
        val jsonAdapter = getMoshi().adapter(UbiaApiType_Ip2RegionRequest::class.java)
        val url = makeApiUrl("/api/pub/qry/location/ip2region")
        val reqBody: String = jsonAdapter.toJson(request)
        val req = makeRequest(url, reqBody, context)
        // Ip2Region and Ip2RegionParse decode into the same Ip2RegionReplyData.Data, though they
        // take different request types. A change to that reply type affects both calls.
        return callApi(req, UbiaApiType_Ip2RegionReplyData.Data::class.java)
    }

    /**
     * Plain overload that forwards a null context to callIp2RegionParseEx.
     */
    fun callIp2RegionParse(request: UbiaApiType_Ip2RegionParseRequest): Observable<BaseResponse<UbiaApiType_Ip2RegionReplyData.Data>> {
        return callIp2RegionParseEx(request, null)
    }

    fun callIp2RegionParseEx(request: UbiaApiType_Ip2RegionParseRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_Ip2RegionReplyData.Data>> {
        val jsonAdapter = getMoshi().adapter(UbiaApiType_Ip2RegionParseRequest::class.java)
        // This is a separate path from ip2region, with its own request type,
        // Ip2RegionParseRequest. Only the reply type is shared.
        val url = makeApiUrl("/api/pub/qry/location/ip2region_parse")
        val reqBody: String = jsonAdapter.toJson(request)
        val req = makeRequest(url, reqBody, context)
        return callApi(req, UbiaApiType_Ip2RegionReplyData.Data::class.java)
    }

    /**
     * Plain overload that forwards a null context to callIsRegisteredAccountEx.
     */
    fun callIsRegisteredAccount(request: UbiaApiType_IsRegisteredAccountRequest): Observable<BaseResponse<UbiaApiType_IsRegisteredAccountReplyData.Data>> {
        return callIsRegisteredAccountEx(request, null)
    }

    fun callIsRegisteredAccountEx(request: UbiaApiType_IsRegisteredAccountRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_IsRegisteredAccountReplyData.Data>> {
        val jsonAdapter = getMoshi().adapter(UbiaApiType_IsRegisteredAccountRequest::class.java)
        val url = makeApiUrl("/api/pub/qry/account/is_registered")
        val reqBody: String = jsonAdapter.toJson(request)
        val req = makeRequest(url, reqBody, context)
        return callApi(req, UbiaApiType_IsRegisteredAccountReplyData.Data::class.java)
    }

    /**
     * Plain overload that forwards a null context to callListUserCouponsEx.
     */
    fun callListUserCoupons(request: UbiaApiType_ListUserCouponsRequest): Observable<BaseResponse<UbiaApiType_ListUserCouponsReplyData.Data>> {
        return callListUserCouponsEx(request, null)
    }

    fun callListUserCouponsEx(request: UbiaApiType_ListUserCouponsRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_ListUserCouponsReplyData.Data>> {
        val jsonAdapter = getMoshi().adapter(UbiaApiType_ListUserCouponsRequest::class.java)
        // This path is coupons/list. Usable coupons use coupons/usable, with separate request and
        // reply types.
        val url = makeApiUrl("/api/user/qry/order/coupons/list")
        val reqBody: String = jsonAdapter.toJson(request)
        val req = makeRequest(url, reqBody, context)
        return callApi(req, UbiaApiType_ListUserCouponsReplyData.Data::class.java)
    }

    /**
     * Plain overload that forwards a null context to callLoginV3Ex.
     */
    fun callLoginV3(request: UbiaApiType_LoginV3Request): Observable<BaseResponse<UbiaApiType_LoginV3ReplyData.Data>> {
        return callLoginV3Ex(request, null)
    }

    fun callLoginV3Ex(request: UbiaApiType_LoginV3Request, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_LoginV3ReplyData.Data>> {
        val jsonAdapter = getMoshi().adapter(UbiaApiType_LoginV3Request::class.java)
        // The /v3 suffix is tied to LoginV3Request and LoginV3ReplyData. Changing the path alone
        // would pair these types with another endpoint.
        val url = makeApiUrl("/api/pub/account/login/v3")
        val reqBody: String = jsonAdapter.toJson(request)
        val req = makeRequest(url, reqBody, context)
        return callApi(req, UbiaApiType_LoginV3ReplyData.Data::class.java)
    }

    /**
     * Plain overload that forwards a null context to callLoginWithOpenauthEx.
     */
    fun callLoginWithOpenauth(request: UbiaApiType_LoginOpenAuthRequest): Observable<BaseResponse<UbiaApiType_LoginOpenAuthReplyData.Data>> {
        return callLoginWithOpenauthEx(request, null)
    }

    fun callLoginWithOpenauthEx(request: UbiaApiType_LoginOpenAuthRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_LoginOpenAuthReplyData.Data>> {
        val jsonAdapter = getMoshi().adapter(UbiaApiType_LoginOpenAuthRequest::class.java)
        val url = makeApiUrl("/api/pub/account/login_openauth")
        val reqBody: String = jsonAdapter.toJson(request)
        val req = makeRequest(url, reqBody, context)
        return callApi(req, UbiaApiType_LoginOpenAuthReplyData.Data::class.java)
    }

    /**
     * Plain overload that forwards a null context to callLogoutEx.
     */
    fun callLogout(request: UbiaApiType_LogoutRequest): Observable<BaseResponse<UbiaApiType_LogoutReplyData.Data>> {
        return callLogoutEx(request, null)
    }

    fun callLogoutEx(request: UbiaApiType_LogoutRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_LogoutReplyData.Data>> {
        val jsonAdapter = getMoshi().adapter(UbiaApiType_LogoutRequest::class.java)
        // Logout sits under /api/user/, unlike the login paths under /api/pub/. The path ends in
        // /v2, which must stay matched to LogoutRequest and LogoutReplyData.
        val url = makeApiUrl("/api/user/account/logout/v2")
        val reqBody: String = jsonAdapter.toJson(request)
        val req = makeRequest(url, reqBody, context)
        return callApi(req, UbiaApiType_LogoutReplyData.Data::class.java)
    }

    /**
     * Plain overload that forwards a null context to callMapMarkerDeleteEx.
     */
    fun callMapMarkerDelete(request: UbiaApiType_MapMarkerDeleteRequest): Observable<BaseResponse<UbiaApiType_MapMarkerDeleteReplyData.Data>> {
        return callMapMarkerDeleteEx(request, null)
    }

    fun callMapMarkerDeleteEx(request: UbiaApiType_MapMarkerDeleteRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_MapMarkerDeleteReplyData.Data>> {
        val jsonAdapter = getMoshi().adapter(UbiaApiType_MapMarkerDeleteRequest::class.java)
        val url = makeApiUrl("/api/user/map/marker/del")
        val reqBody: String = jsonAdapter.toJson(request)
        val req = makeRequest(url, reqBody, context)
        return callApi(req, UbiaApiType_MapMarkerDeleteReplyData.Data::class.java)
    }

    /**
     * Plain overload that forwards a null context to callMapMarkerListEx.
     */
    fun callMapMarkerList(request: UbiaApiType_MapMarkerListRequest): Observable<BaseResponse<UbiaApiType_MapMarkerListReplyData.Data>> {
        return callMapMarkerListEx(request, null)
    }

    fun callMapMarkerListEx(request: UbiaApiType_MapMarkerListRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_MapMarkerListReplyData.Data>> {
        val jsonAdapter = getMoshi().adapter(UbiaApiType_MapMarkerListRequest::class.java)
        // The marker list, delete and save calls share the /api/user/map/marker/ prefix. Each has
        // its own request and reply types.
        val url = makeApiUrl("/api/user/map/marker/list")
        val reqBody: String = jsonAdapter.toJson(request)
        val req = makeRequest(url, reqBody, context)
        return callApi(req, UbiaApiType_MapMarkerListReplyData.Data::class.java)
    }

    /**
     * Plain overload that forwards a null context to callMapMarkerSaveEx.
     */
    fun callMapMarkerSave(request: UbiaApiType_MapMarkerSaveRequest): Observable<BaseResponse<UbiaApiType_MapMarkerSaveReplyData.Data>> {
        return callMapMarkerSaveEx(request, null)
    }

}
