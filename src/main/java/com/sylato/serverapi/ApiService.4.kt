package com.sylato.serverapi

import com.sylato.serverapi.type.BaseResponse
import com.sylato.serverapi.type.UbiaApiType_DeviceAlexaReplyData
import com.sylato.serverapi.type.UbiaApiType_DeviceAlexaRequest
import com.sylato.serverapi.type.UbiaApiType_DeviceAlexaUstReplyData
import com.sylato.serverapi.type.UbiaApiType_DeviceAlexaUstRequest
import com.sylato.serverapi.type.UbiaApiType_DeviceAnalyticsAnimalActivityReplyData
import com.sylato.serverapi.type.UbiaApiType_DeviceAnalyticsAnimalActivityRequest
import com.sylato.serverapi.type.UbiaApiType_DeviceDelV2ReplyData
import com.sylato.serverapi.type.UbiaApiType_DeviceDelV2Request
import com.sylato.serverapi.type.UbiaApiType_DeviceExtraUpdateReplyData
import com.sylato.serverapi.type.UbiaApiType_DeviceExtraUpdateRequest
import com.sylato.serverapi.type.UbiaApiType_DeviceListOrderingReplyData
import com.sylato.serverapi.type.UbiaApiType_DeviceListOrderingRequest
import com.sylato.serverapi.type.UbiaApiType_DeviceShareDoV2ReplyData
import com.sylato.serverapi.type.UbiaApiType_DeviceShareDoV2Request
import com.sylato.serverapi.type.UbiaApiType_DeviceShareUpdateReplyData
import com.sylato.serverapi.type.UbiaApiType_DeviceShareUpdateRequest
import com.sylato.serverapi.type.UbiaApiType_DeviceShareUpdateV2ReplyData
import com.sylato.serverapi.type.UbiaApiType_DeviceShareUpdateV2Request
import com.sylato.serverapi.type.UbiaApiType_DeviceSharesV2ReplyData
import com.sylato.serverapi.type.UbiaApiType_DeviceSharesV2Request
import com.sylato.serverapi.type.UbiaApiType_DeviceTempTokenReplyData
import com.sylato.serverapi.type.UbiaApiType_DeviceTempTokenRequest
import com.sylato.serverapi.type.UbiaApiType_DeviceUnshareReplyData
import com.sylato.serverapi.type.UbiaApiType_DeviceUnshareRequest
import com.sylato.serverapi.type.UbiaApiType_DeviceUpdateReplyData
import com.sylato.serverapi.type.UbiaApiType_DeviceUpdateRequest
import com.sylato.serverapi.type.UbiaApiType_DowngradeIosSubscriptionReplyData
import com.sylato.serverapi.type.UbiaApiType_DowngradeIosSubscriptionRequest
import com.sylato.serverapi.type.UbiaApiType_EventActionReplyData
import com.sylato.serverapi.type.UbiaApiType_EventActionRequest
import com.sylato.serverapi.type.UbiaApiType_EventCalendarReplyData
import com.sylato.serverapi.type.UbiaApiType_EventCalendarRequest
import com.sylato.serverapi.type.UbiaApiType_EventCalendarV2ReplyData
import com.sylato.serverapi.type.UbiaApiType_EventCalendarV2Request
import com.sylato.serverapi.type.UbiaApiType_OnlineServiceReplyData
import com.sylato.serverapi.type.UbiaApiType_OnlineServiceRequest

import io.reactivex.Observable

/**
 * Each endpoint here has a plain form that passes a null context and an "Ex" form that takes an
 * ApiRequestContext. Both forms follow the same steps: serialize the request with Moshi, build the
 * URL from a fixed path, wrap them with the context, and hand off to callApi with the reply's Data
 * class. Nothing runs on the network until the Observable returned by callApi is subscribed to.
 * Adding an endpoint means copying that pattern with a new request type, path and Data class.
 */
class ApiService : ApiServiceBase() {
  /**
   * This one has no context-free overload, unlike every other endpoint in this class, so callers
   * must pass a context or an explicit null.
   */
  fun callDeviceAlexaEx(request : UbiaApiType_DeviceAlexaRequest, context : ApiRequestContext?) : Observable<BaseResponse<UbiaApiType_DeviceAlexaReplyData.Data>> {
    // A Moshi adapter is looked up on every call. The request class must be one Moshi can adapt,
    // or this line throws before any request is built.
    val jsonAdapter = moshi.adapter(UbiaApiType_DeviceAlexaRequest::class.java)
    // The path is only the part after the host. makeApiUrl supplies the rest, so a path passed
    // here must start with a slash like the others.
    val url = makeApiUrl("/api/user/qry/device/alexa_info/v2")
    // The JSON body comes from the request object's fields as the adapter maps them. Renaming a
    // field in the request type changes what the server receives.
    val jsonString = jsonAdapter.toJson(request)
    val httpRequest = makeRequest(url, jsonString, context)
    // The Data class passed here decides how the reply body is parsed. It must match this
    // endpoint's reply type, or the BaseResponse will hold the wrong shape.
    return callApi(httpRequest, UbiaApiType_DeviceAlexaReplyData.Data::class.java)
  }

  /**
   * Same as callDeviceAlexaUstEx with no request context.
   */
  fun callDeviceAlexaUst(request : UbiaApiType_DeviceAlexaUstRequest) : Observable<BaseResponse<UbiaApiType_DeviceAlexaUstReplyData.Data>> {
    return callDeviceAlexaUstEx(request, null)
  }

  /**
   * This posts to the alexa_ust v2 path, which has no "qry" segment, unlike the alexa_info query
   * above it.
   */
  fun callDeviceAlexaUstEx(request : UbiaApiType_DeviceAlexaUstRequest, context : ApiRequestContext?) : Observable<BaseResponse<UbiaApiType_DeviceAlexaUstReplyData.Data>> {
    val jsonAdapter = moshi.adapter(UbiaApiType_DeviceAlexaUstRequest::class.java)
    val url = makeApiUrl("/api/user/device/alexa_ust/v2")
    val jsonString = jsonAdapter.toJson(request)
    val httpRequest = makeRequest(url, jsonString, context)
    return callApi(httpRequest, UbiaApiType_DeviceAlexaUstReplyData.Data::class.java)
  }

  fun callDeviceAnalyticsAnimalActivity(request : UbiaApiType_DeviceAnalyticsAnimalActivityRequest) : Observable<BaseResponse<UbiaApiType_DeviceAnalyticsAnimalActivityReplyData.Data>> {
    return callDeviceAnalyticsAnimalActivityEx(request, null)
  }

  /**
   * This queries the animal-activity analytics endpoint. Its path has no version suffix.
   */
  fun callDeviceAnalyticsAnimalActivityEx(request : UbiaApiType_DeviceAnalyticsAnimalActivityRequest, context : ApiRequestContext?) : Observable<BaseResponse<UbiaApiType_DeviceAnalyticsAnimalActivityReplyData.Data>> {
    val jsonAdapter = moshi.adapter(UbiaApiType_DeviceAnalyticsAnimalActivityRequest::class.java)
    val url = makeApiUrl("/api/user/qry/device/analytics/animal_activity")
    val jsonString = jsonAdapter.toJson(request)
    val httpRequest = makeRequest(url, jsonString, context)
    return callApi(httpRequest, UbiaApiType_DeviceAnalyticsAnimalActivityReplyData.Data::class.java)
  }

  fun callDeviceDelV2(request : UbiaApiType_DeviceDelV2Request) : Observable<BaseResponse<UbiaApiType_DeviceDelV2ReplyData.Data>> {
    return callDeviceDelV2Ex(request, null)
  }

  /**
   * This posts to the v2 device delete path. The server's reply is parsed into
   * DeviceDelV2ReplyData.Data.
   */
  fun callDeviceDelV2Ex(request : UbiaApiType_DeviceDelV2Request, context : ApiRequestContext?) : Observable<BaseResponse<UbiaApiType_DeviceDelV2ReplyData.Data>> {
    val jsonAdapter = moshi.adapter(UbiaApiType_DeviceDelV2Request::class.java)
    val url = makeApiUrl("/api/user/device/del/v2")
    val jsonString = jsonAdapter.toJson(request)
    val httpRequest = makeRequest(url, jsonString, context)
    return callApi(httpRequest, UbiaApiType_DeviceDelV2ReplyData.Data::class.java)
  }

  fun callDeviceExtraUpdate(request : UbiaApiType_DeviceExtraUpdateRequest) : Observable<BaseResponse<UbiaApiType_DeviceExtraUpdateReplyData.Data>> {
    return callDeviceExtraUpdateEx(request, null)
  }

  fun callDeviceExtraUpdateEx(request : UbiaApiType_DeviceExtraUpdateRequest, context : ApiRequestContext?) : Observable<BaseResponse<UbiaApiType_DeviceExtraUpdateReplyData.Data>> {
    val jsonAdapter = moshi.adapter(UbiaApiType_DeviceExtraUpdateRequest::class.java)
    val url = makeApiUrl("/api/user/device/extra_update/v2")
    val jsonString = jsonAdapter.toJson(request)
    val httpRequest = makeRequest(url, jsonString, context)
    return callApi(httpRequest, UbiaApiType_DeviceExtraUpdateReplyData.Data::class.java)
  }

  fun callDeviceListOrdering(request : UbiaApiType_DeviceListOrderingRequest) : Observable<BaseResponse<UbiaApiType_DeviceListOrderingReplyData.Data>> {
    return callDeviceListOrderingEx(request, null)
  }

  /**
   * This sends the device list order to the server using the list_ordering path, which has no
   * version suffix.
   */
  fun callDeviceListOrderingEx(request : UbiaApiType_DeviceListOrderingRequest, context : ApiRequestContext?) : Observable<BaseResponse<UbiaApiType_DeviceListOrderingReplyData.Data>> {
    val jsonAdapter = moshi.adapter(UbiaApiType_DeviceListOrderingRequest::class.java)
    val url = makeApiUrl("/api/user/device/list_ordering")
    val jsonString = jsonAdapter.toJson(request)
    val httpRequest = makeRequest(url, jsonString, context)
    return callApi(httpRequest, UbiaApiType_DeviceListOrderingReplyData.Data::class.java)
  }

  fun callDeviceShareDoV2(request : UbiaApiType_DeviceShareDoV2Request) : Observable<BaseResponse<UbiaApiType_DeviceShareDoV2ReplyData.Data>> {
    return callDeviceShareDoV2Ex(request, null)
  }

  /**
   * This posts to the v2 share_do path, with the body built from DeviceShareDoV2Request.
   */
  fun callDeviceShareDoV2Ex(request : UbiaApiType_DeviceShareDoV2Request, context : ApiRequestContext?) : Observable<BaseResponse<UbiaApiType_DeviceShareDoV2ReplyData.Data>> {
    val jsonAdapter = moshi.adapter(UbiaApiType_DeviceShareDoV2Request::class.java)
    val url = makeApiUrl("/api/user/device/share_do/v2")
    val jsonString = jsonAdapter.toJson(request)
    val httpRequest = makeRequest(url, jsonString, context)
    return callApi(httpRequest, UbiaApiType_DeviceShareDoV2ReplyData.Data::class.java)
  }

  fun callDeviceShareUpdate(request : UbiaApiType_DeviceShareUpdateRequest) : Observable<BaseResponse<UbiaApiType_DeviceShareUpdateReplyData.Data>> {
    return callDeviceShareUpdateEx(request, null)
  }

  /**
   * This is the unversioned share_update path. callDeviceShareUpdateV2Ex below targets
   * share_update/v2 with its own request and reply types, so the two must not be swapped.
   */
  fun callDeviceShareUpdateEx(request : UbiaApiType_DeviceShareUpdateRequest, context : ApiRequestContext?) : Observable<BaseResponse<UbiaApiType_DeviceShareUpdateReplyData.Data>> {
    val jsonAdapter = moshi.adapter(UbiaApiType_DeviceShareUpdateRequest::class.java)
    val url = makeApiUrl("/api/user/device/share_update")
    val jsonString = jsonAdapter.toJson(request)
    val httpRequest = makeRequest(url, jsonString, context)
    return callApi(httpRequest, UbiaApiType_DeviceShareUpdateReplyData.Data::class.java)
  }

  fun callDeviceShareUpdateV2(request : UbiaApiType_DeviceShareUpdateV2Request) : Observable<BaseResponse<UbiaApiType_DeviceShareUpdateV2ReplyData.Data>> {
    return callDeviceShareUpdateV2Ex(request, null)
  }

  /**
   * This targets the v2 share_update path. Its request and reply types are separate from the
   * unversioned call above.
   */
  fun callDeviceShareUpdateV2Ex(request : UbiaApiType_DeviceShareUpdateV2Request, context : ApiRequestContext?) : Observable<BaseResponse<UbiaApiType_DeviceShareUpdateV2ReplyData.Data>> {
    val jsonAdapter = moshi.adapter(UbiaApiType_DeviceShareUpdateV2Request::class.java)
    val url = makeApiUrl("/api/user/device/share_update/v2")
    val jsonString = jsonAdapter.toJson(request)
    val httpRequest = makeRequest(url, jsonString, context)
    return callApi(httpRequest, UbiaApiType_DeviceShareUpdateV2ReplyData.Data::class.java)
  }

  fun callDeviceSharesV2(request : UbiaApiType_DeviceSharesV2Request) : Observable<BaseResponse<UbiaApiType_DeviceSharesV2ReplyData.Data>> {
    return callDeviceSharesV2Ex(request, null)
  }

  /**
   * This queries the v2 shares list under the "qry" path.
   */
  fun callDeviceSharesV2Ex(request : UbiaApiType_DeviceSharesV2Request, context : ApiRequestContext?) : Observable<BaseResponse<UbiaApiType_DeviceSharesV2ReplyData.Data>> {
    val jsonAdapter = moshi.adapter(UbiaApiType_DeviceSharesV2Request::class.java)
    val url = makeApiUrl("/api/user/qry/device/shares/v2")
    val jsonString = jsonAdapter.toJson(request)
    val httpRequest = makeRequest(url, jsonString, context)
    return callApi(httpRequest, UbiaApiType_DeviceSharesV2ReplyData.Data::class.java)
  }

  fun callDeviceTempToken(request : UbiaApiType_DeviceTempTokenRequest) : Observable<BaseResponse<UbiaApiType_DeviceTempTokenReplyData.Data>> {
    return callDeviceTempTokenEx(request, null)
  }

  /**
   * The method name says temp token, but the path is query_add_result. Keep the path as written,
   * since the server routes on it, not on the method name.
   */
  fun callDeviceTempTokenEx(request : UbiaApiType_DeviceTempTokenRequest, context : ApiRequestContext?) : Observable<BaseResponse<UbiaApiType_DeviceTempTokenReplyData.Data>> {
    val jsonAdapter = moshi.adapter(UbiaApiType_DeviceTempTokenRequest::class.java)
    val url = makeApiUrl("/api/user/qry/device/query_add_result")
    val jsonString = jsonAdapter.toJson(request)
    val httpRequest = makeRequest(url, jsonString, context)
    return callApi(httpRequest, UbiaApiType_DeviceTempTokenReplyData.Data::class.java)
  }

  fun callDeviceUnshare(request : UbiaApiType_DeviceUnshareRequest) : Observable<BaseResponse<UbiaApiType_DeviceUnshareReplyData.Data>> {
    return callDeviceUnshareEx(request, null)
  }

  fun callDeviceUnshareEx(request : UbiaApiType_DeviceUnshareRequest, context : ApiRequestContext?) : Observable<BaseResponse<UbiaApiType_DeviceUnshareReplyData.Data>> {
    val jsonAdapter = moshi.adapter(UbiaApiType_DeviceUnshareRequest::class.java)
    val url = makeApiUrl("/api/user/device/unshare")
    val jsonString = jsonAdapter.toJson(request)
    val httpRequest = makeRequest(url, jsonString, context)
    return callApi(httpRequest, UbiaApiType_DeviceUnshareReplyData.Data::class.java)
  }

  fun callDeviceUpdate(request : UbiaApiType_DeviceUpdateRequest) : Observable<BaseResponse<UbiaApiType_DeviceUpdateReplyData.Data>> {
    return callDeviceUpdateEx(request, null)
  }

  /**
   * The method name says update, but the path is device_edit.
   */
  fun callDeviceUpdateEx(request : UbiaApiType_DeviceUpdateRequest, context : ApiRequestContext?) : Observable<BaseResponse<UbiaApiType_DeviceUpdateReplyData.Data>> {
    val jsonAdapter = moshi.adapter(UbiaApiType_DeviceUpdateRequest::class.java)
    val url = makeApiUrl("/api/user/device/device_edit")
    val jsonString = jsonAdapter.toJson(request)
    val httpRequest = makeRequest(url, jsonString, context)
    return callApi(httpRequest, UbiaApiType_DeviceUpdateReplyData.Data::class.java)
  }

  fun callDowngradeIosSubscription(request : UbiaApiType_DowngradeIosSubscriptionRequest) : Observable<BaseResponse<UbiaApiType_DowngradeIosSubscriptionReplyData.Data>> {
    return callDowngradeIosSubscriptionEx(request, null)
  }

  /**
   * This calls downgrade_ios_subscription through the same path as every other endpoint, with no
   * extra handling.
   */
  fun callDowngradeIosSubscriptionEx(request : UbiaApiType_DowngradeIosSubscriptionRequest, context : ApiRequestContext?) : Observable<BaseResponse<UbiaApiType_DowngradeIosSubscriptionReplyData.Data>> {
    val jsonAdapter = moshi.adapter(UbiaApiType_DowngradeIosSubscriptionRequest::class.java)
    val url = makeApiUrl("/api/user/downgrade_ios_subscription")
    val jsonString = jsonAdapter.toJson(request)
    val httpRequest = makeRequest(url, jsonString, context)
    return callApi(httpRequest, UbiaApiType_DowngradeIosSubscriptionReplyData.Data::class.java)
  }

  fun callEmailUserCandidates(request : UbiaApiType_OnlineServiceRequest) : Observable<BaseResponse<UbiaApiType_OnlineServiceReplyData.Data>> {
    return callEmailUserCandidatesEx(request, null)
  }

  /**
   * This reuses the OnlineService request and reply types for the email_user_candidates path.
   * Changing those types also changes what this endpoint sends and parses.
   */
  fun callEmailUserCandidatesEx(request : UbiaApiType_OnlineServiceRequest, context : ApiRequestContext?) : Observable<BaseResponse<UbiaApiType_OnlineServiceReplyData.Data>> {
    val jsonAdapter = moshi.adapter(UbiaApiType_OnlineServiceRequest::class.java)
    val url = makeApiUrl("/api/user/qry/account/email_user_candidates")
    val jsonString = jsonAdapter.toJson(request)
    val httpRequest = makeRequest(url, jsonString, context)
    return callApi(httpRequest, UbiaApiType_OnlineServiceReplyData.Data::class.java)
  }

  fun callEventAction(request : UbiaApiType_EventActionRequest) : Observable<BaseResponse<UbiaApiType_EventActionReplyData.Data>> {
    return callEventActionEx(request, null)
  }

  /**
   * The method name says event action, but the path is cloudvideo/event_do/v2.
   */
  fun callEventActionEx(request : UbiaApiType_EventActionRequest, context : ApiRequestContext?) : Observable<BaseResponse<UbiaApiType_EventActionReplyData.Data>> {
    val jsonAdapter = moshi.adapter(UbiaApiType_EventActionRequest::class.java)
    val url = makeApiUrl("/api/user/cloudvideo/event_do/v2")
    val jsonString = jsonAdapter.toJson(request)
    val httpRequest = makeRequest(url, jsonString, context)
    return callApi(httpRequest, UbiaApiType_EventActionReplyData.Data::class.java)
  }

  fun callEventCalendar(request : UbiaApiType_EventCalendarRequest) : Observable<BaseResponse<UbiaApiType_EventCalendarReplyData.Data>> {
    return callEventCalendarEx(request, null)
  }

  /**
   * This is the unversioned event calendar query. callEventCalendarV2Ex uses the /v2 path with
   * different request and reply types.
   */
  fun callEventCalendarEx(request : UbiaApiType_EventCalendarRequest, context : ApiRequestContext?) : Observable<BaseResponse<UbiaApiType_EventCalendarReplyData.Data>> {
    val jsonAdapter = moshi.adapter(UbiaApiType_EventCalendarRequest::class.java)
    val url = makeApiUrl("/api/user/qry/cloudvideo/event_calendar")
    val jsonString = jsonAdapter.toJson(request)
    val httpRequest = makeRequest(url, jsonString, context)
    return callApi(httpRequest, UbiaApiType_EventCalendarReplyData.Data::class.java)
  }

  fun callEventCalendarV2(request : UbiaApiType_EventCalendarV2Request) : Observable<BaseResponse<UbiaApiType_EventCalendarV2ReplyData.Data>> {
    return callEventCalendarV2Ex(request, null)
  }

  /**
   * This is the v2 event calendar query. Its types are separate from the unversioned call above,
   * so a change to one does not carry over to the other.
   */
  fun callEventCalendarV2Ex(request : UbiaApiType_EventCalendarV2Request, context : ApiRequestContext?) : Observable<BaseResponse<UbiaApiType_EventCalendarV2ReplyData.Data>> {
    val jsonAdapter = moshi.adapter(UbiaApiType_EventCalendarV2Request::class.java)
    val url = makeApiUrl("/api/user/qry/cloudvideo/event_calendar/v2")
    val jsonString = jsonAdapter.toJson(request)
    val httpRequest = makeRequest(url, jsonString, context)
    return callApi(httpRequest, UbiaApiType_EventCalendarV2ReplyData.Data::class.java)
  }

}
