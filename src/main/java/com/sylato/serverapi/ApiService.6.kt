package com.sylato.serverapi

import com.sylato.serverapi.type.BaseResponse
import com.sylato.serverapi.type.UbiaApiType_DeviceListV2ReplyData
import com.sylato.serverapi.type.UbiaApiType_DeviceListV2Request
import com.sylato.serverapi.type.UbiaApiType_DeviceServicesReplyData
import com.sylato.serverapi.type.UbiaApiType_DeviceServicesRequest
import com.sylato.serverapi.type.UbiaApiType_GetCurrentUserReplyData
import com.sylato.serverapi.type.UbiaApiType_GetCurrentUserRequest
import com.sylato.serverapi.type.UbiaApiType_GetDeviceActivityDetailReplyData
import com.sylato.serverapi.type.UbiaApiType_GetDeviceActivityDetailRequest
import com.sylato.serverapi.type.UbiaApiType_GetDeviceActivityListReplyData
import com.sylato.serverapi.type.UbiaApiType_GetDeviceActivityListRequest
import com.sylato.serverapi.type.UbiaApiType_GetDeviceAddHelpDocReplyData
import com.sylato.serverapi.type.UbiaApiType_GetDeviceAddHelpDocRequest
import com.sylato.serverapi.type.UbiaApiType_GetDeviceAddUsageRegionTipReplyData
import com.sylato.serverapi.type.UbiaApiType_GetDeviceAddUsageRegionTipRequest
import com.sylato.serverapi.type.UbiaApiType_GetDeviceBindingInfoReplyData
import com.sylato.serverapi.type.UbiaApiType_GetDeviceBindingInfoRequest
import com.sylato.serverapi.type.UbiaApiType_GetDeviceDiagnoseHelpDocReplyData
import com.sylato.serverapi.type.UbiaApiType_GetDeviceDiagnoseHelpDocRequest
import com.sylato.serverapi.type.UbiaApiType_GetDeviceFamilyLocationsReplyData
import com.sylato.serverapi.type.UbiaApiType_GetDeviceFamilyLocationsRequest
import com.sylato.serverapi.type.UbiaApiType_GetDeviceInfoForPetReplyData
import com.sylato.serverapi.type.UbiaApiType_GetDeviceInfoForPetRequest
import com.sylato.serverapi.type.UbiaApiType_GetDeviceMapObservationReplyData
import com.sylato.serverapi.type.UbiaApiType_GetDeviceMapObservationRequest
import com.sylato.serverapi.type.UbiaApiType_GetDeviceTrackDetailReplyData
import com.sylato.serverapi.type.UbiaApiType_GetDeviceTrackDetailRequest
import com.sylato.serverapi.type.UbiaApiType_GetDeviceTrackListReplyData
import com.sylato.serverapi.type.UbiaApiType_GetDeviceTrackListRequest
import com.sylato.serverapi.type.UbiaApiType_GetDeviceWeatherInfoReplyData
import com.sylato.serverapi.type.UbiaApiType_GetDeviceWeatherInfoRequest
import com.sylato.serverapi.type.UbiaApiType_GetDeviceWeatherListReplyData
import com.sylato.serverapi.type.UbiaApiType_GetDeviceWeatherListRequest
import com.sylato.serverapi.type.UbiaApiType_GetDeviceWebRTCTokenReplyData
import com.sylato.serverapi.type.UbiaApiType_GetDeviceWebRTCTokenRequest
import io.reactivex.Observable

/**
 * Wrapper calls for the server API endpoints: each call builds the request body
 * with the Moshi adapter for its request type and sends it to its API path.
 */
class ApiService : ApiServiceBase() {

    /**
     * Unlike the other endpoints, the current-user query has only this form, so callers must
     * always pass a context argument, even if it is null.
     */
    fun callGetCurrentUserEx(
        request: UbiaApiType_GetCurrentUserRequest,
        context: ApiRequestContext?
    ): Observable<BaseResponse<UbiaApiType_GetCurrentUserReplyData.Data>> {
        // The adapter is looked up from moshi on every call rather than held in a field, so each
        // call serializes with whatever moshi instance the base class exposes at that moment.
        val adapter = moshi.adapter(UbiaApiType_GetCurrentUserRequest::class.java)
        // The path is relative and gets its host from makeApiUrl. Every path in this class begins
        // with "/api/user/qry/", and a new endpoint should follow the same form.
        val url = makeApiUrl("/api/user/qry/account/myinfo")
        // The request object is written to JSON in full before the call is made. A serialization
        // failure therefore happens here, on the calling thread, before any Observable exists.
        val body = adapter.toJson(request)
        // The reply type handed to callApi is the nested Data class of the matching reply type. It
        // must stay paired with the request type and path above, or the reply body is parsed
        // against the wrong shape.
        return callApi(makeRequest(url, body, context), UbiaApiType_GetCurrentUserReplyData.Data::class.java)
    }

    /**
     * This is the short form, which sends no request context. It is equivalent to calling the Ex
     * variant with null.
     */
    fun callGetDeviceActivityDetail(
        request: UbiaApiType_GetDeviceActivityDetailRequest
    ): Observable<BaseResponse<UbiaApiType_GetDeviceActivityDetailReplyData.Data>> {
        return callGetDeviceActivityDetailEx(request, null)
    }

    /**
     * Each Ex variant follows the same three steps: pick the adapter for its own request type,
     * build the URL from a fixed path, then send the serialized body with the given context. Order
     * only matters in that the body must be serialized before makeRequest receives it.
     */
    fun callGetDeviceActivityDetailEx(
        request: UbiaApiType_GetDeviceActivityDetailRequest,
        context: ApiRequestContext?
    ): Observable<BaseResponse<UbiaApiType_GetDeviceActivityDetailReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_GetDeviceActivityDetailRequest::class.java)
        // Activity detail and activity list share the "message/device_activity" prefix. They
        // differ only in the last path segment, so a typo here silently targets the other
        // endpoint.
        val url = makeApiUrl("/api/user/qry/message/device_activity/detail")
        val body = adapter.toJson(request)
        return callApi(makeRequest(url, body, context), UbiaApiType_GetDeviceActivityDetailReplyData.Data::class.java)
    }

    fun callGetDeviceActivityList(
        request: UbiaApiType_GetDeviceActivityListRequest
    ): Observable<BaseResponse<UbiaApiType_GetDeviceActivityListReplyData.Data>> {
        return callGetDeviceActivityListEx(request, null)
    }

    fun callGetDeviceActivityListEx(
        request: UbiaApiType_GetDeviceActivityListRequest,
        context: ApiRequestContext?
    ): Observable<BaseResponse<UbiaApiType_GetDeviceActivityListReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_GetDeviceActivityListRequest::class.java)
        val url = makeApiUrl("/api/user/qry/message/device_activity/list")
        val body = adapter.toJson(request)
        return callApi(makeRequest(url, body, context), UbiaApiType_GetDeviceActivityListReplyData.Data::class.java)
    }

    /**
     * Help-document and region-tip calls use the same request-then-reply pattern as the device
     * queries. Only the path and types change.
     */
    fun callGetDeviceAddHelpDoc(
        request: UbiaApiType_GetDeviceAddHelpDocRequest
    ): Observable<BaseResponse<UbiaApiType_GetDeviceAddHelpDocReplyData.Data>> {
        return callGetDeviceAddHelpDocEx(request, null)
    }

    fun callGetDeviceAddHelpDocEx(
        request: UbiaApiType_GetDeviceAddHelpDocRequest,
        context: ApiRequestContext?
    ): Observable<BaseResponse<UbiaApiType_GetDeviceAddHelpDocReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_GetDeviceAddHelpDocRequest::class.java)
        val url = makeApiUrl("/api/user/qry/device/add_help_doc")
        val body = adapter.toJson(request)
        return callApi(makeRequest(url, body, context), UbiaApiType_GetDeviceAddHelpDocReplyData.Data::class.java)
    }

    fun callGetDeviceAddUsageRegionTip(
        request: UbiaApiType_GetDeviceAddUsageRegionTipRequest
    ): Observable<BaseResponse<UbiaApiType_GetDeviceAddUsageRegionTipReplyData.Data>> {
        return callGetDeviceAddUsageRegionTipEx(request, null)
    }

    fun callGetDeviceAddUsageRegionTipEx(
        request: UbiaApiType_GetDeviceAddUsageRegionTipRequest,
        context: ApiRequestContext?
    ): Observable<BaseResponse<UbiaApiType_GetDeviceAddUsageRegionTipReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_GetDeviceAddUsageRegionTipRequest::class.java)
        val url = makeApiUrl("/api/user/qry/device/add_usage_region_tip")
        val body = adapter.toJson(request)
        return callApi(makeRequest(url, body, context), UbiaApiType_GetDeviceAddUsageRegionTipReplyData.Data::class.java)
    }

    fun callGetDeviceBindingInfo(
        request: UbiaApiType_GetDeviceBindingInfoRequest
    ): Observable<BaseResponse<UbiaApiType_GetDeviceBindingInfoReplyData.Data>> {
        return callGetDeviceBindingInfoEx(request, null)
    }

    fun callGetDeviceBindingInfoEx(
        request: UbiaApiType_GetDeviceBindingInfoRequest,
        context: ApiRequestContext?
    ): Observable<BaseResponse<UbiaApiType_GetDeviceBindingInfoReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_GetDeviceBindingInfoRequest::class.java)
        val url = makeApiUrl("/api/user/qry/device/binding_info")
        val body = adapter.toJson(request)
        return callApi(makeRequest(url, body, context), UbiaApiType_GetDeviceBindingInfoReplyData.Data::class.java)
    }

    fun callGetDeviceDiagnoseHelpDoc(
        request: UbiaApiType_GetDeviceDiagnoseHelpDocRequest
    ): Observable<BaseResponse<UbiaApiType_GetDeviceDiagnoseHelpDocReplyData.Data>> {
        return callGetDeviceDiagnoseHelpDocEx(request, null)
    }

    /**
     * The path segment is "diag_help_doc", which is shorter than the method name. Keep the path as
     * written when renaming.
     */
    fun callGetDeviceDiagnoseHelpDocEx(
        request: UbiaApiType_GetDeviceDiagnoseHelpDocRequest,
        context: ApiRequestContext?
    ): Observable<BaseResponse<UbiaApiType_GetDeviceDiagnoseHelpDocReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_GetDeviceDiagnoseHelpDocRequest::class.java)
        val url = makeApiUrl("/api/user/qry/device/diag_help_doc")
        val body = adapter.toJson(request)
        return callApi(makeRequest(url, body, context), UbiaApiType_GetDeviceDiagnoseHelpDocReplyData.Data::class.java)
    }

    fun callGetDeviceFamilyLocations(
        request: UbiaApiType_GetDeviceFamilyLocationsRequest
    ): Observable<BaseResponse<UbiaApiType_GetDeviceFamilyLocationsReplyData.Data>> {
        return callGetDeviceFamilyLocationsEx(request, null)
    }

    fun callGetDeviceFamilyLocationsEx(
        request: UbiaApiType_GetDeviceFamilyLocationsRequest,
        context: ApiRequestContext?
    ): Observable<BaseResponse<UbiaApiType_GetDeviceFamilyLocationsReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_GetDeviceFamilyLocationsRequest::class.java)
        val url = makeApiUrl("/api/user/qry/device/family_locations")
        val body = adapter.toJson(request)
        return callApi(makeRequest(url, body, context), UbiaApiType_GetDeviceFamilyLocationsReplyData.Data::class.java)
    }

    fun callGetDeviceInfoForPet(
        request: UbiaApiType_GetDeviceInfoForPetRequest
    ): Observable<BaseResponse<UbiaApiType_GetDeviceInfoForPetReplyData.Data>> {
        return callGetDeviceInfoForPetEx(request, null)
    }

    fun callGetDeviceInfoForPetEx(
        request: UbiaApiType_GetDeviceInfoForPetRequest,
        context: ApiRequestContext?
    ): Observable<BaseResponse<UbiaApiType_GetDeviceInfoForPetReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_GetDeviceInfoForPetRequest::class.java)
        val url = makeApiUrl("/api/user/qry/device/info_for_pet")
        val body = adapter.toJson(request)
        return callApi(makeRequest(url, body, context), UbiaApiType_GetDeviceInfoForPetReplyData.Data::class.java)
    }

    /**
     * The V2 in the name matches the "/v2" segment of the path. The request and reply types carry
     * V2 as well, so all three must change together.
     */
    fun callGetDeviceListV2(
        request: UbiaApiType_DeviceListV2Request
    ): Observable<BaseResponse<UbiaApiType_DeviceListV2ReplyData.Data>> {
        return callGetDeviceListV2Ex(request, null)
    }

    /**
     * The V2 list types are named without the "Get" prefix that the other request and reply types
     * use. Search by "DeviceListV2" when tracing them.
     */
    fun callGetDeviceListV2Ex(
        request: UbiaApiType_DeviceListV2Request,
        context: ApiRequestContext?
    ): Observable<BaseResponse<UbiaApiType_DeviceListV2ReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_DeviceListV2Request::class.java)
        val url = makeApiUrl("/api/user/qry/device/list/v2")
        val body = adapter.toJson(request)
        return callApi(makeRequest(url, body, context), UbiaApiType_DeviceListV2ReplyData.Data::class.java)
    }

    fun callGetDeviceMapObservation(
        request: UbiaApiType_GetDeviceMapObservationRequest
    ): Observable<BaseResponse<UbiaApiType_GetDeviceMapObservationReplyData.Data>> {
        return callGetDeviceMapObservationEx(request, null)
    }

    fun callGetDeviceMapObservationEx(
        request: UbiaApiType_GetDeviceMapObservationRequest,
        context: ApiRequestContext?
    ): Observable<BaseResponse<UbiaApiType_GetDeviceMapObservationReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_GetDeviceMapObservationRequest::class.java)
        // The path ends in "observe", not "observation". The method name and the path do not match
        // word for word.
        val url = makeApiUrl("/api/user/qry/device/map/observe")
        val body = adapter.toJson(request)
        return callApi(makeRequest(url, body, context), UbiaApiType_GetDeviceMapObservationReplyData.Data::class.java)
    }

    /**
     * The device services types are also named without "Get", unlike most others in this class.
     */
    fun callGetDeviceServices(
        request: UbiaApiType_DeviceServicesRequest
    ): Observable<BaseResponse<UbiaApiType_DeviceServicesReplyData.Data>> {
        return callGetDeviceServicesEx(request, null)
    }

    fun callGetDeviceServicesEx(
        request: UbiaApiType_DeviceServicesRequest,
        context: ApiRequestContext?
    ): Observable<BaseResponse<UbiaApiType_DeviceServicesReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_DeviceServicesRequest::class.java)
        // Here "device" appears twice in the path, once as a prefix and once in "device_services".
        // This is the path as sent.
        val url = makeApiUrl("/api/user/qry/device/device_services")
        val body = adapter.toJson(request)
        return callApi(makeRequest(url, body, context), UbiaApiType_DeviceServicesReplyData.Data::class.java)
    }

    /**
     * Track detail and track list share the "device/track" prefix, like the weather pair below.
     */
    fun callGetDeviceTrackDetail(
        request: UbiaApiType_GetDeviceTrackDetailRequest
    ): Observable<BaseResponse<UbiaApiType_GetDeviceTrackDetailReplyData.Data>> {
        return callGetDeviceTrackDetailEx(request, null)
    }

    fun callGetDeviceTrackDetailEx(
        request: UbiaApiType_GetDeviceTrackDetailRequest,
        context: ApiRequestContext?
    ): Observable<BaseResponse<UbiaApiType_GetDeviceTrackDetailReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_GetDeviceTrackDetailRequest::class.java)
        val url = makeApiUrl("/api/user/qry/device/track/detail")
        val body = adapter.toJson(request)
        return callApi(makeRequest(url, body, context), UbiaApiType_GetDeviceTrackDetailReplyData.Data::class.java)
    }

    fun callGetDeviceTrackList(
        request: UbiaApiType_GetDeviceTrackListRequest
    ): Observable<BaseResponse<UbiaApiType_GetDeviceTrackListReplyData.Data>> {
        return callGetDeviceTrackListEx(request, null)
    }

    fun callGetDeviceTrackListEx(
        request: UbiaApiType_GetDeviceTrackListRequest,
        context: ApiRequestContext?
    ): Observable<BaseResponse<UbiaApiType_GetDeviceTrackListReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_GetDeviceTrackListRequest::class.java)
        val url = makeApiUrl("/api/user/qry/device/track/list")
        val body = adapter.toJson(request)
        return callApi(makeRequest(url, body, context), UbiaApiType_GetDeviceTrackListReplyData.Data::class.java)
    }

    /**
     * Weather info and weather list differ only in the final path segment and in their types.
     */
    fun callGetDeviceWeatherInfo(
        request: UbiaApiType_GetDeviceWeatherInfoRequest
    ): Observable<BaseResponse<UbiaApiType_GetDeviceWeatherInfoReplyData.Data>> {
        return callGetDeviceWeatherInfoEx(request, null)
    }

    fun callGetDeviceWeatherInfoEx(
        request: UbiaApiType_GetDeviceWeatherInfoRequest,
        context: ApiRequestContext?
    ): Observable<BaseResponse<UbiaApiType_GetDeviceWeatherInfoReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_GetDeviceWeatherInfoRequest::class.java)
        val url = makeApiUrl("/api/user/qry/device/weather/info")
        val body = adapter.toJson(request)
        return callApi(makeRequest(url, body, context), UbiaApiType_GetDeviceWeatherInfoReplyData.Data::class.java)
    }

    fun callGetDeviceWeatherList(
        request: UbiaApiType_GetDeviceWeatherListRequest
    ): Observable<BaseResponse<UbiaApiType_GetDeviceWeatherListReplyData.Data>> {
        return callGetDeviceWeatherListEx(request, null)
    }

    fun callGetDeviceWeatherListEx(
        request: UbiaApiType_GetDeviceWeatherListRequest,
        context: ApiRequestContext?
    ): Observable<BaseResponse<UbiaApiType_GetDeviceWeatherListReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_GetDeviceWeatherListRequest::class.java)
        val url = makeApiUrl("/api/user/qry/device/weather/list")
        val body = adapter.toJson(request)
        return callApi(makeRequest(url, body, context), UbiaApiType_GetDeviceWeatherListReplyData.Data::class.java)
    }

    /**
     * The method name uses "Webrtc" while the request and reply types use "WebRTC". Search both
     * spellings when tracing this call.
     */
    fun callGetDeviceWebrtcToken(
        request: UbiaApiType_GetDeviceWebRTCTokenRequest
    ): Observable<BaseResponse<UbiaApiType_GetDeviceWebRTCTokenReplyData.Data>> {
        return callGetDeviceWebrtcTokenEx(request, null)
    }

    /**
     * The reply Data for this call comes back through the same callApi path as every other query.
     * The body is plain JSON from the adapter, with no extra handling for the token.
     */
    fun callGetDeviceWebrtcTokenEx(
        request: UbiaApiType_GetDeviceWebRTCTokenRequest,
        context: ApiRequestContext?
    ): Observable<BaseResponse<UbiaApiType_GetDeviceWebRTCTokenReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_GetDeviceWebRTCTokenRequest::class.java)
        // The path segment is "get_webrtc_token", the only path here with a verb inside the final
        // segment.
        val url = makeApiUrl("/api/user/qry/device/get_webrtc_token")
        val body = adapter.toJson(request)
        return callApi(makeRequest(url, body, context), UbiaApiType_GetDeviceWebRTCTokenReplyData.Data::class.java)
    }

}
