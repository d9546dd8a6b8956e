package com.sylato.serverapi

import com.sylato.serverapi.type.BaseResponse
import com.sylato.serverapi.type.UbiaApiType_MapMarkerSaveReplyData
import com.sylato.serverapi.type.UbiaApiType_MapMarkerSaveRequest
import com.sylato.serverapi.type.UbiaApiType_MarkAllMessagesReadReplyData
import com.sylato.serverapi.type.UbiaApiType_MarkAllMessagesReadRequest
import com.sylato.serverapi.type.UbiaApiType_MarkMessagesReadReplyData
import com.sylato.serverapi.type.UbiaApiType_MarkMessagesReadRequest
import com.sylato.serverapi.type.UbiaApiType_MarkMessagesReadThroughReplyData
import com.sylato.serverapi.type.UbiaApiType_MarkMessagesReadThroughRequest
import com.sylato.serverapi.type.UbiaApiType_MergeAccountsReplyData
import com.sylato.serverapi.type.UbiaApiType_MergeAccountsRequest
import com.sylato.serverapi.type.UbiaApiType_MigrateCloudServiceProductReplyData
import com.sylato.serverapi.type.UbiaApiType_MigrateCloudServiceProductRequest
import com.sylato.serverapi.type.UbiaApiType_ModifyPwdReplyData
import com.sylato.serverapi.type.UbiaApiType_ModifyPwdRequest
import com.sylato.serverapi.type.UbiaApiType_NewShare2DBarcodeReply
import com.sylato.serverapi.type.UbiaApiType_NewShare2DBarcodeRequest
import com.sylato.serverapi.type.UbiaApiType_NoticeSettingReplyData
import com.sylato.serverapi.type.UbiaApiType_NoticeSettingRequest
import com.sylato.serverapi.type.UbiaApiType_NoticeSettingV2ReplyData
import com.sylato.serverapi.type.UbiaApiType_NoticeSettingV2Request
import com.sylato.serverapi.type.UbiaApiType_OrdersAndSubscriptionsRequest
import com.sylato.serverapi.type.UbiaApiType_OrdersAndSubscriptionsRequestReplyData
import com.sylato.serverapi.type.UbiaApiType_PushChannelUpdateV4ReplyData
import com.sylato.serverapi.type.UbiaApiType_PushChannelUpdateV4Req
import com.sylato.serverapi.type.UbiaApiType_PutCloudEventTagReplyData
import com.sylato.serverapi.type.UbiaApiType_PutCloudEventTagRequest
import com.sylato.serverapi.type.UbiaApiType_PutGuestImFileReplyData
import com.sylato.serverapi.type.UbiaApiType_PutGuestImFileRequest
import com.sylato.serverapi.type.UbiaApiType_PutImFileReplyData
import com.sylato.serverapi.type.UbiaApiType_PutImFileRequest
import com.sylato.serverapi.type.UbiaApiType_PutPetAvatarReplyData
import com.sylato.serverapi.type.UbiaApiType_PutPetAvatarRequest
import com.sylato.serverapi.type.UbiaApiType_PutPtzSnapReplyData
import com.sylato.serverapi.type.UbiaApiType_PutPtzSnapRequest
import com.sylato.serverapi.type.UbiaApiType_RateCustomerServiceResponseReplyData
import com.sylato.serverapi.type.UbiaApiType_RateCustomerServiceResponseRequest
import io.reactivex.Observable

/**
 * Each endpoint comes as a pair: callX passes a null context to callXEx, and callXEx serializes
 * the request with a Moshi adapter, resolves the path through makeApiUrl and hands both to callApi
 * together with the reply Data class. Adding an endpoint means repeating that same four-step shape
 * with its own request type, path and reply type.
 */
class ApiService : ApiServiceBase() {

    /**
     * Only the Ex form exists for map marker save, so callers must pass a context explicitly, even
     * if it is null.
     */
    fun callMapMarkerSaveEx(request: UbiaApiType_MapMarkerSaveRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_MapMarkerSaveReplyData.Data>> {
        // The adapter is looked up on every call rather than cached in a field. The request class
        // given here must match the type of the request parameter, or the JSON will not reflect
        // the request's fields.
        val reqAdapter = moshi.c(UbiaApiType_MapMarkerSaveRequest::class.java)
        val url = makeApiUrl("/api/user/map/marker/save")
        // Serialization happens before the request is built, so a failure in toJson throws
        // straight out of this method instead of arriving through the returned Observable.
        val req = reqAdapter.toJson(request)
        // The reply class given to callApi decides how the response body is decoded into
        // BaseResponse. It must agree with the declared Observable type, because a mismatch here
        // is not caught at compile time.
        return callApi(makeRequest(url, req, context), UbiaApiType_MapMarkerSaveReplyData.Data::class.java)
    }

    /**
     * Passing null leaves any per-call context out of the request and relies on makeRequest
     * accepting a null context.
     */
    fun callMarkAllMessagesRead(request: UbiaApiType_MarkAllMessagesReadRequest): Observable<BaseResponse<UbiaApiType_MarkAllMessagesReadReplyData.Data>> {
        return callMarkAllMessagesReadEx(request, null)
    }

    fun callMarkAllMessagesReadEx(request: UbiaApiType_MarkAllMessagesReadRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_MarkAllMessagesReadReplyData.Data>> {
        val reqAdapter = moshi.c(UbiaApiType_MarkAllMessagesReadRequest::class.java)
        // The path is relative, and makeApiUrl supplies the rest of the address. Paths under
        // /api/user sit apart from the /api/pub paths used further down.
        val url = makeApiUrl("/api/user/message/mark_all_read")
        val req = reqAdapter.toJson(request)
        return callApi(makeRequest(url, req, context), UbiaApiType_MarkAllMessagesReadReplyData.Data::class.java)
    }

    fun callMarkMessagesRead(request: UbiaApiType_MarkMessagesReadRequest): Observable<BaseResponse<UbiaApiType_MarkMessagesReadReplyData.Data>> {
        return callMarkMessagesReadEx(request, null)
    }

    fun callMarkMessagesReadEx(request: UbiaApiType_MarkMessagesReadRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_MarkMessagesReadReplyData.Data>> {
        val reqAdapter = moshi.c(UbiaApiType_MarkMessagesReadRequest::class.java)
        // Marks only the messages named in the request, while mark_all_read covers every message
        // and mark_read_through works from a single position in the list.
        val url = makeApiUrl("/api/user/message/mark_read")
        val req = reqAdapter.toJson(request)
        return callApi(makeRequest(url, req, context), UbiaApiType_MarkMessagesReadReplyData.Data::class.java)
    }

    fun callMarkMessagesReadThrough(request: UbiaApiType_MarkMessagesReadThroughRequest): Observable<BaseResponse<UbiaApiType_MarkMessagesReadThroughReplyData.Data>> {
        return callMarkMessagesReadThroughEx(request, null)
    }

    fun callMarkMessagesReadThroughEx(request: UbiaApiType_MarkMessagesReadThroughRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_MarkMessagesReadThroughReplyData.Data>> {
        val reqAdapter = moshi.c(UbiaApiType_MarkMessagesReadThroughRequest::class.java)
        val url = makeApiUrl("/api/user/message/mark_read_through")
        val req = reqAdapter.toJson(request)
        return callApi(makeRequest(url, req, context), UbiaApiType_MarkMessagesReadThroughReplyData.Data::class.java)
    }

    fun callMergeAccounts(request: UbiaApiType_MergeAccountsRequest): Observable<BaseResponse<UbiaApiType_MergeAccountsReplyData.Data>> {
        return callMergeAccountsEx(request, null)
    }

    fun callMergeAccountsEx(request: UbiaApiType_MergeAccountsRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_MergeAccountsReplyData.Data>> {
        val reqAdapter = moshi.c(UbiaApiType_MergeAccountsRequest::class.java)
        // Merging accounts goes through the same generic pipeline as every other call here. Any
        // confirmation or retry behaviour therefore lives with the caller or in callApi, not in
        // this method.
        val url = makeApiUrl("/api/user/account/merge")
        val req = reqAdapter.toJson(request)
        return callApi(makeRequest(url, req, context), UbiaApiType_MergeAccountsReplyData.Data::class.java)
    }

    fun callMigrateCloudServiceProduct(request: UbiaApiType_MigrateCloudServiceProductRequest): Observable<BaseResponse<UbiaApiType_MigrateCloudServiceProductReplyData.Data>> {
        return callMigrateCloudServiceProductEx(request, null)
    }

    fun callMigrateCloudServiceProductEx(request: UbiaApiType_MigrateCloudServiceProductRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_MigrateCloudServiceProductReplyData.Data>> {
        val reqAdapter = moshi.c(UbiaApiType_MigrateCloudServiceProductRequest::class.java)
        val url = makeApiUrl("/api/user/order/migrate_cloud_service_product")
        val req = reqAdapter.toJson(request)
        return callApi(makeRequest(url, req, context), UbiaApiType_MigrateCloudServiceProductReplyData.Data::class.java)
    }

    fun callModifyPwd(request: UbiaApiType_ModifyPwdRequest): Observable<BaseResponse<UbiaApiType_ModifyPwdReplyData.Data>> {
        return callModifyPwdEx(request, null)
    }

    fun callModifyPwdEx(request: UbiaApiType_ModifyPwdRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_ModifyPwdReplyData.Data>> {
        val reqAdapter = moshi.c(UbiaApiType_ModifyPwdRequest::class.java)
        // The request, including whatever password fields it carries, is serialized into the body
        // as JSON. It is not sent as URL parameters.
        val url = makeApiUrl("/api/user/account/modify_pwd")
        val req = reqAdapter.toJson(request)
        return callApi(makeRequest(url, req, context), UbiaApiType_ModifyPwdReplyData.Data::class.java)
    }

    /**
     * The reply type name ends in Reply, not ReplyData, unlike its neighbours. Keep this name as
     * it stands when regenerating or renaming.
     */
    fun callNewShare2DBarcode(request: UbiaApiType_NewShare2DBarcodeRequest): Observable<BaseResponse<UbiaApiType_NewShare2DBarcodeReply.Data>> {
        return callNewShare2DBarcodeEx(request, null)
    }

    fun callNewShare2DBarcodeEx(request: UbiaApiType_NewShare2DBarcodeRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_NewShare2DBarcodeReply.Data>> {
        val reqAdapter = moshi.c(UbiaApiType_NewShare2DBarcodeRequest::class.java)
        val url = makeApiUrl("/api/user/device/new_share_2dbarcode")
        val req = reqAdapter.toJson(request)
        return callApi(makeRequest(url, req, context), UbiaApiType_NewShare2DBarcodeReply.Data::class.java)
    }

    fun callNoticeSetting(request: UbiaApiType_NoticeSettingRequest): Observable<BaseResponse<UbiaApiType_NoticeSettingReplyData.Data>> {
        return callNoticeSettingEx(request, null)
    }

    fun callNoticeSettingEx(request: UbiaApiType_NoticeSettingRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_NoticeSettingReplyData.Data>> {
        val reqAdapter = moshi.c(UbiaApiType_NoticeSettingRequest::class.java)
        val url = makeApiUrl("/api/user/device/notice_setting")
        val req = reqAdapter.toJson(request)
        return callApi(makeRequest(url, req, context), UbiaApiType_NoticeSettingReplyData.Data::class.java)
    }

    fun callNoticeSettingV2(request: UbiaApiType_NoticeSettingV2Request): Observable<BaseResponse<UbiaApiType_NoticeSettingV2ReplyData.Data>> {
        return callNoticeSettingV2Ex(request, null)
    }

    fun callNoticeSettingV2Ex(request: UbiaApiType_NoticeSettingV2Request, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_NoticeSettingV2ReplyData.Data>> {
        val reqAdapter = moshi.c(UbiaApiType_NoticeSettingV2Request::class.java)
        // The v2 path is a separate endpoint with its own request and reply types. Both notice
        // setting versions stay callable side by side.
        val url = makeApiUrl("/api/user/device/notice_setting/v2")
        val req = reqAdapter.toJson(request)
        return callApi(makeRequest(url, req, context), UbiaApiType_NoticeSettingV2ReplyData.Data::class.java)
    }

    /**
     * The reply type is UbiaApiType_OrdersAndSubscriptionsRequestReplyData, with Request inside
     * the name. It is used exactly as declared.
     */
    fun callOrdersAndSubscriptions(request: UbiaApiType_OrdersAndSubscriptionsRequest): Observable<BaseResponse<UbiaApiType_OrdersAndSubscriptionsRequestReplyData.Data>> {
        return callOrdersAndSubscriptionsEx(request, null)
    }

    fun callOrdersAndSubscriptionsEx(request: UbiaApiType_OrdersAndSubscriptionsRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_OrdersAndSubscriptionsRequestReplyData.Data>> {
        val reqAdapter = moshi.c(UbiaApiType_OrdersAndSubscriptionsRequest::class.java)
        // The path sits under /qry/aggregate, although it is sent through the same makeRequest as
        // the write calls.
        val url = makeApiUrl("/api/user/qry/aggregate/orders_and_subscriptions")
        val req = reqAdapter.toJson(request)
        return callApi(makeRequest(url, req, context), UbiaApiType_OrdersAndSubscriptionsRequestReplyData.Data::class.java)
    }

    /**
     * The method name carries a Pub prefix, matching the /api/pub path. The request and reply
     * types do not carry that prefix.
     */
    fun callPubRateCustomerServiceResponse(request: UbiaApiType_RateCustomerServiceResponseRequest): Observable<BaseResponse<UbiaApiType_RateCustomerServiceResponseReplyData.Data>> {
        return callPubRateCustomerServiceResponseEx(request, null)
    }

    fun callPubRateCustomerServiceResponseEx(request: UbiaApiType_RateCustomerServiceResponseRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_RateCustomerServiceResponseReplyData.Data>> {
        val reqAdapter = moshi.c(UbiaApiType_RateCustomerServiceResponseRequest::class.java)
        // This is one of the two /api/pub paths in this class, alongside put_guest_im_file. Each
        // such call still goes through makeRequest with whatever context is given.
        val url = makeApiUrl("/api/pub/usersupport/rate_response")
        val req = reqAdapter.toJson(request)
        return callApi(makeRequest(url, req, context), UbiaApiType_RateCustomerServiceResponseReplyData.Data::class.java)
    }

    /**
     * The request type is named with Req rather than Request, and the path is channel_updated
     * under /noti/push instead of a name that matches the method.
     */
    fun callPushChannelUpdateV4(request: UbiaApiType_PushChannelUpdateV4Req): Observable<BaseResponse<UbiaApiType_PushChannelUpdateV4ReplyData.Data>> {
        return callPushChannelUpdateV4Ex(request, null)
    }

    fun callPushChannelUpdateV4Ex(request: UbiaApiType_PushChannelUpdateV4Req, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_PushChannelUpdateV4ReplyData.Data>> {
        val reqAdapter = moshi.c(UbiaApiType_PushChannelUpdateV4Req::class.java)
        val url = makeApiUrl("/api/user/noti/push/channel_updated")
        val req = reqAdapter.toJson(request)
        return callApi(makeRequest(url, req, context), UbiaApiType_PushChannelUpdateV4ReplyData.Data::class.java)
    }

    fun callPutCloudEventTag(request: UbiaApiType_PutCloudEventTagRequest): Observable<BaseResponse<UbiaApiType_PutCloudEventTagReplyData.Data>> {
        return callPutCloudEventTagEx(request, null)
    }

    fun callPutCloudEventTagEx(request: UbiaApiType_PutCloudEventTagRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_PutCloudEventTagReplyData.Data>> {
        val reqAdapter = moshi.c(UbiaApiType_PutCloudEventTagRequest::class.java)
        val url = makeApiUrl("/api/user/cloudvideo/put_event_tag")
        val req = reqAdapter.toJson(request)
        return callApi(makeRequest(url, req, context), UbiaApiType_PutCloudEventTagReplyData.Data::class.java)
    }

    /**
     * The guest variant posts to /api/pub/usersupport, while callPutImFile posts to
     * /api/user/usersupport. The two use different request types and must not be swapped.
     */
    fun callPutGuestImFile(request: UbiaApiType_PutGuestImFileRequest): Observable<BaseResponse<UbiaApiType_PutGuestImFileReplyData.Data>> {
        return callPutGuestImFileEx(request, null)
    }

    fun callPutGuestImFileEx(request: UbiaApiType_PutGuestImFileRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_PutGuestImFileReplyData.Data>> {
        val reqAdapter = moshi.c(UbiaApiType_PutGuestImFileRequest::class.java)
        val url = makeApiUrl("/api/pub/usersupport/put_guest_im_file")
        val req = reqAdapter.toJson(request)
        return callApi(makeRequest(url, req, context), UbiaApiType_PutGuestImFileReplyData.Data::class.java)
    }

    fun callPutImFile(request: UbiaApiType_PutImFileRequest): Observable<BaseResponse<UbiaApiType_PutImFileReplyData.Data>> {
        return callPutImFileEx(request, null)
    }

    fun callPutImFileEx(request: UbiaApiType_PutImFileRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_PutImFileReplyData.Data>> {
        val reqAdapter = moshi.c(UbiaApiType_PutImFileRequest::class.java)
        val url = makeApiUrl("/api/user/usersupport/put_im_file")
        val req = reqAdapter.toJson(request)
        return callApi(makeRequest(url, req, context), UbiaApiType_PutImFileReplyData.Data::class.java)
    }

    fun callPutPetAvatar(request: UbiaApiType_PutPetAvatarRequest): Observable<BaseResponse<UbiaApiType_PutPetAvatarReplyData.Data>> {
        return callPutPetAvatarEx(request, null)
    }

    fun callPutPetAvatarEx(request: UbiaApiType_PutPetAvatarRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_PutPetAvatarReplyData.Data>> {
        val reqAdapter = moshi.c(UbiaApiType_PutPetAvatarRequest::class.java)
        val url = makeApiUrl("/api/user/device/put_pet_avatar")
        val req = reqAdapter.toJson(request)
        return callApi(makeRequest(url, req, context), UbiaApiType_PutPetAvatarReplyData.Data::class.java)
    }

    fun callPutPtzSnap(request: UbiaApiType_PutPtzSnapRequest): Observable<BaseResponse<UbiaApiType_PutPtzSnapReplyData.Data>> {
        return callPutPtzSnapEx(request, null)
    }

    fun callPutPtzSnapEx(request: UbiaApiType_PutPtzSnapRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_PutPtzSnapReplyData.Data>> {
        val reqAdapter = moshi.c(UbiaApiType_PutPtzSnapRequest::class.java)
        // Unlike the other device calls, this path sits directly under /api/user, with no /device
        // segment.
        val url = makeApiUrl("/api/user/put_ptz_snap")
        val req = reqAdapter.toJson(request)
        return callApi(makeRequest(url, req, context), UbiaApiType_PutPtzSnapReplyData.Data::class.java)
    }

}
