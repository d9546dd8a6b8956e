package com.sylato.serverapi

import com.sylato.serverapi.type.BaseResponse
import com.sylato.serverapi.type.UbiaApiType_GetAppUserGroupReplyData
import com.sylato.serverapi.type.UbiaApiType_GetAppUserGroupRequest
import com.sylato.serverapi.type.UbiaApiType_GetAppUserOpenIMTokenReplyData
import com.sylato.serverapi.type.UbiaApiType_GetAppUserOpenIMTokenRequest
import com.sylato.serverapi.type.UbiaApiType_GetAppUserSessionReplyData
import com.sylato.serverapi.type.UbiaApiType_GetAppUserSessionRequest
import com.sylato.serverapi.type.UbiaApiType_GetDevicesDynamicInfoReplyData
import com.sylato.serverapi.type.UbiaApiType_GetDevicesDynamicInfoRequest
import com.sylato.serverapi.type.UbiaApiType_GetDevicesInfoReplyData
import com.sylato.serverapi.type.UbiaApiType_GetDevicesInfoRequest
import com.sylato.serverapi.type.UbiaApiType_GetDiagFilePutUrlReplyData
import com.sylato.serverapi.type.UbiaApiType_GetDiagFilePutUrlRequest
import com.sylato.serverapi.type.UbiaApiType_GetEventNotificationReplyData
import com.sylato.serverapi.type.UbiaApiType_GetEventNotificationRequest
import com.sylato.serverapi.type.UbiaApiType_GetFirstChargeReplyData
import com.sylato.serverapi.type.UbiaApiType_GetFirstChargeRequest
import com.sylato.serverapi.type.UbiaApiType_GetGroupsInfoReplyData
import com.sylato.serverapi.type.UbiaApiType_GetGroupsInfoRequest
import com.sylato.serverapi.type.UbiaApiType_GetGroupsUserUnreadCountReplyData
import com.sylato.serverapi.type.UbiaApiType_GetGroupsUserUnreadCountRequest
import com.sylato.serverapi.type.UbiaApiType_GetGuestIMInfoReplyData
import com.sylato.serverapi.type.UbiaApiType_GetGuestIMInfoRequest
import com.sylato.serverapi.type.UbiaApiType_GetGuestImFileUrlReplyData
import com.sylato.serverapi.type.UbiaApiType_GetGuestImFileUrlRequest
import com.sylato.serverapi.type.UbiaApiType_GetGuestSessionReplyData
import com.sylato.serverapi.type.UbiaApiType_GetGuestSessionRequest
import com.sylato.serverapi.type.UbiaApiType_GetImFileUrlReplyData
import com.sylato.serverapi.type.UbiaApiType_GetImFileUrlRequest
import com.sylato.serverapi.type.UbiaApiType_GetInfoForDeviceAddReplyData
import com.sylato.serverapi.type.UbiaApiType_GetInfoForDeviceAddRequest
import com.sylato.serverapi.type.UbiaApiType_GetIosSubscriptionInfoReplyData
import com.sylato.serverapi.type.UbiaApiType_GetIosSubscriptionInfoRequest
import com.sylato.serverapi.type.UbiaApiType_GetIssueTypeAndDevLightStateReplyData
import com.sylato.serverapi.type.UbiaApiType_GetIssueTypeAndDevLightStateRequest
import io.reactivex.Observable

// Request helpers that build and send each device, group, session, instant-message and
// file call to the server API.
class ApiService : ApiServiceBase() {
	/**
	 * The short form passes a null ApiRequestContext, so every call made through it uses whatever
	 * makeRequest does when no context is given.
	 */
	fun callGetDevicesDynamicInfo(request: UbiaApiType_GetDevicesDynamicInfoRequest): Observable<BaseResponse<UbiaApiType_GetDevicesDynamicInfoReplyData.Data>> {
		return callGetDevicesDynamicInfoEx(request, null)
	}
	fun callGetDevicesDynamicInfoEx(request: UbiaApiType_GetDevicesDynamicInfoRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetDevicesDynamicInfoReplyData.Data>> {
		// Every Ex method follows the same three-step shape: the request is serialized to JSON
		// with the shared Moshi instance, wrapped by makeRequest together with the URL and the
		// optional context, and handed to callApi with the reply Data class so the body can be
		// parsed into the typed BaseResponse. Keeping the request class and the reply class in
		// each call paired with the matching path is what keeps the wire contract intact.
		return callApi(
			makeRequest(
				makeApiUrl("/api/user/qry/device/dynamic_info"),
				getMoshi().adapter(UbiaApiType_GetDevicesDynamicInfoRequest::class.java).toJson(request),
				context
			),
			UbiaApiType_GetDevicesDynamicInfoReplyData.Data::class.java
		)
	}

	fun callGetDevicesInfo(request: UbiaApiType_GetDevicesInfoRequest): Observable<BaseResponse<UbiaApiType_GetDevicesInfoReplyData.Data>> {
		return callGetDevicesInfoEx(request, null)
	}
	fun callGetDevicesInfoEx(request: UbiaApiType_GetDevicesInfoRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetDevicesInfoReplyData.Data>> {
		// This path carries a v2 suffix, so the request and reply types used here have to match
		// that version of the endpoint rather than an unversioned one.
		return callApi(
			makeRequest(
				makeApiUrl("/api/user/qry/device/info/v2"),
				getMoshi().adapter(UbiaApiType_GetDevicesInfoRequest::class.java).toJson(request),
				context
			),
			UbiaApiType_GetDevicesInfoReplyData.Data::class.java
		)
	}

	fun callGetDiagFilePutUrl(request: UbiaApiType_GetDiagFilePutUrlRequest): Observable<BaseResponse<UbiaApiType_GetDiagFilePutUrlReplyData.Data>> {
		return callGetDiagFilePutUrlEx(request, null)
	}
	fun callGetDiagFilePutUrlEx(request: UbiaApiType_GetDiagFilePutUrlRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetDiagFilePutUrlReplyData.Data>> {
		// The reply Data is parsed by callApi like every other call here; obtaining the put URL
		// does not upload anything by itself.
		return callApi(
			makeRequest(
				makeApiUrl("/api/user/diag/get_file_put_url"),
				getMoshi().adapter(UbiaApiType_GetDiagFilePutUrlRequest::class.java).toJson(request),
				context
			),
			UbiaApiType_GetDiagFilePutUrlReplyData.Data::class.java
		)
	}

	fun callGetEventNotification(request: UbiaApiType_GetEventNotificationRequest): Observable<BaseResponse<UbiaApiType_GetEventNotificationReplyData.Data>> {
		return callGetEventNotificationEx(request, null)
	}
	fun callGetEventNotificationEx(request: UbiaApiType_GetEventNotificationRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetEventNotificationReplyData.Data>> {
		return callApi(
			makeRequest(
				makeApiUrl("/api/user/qry/notification/get"),
				getMoshi().adapter(UbiaApiType_GetEventNotificationRequest::class.java).toJson(request),
				context
			),
			UbiaApiType_GetEventNotificationReplyData.Data::class.java
		)
	}

	fun callGetFirstCharge(request: UbiaApiType_GetFirstChargeRequest): Observable<BaseResponse<UbiaApiType_GetFirstChargeReplyData.Data>> {
		return callGetFirstChargeEx(request, null)
	}
	fun callGetFirstChargeEx(request: UbiaApiType_GetFirstChargeRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetFirstChargeReplyData.Data>> {
		// The two order calls share the /api/user/qry/order prefix.
		return callApi(
			makeRequest(
				makeApiUrl("/api/user/qry/order/first/charge"),
				getMoshi().adapter(UbiaApiType_GetFirstChargeRequest::class.java).toJson(request),
				context
			),
			UbiaApiType_GetFirstChargeReplyData.Data::class.java
		)
	}

	fun callGetGroupsUserUnreadCount(request: UbiaApiType_GetGroupsUserUnreadCountRequest): Observable<BaseResponse<UbiaApiType_GetGroupsUserUnreadCountReplyData.Data>> {
		return callGetGroupsUserUnreadCountEx(request, null)
	}
	fun callGetGroupsUserUnreadCountEx(request: UbiaApiType_GetGroupsUserUnreadCountRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetGroupsUserUnreadCountReplyData.Data>> {
		// Paths under /api/pub are used for the guest and unread-count calls, while the rest sit
		// under /api/user. The prefix is part of the URL given to makeApiUrl, so moving a call
		// between the two groups means changing the literal here.
		return callApi(
			makeRequest(
				makeApiUrl("/api/pub/qry/usersupport/get_im_groups_user_unread_count"),
				getMoshi().adapter(UbiaApiType_GetGroupsUserUnreadCountRequest::class.java).toJson(request),
				context
			),
			UbiaApiType_GetGroupsUserUnreadCountReplyData.Data::class.java
		)
	}

	fun callGetGuestIMInfo(request: UbiaApiType_GetGuestIMInfoRequest): Observable<BaseResponse<UbiaApiType_GetGuestIMInfoReplyData.Data>> {
		return callGetGuestIMInfoEx(request, null)
	}
	fun callGetGuestIMInfoEx(request: UbiaApiType_GetGuestIMInfoRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetGuestIMInfoReplyData.Data>> {
		// Guest calls share the /api/pub/usersupport prefix, and the two that fetch a session or
		// IM info omit the qry segment that the file-url and unread-count calls include; each path
		// has to be kept exactly as written.
		return callApi(
			makeRequest(
				makeApiUrl("/api/pub/usersupport/get_guest_im_info"),
				getMoshi().adapter(UbiaApiType_GetGuestIMInfoRequest::class.java).toJson(request),
				context
			),
			UbiaApiType_GetGuestIMInfoReplyData.Data::class.java
		)
	}

	fun callGetGuestImFileUrl(request: UbiaApiType_GetGuestImFileUrlRequest): Observable<BaseResponse<UbiaApiType_GetGuestImFileUrlReplyData.Data>> {
		return callGetGuestImFileUrlEx(request, null)
	}
	fun callGetGuestImFileUrlEx(request: UbiaApiType_GetGuestImFileUrlRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetGuestImFileUrlReplyData.Data>> {
		// The guest file-url call and the user file-url call further down take different request
		// and reply types, even though their paths differ only by the guest prefix and the
		// pub/user segment.
		return callApi(
			makeRequest(
				makeApiUrl("/api/pub/qry/usersupport/get_guest_im_file_url"),
				getMoshi().adapter(UbiaApiType_GetGuestImFileUrlRequest::class.java).toJson(request),
				context
			),
			UbiaApiType_GetGuestImFileUrlReplyData.Data::class.java
		)
	}

	fun callGetGuestSession(request: UbiaApiType_GetGuestSessionRequest): Observable<BaseResponse<UbiaApiType_GetGuestSessionReplyData.Data>> {
		return callGetGuestSessionEx(request, null)
	}
	fun callGetGuestSessionEx(request: UbiaApiType_GetGuestSessionRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetGuestSessionReplyData.Data>> {
		return callApi(
			makeRequest(
				makeApiUrl("/api/pub/usersupport/get_guest_session"),
				getMoshi().adapter(UbiaApiType_GetGuestSessionRequest::class.java).toJson(request),
				context
			),
			UbiaApiType_GetGuestSessionReplyData.Data::class.java
		)
	}

	/**
	 * The method name says IMGroup while the request and reply types say AppUserGroup; the path
	 * my_im_group is what ties them together.
	 */
	fun callGetIMGroup(request: UbiaApiType_GetAppUserGroupRequest): Observable<BaseResponse<UbiaApiType_GetAppUserGroupReplyData.Data>> {
		return callGetIMGroupEx(request, null)
	}
	fun callGetIMGroupEx(request: UbiaApiType_GetAppUserGroupRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetAppUserGroupReplyData.Data>> {
		return callApi(
			makeRequest(
				makeApiUrl("/api/user/qry/usersupport/my_im_group"),
				getMoshi().adapter(UbiaApiType_GetAppUserGroupRequest::class.java).toJson(request),
				context
			),
			UbiaApiType_GetAppUserGroupReplyData.Data::class.java
		)
	}

	fun callGetIMGroupsInfo(request: UbiaApiType_GetGroupsInfoRequest): Observable<BaseResponse<UbiaApiType_GetGroupsInfoReplyData.Data>> {
		return callGetIMGroupsInfoEx(request, null)
	}
	fun callGetIMGroupsInfoEx(request: UbiaApiType_GetGroupsInfoRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetGroupsInfoReplyData.Data>> {
		return callApi(
			makeRequest(
				makeApiUrl("/api/user/qry/usersupport/im_groups_info"),
				getMoshi().adapter(UbiaApiType_GetGroupsInfoRequest::class.java).toJson(request),
				context
			),
			UbiaApiType_GetGroupsInfoReplyData.Data::class.java
		)
	}

	fun callGetIMSession(request: UbiaApiType_GetAppUserSessionRequest): Observable<BaseResponse<UbiaApiType_GetAppUserSessionReplyData.Data>> {
		return callGetIMSessionEx(request, null)
	}
	fun callGetIMSessionEx(request: UbiaApiType_GetAppUserSessionRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetAppUserSessionReplyData.Data>> {
		// The session and token calls use /api/user/usersupport without the qry segment, unlike
		// the group-info and file-url calls that sit under /api/user/qry/usersupport.
		return callApi(
			makeRequest(
				makeApiUrl("/api/user/usersupport/get_app_user_im_session"),
				getMoshi().adapter(UbiaApiType_GetAppUserSessionRequest::class.java).toJson(request),
				context
			),
			UbiaApiType_GetAppUserSessionReplyData.Data::class.java
		)
	}

	/**
	 * The method name says IMToken while the types carry OpenIMToken; the reply is parsed as
	 * UbiaApiType_GetAppUserOpenIMTokenReplyData.Data.
	 */
	fun callGetIMToken(request: UbiaApiType_GetAppUserOpenIMTokenRequest): Observable<BaseResponse<UbiaApiType_GetAppUserOpenIMTokenReplyData.Data>> {
		return callGetIMTokenEx(request, null)
	}
	fun callGetIMTokenEx(request: UbiaApiType_GetAppUserOpenIMTokenRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetAppUserOpenIMTokenReplyData.Data>> {
		return callApi(
			makeRequest(
				makeApiUrl("/api/user/usersupport/get_app_user_im_token"),
				getMoshi().adapter(UbiaApiType_GetAppUserOpenIMTokenRequest::class.java).toJson(request),
				context
			),
			UbiaApiType_GetAppUserOpenIMTokenReplyData.Data::class.java
		)
	}

	fun callGetImFileUrl(request: UbiaApiType_GetImFileUrlRequest): Observable<BaseResponse<UbiaApiType_GetImFileUrlReplyData.Data>> {
		return callGetImFileUrlEx(request, null)
	}
	fun callGetImFileUrlEx(request: UbiaApiType_GetImFileUrlRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetImFileUrlReplyData.Data>> {
		return callApi(
			makeRequest(
				makeApiUrl("/api/user/qry/usersupport/get_im_file_url"),
				getMoshi().adapter(UbiaApiType_GetImFileUrlRequest::class.java).toJson(request),
				context
			),
			UbiaApiType_GetImFileUrlReplyData.Data::class.java
		)
	}

	fun callGetInfoForDeviceAdd(request: UbiaApiType_GetInfoForDeviceAddRequest): Observable<BaseResponse<UbiaApiType_GetInfoForDeviceAddReplyData.Data>> {
		return callGetInfoForDeviceAddEx(request, null)
	}
	fun callGetInfoForDeviceAddEx(request: UbiaApiType_GetInfoForDeviceAddRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetInfoForDeviceAddReplyData.Data>> {
		// This call sits with the device queries under /api/user/qry/device, next to dynamic_info
		// and info/v2, but it has its own request and reply types.
		return callApi(
			makeRequest(
				makeApiUrl("/api/user/qry/device/info_for_add"),
				getMoshi().adapter(UbiaApiType_GetInfoForDeviceAddRequest::class.java).toJson(request),
				context
			),
			UbiaApiType_GetInfoForDeviceAddReplyData.Data::class.java
		)
	}

	fun callGetIosSubscriptionInfo(request: UbiaApiType_GetIosSubscriptionInfoRequest): Observable<BaseResponse<UbiaApiType_GetIosSubscriptionInfoReplyData.Data>> {
		return callGetIosSubscriptionInfoEx(request, null)
	}
	fun callGetIosSubscriptionInfoEx(request: UbiaApiType_GetIosSubscriptionInfoRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetIosSubscriptionInfoReplyData.Data>> {
		// The reply type for this call is fixed to
		// UbiaApiType_GetIosSubscriptionInfoReplyData.Data and is parsed the same way as every
		// other reply here.
		return callApi(
			makeRequest(
				makeApiUrl("/api/user/qry/order/get_ios_subscription_info"),
				getMoshi().adapter(UbiaApiType_GetIosSubscriptionInfoRequest::class.java).toJson(request),
				context
			),
			UbiaApiType_GetIosSubscriptionInfoReplyData.Data::class.java
		)
	}

	fun callGetIssueTypeAndDevLightState(request: UbiaApiType_GetIssueTypeAndDevLightStateRequest): Observable<BaseResponse<UbiaApiType_GetIssueTypeAndDevLightStateReplyData.Data>> {
		return callGetIssueTypeAndDevLightStateEx(request, null)
	}
	fun callGetIssueTypeAndDevLightStateEx(request: UbiaApiType_GetIssueTypeAndDevLightStateRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetIssueTypeAndDevLightStateReplyData.Data>> {
		// One request returns both the issue types and the device light state, parsed into a
		// single reply Data class.
		return callApi(
			makeRequest(
				makeApiUrl("/api/user/qry/usersupport/get_issue_type_and_dev_light_state"),
				getMoshi().adapter(UbiaApiType_GetIssueTypeAndDevLightStateRequest::class.java).toJson(request),
				context
			),
			UbiaApiType_GetIssueTypeAndDevLightStateReplyData.Data::class.java
		)
	}
}
