package com.sylato.serverapi

import android.app.Application
import com.sylato.serverapi.type.BaseResponse
import com.sylato.serverapi.type.UbiaApiType_CloudListReplyData
import com.sylato.serverapi.type.UbiaApiType_CloudListRequest
import com.sylato.serverapi.type.UbiaApiType_CloudListV2ReplyData
import com.sylato.serverapi.type.UbiaApiType_CloudListV2Request
import com.sylato.serverapi.type.UbiaApiType_CloudSnapshotImagesReplyData
import com.sylato.serverapi.type.UbiaApiType_CloudSnapshotImagesRequest
import com.sylato.serverapi.type.UbiaApiType_ExtNoticeSettingReplyData
import com.sylato.serverapi.type.UbiaApiType_ExtNoticeSettingRequest
import com.sylato.serverapi.type.UbiaApiType_ExtraInfoReplyData
import com.sylato.serverapi.type.UbiaApiType_ExtraInfoRequest
import com.sylato.serverapi.type.UbiaApiType_FriendReplyData
import com.sylato.serverapi.type.UbiaApiType_FriendRequest
import com.sylato.serverapi.type.UbiaApiType_FriendsReplyData
import com.sylato.serverapi.type.UbiaApiType_FriendsRequest
import com.sylato.serverapi.type.UbiaApiType_GetAccountMergeHintReplyData
import com.sylato.serverapi.type.UbiaApiType_GetAccountMergeHintRequest
import com.sylato.serverapi.type.UbiaApiType_GetAllSharePermissionsReplyData
import com.sylato.serverapi.type.UbiaApiType_GetAllSharePermissionsRequest
import com.sylato.serverapi.type.UbiaApiType_GetAnnouncementDetailReplyData
import com.sylato.serverapi.type.UbiaApiType_GetAnnouncementDetailRequest
import com.sylato.serverapi.type.UbiaApiType_GetAppUserGroupsReplyData
import com.sylato.serverapi.type.UbiaApiType_GetAppUserGroupsRequest
import com.sylato.serverapi.type.UbiaApiType_GetCardFlowPackagesV3ReplyData
import com.sylato.serverapi.type.UbiaApiType_GetCardFlowPackagesV3Request
import com.sylato.serverapi.type.UbiaApiType_GetCloudSummaryEventsReplyData
import com.sylato.serverapi.type.UbiaApiType_GetCloudSummaryEventsRequest
import com.sylato.serverapi.type.UbiaApiType_GetCloudSummaryReplyData
import com.sylato.serverapi.type.UbiaApiType_GetCloudSummaryRequest
import com.sylato.serverapi.type.UbiaApiType_GetCloudVideoUrlReplyData
import com.sylato.serverapi.type.UbiaApiType_GetCloudVideoUrlRequest
import com.sylato.serverapi.type.UbiaApiType_GetCouponDetailReplyData
import com.sylato.serverapi.type.UbiaApiType_GetCouponDetailRequest
import com.sylato.serverapi.type.UbiaApiType_GetCouponInfosReplyData
import com.sylato.serverapi.type.UbiaApiType_GetCouponInfosRequest
import com.sylato.serverapi.type.UbiaApiType_GetCurrentUserReplyData
import com.sylato.serverapi.type.UbiaApiType_GetCurrentUserRequest
import io.reactivex.Observable

// Wrappers that serialize each request to JSON and send it to its API endpoint.
class ApiService(app: Application) : ApiServiceBase(app) {

    fun callExtNoticeSetting(
        request: UbiaApiType_ExtNoticeSettingRequest
    ) : Observable<BaseResponse<UbiaApiType_ExtNoticeSettingReplyData.Data>> {
        // The plain overloads only delegate to the Ex form with a null context. Any per-call
        // behaviour carried by ApiRequestContext is therefore available only through the Ex
        // methods.
        return callExtNoticeSettingEx(request, null)
    }

    /**
     * All the Ex methods follow the same steps. They pick the reply Data class, serialize the
     * request with Moshi, build the URL from a fixed path, wrap the URL and body with the optional
     * context, and hand the result to callApi. The context may be null, and each plain method
     * passes null.
     */
    fun callExtNoticeSettingEx(
        request: UbiaApiType_ExtNoticeSettingRequest,
        context: ApiRequestContext?
    ) : Observable<BaseResponse<UbiaApiType_ExtNoticeSettingReplyData.Data>> {
        // This Class object is the only thing that tells callApi how to decode the reply. It must
        // name the same Data type as the declared return type, or the Observable's element type
        // will not match what is parsed.
        val type: Class<UbiaApiType_ExtNoticeSettingReplyData.Data> =
            UbiaApiType_ExtNoticeSettingReplyData.Data::class.java
        // The adapter is looked up from getMoshi() on every call and used only for this request
        // type. Changing the request class means changing this line too, or the body will not
        // match the endpoint.
        val adapter = getMoshi().adapter(UbiaApiType_ExtNoticeSettingRequest::class.java)
        // makeApiUrl receives only the path. Whatever it adds in front comes from the base class
        // and is the same for every method in this class.
        val url = makeApiUrl("/api/user/device/ext_notice_setting")
        // The body is serialized here, before callApi builds the Observable. An exception from the
        // adapter or from the !! is therefore thrown directly to the caller when this method runs,
        // not delivered later through onError.
        val apiRequest: ApiRequest = makeRequest(url, adapter.toJson(request)!!, context)
        // The response comes back wrapped in BaseResponse. Checking its status is left to callApi
        // and the subscriber.
        return callApi(apiRequest, type)
    }

    fun callExtraInfo(
        request: UbiaApiType_ExtraInfoRequest
    ) : Observable<BaseResponse<UbiaApiType_ExtraInfoReplyData.Data>> {
        return callExtraInfoEx(request, null)
    }

    fun callExtraInfoEx(
        request: UbiaApiType_ExtraInfoRequest,
        context: ApiRequestContext?
    ) : Observable<BaseResponse<UbiaApiType_ExtraInfoReplyData.Data>> {
        val type: Class<UbiaApiType_ExtraInfoReplyData.Data> =
            UbiaApiType_ExtraInfoReplyData.Data::class.java
        val adapter = getMoshi().adapter(UbiaApiType_ExtraInfoRequest::class.java)
        // The extra info path has no /qry/ segment, unlike the account queries further down.
        val url = makeApiUrl("/api/user/account/extra_info")
        val apiRequest: ApiRequest = makeRequest(url, adapter.toJson(request)!!, context)
        return callApi(apiRequest, type)
    }

    fun callFriend(
        request: UbiaApiType_FriendRequest
    ) : Observable<BaseResponse<UbiaApiType_FriendReplyData.Data>> {
        return callFriendEx(request, null)
    }

    fun callFriendEx(
        request: UbiaApiType_FriendRequest,
        context: ApiRequestContext?
    ) : Observable<BaseResponse<UbiaApiType_FriendReplyData.Data>> {
        val type: Class<UbiaApiType_FriendReplyData.Data> =
            UbiaApiType_FriendReplyData.Data::class.java
        val adapter = getMoshi().adapter(UbiaApiType_FriendRequest::class.java)
        // This is the single friend endpoint. Its request type differs from the one used by
        // callFriendsEx.
        val url = makeApiUrl("/api/user/account/friend")
        val apiRequest: ApiRequest = makeRequest(url, adapter.toJson(request)!!, context)
        return callApi(apiRequest, type)
    }

    fun callFriends(
        request: UbiaApiType_FriendsRequest
    ) : Observable<BaseResponse<UbiaApiType_FriendsReplyData.Data>> {
        return callFriendsEx(request, null)
    }

    fun callFriendsEx(
        request: UbiaApiType_FriendsRequest,
        context: ApiRequestContext?
    ) : Observable<BaseResponse<UbiaApiType_FriendsReplyData.Data>> {
        val type: Class<UbiaApiType_FriendsReplyData.Data> =
            UbiaApiType_FriendsReplyData.Data::class.java
        val adapter = getMoshi().adapter(UbiaApiType_FriendsRequest::class.java)
        // The plural friends query uses a /qry/ path, while the single friend call below posts to
        // account/friend without /qry/. Keep the two request types apart.
        val url = makeApiUrl("/api/user/qry/account/friends")
        val apiRequest: ApiRequest = makeRequest(url, adapter.toJson(request)!!, context)
        return callApi(apiRequest, type)
    }

    /**
     * The method name says 4G packages, but the request and reply types are the
     * GetCardFlowPackagesV3 types. Search by those type names when tracing this call.
     */
    fun callGet4GPackagesPurchasableV3(
        request: UbiaApiType_GetCardFlowPackagesV3Request
    ) : Observable<BaseResponse<UbiaApiType_GetCardFlowPackagesV3ReplyData.Data>> {
        return callGet4GPackagesPurchasableV3Ex(request, null)
    }

    fun callGet4GPackagesPurchasableV3Ex(
        request: UbiaApiType_GetCardFlowPackagesV3Request,
        context: ApiRequestContext?
    ) : Observable<BaseResponse<UbiaApiType_GetCardFlowPackagesV3ReplyData.Data>> {
        val type: Class<UbiaApiType_GetCardFlowPackagesV3ReplyData.Data> =
            UbiaApiType_GetCardFlowPackagesV3ReplyData.Data::class.java
        val adapter = getMoshi().adapter(UbiaApiType_GetCardFlowPackagesV3Request::class.java)
        // The path ends in /v3. Older package endpoints are not reached from this class, so the
        // request type must match the v3 body.
        val url = makeApiUrl("/api/user/qry/purchase/4g_packages/v3")
        val apiRequest: ApiRequest = makeRequest(url, adapter.toJson(request)!!, context)
        return callApi(apiRequest, type)
    }

    fun callGetAccountMergeHint(
        request: UbiaApiType_GetAccountMergeHintRequest
    ) : Observable<BaseResponse<UbiaApiType_GetAccountMergeHintReplyData.Data>> {
        return callGetAccountMergeHintEx(request, null)
    }

    fun callGetAccountMergeHintEx(
        request: UbiaApiType_GetAccountMergeHintRequest,
        context: ApiRequestContext?
    ) : Observable<BaseResponse<UbiaApiType_GetAccountMergeHintReplyData.Data>> {
        val type: Class<UbiaApiType_GetAccountMergeHintReplyData.Data> =
            UbiaApiType_GetAccountMergeHintReplyData.Data::class.java
        val adapter = getMoshi().adapter(UbiaApiType_GetAccountMergeHintRequest::class.java)
        // The merge hint query is read from a /qry/account/ path. Like the other methods here, it
        // sends the serialized request as the body.
        val url = makeApiUrl("/api/user/qry/account/merge_hint")
        val apiRequest: ApiRequest = makeRequest(url, adapter.toJson(request)!!, context)
        return callApi(apiRequest, type)
    }

    fun callGetAllSharePermissions(
        request: UbiaApiType_GetAllSharePermissionsRequest
    ) : Observable<BaseResponse<UbiaApiType_GetAllSharePermissionsReplyData.Data>> {
        return callGetAllSharePermissionsEx(request, null)
    }

    fun callGetAllSharePermissionsEx(
        request: UbiaApiType_GetAllSharePermissionsRequest,
        context: ApiRequestContext?
    ) : Observable<BaseResponse<UbiaApiType_GetAllSharePermissionsReplyData.Data>> {
        val type: Class<UbiaApiType_GetAllSharePermissionsReplyData.Data> =
            UbiaApiType_GetAllSharePermissionsReplyData.Data::class.java
        val adapter = getMoshi().adapter(UbiaApiType_GetAllSharePermissionsRequest::class.java)
        // This path is under /api/pub/ while most others are under /api/user/. The prefix is part
        // of the fixed string given to makeApiUrl and is not derived from the request.
        val url = makeApiUrl("/api/pub/qry/device/share_permissions")
        val apiRequest: ApiRequest = makeRequest(url, adapter.toJson(request)!!, context)
        return callApi(apiRequest, type)
    }

    fun callGetAnnouncementDetail(
        request: UbiaApiType_GetAnnouncementDetailRequest
    ) : Observable<BaseResponse<UbiaApiType_GetAnnouncementDetailReplyData.Data>> {
        return callGetAnnouncementDetailEx(request, null)
    }

    fun callGetAnnouncementDetailEx(
        request: UbiaApiType_GetAnnouncementDetailRequest,
        context: ApiRequestContext?
    ) : Observable<BaseResponse<UbiaApiType_GetAnnouncementDetailReplyData.Data>> {
        val type: Class<UbiaApiType_GetAnnouncementDetailReplyData.Data> =
            UbiaApiType_GetAnnouncementDetailReplyData.Data::class.java
        val adapter = getMoshi().adapter(UbiaApiType_GetAnnouncementDetailRequest::class.java)
        // Like the share permissions path, this one sits under /api/pub/ rather than /api/user/.
        val url = makeApiUrl("/api/pub/qry/message/announcement_detail")
        val apiRequest: ApiRequest = makeRequest(url, adapter.toJson(request)!!, context)
        return callApi(apiRequest, type)
    }

    fun callGetAppUserGroups(
        request: UbiaApiType_GetAppUserGroupsRequest
    ) : Observable<BaseResponse<UbiaApiType_GetAppUserGroupsReplyData.Data>> {
        return callGetAppUserGroupsEx(request, null)
    }

    fun callGetAppUserGroupsEx(
        request: UbiaApiType_GetAppUserGroupsRequest,
        context: ApiRequestContext?
    ) : Observable<BaseResponse<UbiaApiType_GetAppUserGroupsReplyData.Data>> {
        val type: Class<UbiaApiType_GetAppUserGroupsReplyData.Data> =
            UbiaApiType_GetAppUserGroupsReplyData.Data::class.java
        val adapter = getMoshi().adapter(UbiaApiType_GetAppUserGroupsRequest::class.java)
        // The path segment my_im_groups does not follow the method name. The method name, not the
        // path, is what callers see.
        val url = makeApiUrl("/api/user/qry/usersupport/my_im_groups")
        val apiRequest: ApiRequest = makeRequest(url, adapter.toJson(request)!!, context)
        return callApi(apiRequest, type)
    }

    fun callGetCloudList(
        request: UbiaApiType_CloudListRequest
    ) : Observable<BaseResponse<UbiaApiType_CloudListReplyData.Data>> {
        return callGetCloudListEx(request, null)
    }

    fun callGetCloudListEx(
        request: UbiaApiType_CloudListRequest,
        context: ApiRequestContext?
    ) : Observable<BaseResponse<UbiaApiType_CloudListReplyData.Data>> {
        val type: Class<UbiaApiType_CloudListReplyData.Data> =
            UbiaApiType_CloudListReplyData.Data::class.java
        val adapter = getMoshi().adapter(UbiaApiType_CloudListRequest::class.java)
        val url = makeApiUrl("/api/user/qry/cloudvideo/list")
        val apiRequest: ApiRequest = makeRequest(url, adapter.toJson(request)!!, context)
        return callApi(apiRequest, type)
    }

    fun callGetCloudListSnapshotImages(
        request: UbiaApiType_CloudSnapshotImagesRequest
    ) : Observable<BaseResponse<UbiaApiType_CloudSnapshotImagesReplyData.Data>> {
        return callGetCloudListSnapshotImagesEx(request, null)
    }

    fun callGetCloudListSnapshotImagesEx(
        request: UbiaApiType_CloudSnapshotImagesRequest,
        context: ApiRequestContext?
    ) : Observable<BaseResponse<UbiaApiType_CloudSnapshotImagesReplyData.Data>> {
        val type: Class<UbiaApiType_CloudSnapshotImagesReplyData.Data> =
            UbiaApiType_CloudSnapshotImagesReplyData.Data::class.java
        val adapter = getMoshi().adapter(UbiaApiType_CloudSnapshotImagesRequest::class.java)
        // Snapshot images use their own request type, even though the method name groups them with
        // the cloud list.
        val url = makeApiUrl("/api/user/qry/cloudvideo/snapshot_images")
        val apiRequest: ApiRequest = makeRequest(url, adapter.toJson(request)!!, context)
        return callApi(apiRequest, type)
    }

    /**
     * This is a separate endpoint from callGetCloudList, with its own request and reply types. The
     * two lists cannot share request objects.
     */
    fun callGetCloudListV2(
        request: UbiaApiType_CloudListV2Request
    ) : Observable<BaseResponse<UbiaApiType_CloudListV2ReplyData.Data>> {
        return callGetCloudListV2Ex(request, null)
    }

    fun callGetCloudListV2Ex(
        request: UbiaApiType_CloudListV2Request,
        context: ApiRequestContext?
    ) : Observable<BaseResponse<UbiaApiType_CloudListV2ReplyData.Data>> {
        val type: Class<UbiaApiType_CloudListV2ReplyData.Data> =
            UbiaApiType_CloudListV2ReplyData.Data::class.java
        val adapter = getMoshi().adapter(UbiaApiType_CloudListV2Request::class.java)
        // The V2 path only appends /v2 to the cloudvideo/list path used by callGetCloudListEx.
        val url = makeApiUrl("/api/user/qry/cloudvideo/list/v2")
        val apiRequest: ApiRequest = makeRequest(url, adapter.toJson(request)!!, context)
        return callApi(apiRequest, type)
    }

    fun callGetCloudSummary(
        request: UbiaApiType_GetCloudSummaryRequest
    ) : Observable<BaseResponse<UbiaApiType_GetCloudSummaryReplyData.Data>> {
        return callGetCloudSummaryEx(request, null)
    }

    /**
     * Summary events and the summary itself are separate endpoints, summary/events and
     * summary/get, with separate request types.
     */
    fun callGetCloudSummaryEvents(
        request: UbiaApiType_GetCloudSummaryEventsRequest
    ) : Observable<BaseResponse<UbiaApiType_GetCloudSummaryEventsReplyData.Data>> {
        return callGetCloudSummaryEventsEx(request, null)
    }

    fun callGetCloudSummaryEventsEx(
        request: UbiaApiType_GetCloudSummaryEventsRequest,
        context: ApiRequestContext?
    ) : Observable<BaseResponse<UbiaApiType_GetCloudSummaryEventsReplyData.Data>> {
        val type: Class<UbiaApiType_GetCloudSummaryEventsReplyData.Data> =
            UbiaApiType_GetCloudSummaryEventsReplyData.Data::class.java
        val adapter = getMoshi().adapter(UbiaApiType_GetCloudSummaryEventsRequest::class.java)
        val url = makeApiUrl("/api/user/qry/cloudvideo/summary/events")
        val apiRequest: ApiRequest = makeRequest(url, adapter.toJson(request)!!, context)
        return callApi(apiRequest, type)
    }

    fun callGetCloudSummaryEx(
        request: UbiaApiType_GetCloudSummaryRequest,
        context: ApiRequestContext?
    ) : Observable<BaseResponse<UbiaApiType_GetCloudSummaryReplyData.Data>> {
        val type: Class<UbiaApiType_GetCloudSummaryReplyData.Data> =
            UbiaApiType_GetCloudSummaryReplyData.Data::class.java
        val adapter = getMoshi().adapter(UbiaApiType_GetCloudSummaryRequest::class.java)
        // The summary path ends in /get, unlike the events path, even though both share the
        // summary/ prefix.
        val url = makeApiUrl("/api/user/qry/cloudvideo/summary/get")
        val apiRequest: ApiRequest = makeRequest(url, adapter.toJson(request)!!, context)
        return callApi(apiRequest, type)
    }

    fun callGetCloudVideoUrl(
        request: UbiaApiType_GetCloudVideoUrlRequest
    ) : Observable<BaseResponse<UbiaApiType_GetCloudVideoUrlReplyData.Data>> {
        return callGetCloudVideoUrlEx(request, null)
    }

    fun callGetCloudVideoUrlEx(
        request: UbiaApiType_GetCloudVideoUrlRequest,
        context: ApiRequestContext?
    ) : Observable<BaseResponse<UbiaApiType_GetCloudVideoUrlReplyData.Data>> {
        val type: Class<UbiaApiType_GetCloudVideoUrlReplyData.Data> =
            UbiaApiType_GetCloudVideoUrlReplyData.Data::class.java
        val adapter = getMoshi().adapter(UbiaApiType_GetCloudVideoUrlRequest::class.java)
        // This call only returns the reply Data for the video URL request. Fetching the video is
        // not done here.
        val url = makeApiUrl("/api/user/qry/cloudvideo/get_video_url")
        val apiRequest: ApiRequest = makeRequest(url, adapter.toJson(request)!!, context)
        return callApi(apiRequest, type)
    }

    fun callGetCouponDetail(
        request: UbiaApiType_GetCouponDetailRequest
    ) : Observable<BaseResponse<UbiaApiType_GetCouponDetailReplyData.Data>> {
        return callGetCouponDetailEx(request, null)
    }

    fun callGetCouponDetailEx(
        request: UbiaApiType_GetCouponDetailRequest,
        context: ApiRequestContext?
    ) : Observable<BaseResponse<UbiaApiType_GetCouponDetailReplyData.Data>> {
        val type: Class<UbiaApiType_GetCouponDetailReplyData.Data> =
            UbiaApiType_GetCouponDetailReplyData.Data::class.java
        val adapter = getMoshi().adapter(UbiaApiType_GetCouponDetailRequest::class.java)
        // Coupon detail and coupon info are two paths under order/coupons, and each takes its own
        // request type.
        val url = makeApiUrl("/api/user/qry/order/coupons/detail")
        val apiRequest: ApiRequest = makeRequest(url, adapter.toJson(request)!!, context)
        return callApi(apiRequest, type)
    }

    fun callGetCouponInfos(
        request: UbiaApiType_GetCouponInfosRequest
    ) : Observable<BaseResponse<UbiaApiType_GetCouponInfosReplyData.Data>> {
        return callGetCouponInfosEx(request, null)
    }

    fun callGetCouponInfosEx(
        request: UbiaApiType_GetCouponInfosRequest,
        context: ApiRequestContext?
    ) : Observable<BaseResponse<UbiaApiType_GetCouponInfosReplyData.Data>> {
        val type: Class<UbiaApiType_GetCouponInfosReplyData.Data> =
            UbiaApiType_GetCouponInfosReplyData.Data::class.java
        val adapter = getMoshi().adapter(UbiaApiType_GetCouponInfosRequest::class.java)
        val url = makeApiUrl("/api/user/qry/order/coupons/info")
        val apiRequest: ApiRequest = makeRequest(url, adapter.toJson(request)!!, context)
        return callApi(apiRequest, type)
    }

    /**
     * This overload follows the same pattern as the others and forwards to its Ex form with a null
     * context.
     */
    fun callGetCurrentUser(
        request: UbiaApiType_GetCurrentUserRequest
    ) : Observable<BaseResponse<UbiaApiType_GetCurrentUserReplyData.Data>> {
        return callGetCurrentUserEx(request, null)
    }

}
