package com.sylato.serverapi

import com.squareup.moshi.JsonAdapter
import com.sylato.serverapi.type.BaseResponse
import com.sylato.serverapi.type.UbiaApiType_AccountLinkReplyData
import com.sylato.serverapi.type.UbiaApiType_AccountLinkRequest
import com.sylato.serverapi.type.UbiaApiType_ActivatePrepaidServiceReplyData
import com.sylato.serverapi.type.UbiaApiType_ActivatePrepaidServiceRequest
import com.sylato.serverapi.type.UbiaApiType_AddAppFeedbackReplyData
import com.sylato.serverapi.type.UbiaApiType_AddAppFeedbackRequest
import com.sylato.serverapi.type.UbiaApiType_AddCustomerServiceFeedbackReplyData
import com.sylato.serverapi.type.UbiaApiType_AddCustomerServiceFeedbackRequest
import com.sylato.serverapi.type.UbiaApiType_AddLocationReplyData
import com.sylato.serverapi.type.UbiaApiType_AddLocationRequest
import com.sylato.serverapi.type.UbiaApiType_AddSharedDeviceReply
import com.sylato.serverapi.type.UbiaApiType_AddSharedDeviceRequest
import com.sylato.serverapi.type.UbiaApiType_AiSearchSuggestionsReplyData
import com.sylato.serverapi.type.UbiaApiType_AiSearchSuggestionsRequest
import com.sylato.serverapi.type.UbiaApiType_AlexaAccountStatusReplyData
import com.sylato.serverapi.type.UbiaApiType_AlexaAccountStatusRequest
import com.sylato.serverapi.type.UbiaApiType_AppConfirmEsimEventNotifyReplyData
import com.sylato.serverapi.type.UbiaApiType_AppConfirmEsimEventNotifyRequest
import com.sylato.serverapi.type.UbiaApiType_AppGetEsimDeleteProfileListReplyData
import com.sylato.serverapi.type.UbiaApiType_AppGetEsimDeleteProfileListRequest
import com.sylato.serverapi.type.UbiaApiType_AppOnSwitchForegroundAggregateReplyData
import com.sylato.serverapi.type.UbiaApiType_AppOnSwitchForegroundAggregateRequest
import com.sylato.serverapi.type.UbiaApiType_AppUpdateDeviceReplyData
import com.sylato.serverapi.type.UbiaApiType_AppUpdateDeviceRequest
import com.sylato.serverapi.type.UbiaApiType_AppVersionReplyData
import com.sylato.serverapi.type.UbiaApiType_AppVersionRequest
import com.sylato.serverapi.type.UbiaApiType_AppVersionUpgradeCheckReplyData
import com.sylato.serverapi.type.UbiaApiType_AppVersionUpgradeCheckRequest
import com.sylato.serverapi.type.UbiaApiType_AuthEmailReplyData
import com.sylato.serverapi.type.UbiaApiType_AuthEmailRequest
import com.sylato.serverapi.type.UbiaApiType_IapValidReplyData
import com.sylato.serverapi.type.UbiaApiType_IapValidRequest
import com.sylato.serverapi.type.UbiaApiType_NotifyOrderPayResultReplyData
import com.sylato.serverapi.type.UbiaApiType_NotifyOrderPayResultReq

import io.reactivex.Observable

/**
 * Every endpoint here is a pair: callX(request) forwards to callXEx(request, null), and callXEx
 * serializes the request with Moshi, posts it to a path under makeApiUrl and asks callApi to
 * decode the reply into the matching ReplyData.Data class. A new endpoint should keep that pair
 * shape so callers without a request context keep working.
 */
class ApiService private constructor() : ApiServiceBase()
{
    /**
     * The constructor is private, so instances come only through ApiServiceFactory.create(); the
     * companion keeps one such instance.
     */
    companion object {
        /**
         * This is built when the companion is first touched, so any failure inside
         * ApiServiceFactory.create() surfaces at that first use rather than at a later call.
         */
        private val defaultOne: ApiService = ApiServiceFactory.create()
    }

    /**
     * 服务端关联账户
     */
    fun callAccountLink(request: UbiaApiType_AccountLinkRequest): Observable<BaseResponse<UbiaApiType_AccountLinkReplyData.Data>> {
        // Passing null means no ApiRequestContext; what makeRequest does without one is decided in
        // ApiServiceBase.
        return callAccountLinkEx(request, null)
    }

    fun callAccountLinkEx(request: UbiaApiType_AccountLinkRequest,
                        context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_AccountLinkReplyData.Data>> {

        // The adapter is looked up on every call instead of being cached in a field; getMoshi()
        // decides whether repeated lookups are cheap.
        val adapter: JsonAdapter<UbiaApiType_AccountLinkRequest> =
                getMoshi().adapter(UbiaApiType_AccountLinkRequest::class.java)

        // Paths under /api/user/ and /api/pub/ are both built the same way here; any difference in
        // how they are handled lies in makeApiUrl, makeRequest or the server, not in this class.
        val url = makeApiUrl("/api/user/account/account_link")
        // toJson writes the request exactly as its Moshi adapter defines it, so renaming a field
        // on a request type changes the JSON key the server receives unless the type pins the
        // name.
        val body = adapter.toJson(request)
        // The class passed here must be the Data type that matches this endpoint's reply; a
        // mismatched class still compiles, because the generic type is erased, but decodes the
        // wrong fields.
        return callApi(makeRequest(url, body, context), UbiaApiType_AccountLinkReplyData.Data::class.java)
    }

    /**
     * 激活预付费服务
     */
    fun callActivatePrepaidService(request: UbiaApiType_ActivatePrepaidServiceRequest): Observable<BaseResponse<UbiaApiType_ActivatePrepaidServiceReplyData.Data>> {
        return callActivatePrepaidServiceEx(request, null)
    }

    fun callActivatePrepaidServiceEx(request: UbiaApiType_ActivatePrepaidServiceRequest,
                        context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_ActivatePrepaidServiceReplyData.Data>> {

        val adapter: JsonAdapter<UbiaApiType_ActivatePrepaidServiceRequest> =
                getMoshi().adapter(UbiaApiType_ActivatePrepaidServiceRequest::class.java)

        // This one goes to a /api/pub/ path although it activates a service, and the body is the
        // only thing that identifies what to activate.
        val url = makeApiUrl("/api/pub/barcode/activate_prepaid_service")
        val body = adapter.toJson(request)
        return callApi(makeRequest(url, body, context), UbiaApiType_ActivatePrepaidServiceReplyData.Data::class.java)
    }

    /**
     * APP添加用户反馈
     */
    fun callAddAppFeedback(request: UbiaApiType_AddAppFeedbackRequest): Observable<BaseResponse<UbiaApiType_AddAppFeedbackReplyData.Data>> {
        return callAddAppFeedbackEx(request, null)
    }

    fun callAddAppFeedbackEx(request: UbiaApiType_AddAppFeedbackRequest,
                        context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_AddAppFeedbackReplyData.Data>> {

        val adapter: JsonAdapter<UbiaApiType_AddAppFeedbackRequest> =
                getMoshi().adapter(UbiaApiType_AddAppFeedbackRequest::class.java)

        val url = makeApiUrl("/api/user/add_app_feedback")
        val body = adapter.toJson(request)
        return callApi(makeRequest(url, body, context), UbiaApiType_AddAppFeedbackReplyData.Data::class.java)
    }

    /**
     * 提交用户反馈
     */
    fun callAddCustomerServiceFeedback(request: UbiaApiType_AddCustomerServiceFeedbackRequest): Observable<BaseResponse<UbiaApiType_AddCustomerServiceFeedbackReplyData.Data>> {
        return callAddCustomerServiceFeedbackEx(request, null)
    }

    fun callAddCustomerServiceFeedbackEx(request: UbiaApiType_AddCustomerServiceFeedbackRequest,
                        context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_AddCustomerServiceFeedbackReplyData.Data>> {

        val adapter: JsonAdapter<UbiaApiType_AddCustomerServiceFeedbackRequest> =
                getMoshi().adapter(UbiaApiType_AddCustomerServiceFeedbackRequest::class.java)

        // The reply type paired with this path must stay
        // UbiaApiType_AddCustomerServiceFeedbackReplyData.Data, the customer-service one, not the
        // app feedback one sent to /api/user/add_app_feedback.
        val url = makeApiUrl("/api/user/usersupport/add_customer_service_feedback")
        val body = adapter.toJson(request)
        return callApi(makeRequest(url, body, context), UbiaApiType_AddCustomerServiceFeedbackReplyData.Data::class.java)
    }

    /**
     * 账户新增共享
     */
    fun callAddSharedDevice(request: UbiaApiType_AddSharedDeviceRequest): Observable<BaseResponse<UbiaApiType_AddSharedDeviceReply.Data>> {
        return callAddSharedDeviceEx(request, null)
    }

    /**
     * The reply type here is UbiaApiType_AddSharedDeviceReply, not a ReplyData class like the
     * other endpoints, so keep that name in mind when searching for its Data class.
     */
    fun callAddSharedDeviceEx(request: UbiaApiType_AddSharedDeviceRequest,
                        context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_AddSharedDeviceReply.Data>> {

        val adapter: JsonAdapter<UbiaApiType_AddSharedDeviceRequest> =
                getMoshi().adapter(UbiaApiType_AddSharedDeviceRequest::class.java)

        val url = makeApiUrl("/api/user/device/add_shared")
        val body = adapter.toJson(request)
        return callApi(makeRequest(url, body, context), UbiaApiType_AddSharedDeviceReply.Data::class.java)
    }

    /**
     * 某个用户添加地址
     */
    fun callAddUserLocation(request: UbiaApiType_AddLocationRequest): Observable<BaseResponse<UbiaApiType_AddLocationReplyData.Data>> {
        return callAddUserLocationEx(request, null)
    }

    /**
     * The public method name says UserLocation while the request and reply types say Location;
     * both refer to the same /add_location endpoint.
     */
    fun callAddUserLocationEx(request: UbiaApiType_AddLocationRequest,
                        context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_AddLocationReplyData.Data>> {

        val adapter: JsonAdapter<UbiaApiType_AddLocationRequest> =
                getMoshi().adapter(UbiaApiType_AddLocationRequest::class.java)

        val url = makeApiUrl("/api/user/account/add_location")
        val body = adapter.toJson(request)
        return callApi(makeRequest(url, body, context), UbiaApiType_AddLocationReplyData.Data::class.java)
    }

    /**
     * AI检索条件获取
     */
    fun callAiSearchSuggestions(request: UbiaApiType_AiSearchSuggestionsRequest):
            Observable<BaseResponse<UbiaApiType_AiSearchSuggestionsReplyData.Data>> {

        return callAiSearchSuggestionsEx(request, null)
    }

    fun callAiSearchSuggestionsEx(request: UbiaApiType_AiSearchSuggestionsRequest,
                                context: ApiRequestContext?):
            Observable<BaseResponse<UbiaApiType_AiSearchSuggestionsReplyData.Data>> {

        val adapter: JsonAdapter<UbiaApiType_AiSearchSuggestionsRequest> =
                getMoshi().adapter(UbiaApiType_AiSearchSuggestionsRequest::class.java)

        // The "qry" segment in this path, and in the other query paths below, is part of the
        // server route and must be kept as it stands.
        val url = makeApiUrl("/api/user/qry/cloudvideo/ai_search_suggestions")
        val body = adapter.toJson(request)
        return callApi(makeRequest(url, body, context), UbiaApiType_AiSearchSuggestionsReplyData.Data::class.java)
    }

    /**
     * 获取关联状态
     */
    fun callAlexaAccountStatus(request: UbiaApiType_AlexaAccountStatusRequest):
            Observable<BaseResponse<UbiaApiType_AlexaAccountStatusReplyData.Data>> {

        return callAlexaAccountStatusEx(request, null)
    }

    fun callAlexaAccountStatusEx(request: UbiaApiType_AlexaAccountStatusRequest,
                                context: ApiRequestContext?):
            Observable<BaseResponse<UbiaApiType_AlexaAccountStatusReplyData.Data>> {

        val adapter: JsonAdapter<UbiaApiType_AlexaAccountStatusRequest> =
                getMoshi().adapter(UbiaApiType_AlexaAccountStatusRequest::class.java)

        val url = makeApiUrl("/api/user/account/alexa_account_status")
        val body = adapter.toJson(request)
        return callApi(makeRequest(url, body, context), UbiaApiType_AlexaAccountStatusReplyData.Data::class.java)
    }

    /**
     * 确认esim事件通知
     */
    fun callAppConfirmEsimEventNotify(request: UbiaApiType_AppConfirmEsimEventNotifyRequest):
            Observable<BaseResponse<UbiaApiType_AppConfirmEsimEventNotifyReplyData.Data>> {

        return callAppConfirmEsimEventNotifyEx(request, null)
    }

    fun callAppConfirmEsimEventNotifyEx(request: UbiaApiType_AppConfirmEsimEventNotifyRequest,
                                    context: ApiRequestContext?):
            Observable<BaseResponse<UbiaApiType_AppConfirmEsimEventNotifyReplyData.Data>> {

        val adapter: JsonAdapter<UbiaApiType_AppConfirmEsimEventNotifyRequest> =
                getMoshi().adapter(UbiaApiType_AppConfirmEsimEventNotifyRequest::class.java)

        // The app confirms an eSIM event here; the event being confirmed is identified only by the
        // fields of the request.
        val url = makeApiUrl("/api/user/noti/device/confirm_esim_event_notify")
        val body = adapter.toJson(request)
        return callApi(makeRequest(url, body, context), UbiaApiType_AppConfirmEsimEventNotifyReplyData.Data::class.java)
    }

    /**
     * 支付结果通知
     */
    fun callAppEventOrderPayResul(request: UbiaApiType_NotifyOrderPayResultReq):
            Observable<BaseResponse<UbiaApiType_NotifyOrderPayResultReplyData.Data>> {

        return callAppEventOrderPayResulEx(request, null)
    }

    /**
     * The method name is spelled "Resul" and the request type ends in "Req"; callers depend on
     * these exact names, so renaming either one breaks them.
     */
    fun callAppEventOrderPayResulEx(request: UbiaApiType_NotifyOrderPayResultReq,
                                        context: ApiRequestContext?):
            Observable<BaseResponse<UbiaApiType_NotifyOrderPayResultReplyData.Data>> {

        val adapter: JsonAdapter<UbiaApiType_NotifyOrderPayResultReq> =
                getMoshi().adapter(UbiaApiType_NotifyOrderPayResultReq::class.java)

        // Payment results are reported on a /noti/ path, the same family as the device
        // notifications, rather than under /pay/.
        val url = makeApiUrl("/api/user/noti/order/pay_result")
        val body = adapter.toJson(request)
        return callApi(makeRequest(url, body, context), UbiaApiType_NotifyOrderPayResultReplyData.Data::class.java)
    }

    /**
     * 获取esim待删除profile列表
     */
    fun callAppGetEsimDeleteProfileList(request: UbiaApiType_AppGetEsimDeleteProfileListRequest):
            Observable<BaseResponse<UbiaApiType_AppGetEsimDeleteProfileListReplyData.Data>> {

        return callAppGetEsimDeleteProfileListEx(request, null)
    }

    fun callAppGetEsimDeleteProfileListEx(request: UbiaApiType_AppGetEsimDeleteProfileListRequest,
                                        context: ApiRequestContext?):
            Observable<BaseResponse<UbiaApiType_AppGetEsimDeleteProfileListReplyData.Data>> {

        val adapter: JsonAdapter<UbiaApiType_AppGetEsimDeleteProfileListRequest> =
                getMoshi().adapter(UbiaApiType_AppGetEsimDeleteProfileListRequest::class.java)

        // This path combines both "qry" and "noti"; all of its segments are needed exactly as
        // written.
        val url = makeApiUrl("/api/user/qry/noti/device/get_esim_delete_profile_list")
        val body = adapter.toJson(request)
        return callApi(makeRequest(url, body, context), UbiaApiType_AppGetEsimDeleteProfileListReplyData.Data::class.java)
    }

    /**
     * APP切换到前台时获取聚合数据
     */
    fun callAppOnSwitchForegroundAggregate(request: UbiaApiType_AppOnSwitchForegroundAggregateRequest):
            Observable<BaseResponse<UbiaApiType_AppOnSwitchForegroundAggregateReplyData.Data>> {

        return callAppOnSwitchForegroundAggregateEx(request, null)
    }

    fun callAppOnSwitchForegroundAggregateEx(request: UbiaApiType_AppOnSwitchForegroundAggregateRequest,
                                          context: ApiRequestContext?):
            Observable<BaseResponse<UbiaApiType_AppOnSwitchForegroundAggregateReplyData.Data>> {

        val adapter: JsonAdapter<UbiaApiType_AppOnSwitchForegroundAggregateRequest> =
                getMoshi().adapter(UbiaApiType_AppOnSwitchForegroundAggregateRequest::class.java)

        // One aggregate call is meant to fetch what the app needs on returning to the foreground,
        // so whatever is added to its reply arrives together in a single response.
        val url = makeApiUrl("/api/user/qry/aggregate/app_on_switch_foreground")
        val body = adapter.toJson(request)
        return callApi(makeRequest(url, body, context), UbiaApiType_AppOnSwitchForegroundAggregateReplyData.Data::class.java)
    }

    /**
     * 通知设备信息变更
     */
    fun callAppUpdateDevice(request: UbiaApiType_AppUpdateDeviceRequest):
            Observable<BaseResponse<UbiaApiType_AppUpdateDeviceReplyData.Data>> {

        return callAppUpdateDeviceEx(request, null)
    }

    fun callAppUpdateDeviceEx(request: UbiaApiType_AppUpdateDeviceRequest,
                                           context: ApiRequestContext?):
            Observable<BaseResponse<UbiaApiType_AppUpdateDeviceReplyData.Data>> {

        val adapter: JsonAdapter<UbiaApiType_AppUpdateDeviceRequest> =
                getMoshi().adapter(UbiaApiType_AppUpdateDeviceRequest::class.java)

        // The method name speaks of updating a device, but the path reports that device info
        // changed; the server side treats it as a notification.
        val url = makeApiUrl("/api/user/noti/device/info_changed")
        val body = adapter.toJson(request)
        return callApi(makeRequest(url, body, context), UbiaApiType_AppUpdateDeviceReplyData.Data::class.java)
    }

    /**
     * 获取版本信息
     */
    fun callAppVersion(request: UbiaApiType_AppVersionRequest):
            Observable<BaseResponse<UbiaApiType_AppVersionReplyData.Data>> {

        return callAppVersionEx(request, null)
    }

    fun callAppVersionEx(request: UbiaApiType_AppVersionRequest,
                                           context: ApiRequestContext?):
            Observable<BaseResponse<UbiaApiType_AppVersionReplyData.Data>> {

        val adapter: JsonAdapter<UbiaApiType_AppVersionRequest> =
                getMoshi().adapter(UbiaApiType_AppVersionRequest::class.java)

        // version_info and version_check are two separate endpoints with separate request and
        // reply types, so one cannot stand in for the other.
        val url = makeApiUrl("/api/pub/qry/app/version_info")
        val body = adapter.toJson(request)
        return callApi(makeRequest(url, body, context), UbiaApiType_AppVersionReplyData.Data::class.java)
    }

    /**
     * 版本升级检查
     */
    fun callAppVersionUpgradeCheck(request: UbiaApiType_AppVersionUpgradeCheckRequest):
            Observable<BaseResponse<UbiaApiType_AppVersionUpgradeCheckReplyData.Data>> {

        return callAppVersionUpgradeCheckEx(request, null)
    }

    fun callAppVersionUpgradeCheckEx(request: UbiaApiType_AppVersionUpgradeCheckRequest,
                     context: ApiRequestContext?):
            Observable<BaseResponse<UbiaApiType_AppVersionUpgradeCheckReplyData.Data>> {

        val adapter: JsonAdapter<UbiaApiType_AppVersionUpgradeCheckRequest> =
                getMoshi().adapter(UbiaApiType_AppVersionUpgradeCheckRequest::class.java)

        // This is the upgrade check, a different endpoint from version_info above, and its reply
        // is decoded into its own Data class.
        val url = makeApiUrl("/api/pub/qry/app/version_check")
        val body = adapter.toJson(request)
        return callApi(makeRequest(url, body, context), UbiaApiType_AppVersionUpgradeCheckReplyData.Data::class.java)
    }

    /**
     * 苹果校验
     */
    fun callAppleInAppPurchaseValidate(request: UbiaApiType_IapValidRequest):
            Observable<BaseResponse<UbiaApiType_IapValidReplyData.Data>> {

        return callAppleInAppPurchaseValidateEx(request, null)
    }

    /**
     * The request and reply types are the Iap ones; the body carries whatever purchase data
     * UbiaApiType_IapValidRequest defines, and validation takes place on the server.
     */
    fun callAppleInAppPurchaseValidateEx(request: UbiaApiType_IapValidRequest,
                                          context: ApiRequestContext?):
            Observable<BaseResponse<UbiaApiType_IapValidReplyData.Data>> {

        val adapter: JsonAdapter<UbiaApiType_IapValidRequest> =
                getMoshi().adapter(UbiaApiType_IapValidRequest::class.java)

        // The purchase validation path is under /api/pub/, the same prefix used by other endpoints
        // here that are not limited to /api/user/ routes.
        val url = makeApiUrl("/api/pub/pay/iap_valid")
        val body = adapter.toJson(request)
        return callApi(makeRequest(url, body, context), UbiaApiType_IapValidReplyData.Data::class.java)
    }

    /**
     * 邮箱认证
     */
    fun callAuthEmail(request: UbiaApiType_AuthEmailRequest):
            Observable<BaseResponse<UbiaApiType_AuthEmailReplyData.Data>> {

        return callAuthEmailEx(request, null)
    }

    fun callAuthEmailEx(request: UbiaApiType_AuthEmailRequest,
                                         context: ApiRequestContext?):
            Observable<BaseResponse<UbiaApiType_AuthEmailReplyData.Data>> {

        val adapter: JsonAdapter<UbiaApiType_AuthEmailRequest> =
                getMoshi().adapter(UbiaApiType_AuthEmailRequest::class.java)

        // The body is serialized from UbiaApiType_AuthEmailRequest alone, so anything else the
        // server needs has to come from makeRequest and the context.
        val url = makeApiUrl("/api/user/account/auth_email")
        val body = adapter.toJson(request)
        return callApi(makeRequest(url, body, context), UbiaApiType_AuthEmailReplyData.Data::class.java)
    }

}
