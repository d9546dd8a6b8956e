/*
 * Exposes the server's HTTP API as pairs of typed calls. Each call turns a request object into
 * JSON, sends it to one fixed path, and returns an RxJava Observable of BaseResponse wrapping that
 * endpoint's reply Data class. Each plain method forwards to its Ex twin with a null
 * ApiRequestContext, so the two members of a pair differ only in the context that makeRequest
 * receives. An Ex method gets a Moshi adapter for its request class, serializes the request,
 * passes the path through makeApiUrl, joins URL, body and context with makeRequest, and hands that
 * request and the reply class to callApi. The class declares no fields of its own; one shared
 * instance lives on the companion object.
 */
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
import android.app.Application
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
import com.sylato.serverapi.type.UbiaApiType_DeviceListV2ReplyData
import com.sylato.serverapi.type.UbiaApiType_DeviceListV2Request
import com.sylato.serverapi.type.UbiaApiType_DeviceServicesReplyData
import com.sylato.serverapi.type.UbiaApiType_DeviceServicesRequest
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
import com.sylato.serverapi.type.UbiaApiType_GetAddressListRequest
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
import com.sylato.serverapi.type.UbiaApiType_QueryDeviceBindIssueReplyData
import com.sylato.serverapi.type.UbiaApiType_QueryDeviceBindIssueRequest
import com.sylato.serverapi.type.UbiaApiType_ReactivateSubscriptionReplyData
import com.sylato.serverapi.type.UbiaApiType_ReactivateSubscriptionRequest
import com.sylato.serverapi.type.UbiaApiType_RefreshDeviceTrackListReplyData
import com.sylato.serverapi.type.UbiaApiType_RefreshDeviceTrackListRequest
import com.sylato.serverapi.type.UbiaApiType_RegisterV2ReplyData
import com.sylato.serverapi.type.UbiaApiType_RegisterV2Request
import com.sylato.serverapi.type.UbiaApiType_RegisterV3ReplyData
import com.sylato.serverapi.type.UbiaApiType_RegisterV3Request
import com.sylato.serverapi.type.UbiaApiType_RemoveSubscriptionDevicesReplyData
import com.sylato.serverapi.type.UbiaApiType_RemoveSubscriptionDevicesRequest
import com.sylato.serverapi.type.UbiaApiType_ReportEsimSwitchTargetReplyData
import com.sylato.serverapi.type.UbiaApiType_ReportEsimSwitchTargetRequest
import com.sylato.serverapi.type.UbiaApiType_ResetPwdReplyData
import com.sylato.serverapi.type.UbiaApiType_ResetPwdRequest
import com.sylato.serverapi.type.UbiaApiType_RevokeV3ReplyData
import com.sylato.serverapi.type.UbiaApiType_RevokeV3Request
import com.sylato.serverapi.type.UbiaApiType_SaveAppleCTCExternalPurchaseTokensReplyData
import com.sylato.serverapi.type.UbiaApiType_SaveAppleCTCExternalPurchaseTokensRequest
import com.sylato.serverapi.type.UbiaApiType_SaveAppleIapReceiptReplyData
import com.sylato.serverapi.type.UbiaApiType_SaveAppleIapReceiptRequest
import com.sylato.serverapi.type.UbiaApiType_SearchDeviceVideoReplyData
import com.sylato.serverapi.type.UbiaApiType_SearchDeviceVideoRequest
import com.sylato.serverapi.type.UbiaApiType_SendCodeReplyData
import com.sylato.serverapi.type.UbiaApiType_SendCodeRequest
import com.sylato.serverapi.type.UbiaApiType_ServiceTrialReplyData
import com.sylato.serverapi.type.UbiaApiType_ServiceTrialRequest
import com.sylato.serverapi.type.UbiaApiType_ShareDeviceReplyData
import com.sylato.serverapi.type.UbiaApiType_ShareDeviceRequest
import com.sylato.serverapi.type.UbiaApiType_ShareInfoReplyData
import com.sylato.serverapi.type.UbiaApiType_ShareInfoRequest
import com.sylato.serverapi.type.UbiaApiType_ShareInfoV2ReplyData
import com.sylato.serverapi.type.UbiaApiType_ShareInfoV2Request
import com.sylato.serverapi.type.UbiaApiType_SuspendSubscriptionReplyData
import com.sylato.serverapi.type.UbiaApiType_SuspendSubscriptionRequest
import com.sylato.serverapi.type.UbiaApiType_SyncCardFlowPackageReplyData
import com.sylato.serverapi.type.UbiaApiType_SyncCardFlowPackageRequest
import com.sylato.serverapi.type.UbiaApiType_TogglePushingReplyData
import com.sylato.serverapi.type.UbiaApiType_TogglePushingRequest
import com.sylato.serverapi.type.UbiaApiType_TryActivateEsimKeepalivePackageReplyData
import com.sylato.serverapi.type.UbiaApiType_TryActivateEsimKeepalivePackageRequest
import com.sylato.serverapi.type.UbiaApiType_TryClaimCouponsReplyData
import com.sylato.serverapi.type.UbiaApiType_TryClaimCouponsRequest
import com.sylato.serverapi.type.UbiaApiType_TryFixForAdd4gDeviceReplyData
import com.sylato.serverapi.type.UbiaApiType_TryFixForAdd4gDeviceRequest
import com.sylato.serverapi.type.UbiaApiType_UpdateAccountLbsCodeReplyData
import com.sylato.serverapi.type.UbiaApiType_UpdateAccountLbsCodeRequest
import com.sylato.serverapi.type.UbiaApiType_UpdateExtraInfoReplyData
import com.sylato.serverapi.type.UbiaApiType_UpdateExtraInfoRequest
import com.sylato.serverapi.type.UbiaApiType_UpdateFriendRemarkReplyData
import com.sylato.serverapi.type.UbiaApiType_UpdateFriendRemarkRequest
import com.sylato.serverapi.type.UbiaApiType_UpdateSubscriptionBillingPaymentReplyData
import com.sylato.serverapi.type.UbiaApiType_UpdateSubscriptionBillingPaymentRequest
import com.sylato.serverapi.type.UbiaApiType_UpdateSubscriptionIosDeviceReplyData
import com.sylato.serverapi.type.UbiaApiType_UpdateSubscriptionIosDeviceRequest
import com.sylato.serverapi.type.UbiaApiType_UpdateUserInfoReplyData
import com.sylato.serverapi.type.UbiaApiType_UpdateUserInfoRequest
import com.sylato.serverapi.type.UbiaApiType_UpgradeOrderReplyData
import com.sylato.serverapi.type.UbiaApiType_UpgradeOrderRequest
import com.sylato.serverapi.type.UbiaApiType_ValidCodeReplyData
import com.sylato.serverapi.type.UbiaApiType_ValidCodeRequest
import com.sylato.serverapi.type.UbiaApiType_VerifyGooglePlayPurchaseReplyData
import com.sylato.serverapi.type.UbiaApiType_VerifyGooglePlayPurchaseRequest

/**
 * Silences the unused-symbol warning for the whole class, so a wrapper with no caller in view does
 * not raise its own warning.
 */
@Suppress("unused")
class ApiService : ApiServiceBase() {
    /**
     * Kotlin initializes a companion object when ApiService is loaded, so defaultOne is built once
     * and then shared by every caller that reads it instead of constructing a service.
     */
    companion object {
        /**
         * Built by ApiServiceFactory.create() rather than by this class's own no-argument
         * constructor, so any setup that the factory performs is part of the shared instance. The
         * property's type is inferred from what that factory returns.
         */
        val defaultOne = ApiServiceFactory.create()
    }

    /**
     * 服务端关联账户
     */
    fun callAccountLink(request: UbiaApiType_AccountLinkRequest): Observable<BaseResponse<UbiaApiType_AccountLinkReplyData.Data>> {
        // Passes null as the context. A caller that needs to supply an ApiRequestContext must call
        // callAccountLinkEx directly, because this overload offers no way to pass one.
        return callAccountLinkEx(request, null)
    }

    /**
     * Does the real work for the account-link call and accepts a null context, which it hands
     * unchanged to makeRequest. The other Ex methods in this class run the same adapter, URL,
     * body, request and callApi steps with their own request class, path and reply class.
     */
    fun callAccountLinkEx(request: UbiaApiType_AccountLinkRequest,
                        context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_AccountLinkReplyData.Data>> {

        // Typing the local as JsonAdapter of the request class ties it to that class, so passing a
        // mismatched object to toJson below fails at compile time, not at runtime.
        val adapter: JsonAdapter<UbiaApiType_AccountLinkRequest> =
                moshi.adapter(UbiaApiType_AccountLinkRequest::class.java)

        // Only the path is written here; makeApiUrl turns it into the URL that makeRequest takes.
        // No host or scheme appears anywhere in this class.
        val url = makeApiUrl("/api/user/account/account_link")
        // The JSON string that the adapter produces is the only payload makeRequest gets besides
        // the URL and the context. This method adds no fields of its own to the request.
        val body = adapter.toJson(request)
        // The class token given to callApi names the same Data type that the return type declares
        // inside BaseResponse. When editing either one, change both together so that the declared
        // and requested reply types stay in step.
        return callApi(makeRequest(url, body, context), UbiaApiType_AccountLinkReplyData.Data::class.java)
    }

    /**
     * 激活预付费服务
     */
    fun callActivatePrepaidService(request: UbiaApiType_ActivatePrepaidServiceRequest): Observable<BaseResponse<UbiaApiType_ActivatePrepaidServiceReplyData.Data>> {
        // Same forwarding shape as the account-link overload: the request is passed through
        // untouched with a null context.
        return callActivatePrepaidServiceEx(request, null)
    }

    /**
     * Repeats the account-link sequence step for step. Only the request class, the path string and
     * the reply class token differ.
     */
    fun callActivatePrepaidServiceEx(request: UbiaApiType_ActivatePrepaidServiceRequest,
                        context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_ActivatePrepaidServiceReplyData.Data>> {

        val adapter: JsonAdapter<UbiaApiType_ActivatePrepaidServiceRequest> =
                moshi.adapter(UbiaApiType_ActivatePrepaidServiceRequest::class.java)

        // This path sits under /api/pub/barcode rather than /api/user. It is one of the non-query
        // paths outside the user namespace; any meaning of that prefix is decided by the server,
        // not by this method.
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

    /**
     * Sends app feedback. The body holds exactly the fields that UbiaApiType_AddAppFeedbackRequest
     * serializes; nothing is appended or rewritten here.
     */
    fun callAddAppFeedbackEx(request: UbiaApiType_AddAppFeedbackRequest,
                        context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_AddAppFeedbackReplyData.Data>> {

        val adapter: JsonAdapter<UbiaApiType_AddAppFeedbackRequest> =
                moshi.adapter(UbiaApiType_AddAppFeedbackRequest::class.java)

        // Sits directly under /api/user with no qry segment and no version suffix, unlike the
        // customer-service feedback path, which goes through /usersupport.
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

    /**
     * Distinct from callAddAppFeedbackEx: it takes a different request class and posts under
     * /api/user/usersupport, so the two feedback calls cannot be swapped by changing the URL
     * alone.
     */
    fun callAddCustomerServiceFeedbackEx(request: UbiaApiType_AddCustomerServiceFeedbackRequest,
                        context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_AddCustomerServiceFeedbackReplyData.Data>> {

        val adapter: JsonAdapter<UbiaApiType_AddCustomerServiceFeedbackRequest> =
                moshi.adapter(UbiaApiType_AddCustomerServiceFeedbackRequest::class.java)

        // Shares the /api/user/usersupport prefix with the IM session, IM token, IM file and
        // rate_response calls further down.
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
     * The reply class is named UbiaApiType_AddSharedDeviceReply, without the ReplyData suffix that
     * most calls use. Both the declared return type and the token passed to callApi use that exact
     * name.
     */
    fun callAddSharedDeviceEx(request: UbiaApiType_AddSharedDeviceRequest,
                        context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_AddSharedDeviceReply.Data>> {

        val adapter: JsonAdapter<UbiaApiType_AddSharedDeviceRequest> =
                moshi.adapter(UbiaApiType_AddSharedDeviceRequest::class.java)

        // Uses /device/add_shared, while callShareDeviceEx posts to /device/share and
        // callDeviceUnshareEx posts to /device/unshare. Each takes its own request class.
        val url = makeApiUrl("/api/user/device/add_shared")
        val body = adapter.toJson(request)
        return callApi(makeRequest(url, body, context), UbiaApiType_AddSharedDeviceReply.Data::class.java)
    }

    /**
     * 某个用户添加地址
     */
    fun callAddUserLocation(request: UbiaApiType_AddLocationRequest): Observable<BaseResponse<UbiaApiType_AddLocationReplyData.Data>> {
        // The method name says UserLocation, but the request and reply classes are the AddLocation
        // types, so callers must build a UbiaApiType_AddLocationRequest.
        return callAddUserLocationEx(request, null)
    }

    fun callAddUserLocationEx(request: UbiaApiType_AddLocationRequest,
                        context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_AddLocationReplyData.Data>> {

        val adapter: JsonAdapter<UbiaApiType_AddLocationRequest> =
                moshi.adapter(UbiaApiType_AddLocationRequest::class.java)

        // One of three location paths under /account: add_location here, del_location in
        // callDeleteUserLocationEx, and qry/account/locations in callGetUserLocationsEx.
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

    /**
     * The signature is wrapped across lines only for width; it behaves exactly like the
     * single-line Ex methods elsewhere in the class.
     */
    fun callAiSearchSuggestionsEx(request: UbiaApiType_AiSearchSuggestionsRequest,
                                context: ApiRequestContext?):
            Observable<BaseResponse<UbiaApiType_AiSearchSuggestionsReplyData.Data>> {

        val adapter: JsonAdapter<UbiaApiType_AiSearchSuggestionsRequest> =
                moshi.adapter(UbiaApiType_AiSearchSuggestionsRequest::class.java)

        // Lies under /qry/cloudvideo next to filter_options and search_by_text, which are used by
        // callCloudEventFilterOptionsEx and callSearchDeviceVideoEx, each with its own request
        // class.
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

    /**
     * Reads the account-level Alexa status. The device-level Alexa calls, callDeviceAlexaEx and
     * callDeviceAlexaUstEx, use separate /device paths that both end in /v2.
     */
    fun callAlexaAccountStatusEx(request: UbiaApiType_AlexaAccountStatusRequest,
                                context: ApiRequestContext?):
            Observable<BaseResponse<UbiaApiType_AlexaAccountStatusReplyData.Data>> {

        val adapter: JsonAdapter<UbiaApiType_AlexaAccountStatusRequest> =
                moshi.adapter(UbiaApiType_AlexaAccountStatusRequest::class.java)

        // This account path has no qry segment, unlike qry/account/authinfo, qry/account/friends
        // and qry/account/myinfo.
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

    /**
     * Sends the eSIM event confirmation. The list of profiles to delete is fetched through
     * callAppGetEsimDeleteProfileListEx, and nothing in this class orders the two calls relative
     * to each other.
     */
    fun callAppConfirmEsimEventNotifyEx(request: UbiaApiType_AppConfirmEsimEventNotifyRequest,
                                    context: ApiRequestContext?):
            Observable<BaseResponse<UbiaApiType_AppConfirmEsimEventNotifyReplyData.Data>> {

        val adapter: JsonAdapter<UbiaApiType_AppConfirmEsimEventNotifyRequest> =
                moshi.adapter(UbiaApiType_AppConfirmEsimEventNotifyRequest::class.java)

        // The /noti segment also appears in info_changed, order pay_result, push channel_updated
        // and esim report_switch_target.
        val url = makeApiUrl("/api/user/noti/device/confirm_esim_event_notify")
        val body = adapter.toJson(request)
        return callApi(makeRequest(url, body, context), UbiaApiType_AppConfirmEsimEventNotifyReplyData.Data::class.java)
    }

    /**
     * 支付结果通知
     */
    fun callAppEventOrderPayResul(request: UbiaApiType_NotifyOrderPayResultReq):
            Observable<BaseResponse<UbiaApiType_NotifyOrderPayResultReplyData.Data>> {

        // The method name is spelled Resul, as written; callers and any search for this call must
        // use that exact spelling.
        return callAppEventOrderPayResulEx(request, null)
    }

    /**
     * Takes UbiaApiType_NotifyOrderPayResultReq, one of the few request classes ending in Req
     * rather than Request, and builds its adapter from that class.
     */
    fun callAppEventOrderPayResulEx(request: UbiaApiType_NotifyOrderPayResultReq,
                                        context: ApiRequestContext?):
            Observable<BaseResponse<UbiaApiType_NotifyOrderPayResultReplyData.Data>> {

        val adapter: JsonAdapter<UbiaApiType_NotifyOrderPayResultReq> =
                moshi.adapter(UbiaApiType_NotifyOrderPayResultReq::class.java)

        // Pay results go to /noti/order, not to the /order prefix that the create, cancel and
        // upgrade calls use.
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

    /**
     * Fetches the eSIM profiles marked for deletion. The request holds whatever the caller set;
     * the method does not filter or page the result.
     */
    fun callAppGetEsimDeleteProfileListEx(request: UbiaApiType_AppGetEsimDeleteProfileListRequest,
                                        context: ApiRequestContext?):
            Observable<BaseResponse<UbiaApiType_AppGetEsimDeleteProfileListReplyData.Data>> {

        val adapter: JsonAdapter<UbiaApiType_AppGetEsimDeleteProfileListRequest> =
                moshi.adapter(UbiaApiType_AppGetEsimDeleteProfileListRequest::class.java)

        // The only path in this class that carries both a qry and a noti segment.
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

    /**
     * A single round trip that returns one aggregate Data object; this method does not assemble it
     * from other calls.
     */
    fun callAppOnSwitchForegroundAggregateEx(request: UbiaApiType_AppOnSwitchForegroundAggregateRequest,
                                          context: ApiRequestContext?):
            Observable<BaseResponse<UbiaApiType_AppOnSwitchForegroundAggregateReplyData.Data>> {

        val adapter: JsonAdapter<UbiaApiType_AppOnSwitchForegroundAggregateRequest> =
                moshi.adapter(UbiaApiType_AppOnSwitchForegroundAggregateRequest::class.java)

        // Shares /qry/aggregate with orders_and_subscriptions, which callOrdersAndSubscriptionsEx
        // uses with different classes.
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

    /**
     * Reports a device info change through /noti/device/info_changed, whereas callDeviceUpdateEx
     * posts a different request class to /device/device_edit.
     */
    fun callAppUpdateDeviceEx(request: UbiaApiType_AppUpdateDeviceRequest,
                                           context: ApiRequestContext?):
            Observable<BaseResponse<UbiaApiType_AppUpdateDeviceReplyData.Data>> {

        val adapter: JsonAdapter<UbiaApiType_AppUpdateDeviceRequest> =
                moshi.adapter(UbiaApiType_AppUpdateDeviceRequest::class.java)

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

    /**
     * Reads version info from a public query path. This class adds no login check to this call or
     * to any other.
     */
    fun callAppVersionEx(request: UbiaApiType_AppVersionRequest,
                                           context: ApiRequestContext?):
            Observable<BaseResponse<UbiaApiType_AppVersionReplyData.Data>> {

        val adapter: JsonAdapter<UbiaApiType_AppVersionRequest> =
                moshi.adapter(UbiaApiType_AppVersionRequest::class.java)

        // Differs from version_check in callAppVersionUpgradeCheckEx only in the last segment and
        // in the request and reply classes.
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

    /**
     * The upgrade check uses its own request class rather than reusing
     * UbiaApiType_AppVersionRequest, so the two bodies can carry different fields.
     */
    fun callAppVersionUpgradeCheckEx(request: UbiaApiType_AppVersionUpgradeCheckRequest,
                     context: ApiRequestContext?):
            Observable<BaseResponse<UbiaApiType_AppVersionUpgradeCheckReplyData.Data>> {

        val adapter: JsonAdapter<UbiaApiType_AppVersionUpgradeCheckRequest> =
                moshi.adapter(UbiaApiType_AppVersionUpgradeCheckRequest::class.java)

        val url = makeApiUrl("/api/pub/qry/app/version_check")
        val body = adapter.toJson(request)
        return callApi(makeRequest(url, body, context), UbiaApiType_AppVersionUpgradeCheckReplyData.Data::class.java)
    }

    /**
     * 苹果校验
     */
    fun callAppleInAppPurchaseValidate(request: UbiaApiType_IapValidRequest):
            Observable<BaseResponse<UbiaApiType_IapValidReplyData.Data>> {

        // The name mentions Apple purchase validation, while the classes are the Iap types.
        // Callers build a UbiaApiType_IapValidRequest.
        return callAppleInAppPurchaseValidateEx(request, null)
    }

    fun callAppleInAppPurchaseValidateEx(request: UbiaApiType_IapValidRequest,
                                          context: ApiRequestContext?):
            Observable<BaseResponse<UbiaApiType_IapValidReplyData.Data>> {

        val adapter: JsonAdapter<UbiaApiType_IapValidRequest> =
                moshi.adapter(UbiaApiType_IapValidRequest::class.java)

        // The only path here under /api/pub/pay. Saving an Apple receipt goes instead to
        // /api/user/order/save_apple_iap_receipt through callSaveAppleIapReceiptEx.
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

    /**
     * Submits email authentication under /user/account. Sending and validating codes live under
     * /pub/account, in callSendCodeEx and callValidCodeEx.
     */
    fun callAuthEmailEx(request: UbiaApiType_AuthEmailRequest,
                                         context: ApiRequestContext?):
            Observable<BaseResponse<UbiaApiType_AuthEmailReplyData.Data>> {

        val adapter: JsonAdapter<UbiaApiType_AuthEmailRequest> =
                moshi.adapter(UbiaApiType_AuthEmailRequest::class.java)

        val url = makeApiUrl("/api/user/account/auth_email")
        val body = adapter.toJson(request)
        return callApi(makeRequest(url, body, context), UbiaApiType_AuthEmailReplyData.Data::class.java)
    }

    // Request methods for account, card, order and version endpoints, each with a plain
    // overload and an Ex overload that takes a request context.

    fun callAuthInfo(request: UbiaApiType_AuthInfoRequest): Observable<BaseResponse<UbiaApiType_AuthInfoReplyData.Data>> = callAuthInfoEx(request, null)

    /**
     * The plain overload above is expression-bodied but still forwards null. This Ex form keeps
     * each step in its own local before calling callApi.
     */
    fun callAuthInfoEx(request: UbiaApiType_AuthInfoRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_AuthInfoReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_AuthInfoRequest::class.java)
        // A query under qry/account, beside myinfo, friends, merge_hint, locations and
        // my_dyn_config.
        val url = makeApiUrl("/api/user/qry/account/authinfo")
        val body = jsonAdapter.toJson(request)
        val apiRequest = makeRequest(url, body, context)
        return callApi(apiRequest, UbiaApiType_AuthInfoReplyData.Data::class.java)
    }

    /**
     * Posts to the user-side bind path. Logging in with open auth is a separate call,
     * callLoginWithOpenauth, which goes to /pub/account/login_openauth with different classes.
     */
    fun callBindOpenAuthAccount(request: UbiaApiType_BindOpenAuthRequest): Observable<BaseResponse<UbiaApiType_BindOpenAuthReplyData.Data>> = callBindOpenAuthAccountEx(request, null)

    fun callBindOpenAuthAccountEx(request: UbiaApiType_BindOpenAuthRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_BindOpenAuthReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_BindOpenAuthRequest::class.java)
        val url = makeApiUrl("/api/user/account/bind_open_auth")
        val body = jsonAdapter.toJson(request)
        // makeRequest gets the URL first, then the body, then the possibly null context; this
        // order is the same in every Ex method.
        val apiRequest = makeRequest(url, body, context)
        return callApi(apiRequest, UbiaApiType_BindOpenAuthReplyData.Data::class.java)
    }

    fun callCancelOrder(request: UbiaApiType_CancelOrderRequest): Observable<BaseResponse<UbiaApiType_CancelOrderReplyData.Data>> = callCancelOrderEx(request, null)

    fun callCancelOrderEx(request: UbiaApiType_CancelOrderRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_CancelOrderReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_CancelOrderRequest::class.java)
        // Plain order cancellation. Subscriptions use cancel_subscription on the same prefix with
        // a different request class, so the two cancel calls are not interchangeable.
        val url = makeApiUrl("/api/user/order/cancel")
        val body = jsonAdapter.toJson(request)
        val apiRequest = makeRequest(url, body, context)
        return callApi(apiRequest, UbiaApiType_CancelOrderReplyData.Data::class.java)
    }

    fun callCancelSubscription(request: UbiaApiType_CancelSubscriptionRequest): Observable<BaseResponse<UbiaApiType_CancelSubscriptionReplyData.Data>> = callCancelSubscriptionEx(request, null)

    fun callCancelSubscriptionEx(request: UbiaApiType_CancelSubscriptionRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_CancelSubscriptionReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_CancelSubscriptionRequest::class.java)
        // One of four subscription state paths under /user/order, with suspend_subscription,
        // reactivate_subscription and remove_subscription_devices.
        val url = makeApiUrl("/api/user/order/cancel_subscription")
        val body = jsonAdapter.toJson(request)
        val apiRequest = makeRequest(url, body, context)
        return callApi(apiRequest, UbiaApiType_CancelSubscriptionReplyData.Data::class.java)
    }

    fun callCaptchaCreate(request: UbiaApiType_CaptchaCreateRequest): Observable<BaseResponse<UbiaApiType_CaptchaCreateReplyData.Data>> = callCaptchaCreateEx(request, null)

    fun callCaptchaCreateEx(request: UbiaApiType_CaptchaCreateRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_CaptchaCreateReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_CaptchaCreateRequest::class.java)
        // Captcha creation sits under /pub/account together with send_code, valid_code, login/v3,
        // register, reset_pwd and new_temp_token.
        val url = makeApiUrl("/api/pub/account/captcha")
        val body = jsonAdapter.toJson(request)
        val apiRequest = makeRequest(url, body, context)
        return callApi(apiRequest, UbiaApiType_CaptchaCreateReplyData.Data::class.java)
    }

    /**
     * The request class ends in Req, like the pay-result and push-channel requests, and is passed
     * as is to the Ex form.
     */
    fun callCard4gInfo(request: UbiaApiType_Card4gInfoReq): Observable<BaseResponse<UbiaApiType_Card4gInfoReplyData.Data>> = callCard4gInfoEx(request, null)

    fun callCard4gInfoEx(request: UbiaApiType_Card4gInfoReq, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_Card4gInfoReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_Card4gInfoReq::class.java)
        // Points at a /v2 path although the method name carries no version, so the name alone does
        // not reveal which server version is used.
        val url = makeApiUrl("/api/user/qry/card/card4g_info/v2")
        val body = jsonAdapter.toJson(request)
        val apiRequest = makeRequest(url, body, context)
        return callApi(apiRequest, UbiaApiType_Card4gInfoReplyData.Data::class.java)
    }

    fun callCard4gOrderCreateDevNoadd(request: UbiaApiType_Card4gOrderCreateDevNoaddRequest): Observable<BaseResponse<UbiaApiType_Card4gOrderCreateDevNoaddReplyData.Data>> = callCard4gOrderCreateDevNoaddEx(request, null)

    fun callCard4gOrderCreateDevNoaddEx(request: UbiaApiType_Card4gOrderCreateDevNoaddRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_Card4gOrderCreateDevNoaddReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_Card4gOrderCreateDevNoaddRequest::class.java)
        // The order-creation counterpart of the dev_noadd package query in
        // callCard4gPackagesDevNoAddEx. The two use different prefixes: /order here and
        // /qry/purchase there.
        val url = makeApiUrl("/api/user/order/card4g_order_create_dev_noadd")
        val body = jsonAdapter.toJson(request)
        val apiRequest = makeRequest(url, body, context)
        return callApi(apiRequest, UbiaApiType_Card4gOrderCreateDevNoaddReplyData.Data::class.java)
    }

    /**
     * The plain overload is declared here, while its Ex form appears further down after the
     * DevNoAdd pair; declaration order has no effect on behavior.
     */
    fun callCard4gPackages(request: UbiaApiType_Card4gPackagesRequest): Observable<BaseResponse<UbiaApiType_Card4gPackagesReplyData.Data>> = callCard4gPackagesEx(request, null)

    fun callCard4gPackagesDevNoAdd(request: UbiaApiType_Card4gPackagesDevNoAddRequest): Observable<BaseResponse<UbiaApiType_Card4gPackagesDevNoAddReplyData.Data>> = callCard4gPackagesDevNoAddEx(request, null)

    fun callCard4gPackagesDevNoAddEx(request: UbiaApiType_Card4gPackagesDevNoAddRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_Card4gPackagesDevNoAddReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_Card4gPackagesDevNoAddRequest::class.java)
        // A user-side dev_noadd package query, distinct from the public card4g_packages path in
        // callCard4gPackagesEx.
        val url = makeApiUrl("/api/user/qry/purchase/4g_packages_dev_noadd")
        val body = jsonAdapter.toJson(request)
        val apiRequest = makeRequest(url, body, context)
        return callApi(apiRequest, UbiaApiType_Card4gPackagesDevNoAddReplyData.Data::class.java)
    }

    fun callCard4gPackagesEx(request: UbiaApiType_Card4gPackagesRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_Card4gPackagesReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_Card4gPackagesRequest::class.java)
        // Under /pub/qry/purchase, while every other purchase query in this class sits under
        // /user/qry/purchase.
        val url = makeApiUrl("/api/pub/qry/purchase/card4g_packages")
        val body = jsonAdapter.toJson(request)
        val apiRequest = makeRequest(url, body, context)
        return callApi(apiRequest, UbiaApiType_Card4gPackagesReplyData.Data::class.java)
    }

    /**
     * V1 and V2 share both the request and the reply class; only the URL differs. Callers
     * therefore choose the server version by method name alone.
     */
    fun callCardPackageServices(request: UbiaApiType_CardPackageServicesRequest): Observable<BaseResponse<UbiaApiType_CardPackageServicesReplyData.Data>> = callCardPackageServicesEx(request, null)

    fun callCardPackageServicesEx(request: UbiaApiType_CardPackageServicesRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_CardPackageServicesReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_CardPackageServicesRequest::class.java)
        val url = makeApiUrl("/api/user/qry/purchase/card_package_services")
        val body = jsonAdapter.toJson(request)
        val apiRequest = makeRequest(url, body, context)
        return callApi(apiRequest, UbiaApiType_CardPackageServicesReplyData.Data::class.java)
    }

    fun callCardPackageServicesV2(request: UbiaApiType_CardPackageServicesRequest): Observable<BaseResponse<UbiaApiType_CardPackageServicesReplyData.Data>> = callCardPackageServicesV2Ex(request, null)

    fun callCardPackageServicesV2Ex(request: UbiaApiType_CardPackageServicesRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_CardPackageServicesReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_CardPackageServicesRequest::class.java)
        // The same path as the unversioned call with /v2 appended, and the body is built by an
        // adapter for the same request class.
        val url = makeApiUrl("/api/user/qry/purchase/card_package_services/v2")
        val body = jsonAdapter.toJson(request)
        val apiRequest = makeRequest(url, body, context)
        return callApi(apiRequest, UbiaApiType_CardPackageServicesReplyData.Data::class.java)
    }

    /**
     * V3 has its own request and reply classes, so its body is not shaped like the one used by V1
     * and V2.
     */
    fun callCardPackageServicesV3(request: UbiaApiType_CardPackageServicesV3Request): Observable<BaseResponse<UbiaApiType_CardPackageServicesV3ReplyData.Data>> = callCardPackageServicesV3Ex(request, null)

    fun callCardPackageServicesV3Ex(request: UbiaApiType_CardPackageServicesV3Request, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_CardPackageServicesV3ReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_CardPackageServicesV3Request::class.java)
        val url = makeApiUrl("/api/user/qry/purchase/card_package_services/v3")
        val body = jsonAdapter.toJson(request)
        val apiRequest = makeRequest(url, body, context)
        return callApi(apiRequest, UbiaApiType_CardPackageServicesV3ReplyData.Data::class.java)
    }

    fun callCardServices(request: UbiaApiType_CardServicesRequest): Observable<BaseResponse<UbiaApiType_CardServicesReplyData.Data>> = callCardServicesEx(request, null)

    fun callCardServicesEx(request: UbiaApiType_CardServicesRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_CardServicesReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_CardServicesRequest::class.java)
        // The card services query sits under /qry/card beside card4g_info/v2.
        val url = makeApiUrl("/api/user/qry/card/card_services")
        val body = jsonAdapter.toJson(request)
        val apiRequest = makeRequest(url, body, context)
        return callApi(apiRequest, UbiaApiType_CardServicesReplyData.Data::class.java)
    }

    fun callCardUnlock(request: UbiaApiType_CardUnlockRequest): Observable<BaseResponse<UbiaApiType_CardUnlockReplyData.Data>> = callCardUnlockEx(request, null)

    fun callCardUnlockEx(request: UbiaApiType_CardUnlockRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_CardUnlockReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_CardUnlockRequest::class.java)
        // Shares /user/card with claim_lifetime_plan, which callClaimLifetimePlanEx posts with
        // different classes.
        val url = makeApiUrl("/api/user/card/unlock")
        val body = jsonAdapter.toJson(request)
        val apiRequest = makeRequest(url, body, context)
        return callApi(apiRequest, UbiaApiType_CardUnlockReplyData.Data::class.java)
    }

    fun callChangeIapSubscriptionService(request: UbiaApiType_ChangeIapSubscriptionServiceRequest): Observable<BaseResponse<UbiaApiType_ChangeIapSubscriptionServiceReplyData.Data>> = callChangeIapSubscriptionServiceEx(request, null)

    fun callChangeIapSubscriptionServiceEx(request: UbiaApiType_ChangeIapSubscriptionServiceRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_ChangeIapSubscriptionServiceReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_ChangeIapSubscriptionServiceRequest::class.java)
        // Changes an IAP subscription's service under /order. The iOS downgrade path sits directly
        // under /api/user with no /order segment.
        val url = makeApiUrl("/api/user/order/change_iap_subscription_service")
        val body = jsonAdapter.toJson(request)
        val apiRequest = makeRequest(url, body, context)
        return callApi(apiRequest, UbiaApiType_ChangeIapSubscriptionServiceReplyData.Data::class.java)
    }

    fun callChangeNoticeType(request: UbiaApiType_ChangeNoticeTypeRequest): Observable<BaseResponse<UbiaApiType_ChangeNoticeTypeReplyData.Data>> = callChangeNoticeTypeEx(request, null)

    fun callChangeNoticeTypeEx(request: UbiaApiType_ChangeNoticeTypeRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_ChangeNoticeTypeReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_ChangeNoticeTypeRequest::class.java)
        // Under /user/push beside toggle_pushing. Reading notifications uses
        // /qry/push/get_notifications instead.
        val url = makeApiUrl("/api/user/push/change_notice_type")
        val body = jsonAdapter.toJson(request)
        val apiRequest = makeRequest(url, body, context)
        return callApi(apiRequest, UbiaApiType_ChangeNoticeTypeReplyData.Data::class.java)
    }

    /**
     * The reply class is spelled UbiaApiType_CheckVersioReplyData, as written. Both the return
     * type and the callApi token use that exact name.
     */
    fun callCheckVersion(request: UbiaApiType_CheckVersionRequest): Observable<BaseResponse<UbiaApiType_CheckVersioReplyData.Data>> = callCheckVersionEx(request, null)

    fun callCheckVersionEx(request: UbiaApiType_CheckVersionRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_CheckVersioReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_CheckVersionRequest::class.java)
        // Although the method name has no V3, this posts to a /v3 path under /user/qry.
        // callCheckVersionV3Ex posts to the same tail under /pub/qry with its own classes.
        val url = makeApiUrl("/api/user/qry/device/check_version/v3")
        val body = jsonAdapter.toJson(request)
        val apiRequest = makeRequest(url, body, context)
        return callApi(apiRequest, UbiaApiType_CheckVersioReplyData.Data::class.java)
    }

    fun callCheckVersionV3(request: UbiaApiType_CheckVersionV3Request): Observable<BaseResponse<UbiaApiType_CheckVersionV3ReplyData.Data>> = callCheckVersionV3Ex(request, null)

    /**
     * The public-namespace twin of the call above. Its request and reply classes differ, so a
     * request built for one cannot be passed to the other.
     */
    fun callCheckVersionV3Ex(request: UbiaApiType_CheckVersionV3Request, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_CheckVersionV3ReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_CheckVersionV3Request::class.java)
        val url = makeApiUrl("/api/pub/qry/device/check_version/v3")
        val body = jsonAdapter.toJson(request)
        val apiRequest = makeRequest(url, body, context)
        return callApi(apiRequest, UbiaApiType_CheckVersionV3ReplyData.Data::class.java)
    }

    // Each endpoint has a plain overload and an Ex overload that takes a request context;
    // both build the JSON body and send it through the shared base call path.
    fun callClaimCoupon(request: UbiaApiType_ClaimCouponRequest): Observable<BaseResponse<UbiaApiType_ClaimCouponReplyData.Data>> {
        return callClaimCouponEx(request, null)
    }

    /**
     * The trailing comma after the last parameter is legal Kotlin; this group of methods uses it
     * and the others do not, with no behavioral difference.
     */
    fun callClaimCouponEx(
        request: UbiaApiType_ClaimCouponRequest,
        context: ApiRequestContext?,
    ): Observable<BaseResponse<UbiaApiType_ClaimCouponReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_ClaimCouponRequest::class.java)
        // A direct claim under /order/coupons. callTryClaimCouponsEx uses try_claim on the same
        // prefix with different classes.
        val apiUrl = makeApiUrl("/api/user/order/coupons/claim")
        val postData = adapter.toJson(request)
        // The assembled request is held in a local only so that the callApi line stays short; it
        // is used once.
        val apiRequest = makeRequest(apiUrl, postData, context)
        return callApi(apiRequest, UbiaApiType_ClaimCouponReplyData.Data::class.java)
    }

    /**
     * The reply class is UbiaApiType_ClaimLifetimePlanReply, named without ReplyData, and the Ex
     * form's token uses the same class.
     */
    fun callClaimLifetimePlan(request: UbiaApiType_ClaimLifetimePlanRequest): Observable<BaseResponse<UbiaApiType_ClaimLifetimePlanReply.Data>> {
        return callClaimLifetimePlanEx(request, null)
    }

    fun callClaimLifetimePlanEx(
        request: UbiaApiType_ClaimLifetimePlanRequest,
        context: ApiRequestContext?,
    ): Observable<BaseResponse<UbiaApiType_ClaimLifetimePlanReply.Data>> {
        val adapter = moshi.adapter(UbiaApiType_ClaimLifetimePlanRequest::class.java)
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
        // ai_detail is under /api/pub/qry, while every other cloud-video query in this class is
        // under /api/user/qry.
        val apiUrl = makeApiUrl("/api/pub/qry/cloudvideo/ai_detail")
        val postData = adapter.toJson(request)
        val apiRequest = makeRequest(apiUrl, postData, context)
        return callApi(apiRequest, UbiaApiType_CloudAIDetailReplyData.Data::class.java)
    }

    /**
     * The method name says CloudEvent, while the request and reply classes are the
     * CloudVideoFilterOptions types.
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
        // list_refresh sits beside list and list/v2 under /qry/cloudvideo, and each of the three
        // has its own request class.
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
        // Confirms a pet avatar under /device. Uploading goes through put_pet_avatar in
        // callPutPetAvatarEx, and nothing here enforces an order between the two calls.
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
        // The PTZ snapshot writes post straight under /api/user (confirm_ptz_snap, del_ptz_snap,
        // put_ptz_snap), while reading uses /qry/device/ptz_snap.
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
        // Creates an order by ICCID under /api/pub/order, the only order-creation path in this
        // class outside /api/user.
        val apiUrl = makeApiUrl("/api/pub/order/create_by_iccid")
        val postData = adapter.toJson(request)
        val apiRequest = makeRequest(apiUrl, postData, context)
        return callApi(apiRequest, UbiaApiType_CreateByIccidReplyData.Data::class.java)
    }

    /**
     * The method name uses Cardflow with a lowercase f, while the classes use CardFlow; callers
     * must match the method's spelling.
     */
    fun callCreateCardflowOrderV2(request: UbiaApiType_CreateCardFlowOrderV2Request): Observable<BaseResponse<UbiaApiType_CreateCardFlowOrderV2ReplyData.Data>> {
        return callCreateCardflowOrderV2Ex(request, null)
    }

    fun callCreateCardflowOrderV2Ex(
        request: UbiaApiType_CreateCardFlowOrderV2Request,
        context: ApiRequestContext?,
    ): Observable<BaseResponse<UbiaApiType_CreateCardFlowOrderV2ReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_CreateCardFlowOrderV2Request::class.java)
        // V2 and V3 post to the same card4g_order_add path, which differs only in its suffix, and
        // each version has its own request class.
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
        // General order creation at order_add/v2, separate from the card4g_order_add paths used
        // for 4G card orders.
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
        // A public query under /pub/qry/app, alongside version_info, version_check and
        // get_multi_language_contents.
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
        // Deletes cloud video under the non-query /user/cloudvideo prefix, which it shares with
        // event_do/v2 and put_event_tag.
        val apiUrl = makeApiUrl("/api/user/cloudvideo/delete")
        val postData = adapter.toJson(request)
        val apiRequest = makeRequest(apiUrl, postData, context)
        return callApi(apiRequest, UbiaApiType_DeleteCloudVideoReplyData.Data::class.java)
    }

    /**
     * The method name says Delete, while the classes are the DelPtzSnap types.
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

    fun callDeleteUserLocation(request: UbiaApiType_DelLocationRequest): Observable<BaseResponse<UbiaApiType_DelLocationReplyData.Data>> {
        return callDeleteUserLocationEx(request, null)
    }

    /**
     * Removes a location using the DelLocation request class, not the AddLocation class that the
     * add call uses.
     */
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
        // Requests a device-add token. The add itself goes through device_add/v2 in
        // callDeviceAddV2Ex, and query_add_result is read through callDeviceTempTokenEx.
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
        // The name and the path both carry V2; no unversioned device_add call exists in this
        // class.
        val apiUrl = makeApiUrl("/api/user/device/device_add/v2")
        val postData = adapter.toJson(request)
        val apiRequest = makeRequest(apiUrl, postData, context)
        return callApi(apiRequest, UbiaApiType_DeviceAddV2ReplyData.Data::class.java)
    }

    fun callDeviceAlexa(request: UbiaApiType_DeviceAlexaRequest): Observable<BaseResponse<UbiaApiType_DeviceAlexaReplyData.Data>> {
        return callDeviceAlexaEx(request, null)
    }

  /**
   * This stretch of methods is indented with two spaces instead of four; the difference is
   * formatting only.
   */
  fun callDeviceAlexaEx(request : UbiaApiType_DeviceAlexaRequest, context : ApiRequestContext?) : Observable<BaseResponse<UbiaApiType_DeviceAlexaReplyData.Data>> {
    val jsonAdapter = moshi.adapter(UbiaApiType_DeviceAlexaRequest::class.java)
    // Alexa info is read through a /v2 path under /qry/device.
    val url = makeApiUrl("/api/user/qry/device/alexa_info/v2")
    val jsonString = jsonAdapter.toJson(request)
    val httpRequest = makeRequest(url, jsonString, context)
    return callApi(httpRequest, UbiaApiType_DeviceAlexaReplyData.Data::class.java)
  }

  fun callDeviceAlexaUst(request : UbiaApiType_DeviceAlexaUstRequest) : Observable<BaseResponse<UbiaApiType_DeviceAlexaUstReplyData.Data>> {
    return callDeviceAlexaUstEx(request, null)
  }

  fun callDeviceAlexaUstEx(request : UbiaApiType_DeviceAlexaUstRequest, context : ApiRequestContext?) : Observable<BaseResponse<UbiaApiType_DeviceAlexaUstReplyData.Data>> {
    val jsonAdapter = moshi.adapter(UbiaApiType_DeviceAlexaUstRequest::class.java)
    // The UST call posts to /device/alexa_ust/v2, without the qry segment used by the info query
    // above.
    val url = makeApiUrl("/api/user/device/alexa_ust/v2")
    val jsonString = jsonAdapter.toJson(request)
    val httpRequest = makeRequest(url, jsonString, context)
    return callApi(httpRequest, UbiaApiType_DeviceAlexaUstReplyData.Data::class.java)
  }

  fun callDeviceAnalyticsAnimalActivity(request : UbiaApiType_DeviceAnalyticsAnimalActivityRequest) : Observable<BaseResponse<UbiaApiType_DeviceAnalyticsAnimalActivityReplyData.Data>> {
    return callDeviceAnalyticsAnimalActivityEx(request, null)
  }

  fun callDeviceAnalyticsAnimalActivityEx(request : UbiaApiType_DeviceAnalyticsAnimalActivityRequest, context : ApiRequestContext?) : Observable<BaseResponse<UbiaApiType_DeviceAnalyticsAnimalActivityReplyData.Data>> {
    val jsonAdapter = moshi.adapter(UbiaApiType_DeviceAnalyticsAnimalActivityRequest::class.java)
    // The only analytics path in this class: /qry/device/analytics/animal_activity.
    val url = makeApiUrl("/api/user/qry/device/analytics/animal_activity")
    val jsonString = jsonAdapter.toJson(request)
    val httpRequest = makeRequest(url, jsonString, context)
    return callApi(httpRequest, UbiaApiType_DeviceAnalyticsAnimalActivityReplyData.Data::class.java)
  }

  fun callDeviceDelV2(request : UbiaApiType_DeviceDelV2Request) : Observable<BaseResponse<UbiaApiType_DeviceDelV2ReplyData.Data>> {
    return callDeviceDelV2Ex(request, null)
  }

  fun callDeviceDelV2Ex(request : UbiaApiType_DeviceDelV2Request, context : ApiRequestContext?) : Observable<BaseResponse<UbiaApiType_DeviceDelV2ReplyData.Data>> {
    val jsonAdapter = moshi.adapter(UbiaApiType_DeviceDelV2Request::class.java)
    // Deletion at /device/del/v2; the V2 in the name matches the path suffix.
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
    // The path ends in /v2, although the method name has no version.
    val url = makeApiUrl("/api/user/device/extra_update/v2")
    val jsonString = jsonAdapter.toJson(request)
    val httpRequest = makeRequest(url, jsonString, context)
    return callApi(httpRequest, UbiaApiType_DeviceExtraUpdateReplyData.Data::class.java)
  }

  fun callDeviceListOrdering(request : UbiaApiType_DeviceListOrderingRequest) : Observable<BaseResponse<UbiaApiType_DeviceListOrderingReplyData.Data>> {
    return callDeviceListOrderingEx(request, null)
  }

  fun callDeviceListOrderingEx(request : UbiaApiType_DeviceListOrderingRequest, context : ApiRequestContext?) : Observable<BaseResponse<UbiaApiType_DeviceListOrderingReplyData.Data>> {
    val jsonAdapter = moshi.adapter(UbiaApiType_DeviceListOrderingRequest::class.java)
    // Posts an ordering for the device list. The list itself is read through callGetDeviceListV2Ex
    // at /qry/device/list/v2.
    val url = makeApiUrl("/api/user/device/list_ordering")
    val jsonString = jsonAdapter.toJson(request)
    val httpRequest = makeRequest(url, jsonString, context)
    return callApi(httpRequest, UbiaApiType_DeviceListOrderingReplyData.Data::class.java)
  }

  fun callDeviceShareDoV2(request : UbiaApiType_DeviceShareDoV2Request) : Observable<BaseResponse<UbiaApiType_DeviceShareDoV2ReplyData.Data>> {
    return callDeviceShareDoV2Ex(request, null)
  }

  fun callDeviceShareDoV2Ex(request : UbiaApiType_DeviceShareDoV2Request, context : ApiRequestContext?) : Observable<BaseResponse<UbiaApiType_DeviceShareDoV2ReplyData.Data>> {
    val jsonAdapter = moshi.adapter(UbiaApiType_DeviceShareDoV2Request::class.java)
    // share_do/v2 sits beside share, share_update, share_update/v2 and unshare under /device.
    val url = makeApiUrl("/api/user/device/share_do/v2")
    val jsonString = jsonAdapter.toJson(request)
    val httpRequest = makeRequest(url, jsonString, context)
    return callApi(httpRequest, UbiaApiType_DeviceShareDoV2ReplyData.Data::class.java)
  }

  fun callDeviceShareUpdate(request : UbiaApiType_DeviceShareUpdateRequest) : Observable<BaseResponse<UbiaApiType_DeviceShareUpdateReplyData.Data>> {
    return callDeviceShareUpdateEx(request, null)
  }

  fun callDeviceShareUpdateEx(request : UbiaApiType_DeviceShareUpdateRequest, context : ApiRequestContext?) : Observable<BaseResponse<UbiaApiType_DeviceShareUpdateReplyData.Data>> {
    val jsonAdapter = moshi.adapter(UbiaApiType_DeviceShareUpdateRequest::class.java)
    // The unversioned share_update path. Its V2 twin below uses different request and reply
    // classes, so the two are not interchangeable.
    val url = makeApiUrl("/api/user/device/share_update")
    val jsonString = jsonAdapter.toJson(request)
    val httpRequest = makeRequest(url, jsonString, context)
    return callApi(httpRequest, UbiaApiType_DeviceShareUpdateReplyData.Data::class.java)
  }

  fun callDeviceShareUpdateV2(request : UbiaApiType_DeviceShareUpdateV2Request) : Observable<BaseResponse<UbiaApiType_DeviceShareUpdateV2ReplyData.Data>> {
    return callDeviceShareUpdateV2Ex(request, null)
  }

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

  fun callDeviceSharesV2Ex(request : UbiaApiType_DeviceSharesV2Request, context : ApiRequestContext?) : Observable<BaseResponse<UbiaApiType_DeviceSharesV2ReplyData.Data>> {
    val jsonAdapter = moshi.adapter(UbiaApiType_DeviceSharesV2Request::class.java)
    // Lists shares through /qry/device/shares/v2; single-share details come from share_info and
    // share_info/v2.
    val url = makeApiUrl("/api/user/qry/device/shares/v2")
    val jsonString = jsonAdapter.toJson(request)
    val httpRequest = makeRequest(url, jsonString, context)
    return callApi(httpRequest, UbiaApiType_DeviceSharesV2ReplyData.Data::class.java)
  }

  fun callDeviceTempToken(request : UbiaApiType_DeviceTempTokenRequest) : Observable<BaseResponse<UbiaApiType_DeviceTempTokenReplyData.Data>> {
    return callDeviceTempTokenEx(request, null)
  }

  /**
   * The method name says TempToken, but the path is query_add_result.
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
    // Unsharing posts under /device without a version suffix and with its own request class.
    val url = makeApiUrl("/api/user/device/unshare")
    val jsonString = jsonAdapter.toJson(request)
    val httpRequest = makeRequest(url, jsonString, context)
    return callApi(httpRequest, UbiaApiType_DeviceUnshareReplyData.Data::class.java)
  }

  fun callDeviceUpdate(request : UbiaApiType_DeviceUpdateRequest) : Observable<BaseResponse<UbiaApiType_DeviceUpdateReplyData.Data>> {
    return callDeviceUpdateEx(request, null)
  }

  fun callDeviceUpdateEx(request : UbiaApiType_DeviceUpdateRequest, context : ApiRequestContext?) : Observable<BaseResponse<UbiaApiType_DeviceUpdateReplyData.Data>> {
    val jsonAdapter = moshi.adapter(UbiaApiType_DeviceUpdateRequest::class.java)
    // Despite the Update name, this posts to device_edit.
    val url = makeApiUrl("/api/user/device/device_edit")
    val jsonString = jsonAdapter.toJson(request)
    val httpRequest = makeRequest(url, jsonString, context)
    return callApi(httpRequest, UbiaApiType_DeviceUpdateReplyData.Data::class.java)
  }

  fun callDowngradeIosSubscription(request : UbiaApiType_DowngradeIosSubscriptionRequest) : Observable<BaseResponse<UbiaApiType_DowngradeIosSubscriptionReplyData.Data>> {
    return callDowngradeIosSubscriptionEx(request, null)
  }

  fun callDowngradeIosSubscriptionEx(request : UbiaApiType_DowngradeIosSubscriptionRequest, context : ApiRequestContext?) : Observable<BaseResponse<UbiaApiType_DowngradeIosSubscriptionReplyData.Data>> {
    val jsonAdapter = moshi.adapter(UbiaApiType_DowngradeIosSubscriptionRequest::class.java)
    // The path sits directly under /api/user with no /order segment, unlike
    // change_iap_subscription_service and the other subscription calls.
    val url = makeApiUrl("/api/user/downgrade_ios_subscription")
    val jsonString = jsonAdapter.toJson(request)
    val httpRequest = makeRequest(url, jsonString, context)
    return callApi(httpRequest, UbiaApiType_DowngradeIosSubscriptionReplyData.Data::class.java)
  }

  /**
   * The method name says EmailUserCandidates, while the classes are the OnlineService types, so
   * callers must build a UbiaApiType_OnlineServiceRequest.
   */
  fun callEmailUserCandidates(request : UbiaApiType_OnlineServiceRequest) : Observable<BaseResponse<UbiaApiType_OnlineServiceReplyData.Data>> {
    return callEmailUserCandidatesEx(request, null)
  }

  fun callEmailUserCandidatesEx(request : UbiaApiType_OnlineServiceRequest, context : ApiRequestContext?) : Observable<BaseResponse<UbiaApiType_OnlineServiceReplyData.Data>> {
    val jsonAdapter = moshi.adapter(UbiaApiType_OnlineServiceRequest::class.java)
    // The path, qry/account/email_user_candidates, matches the method name rather than the class
    // names.
    val url = makeApiUrl("/api/user/qry/account/email_user_candidates")
    val jsonString = jsonAdapter.toJson(request)
    val httpRequest = makeRequest(url, jsonString, context)
    return callApi(httpRequest, UbiaApiType_OnlineServiceReplyData.Data::class.java)
  }

  fun callEventAction(request : UbiaApiType_EventActionRequest) : Observable<BaseResponse<UbiaApiType_EventActionReplyData.Data>> {
    return callEventActionEx(request, null)
  }

  fun callEventActionEx(request : UbiaApiType_EventActionRequest, context : ApiRequestContext?) : Observable<BaseResponse<UbiaApiType_EventActionReplyData.Data>> {
    val jsonAdapter = moshi.adapter(UbiaApiType_EventActionRequest::class.java)
    // event_do/v2 is under the non-query /cloudvideo prefix, unlike event_calendar, which is under
    // /qry/cloudvideo.
    val url = makeApiUrl("/api/user/cloudvideo/event_do/v2")
    val jsonString = jsonAdapter.toJson(request)
    val httpRequest = makeRequest(url, jsonString, context)
    return callApi(httpRequest, UbiaApiType_EventActionReplyData.Data::class.java)
  }

  fun callEventCalendar(request : UbiaApiType_EventCalendarRequest) : Observable<BaseResponse<UbiaApiType_EventCalendarReplyData.Data>> {
    return callEventCalendarEx(request, null)
  }

  fun callEventCalendarEx(request : UbiaApiType_EventCalendarRequest, context : ApiRequestContext?) : Observable<BaseResponse<UbiaApiType_EventCalendarReplyData.Data>> {
    val jsonAdapter = moshi.adapter(UbiaApiType_EventCalendarRequest::class.java)
    // The unversioned event calendar; callEventCalendarV2Ex targets the /v2 path with its own
    // classes.
    val url = makeApiUrl("/api/user/qry/cloudvideo/event_calendar")
    val jsonString = jsonAdapter.toJson(request)
    val httpRequest = makeRequest(url, jsonString, context)
    return callApi(httpRequest, UbiaApiType_EventCalendarReplyData.Data::class.java)
  }

  fun callEventCalendarV2(request : UbiaApiType_EventCalendarV2Request) : Observable<BaseResponse<UbiaApiType_EventCalendarV2ReplyData.Data>> {
    return callEventCalendarV2Ex(request, null)
  }

  fun callEventCalendarV2Ex(request : UbiaApiType_EventCalendarV2Request, context : ApiRequestContext?) : Observable<BaseResponse<UbiaApiType_EventCalendarV2ReplyData.Data>> {
    val jsonAdapter = moshi.adapter(UbiaApiType_EventCalendarV2Request::class.java)
    val url = makeApiUrl("/api/user/qry/cloudvideo/event_calendar/v2")
    val jsonString = jsonAdapter.toJson(request)
    val httpRequest = makeRequest(url, jsonString, context)
    return callApi(httpRequest, UbiaApiType_EventCalendarV2ReplyData.Data::class.java)
  }

    // Wrappers that serialize each request to JSON and send it to its API endpoint.

    fun callExtNoticeSetting(
        request: UbiaApiType_ExtNoticeSettingRequest
    ) : Observable<BaseResponse<UbiaApiType_ExtNoticeSettingReplyData.Data>> {
        return callExtNoticeSettingEx(request, null)
    }

    /**
     * This group stores the reply class in a local before building the request. None of the locals
     * depends on another until makeRequest, so their order is free.
     */
    fun callExtNoticeSettingEx(
        request: UbiaApiType_ExtNoticeSettingRequest,
        context: ApiRequestContext?
    ) : Observable<BaseResponse<UbiaApiType_ExtNoticeSettingReplyData.Data>> {
        // Holding the class token in a typed local makes the compiler check that it matches the
        // Data type declared on the returned Observable.
        val type: Class<UbiaApiType_ExtNoticeSettingReplyData.Data> =
            UbiaApiType_ExtNoticeSettingReplyData.Data::class.java
        val adapter = moshi.adapter(UbiaApiType_ExtNoticeSettingRequest::class.java)
        // The device-level extended notice setting, separate from notice_setting and
        // notice_setting/v2 under the same /device prefix.
        val url = makeApiUrl("/api/user/device/ext_notice_setting")
        // toJson returns a platform-typed String. The !! asserts that it is non-null, so a null
        // would throw NullPointerException here before makeRequest runs.
        val apiRequest: ApiRequest = makeRequest(url, adapter.toJson(request)!!, context)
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
        val adapter = moshi.adapter(UbiaApiType_ExtraInfoRequest::class.java)
        // Reads the account's extra info; callUpdateExtraInfoEx writes to update_extra_info under
        // the same /account prefix.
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
        val adapter = moshi.adapter(UbiaApiType_FriendRequest::class.java)
        // A single friend at /account/friend with no qry segment; the friend list is at
        // /qry/account/friends.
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
        val adapter = moshi.adapter(UbiaApiType_FriendsRequest::class.java)
        val url = makeApiUrl("/api/user/qry/account/friends")
        val apiRequest: ApiRequest = makeRequest(url, adapter.toJson(request)!!, context)
        return callApi(apiRequest, type)
    }

    /**
     * The name speaks of 4G packages, while the classes are the GetCardFlowPackagesV3 types.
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
        val adapter = moshi.adapter(UbiaApiType_GetCardFlowPackagesV3Request::class.java)
        // The V3 in the method name matches the /v3 on this path, unlike several unversioned names
        // here that hit versioned paths.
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
        val adapter = moshi.adapter(UbiaApiType_GetAccountMergeHintRequest::class.java)
        // The merge hint is read under /qry/account; the merge itself posts to /account/merge in
        // callMergeAccountsEx.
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
        val adapter = moshi.adapter(UbiaApiType_GetAllSharePermissionsRequest::class.java)
        // Share permissions come from a public query path, while the sharing calls themselves are
        // under /api/user.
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
        val adapter = moshi.adapter(UbiaApiType_GetAnnouncementDetailRequest::class.java)
        // Announcement detail is public, while system notification lists are read under
        // /user/qry/message.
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
        val adapter = moshi.adapter(UbiaApiType_GetAppUserGroupsRequest::class.java)
        // Uses the plural my_im_groups; callGetIMGroupEx uses the singular my_im_group with
        // different classes.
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
        val adapter = moshi.adapter(UbiaApiType_CloudListRequest::class.java)
        // The unversioned cloud list; list/v2 and list_refresh each take their own request class.
        val url = makeApiUrl("/api/user/qry/cloudvideo/list")
        val apiRequest: ApiRequest = makeRequest(url, adapter.toJson(request)!!, context)
        return callApi(apiRequest, type)
    }

    /**
     * The name puts CloudList before SnapshotImages, while the path is cloudvideo/snapshot_images.
     */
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
        val adapter = moshi.adapter(UbiaApiType_CloudSnapshotImagesRequest::class.java)
        val url = makeApiUrl("/api/user/qry/cloudvideo/snapshot_images")
        val apiRequest: ApiRequest = makeRequest(url, adapter.toJson(request)!!, context)
        return callApi(apiRequest, type)
    }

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
        val adapter = moshi.adapter(UbiaApiType_CloudListV2Request::class.java)
        val url = makeApiUrl("/api/user/qry/cloudvideo/list/v2")
        val apiRequest: ApiRequest = makeRequest(url, adapter.toJson(request)!!, context)
        return callApi(apiRequest, type)
    }

    /**
     * Forwards to callGetCloudSummaryEx, which is declared after the Events pair.
     */
    fun callGetCloudSummary(
        request: UbiaApiType_GetCloudSummaryRequest
    ) : Observable<BaseResponse<UbiaApiType_GetCloudSummaryReplyData.Data>> {
        return callGetCloudSummaryEx(request, null)
    }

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
        val adapter = moshi.adapter(UbiaApiType_GetCloudSummaryEventsRequest::class.java)
        // summary/events and summary/get share the /qry/cloudvideo/summary prefix but use
        // different classes.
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
        val adapter = moshi.adapter(UbiaApiType_GetCloudSummaryRequest::class.java)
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
        val adapter = moshi.adapter(UbiaApiType_GetCloudVideoUrlRequest::class.java)
        // Returns whatever Data the server sends for the video URL. This method does no
        // post-processing on it.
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
        val adapter = moshi.adapter(UbiaApiType_GetCouponDetailRequest::class.java)
        // Coupon detail and coupon info are separate queries under /qry/order/coupons, as are
        // usable and list.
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
        val adapter = moshi.adapter(UbiaApiType_GetCouponInfosRequest::class.java)
        val url = makeApiUrl("/api/user/qry/order/coupons/info")
        val apiRequest: ApiRequest = makeRequest(url, adapter.toJson(request)!!, context)
        return callApi(apiRequest, type)
    }

    fun callGetCurrentUser(
        request: UbiaApiType_GetCurrentUserRequest
    ) : Observable<BaseResponse<UbiaApiType_GetCurrentUserReplyData.Data>> {
        return callGetCurrentUserEx(request, null)
    }

    /**
     * Wrapper calls for the server API endpoints: each call builds the request body
     * with the Moshi adapter for its request type and sends it to its API path.
     */

    fun callGetCurrentUserEx(
        request: UbiaApiType_GetCurrentUserRequest,
        context: ApiRequestContext?
    ): Observable<BaseResponse<UbiaApiType_GetCurrentUserReplyData.Data>> {
        // Here makeRequest is called inline as callApi's argument instead of through a named
        // local; the result is the same as the multi-local form.
        val adapter = moshi.adapter(UbiaApiType_GetCurrentUserRequest::class.java)
        // myinfo is the current-user path under qry/account.
        val url = makeApiUrl("/api/user/qry/account/myinfo")
        val body = adapter.toJson(request)
        return callApi(makeRequest(url, body, context), UbiaApiType_GetCurrentUserReplyData.Data::class.java)
    }

    fun callGetDeviceActivityDetail(
        request: UbiaApiType_GetDeviceActivityDetailRequest
    ): Observable<BaseResponse<UbiaApiType_GetDeviceActivityDetailReplyData.Data>> {
        return callGetDeviceActivityDetailEx(request, null)
    }

    fun callGetDeviceActivityDetailEx(
        request: UbiaApiType_GetDeviceActivityDetailRequest,
        context: ApiRequestContext?
    ): Observable<BaseResponse<UbiaApiType_GetDeviceActivityDetailReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_GetDeviceActivityDetailRequest::class.java)
        // Activity detail and activity list share the /qry/message/device_activity prefix with
        // different request classes.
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
        // The add help doc sits under /qry/device; the diagnose help doc uses diag_help_doc on the
        // same prefix.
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
        // A region tip query used during device add, one of several add-related queries with
        // info_for_add and query_add_result.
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
        // Binding info is a plain query, while bind_issue in callQueryDeviceBindIssueEx is a
        // separate query with its own classes.
        val url = makeApiUrl("/api/user/qry/device/binding_info")
        val body = adapter.toJson(request)
        return callApi(makeRequest(url, body, context), UbiaApiType_GetDeviceBindingInfoReplyData.Data::class.java)
    }

    fun callGetDeviceDiagnoseHelpDoc(
        request: UbiaApiType_GetDeviceDiagnoseHelpDocRequest
    ): Observable<BaseResponse<UbiaApiType_GetDeviceDiagnoseHelpDocReplyData.Data>> {
        return callGetDeviceDiagnoseHelpDocEx(request, null)
    }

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
        // family_locations sits under /qry/device, not under /account where the user location
        // paths live.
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
        // info_for_pet is a device query; the pet avatar writes are under the non-query /device
        // prefix.
        val url = makeApiUrl("/api/user/qry/device/info_for_pet")
        val body = adapter.toJson(request)
        return callApi(makeRequest(url, body, context), UbiaApiType_GetDeviceInfoForPetReplyData.Data::class.java)
    }

    /**
     * The V2 in the name matches the /list/v2 path; there is no unversioned device list call in
     * this class.
     */
    fun callGetDeviceListV2(
        request: UbiaApiType_DeviceListV2Request
    ): Observable<BaseResponse<UbiaApiType_DeviceListV2ReplyData.Data>> {
        return callGetDeviceListV2Ex(request, null)
    }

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
        // The path segment is map/observe, while the method name says MapObservation.
        val url = makeApiUrl("/api/user/qry/device/map/observe")
        val body = adapter.toJson(request)
        return callApi(makeRequest(url, body, context), UbiaApiType_GetDeviceMapObservationReplyData.Data::class.java)
    }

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
        // Device services are read under /qry/device/device_services, while card services use
        // /qry/card/card_services.
        val url = makeApiUrl("/api/user/qry/device/device_services")
        val body = adapter.toJson(request)
        return callApi(makeRequest(url, body, context), UbiaApiType_DeviceServicesReplyData.Data::class.java)
    }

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
        // Track detail and track list share /qry/device/track, while track_refresh in
        // callRefreshDeviceTrackListEx is a sibling segment, not under track/.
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
        // The device weather path is /qry/device/weather/info; the account-level weather query
        // uses /qry/weather/info in callGetWeatherInfoEx.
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
     * The method name spells Webrtc, while the classes spell WebRTC.
     */
    fun callGetDeviceWebrtcToken(
        request: UbiaApiType_GetDeviceWebRTCTokenRequest
    ): Observable<BaseResponse<UbiaApiType_GetDeviceWebRTCTokenReplyData.Data>> {
        return callGetDeviceWebrtcTokenEx(request, null)
    }

    fun callGetDeviceWebrtcTokenEx(
        request: UbiaApiType_GetDeviceWebRTCTokenRequest,
        context: ApiRequestContext?
    ): Observable<BaseResponse<UbiaApiType_GetDeviceWebRTCTokenReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_GetDeviceWebRTCTokenRequest::class.java)
        val url = makeApiUrl("/api/user/qry/device/get_webrtc_token")
        val body = adapter.toJson(request)
        return callApi(makeRequest(url, body, context), UbiaApiType_GetDeviceWebRTCTokenReplyData.Data::class.java)
    }

    // Request helpers that build and send each device, group, session, instant-message and
    // file call to the server API.
	fun callGetDevicesDynamicInfo(request: UbiaApiType_GetDevicesDynamicInfoRequest): Observable<BaseResponse<UbiaApiType_GetDevicesDynamicInfoReplyData.Data>> {
		return callGetDevicesDynamicInfoEx(request, null)
	}
	/**
	 * Written as one nested expression. Kotlin evaluates makeApiUrl, then toJson, then the context
	 * as makeRequest's arguments from left to right, and only then calls callApi.
	 */
	fun callGetDevicesDynamicInfoEx(request: UbiaApiType_GetDevicesDynamicInfoRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetDevicesDynamicInfoReplyData.Data>> {
		// If toJson throws, makeRequest and callApi are never reached, because all arguments are
		// evaluated before the call is made.
		return callApi(
			makeRequest(
				makeApiUrl("/api/user/qry/device/dynamic_info"),
				moshi.adapter(UbiaApiType_GetDevicesDynamicInfoRequest::class.java).toJson(request),
				context
			),
			UbiaApiType_GetDevicesDynamicInfoReplyData.Data::class.java
		)
	}

	fun callGetDevicesInfo(request: UbiaApiType_GetDevicesInfoRequest): Observable<BaseResponse<UbiaApiType_GetDevicesInfoReplyData.Data>> {
		return callGetDevicesInfoEx(request, null)
	}
	/**
	 * The name says DevicesInfo, while the path is /qry/device/info/v2.
	 */
	fun callGetDevicesInfoEx(request: UbiaApiType_GetDevicesInfoRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetDevicesInfoReplyData.Data>> {
		return callApi(
			makeRequest(
				makeApiUrl("/api/user/qry/device/info/v2"),
				moshi.adapter(UbiaApiType_GetDevicesInfoRequest::class.java).toJson(request),
				context
			),
			UbiaApiType_GetDevicesInfoReplyData.Data::class.java
		)
	}

	fun callGetDiagFilePutUrl(request: UbiaApiType_GetDiagFilePutUrlRequest): Observable<BaseResponse<UbiaApiType_GetDiagFilePutUrlReplyData.Data>> {
		return callGetDiagFilePutUrlEx(request, null)
	}
	/**
	 * A diagnostics put-URL request under /user/diag, the only diag path in this class.
	 */
	fun callGetDiagFilePutUrlEx(request: UbiaApiType_GetDiagFilePutUrlRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetDiagFilePutUrlReplyData.Data>> {
		return callApi(
			makeRequest(
				makeApiUrl("/api/user/diag/get_file_put_url"),
				moshi.adapter(UbiaApiType_GetDiagFilePutUrlRequest::class.java).toJson(request),
				context
			),
			UbiaApiType_GetDiagFilePutUrlReplyData.Data::class.java
		)
	}

	fun callGetEventNotification(request: UbiaApiType_GetEventNotificationRequest): Observable<BaseResponse<UbiaApiType_GetEventNotificationReplyData.Data>> {
		return callGetEventNotificationEx(request, null)
	}
	/**
	 * The path is /qry/notification/get; notification detail uses /qry/notification/detail through
	 * callGetNotificationDetailEx.
	 */
	fun callGetEventNotificationEx(request: UbiaApiType_GetEventNotificationRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetEventNotificationReplyData.Data>> {
		return callApi(
			makeRequest(
				makeApiUrl("/api/user/qry/notification/get"),
				moshi.adapter(UbiaApiType_GetEventNotificationRequest::class.java).toJson(request),
				context
			),
			UbiaApiType_GetEventNotificationReplyData.Data::class.java
		)
	}

	fun callGetFirstCharge(request: UbiaApiType_GetFirstChargeRequest): Observable<BaseResponse<UbiaApiType_GetFirstChargeReplyData.Data>> {
		return callGetFirstChargeEx(request, null)
	}
	/**
	 * The path splits first and charge into separate segments under /qry/order.
	 */
	fun callGetFirstChargeEx(request: UbiaApiType_GetFirstChargeRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetFirstChargeReplyData.Data>> {
		return callApi(
			makeRequest(
				makeApiUrl("/api/user/qry/order/first/charge"),
				moshi.adapter(UbiaApiType_GetFirstChargeRequest::class.java).toJson(request),
				context
			),
			UbiaApiType_GetFirstChargeReplyData.Data::class.java
		)
	}

	fun callGetGroupsUserUnreadCount(request: UbiaApiType_GetGroupsUserUnreadCountRequest): Observable<BaseResponse<UbiaApiType_GetGroupsUserUnreadCountReplyData.Data>> {
		return callGetGroupsUserUnreadCountEx(request, null)
	}
	/**
	 * The unread count for IM groups is a public query, while my_im_group and im_groups_info are
	 * under /user/qry.
	 */
	fun callGetGroupsUserUnreadCountEx(request: UbiaApiType_GetGroupsUserUnreadCountRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetGroupsUserUnreadCountReplyData.Data>> {
		return callApi(
			makeRequest(
				makeApiUrl("/api/pub/qry/usersupport/get_im_groups_user_unread_count"),
				moshi.adapter(UbiaApiType_GetGroupsUserUnreadCountRequest::class.java).toJson(request),
				context
			),
			UbiaApiType_GetGroupsUserUnreadCountReplyData.Data::class.java
		)
	}

	fun callGetGuestIMInfo(request: UbiaApiType_GetGuestIMInfoRequest): Observable<BaseResponse<UbiaApiType_GetGuestIMInfoReplyData.Data>> {
		return callGetGuestIMInfoEx(request, null)
	}
	/**
	 * Guest IM info is fetched from a public non-query path, next to get_guest_session.
	 */
	fun callGetGuestIMInfoEx(request: UbiaApiType_GetGuestIMInfoRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetGuestIMInfoReplyData.Data>> {
		return callApi(
			makeRequest(
				makeApiUrl("/api/pub/usersupport/get_guest_im_info"),
				moshi.adapter(UbiaApiType_GetGuestIMInfoRequest::class.java).toJson(request),
				context
			),
			UbiaApiType_GetGuestIMInfoReplyData.Data::class.java
		)
	}

	fun callGetGuestImFileUrl(request: UbiaApiType_GetGuestImFileUrlRequest): Observable<BaseResponse<UbiaApiType_GetGuestImFileUrlReplyData.Data>> {
		return callGetGuestImFileUrlEx(request, null)
	}
	/**
	 * The guest file URL query is public; the logged-in variant, get_im_file_url, is under
	 * /user/qry in callGetImFileUrlEx.
	 */
	fun callGetGuestImFileUrlEx(request: UbiaApiType_GetGuestImFileUrlRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetGuestImFileUrlReplyData.Data>> {
		return callApi(
			makeRequest(
				makeApiUrl("/api/pub/qry/usersupport/get_guest_im_file_url"),
				moshi.adapter(UbiaApiType_GetGuestImFileUrlRequest::class.java).toJson(request),
				context
			),
			UbiaApiType_GetGuestImFileUrlReplyData.Data::class.java
		)
	}

	fun callGetGuestSession(request: UbiaApiType_GetGuestSessionRequest): Observable<BaseResponse<UbiaApiType_GetGuestSessionReplyData.Data>> {
		return callGetGuestSessionEx(request, null)
	}
	/**
	 * The guest session comes from /pub/usersupport, while the app-user session comes from
	 * /user/usersupport in callGetIMSessionEx.
	 */
	fun callGetGuestSessionEx(request: UbiaApiType_GetGuestSessionRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetGuestSessionReplyData.Data>> {
		return callApi(
			makeRequest(
				makeApiUrl("/api/pub/usersupport/get_guest_session"),
				moshi.adapter(UbiaApiType_GetGuestSessionRequest::class.java).toJson(request),
				context
			),
			UbiaApiType_GetGuestSessionReplyData.Data::class.java
		)
	}

	fun callGetIMGroup(request: UbiaApiType_GetAppUserGroupRequest): Observable<BaseResponse<UbiaApiType_GetAppUserGroupReplyData.Data>> {
		return callGetIMGroupEx(request, null)
	}
	/**
	 * The singular my_im_group, as opposed to the plural my_im_groups used by
	 * callGetAppUserGroupsEx.
	 */
	fun callGetIMGroupEx(request: UbiaApiType_GetAppUserGroupRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetAppUserGroupReplyData.Data>> {
		return callApi(
			makeRequest(
				makeApiUrl("/api/user/qry/usersupport/my_im_group"),
				moshi.adapter(UbiaApiType_GetAppUserGroupRequest::class.java).toJson(request),
				context
			),
			UbiaApiType_GetAppUserGroupReplyData.Data::class.java
		)
	}

	fun callGetIMGroupsInfo(request: UbiaApiType_GetGroupsInfoRequest): Observable<BaseResponse<UbiaApiType_GetGroupsInfoReplyData.Data>> {
		return callGetIMGroupsInfoEx(request, null)
	}
	/**
	 * The method name says IMGroupsInfo, while the classes are the GetGroupsInfo types.
	 */
	fun callGetIMGroupsInfoEx(request: UbiaApiType_GetGroupsInfoRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetGroupsInfoReplyData.Data>> {
		return callApi(
			makeRequest(
				makeApiUrl("/api/user/qry/usersupport/im_groups_info"),
				moshi.adapter(UbiaApiType_GetGroupsInfoRequest::class.java).toJson(request),
				context
			),
			UbiaApiType_GetGroupsInfoReplyData.Data::class.java
		)
	}

	fun callGetIMSession(request: UbiaApiType_GetAppUserSessionRequest): Observable<BaseResponse<UbiaApiType_GetAppUserSessionReplyData.Data>> {
		return callGetIMSessionEx(request, null)
	}
	/**
	 * The name says IMSession, while the classes are the GetAppUserSession types and the path is
	 * get_app_user_im_session.
	 */
	fun callGetIMSessionEx(request: UbiaApiType_GetAppUserSessionRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetAppUserSessionReplyData.Data>> {
		return callApi(
			makeRequest(
				makeApiUrl("/api/user/usersupport/get_app_user_im_session"),
				moshi.adapter(UbiaApiType_GetAppUserSessionRequest::class.java).toJson(request),
				context
			),
			UbiaApiType_GetAppUserSessionReplyData.Data::class.java
		)
	}

	fun callGetIMToken(request: UbiaApiType_GetAppUserOpenIMTokenRequest): Observable<BaseResponse<UbiaApiType_GetAppUserOpenIMTokenReplyData.Data>> {
		return callGetIMTokenEx(request, null)
	}
	/**
	 * The name says IMToken, while the classes are the GetAppUserOpenIMToken types.
	 */
	fun callGetIMTokenEx(request: UbiaApiType_GetAppUserOpenIMTokenRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetAppUserOpenIMTokenReplyData.Data>> {
		return callApi(
			makeRequest(
				makeApiUrl("/api/user/usersupport/get_app_user_im_token"),
				moshi.adapter(UbiaApiType_GetAppUserOpenIMTokenRequest::class.java).toJson(request),
				context
			),
			UbiaApiType_GetAppUserOpenIMTokenReplyData.Data::class.java
		)
	}

	fun callGetImFileUrl(request: UbiaApiType_GetImFileUrlRequest): Observable<BaseResponse<UbiaApiType_GetImFileUrlReplyData.Data>> {
		return callGetImFileUrlEx(request, null)
	}
	/**
	 * The user-side IM file URL query; uploads go through put_im_file under the non-query
	 * /usersupport prefix.
	 */
	fun callGetImFileUrlEx(request: UbiaApiType_GetImFileUrlRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetImFileUrlReplyData.Data>> {
		return callApi(
			makeRequest(
				makeApiUrl("/api/user/qry/usersupport/get_im_file_url"),
				moshi.adapter(UbiaApiType_GetImFileUrlRequest::class.java).toJson(request),
				context
			),
			UbiaApiType_GetImFileUrlReplyData.Data::class.java
		)
	}

	fun callGetInfoForDeviceAdd(request: UbiaApiType_GetInfoForDeviceAddRequest): Observable<BaseResponse<UbiaApiType_GetInfoForDeviceAddReplyData.Data>> {
		return callGetInfoForDeviceAddEx(request, null)
	}
	/**
	 * info_for_add is another add-flow query under /qry/device.
	 */
	fun callGetInfoForDeviceAddEx(request: UbiaApiType_GetInfoForDeviceAddRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetInfoForDeviceAddReplyData.Data>> {
		return callApi(
			makeRequest(
				makeApiUrl("/api/user/qry/device/info_for_add"),
				moshi.adapter(UbiaApiType_GetInfoForDeviceAddRequest::class.java).toJson(request),
				context
			),
			UbiaApiType_GetInfoForDeviceAddReplyData.Data::class.java
		)
	}

	fun callGetIosSubscriptionInfo(request: UbiaApiType_GetIosSubscriptionInfoRequest): Observable<BaseResponse<UbiaApiType_GetIosSubscriptionInfoReplyData.Data>> {
		return callGetIosSubscriptionInfoEx(request, null)
	}
	/**
	 * The iOS subscription info query is under /qry/order; the subscription device is read from
	 * get_ios_subscription_device on the same prefix.
	 */
	fun callGetIosSubscriptionInfoEx(request: UbiaApiType_GetIosSubscriptionInfoRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetIosSubscriptionInfoReplyData.Data>> {
		return callApi(
			makeRequest(
				makeApiUrl("/api/user/qry/order/get_ios_subscription_info"),
				moshi.adapter(UbiaApiType_GetIosSubscriptionInfoRequest::class.java).toJson(request),
				context
			),
			UbiaApiType_GetIosSubscriptionInfoReplyData.Data::class.java
		)
	}

	fun callGetIssueTypeAndDevLightState(request: UbiaApiType_GetIssueTypeAndDevLightStateRequest): Observable<BaseResponse<UbiaApiType_GetIssueTypeAndDevLightStateReplyData.Data>> {
		return callGetIssueTypeAndDevLightStateEx(request, null)
	}
	/**
	 * A combined query whose path contains both issue type and device light state, under
	 * /qry/usersupport.
	 */
	fun callGetIssueTypeAndDevLightStateEx(request: UbiaApiType_GetIssueTypeAndDevLightStateRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetIssueTypeAndDevLightStateReplyData.Data>> {
		return callApi(
			makeRequest(
				makeApiUrl("/api/user/qry/usersupport/get_issue_type_and_dev_light_state"),
				moshi.adapter(UbiaApiType_GetIssueTypeAndDevLightStateRequest::class.java).toJson(request),
				context
			),
			UbiaApiType_GetIssueTypeAndDevLightStateReplyData.Data::class.java
		)
	}


    /**
     * The expression-bodied plain overload still forwards a null context.
     */
    fun callGetLocationCodes(request: UbiaApiType_GetLocationCodesRequest): Observable<BaseResponse<UbiaApiType_GetLocationCodesReplyData.Data>> = callGetLocationCodesEx(request, null)

    fun callGetLocationCodesEx(request: UbiaApiType_GetLocationCodesRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetLocationCodesReplyData.Data>> {
        // Copies the moshi property into a local of the same name, which shadows the property for
        // the rest of the method. The adapter below comes from that same object.
        val moshi = this.moshi
        val adapter = moshi.adapter(UbiaApiType_GetLocationCodesRequest::class.java)
        // Location codes are a public query under /pub/qry/location, which they share with
        // ip2region and ip2region_parse.
        val apiUrl = makeApiUrl("/api/pub/qry/location/get_location_codes")
        val jsonRequest = adapter.toJson(request)
        // The explicit type argument repeats what the class token already fixes. It documents the
        // emitted type but changes nothing.
        return callApi<UbiaApiType_GetLocationCodesReplyData.Data>(
                makeRequest(apiUrl, jsonRequest, context),
                UbiaApiType_GetLocationCodesReplyData.Data::class.java
        )
    }

    fun callGetMessageCalendar(request: UbiaApiType_GetMessageCalendarRequest): Observable<BaseResponse<UbiaApiType_GetMessageCalendarReplyData.Data>> = callGetMessageCalendarEx(request, null)

    fun callGetMessageCalendarEx(request: UbiaApiType_GetMessageCalendarRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetMessageCalendarReplyData.Data>> {
        val moshi = this.moshi
        val adapter = moshi.adapter(UbiaApiType_GetMessageCalendarRequest::class.java)
        // The message calendar sits under /qry/message with exists_after, read_progress and
        // unread_status.
        val apiUrl = makeApiUrl("/api/user/qry/message/calendar")
        val jsonRequest = adapter.toJson(request)
        return callApi<UbiaApiType_GetMessageCalendarReplyData.Data>(
                makeRequest(apiUrl, jsonRequest, context),
                UbiaApiType_GetMessageCalendarReplyData.Data::class.java
        )
    }

    fun callGetMessageExistsAfter(request: UbiaApiType_GetMessageExistsAfterRequest): Observable<BaseResponse<UbiaApiType_GetMessageExistsAfterReplyData.Data>> = callGetMessageExistsAfterEx(request, null)

    fun callGetMessageExistsAfterEx(request: UbiaApiType_GetMessageExistsAfterRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetMessageExistsAfterReplyData.Data>> {
        val moshi = this.moshi
        val adapter = moshi.adapter(UbiaApiType_GetMessageExistsAfterRequest::class.java)
        // exists_after is a separate query from unread_status, and each has its own request class.
        val apiUrl = makeApiUrl("/api/user/qry/message/exists_after")
        val jsonRequest = adapter.toJson(request)
        return callApi<UbiaApiType_GetMessageExistsAfterReplyData.Data>(
                makeRequest(apiUrl, jsonRequest, context),
                UbiaApiType_GetMessageExistsAfterReplyData.Data::class.java
        )
    }

    fun callGetMessageReadProgress(request: UbiaApiType_GetMessageReadProgressRequest): Observable<BaseResponse<UbiaApiType_GetMessageReadProgressReplyData.Data>> = callGetMessageReadProgressEx(request, null)

    fun callGetMessageReadProgressEx(request: UbiaApiType_GetMessageReadProgressRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetMessageReadProgressReplyData.Data>> {
        val moshi = this.moshi
        val adapter = moshi.adapter(UbiaApiType_GetMessageReadProgressRequest::class.java)
        // read_progress is read here; the mark_read, mark_all_read and mark_read_through writes go
        // under the non-query /message prefix.
        val apiUrl = makeApiUrl("/api/user/qry/message/read_progress")
        val jsonRequest = adapter.toJson(request)
        return callApi<UbiaApiType_GetMessageReadProgressReplyData.Data>(
                makeRequest(apiUrl, jsonRequest, context),
                UbiaApiType_GetMessageReadProgressReplyData.Data::class.java
        )
    }

    fun callGetMessageUnreadStatus(request: UbiaApiType_GetMessageUnreadStatusRequest): Observable<BaseResponse<UbiaApiType_GetMessageUnreadStatusReplyData.Data>> = callGetMessageUnreadStatusEx(request, null)

    fun callGetMessageUnreadStatusEx(request: UbiaApiType_GetMessageUnreadStatusRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetMessageUnreadStatusReplyData.Data>> {
        val moshi = this.moshi
        val adapter = moshi.adapter(UbiaApiType_GetMessageUnreadStatusRequest::class.java)
        val apiUrl = makeApiUrl("/api/user/qry/message/unread_status")
        val jsonRequest = adapter.toJson(request)
        return callApi<UbiaApiType_GetMessageUnreadStatusReplyData.Data>(
                makeRequest(apiUrl, jsonRequest, context),
                UbiaApiType_GetMessageUnreadStatusReplyData.Data::class.java
        )
    }

    fun callGetMigrateProduct(request: UbiaApiType_GetMigrateProductRequest): Observable<BaseResponse<UbiaApiType_GetMigrateProductReplyData.Data>> = callGetMigrateProductEx(request, null)

    fun callGetMigrateProductEx(request: UbiaApiType_GetMigrateProductRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetMigrateProductReplyData.Data>> {
        val moshi = this.moshi
        val adapter = moshi.adapter(UbiaApiType_GetMigrateProductRequest::class.java)
        // The migrate product query is under /qry/order/migrate/product; the migration itself
        // posts to migrate_cloud_service_product.
        val apiUrl = makeApiUrl("/api/user/qry/order/migrate/product")
        val jsonRequest = adapter.toJson(request)
        return callApi<UbiaApiType_GetMigrateProductReplyData.Data>(
                makeRequest(apiUrl, jsonRequest, context),
                UbiaApiType_GetMigrateProductReplyData.Data::class.java
        )
    }

    fun callGetMultiLanguageContents(request: UbiaApiType_GetMultiLanguageContentsRequest): Observable<BaseResponse<UbiaApiType_GetMultiLanguageContentsReplyData.Data>> = callGetMultiLanguageContentsEx(request, null)

    fun callGetMultiLanguageContentsEx(request: UbiaApiType_GetMultiLanguageContentsRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetMultiLanguageContentsReplyData.Data>> {
        val moshi = this.moshi
        val adapter = moshi.adapter(UbiaApiType_GetMultiLanguageContentsRequest::class.java)
        // A public app query, so its path carries no user segment.
        val apiUrl = makeApiUrl("/api/pub/qry/app/get_multi_language_contents")
        val jsonRequest = adapter.toJson(request)
        return callApi<UbiaApiType_GetMultiLanguageContentsReplyData.Data>(
                makeRequest(apiUrl, jsonRequest, context),
                UbiaApiType_GetMultiLanguageContentsReplyData.Data::class.java
        )
    }

    fun callGetNotificationDetail(request: UbiaApiType_GetNotificationDetailRequest): Observable<BaseResponse<UbiaApiType_GetNotificationDetailReplyData.Data>> = callGetNotificationDetailEx(request, null)

    fun callGetNotificationDetailEx(request: UbiaApiType_GetNotificationDetailRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetNotificationDetailReplyData.Data>> {
        val moshi = this.moshi
        val adapter = moshi.adapter(UbiaApiType_GetNotificationDetailRequest::class.java)
        // The notification detail path differs from push/message/detail, which
        // callGetPushMessageDetailEx uses.
        val apiUrl = makeApiUrl("/api/user/qry/notification/detail")
        val jsonRequest = adapter.toJson(request)
        return callApi<UbiaApiType_GetNotificationDetailReplyData.Data>(
                makeRequest(apiUrl, jsonRequest, context),
                UbiaApiType_GetNotificationDetailReplyData.Data::class.java
        )
    }

    fun callGetNotifications(request: UbiaApiType_GetNotificationsRequest): Observable<BaseResponse<UbiaApiType_GetNotificationsReplyData.Data>> = callGetNotificationsEx(request, null)

    fun callGetNotificationsEx(request: UbiaApiType_GetNotificationsRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetNotificationsReplyData.Data>> {
        val moshi = this.moshi
        val adapter = moshi.adapter(UbiaApiType_GetNotificationsRequest::class.java)
        // get_notifications sits under /qry/push, unlike /qry/notification/get used by
        // callGetEventNotificationEx.
        val apiUrl = makeApiUrl("/api/user/qry/push/get_notifications")
        val jsonRequest = adapter.toJson(request)
        return callApi<UbiaApiType_GetNotificationsReplyData.Data>(
                makeRequest(apiUrl, jsonRequest, context),
                UbiaApiType_GetNotificationsReplyData.Data::class.java
        )
    }

    fun callGetOrderPaymentStatus(request: UbiaApiType_GetOrderPaymentStatusRequest): Observable<BaseResponse<UbiaApiType_GetOrderPaymentStatusReplyData.Data>> = callGetOrderPaymentStatusEx(request, null)

    fun callGetOrderPaymentStatusEx(request: UbiaApiType_GetOrderPaymentStatusRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetOrderPaymentStatusReplyData.Data>> {
        val moshi = this.moshi
        val adapter = moshi.adapter(UbiaApiType_GetOrderPaymentStatusRequest::class.java)
        // Payment status is read under /qry/order/payment/status.
        val apiUrl = makeApiUrl("/api/user/qry/order/payment/status")
        val jsonRequest = adapter.toJson(request)
        return callApi<UbiaApiType_GetOrderPaymentStatusReplyData.Data>(
                makeRequest(apiUrl, jsonRequest, context),
                UbiaApiType_GetOrderPaymentStatusReplyData.Data::class.java
        )
    }

    fun callGetOrderSubscription(request: UbiaApiType_GetOrderSubscriptionRequest): Observable<BaseResponse<UbiaApiType_GetOrderSubscriptionReplyData.Data>> = callGetOrderSubscriptionEx(request, null)

    fun callGetOrderSubscriptionEx(request: UbiaApiType_GetOrderSubscriptionRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetOrderSubscriptionReplyData.Data>> {
        val moshi = this.moshi
        val adapter = moshi.adapter(UbiaApiType_GetOrderSubscriptionRequest::class.java)
        // Subscriptions are listed at /qry/order/subscription/list.
        val apiUrl = makeApiUrl("/api/user/qry/order/subscription/list")
        val jsonRequest = adapter.toJson(request)
        return callApi<UbiaApiType_GetOrderSubscriptionReplyData.Data>(
                makeRequest(apiUrl, jsonRequest, context),
                UbiaApiType_GetOrderSubscriptionReplyData.Data::class.java
        )
    }

    /**
     * The method name says ProductPurchasable, while the path is product_list.
     */
    fun callGetProductPurchasable(request: UbiaApiType_ProductPurchasableRequest): Observable<BaseResponse<UbiaApiType_ProductPurchasableReplyData.Data>> = callGetProductPurchasableEx(request, null)

    fun callGetProductPurchasableEx(request: UbiaApiType_ProductPurchasableRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_ProductPurchasableReplyData.Data>> {
        val moshi = this.moshi
        val adapter = moshi.adapter(UbiaApiType_ProductPurchasableRequest::class.java)
        val apiUrl = makeApiUrl("/api/user/qry/purchase/product_list")
        val jsonRequest = adapter.toJson(request)
        return callApi<UbiaApiType_ProductPurchasableReplyData.Data>(
                makeRequest(apiUrl, jsonRequest, context),
                UbiaApiType_ProductPurchasableReplyData.Data::class.java
        )
    }

    fun callGetPtzSnap(request: UbiaApiType_GetPtzSnapRequest): Observable<BaseResponse<UbiaApiType_GetPtzSnapReplyData.Data>> = callGetPtzSnapEx(request, null)

    fun callGetPtzSnapEx(request: UbiaApiType_GetPtzSnapRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetPtzSnapReplyData.Data>> {
        val moshi = this.moshi
        val adapter = moshi.adapter(UbiaApiType_GetPtzSnapRequest::class.java)
        // Reads PTZ snapshots from the /qry/device path; the writes go under /api/user directly.
        val apiUrl = makeApiUrl("/api/user/qry/device/ptz_snap")
        val jsonRequest = adapter.toJson(request)
        return callApi<UbiaApiType_GetPtzSnapReplyData.Data>(
                makeRequest(apiUrl, jsonRequest, context),
                UbiaApiType_GetPtzSnapReplyData.Data::class.java
        )
    }

    fun callGetPurchaseExtraCondition(request: UbiaApiType_GetPurchaseExtraConditionRequest): Observable<BaseResponse<UbiaApiType_GetPurchaseExtraConditionReplyData.Data>> = callGetPurchaseExtraConditionEx(request, null)

    fun callGetPurchaseExtraConditionEx(request: UbiaApiType_GetPurchaseExtraConditionRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetPurchaseExtraConditionReplyData.Data>> {
        val moshi = this.moshi
        val adapter = moshi.adapter(UbiaApiType_GetPurchaseExtraConditionRequest::class.java)
        // The extra purchase condition is read under /qry/purchase with the other purchase
        // queries.
        val apiUrl = makeApiUrl("/api/user/qry/purchase/extra_condition")
        val jsonRequest = adapter.toJson(request)
        return callApi<UbiaApiType_GetPurchaseExtraConditionReplyData.Data>(
                makeRequest(apiUrl, jsonRequest, context),
                UbiaApiType_GetPurchaseExtraConditionReplyData.Data::class.java
        )
    }

    fun callGetPushMessageDetail(request: UbiaApiType_GetPushMessageDetailRequest): Observable<BaseResponse<UbiaApiType_GetPushMessageDetailReplyData.Data>> = callGetPushMessageDetailEx(request, null)

    fun callGetPushMessageDetailEx(request: UbiaApiType_GetPushMessageDetailRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetPushMessageDetailReplyData.Data>> {
        val moshi = this.moshi
        val adapter = moshi.adapter(UbiaApiType_GetPushMessageDetailRequest::class.java)
        // The push message detail has its own nested path, /qry/push/message/detail.
        val apiUrl = makeApiUrl("/api/user/qry/push/message/detail")
        val jsonRequest = adapter.toJson(request)
        return callApi<UbiaApiType_GetPushMessageDetailReplyData.Data>(
                makeRequest(apiUrl, jsonRequest, context),
                UbiaApiType_GetPushMessageDetailReplyData.Data::class.java
        )
    }

    fun callGetResourceText(request: UbiaApiType_GetResourceTextRequest): Observable<BaseResponse<UbiaApiType_GetResourceTextReplyData.Data>> = callGetResourceTextEx(request, null)

    fun callGetResourceTextEx(request: UbiaApiType_GetResourceTextRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetResourceTextReplyData.Data>> {
        val moshi = this.moshi
        val adapter = moshi.adapter(UbiaApiType_GetResourceTextRequest::class.java)
        // The resource text query is under /user/qry/resource, the only resource path here.
        val apiUrl = makeApiUrl("/api/user/qry/resource/text")
        val jsonRequest = adapter.toJson(request)
        return callApi<UbiaApiType_GetResourceTextReplyData.Data>(
                makeRequest(apiUrl, jsonRequest, context),
                UbiaApiType_GetResourceTextReplyData.Data::class.java
        )
    }

    fun callGetStaffAvatarUrl(request: UbiaApiType_GetStaffAvatarUrlRequest): Observable<BaseResponse<UbiaApiType_GetStaffAvatarUrlReplyData.Data>> = callGetStaffAvatarUrlEx(request, null)

    fun callGetStaffAvatarUrlEx(request: UbiaApiType_GetStaffAvatarUrlRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetStaffAvatarUrlReplyData.Data>> {
        val moshi = this.moshi
        val adapter = moshi.adapter(UbiaApiType_GetStaffAvatarUrlRequest::class.java)
        // The staff avatar URL is public, under /pub/qry/usersupport.
        val apiUrl = makeApiUrl("/api/pub/qry/usersupport/get_staff_avatar_url")
        val jsonRequest = adapter.toJson(request)
        return callApi<UbiaApiType_GetStaffAvatarUrlReplyData.Data>(
                makeRequest(apiUrl, jsonRequest, context),
                UbiaApiType_GetStaffAvatarUrlReplyData.Data::class.java
        )
    }

    /**
     * Forwards to the Ex form declared after the block comment below.
     */
    fun callGetSubscriptionIosDevice(request: UbiaApiType_GetSubscriptionIosDeviceRequest): Observable<BaseResponse<UbiaApiType_GetSubscriptionIosDeviceReplyData.Data>> = callGetSubscriptionIosDeviceEx(request, null)

    // Endpoint calls for subscriptions, notifications, tokens, coupons, avatars,
    // locations, orders, weather, IP lookup, account login and logout, and map
    // markers. Each endpoint has a plain overload and an Ex overload that takes a
    // request context.

    fun callGetSubscriptionIosDeviceEx(request: UbiaApiType_GetSubscriptionIosDeviceRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetSubscriptionIosDeviceReplyData.Data>> {
        // This group declares the body as an explicit String, so assigning the platform-typed
        // toJson result gets a null check at that point.
        val jsonAdapter = moshi.adapter(UbiaApiType_GetSubscriptionIosDeviceRequest::class.java)
        val url = makeApiUrl("/api/user/qry/order/get_ios_subscription_device")
        val reqBody: String = jsonAdapter.toJson(request)
        val req = makeRequest(url, reqBody, context)
        return callApi(req, UbiaApiType_GetSubscriptionIosDeviceReplyData.Data::class.java)
    }

    fun callGetSystemNotificationList(request: UbiaApiType_GetSystemNotificationListRequest): Observable<BaseResponse<UbiaApiType_GetSystemNotificationListReplyData.Data>> {
        return callGetSystemNotificationListEx(request, null)
    }

    fun callGetSystemNotificationListEx(request: UbiaApiType_GetSystemNotificationListRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetSystemNotificationListReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_GetSystemNotificationListRequest::class.java)
        // System notifications are listed under /qry/message/system_notification/list.
        val url = makeApiUrl("/api/user/qry/message/system_notification/list")
        val reqBody: String = jsonAdapter.toJson(request)
        val req = makeRequest(url, reqBody, context)
        return callApi(req, UbiaApiType_GetSystemNotificationListReplyData.Data::class.java)
    }

    fun callGetTemporaryToken(request: UbiaApiType_GetTemporaryTokenRequest): Observable<BaseResponse<UbiaApiType_GetTemporaryTokenReplyData.Data>> {
        return callGetTemporaryTokenEx(request, null)
    }

    fun callGetTemporaryTokenEx(request: UbiaApiType_GetTemporaryTokenRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetTemporaryTokenReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_GetTemporaryTokenRequest::class.java)
        // The temporary token comes from /pub/account/new_temp_token, a non-query public account
        // path.
        val url = makeApiUrl("/api/pub/account/new_temp_token")
        val reqBody: String = jsonAdapter.toJson(request)
        val req = makeRequest(url, reqBody, context)
        return callApi(req, UbiaApiType_GetTemporaryTokenReplyData.Data::class.java)
    }

    fun callGetUsableCoupons(request: UbiaApiType_GetUsableCouponsRequest): Observable<BaseResponse<UbiaApiType_GetUsableCouponsReplyData.Data>> {
        return callGetUsableCouponsEx(request, null)
    }

    fun callGetUsableCouponsEx(request: UbiaApiType_GetUsableCouponsRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetUsableCouponsReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_GetUsableCouponsRequest::class.java)
        // Usable coupons are a separate query from coupons/list in callListUserCouponsEx.
        val url = makeApiUrl("/api/user/qry/order/coupons/usable")
        val reqBody: String = jsonAdapter.toJson(request)
        val req = makeRequest(url, reqBody, context)
        return callApi(req, UbiaApiType_GetUsableCouponsReplyData.Data::class.java)
    }

    /**
     * The name says AvatarPutUrl, while the classes are the PutUserAvatar types and the path is
     * put_avatar.
     */
    fun callGetUserAvatarPutUrl(request: UbiaApiType_PutUserAvatarRequest): Observable<BaseResponse<UbiaApiType_PutUserAvatarReplyData.Data>> {
        return callGetUserAvatarPutUrlEx(request, null)
    }

    fun callGetUserAvatarPutUrlEx(request: UbiaApiType_PutUserAvatarRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_PutUserAvatarReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_PutUserAvatarRequest::class.java)
        val url = makeApiUrl("/api/user/account/put_avatar")
        val reqBody: String = jsonAdapter.toJson(request)
        val req = makeRequest(url, reqBody, context)
        return callApi(req, UbiaApiType_PutUserAvatarReplyData.Data::class.java)
    }

    fun callGetUserDynConfig(request: UbiaApiType_GetUserDynConfigRequest): Observable<BaseResponse<UbiaApiType_GetUserDynConfigReplyData.Data>> {
        return callGetUserDynConfigEx(request, null)
    }

    fun callGetUserDynConfigEx(request: UbiaApiType_GetUserDynConfigRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetUserDynConfigReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_GetUserDynConfigRequest::class.java)
        // The dynamic config path is qry/account/my_dyn_config.
        val url = makeApiUrl("/api/user/qry/account/my_dyn_config")
        val reqBody: String = jsonAdapter.toJson(request)
        val req = makeRequest(url, reqBody, context)
        return callApi(req, UbiaApiType_GetUserDynConfigReplyData.Data::class.java)
    }

    /**
     * The name says UserLocations, while the request class is GetAddressList and the reply class
     * is UserAddressInfos.
     */
    fun callGetUserLocations(request: UbiaApiType_GetAddressListRequest): Observable<BaseResponse<UbiaApiType_UserAddressInfosReplyData.Data>> {
        return callGetUserLocationsEx(request, null)
    }

    fun callGetUserLocationsEx(request: UbiaApiType_GetAddressListRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_UserAddressInfosReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_GetAddressListRequest::class.java)
        // The query counterpart of add_location and del_location.
        val url = makeApiUrl("/api/user/qry/account/locations")
        val reqBody: String = jsonAdapter.toJson(request)
        val req = makeRequest(url, reqBody, context)
        return callApi(req, UbiaApiType_UserAddressInfosReplyData.Data::class.java)
    }

    fun callGetUserOrders(request: UbiaApiType_GetUserOrdersRequest): Observable<BaseResponse<UbiaApiType_GetUserOrdersReplyData.Data>> {
        return callGetUserOrdersEx(request, null)
    }

    fun callGetUserOrdersEx(request: UbiaApiType_GetUserOrdersRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetUserOrdersReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_GetUserOrdersRequest::class.java)
        // Orders are listed at /qry/order/list/v2, although the name carries no version.
        val url = makeApiUrl("/api/user/qry/order/list/v2")
        val reqBody: String = jsonAdapter.toJson(request)
        val req = makeRequest(url, reqBody, context)
        return callApi(req, UbiaApiType_GetUserOrdersReplyData.Data::class.java)
    }

    fun callGetWeatherInfo(request: UbiaApiType_GetWeatherInfoRequest): Observable<BaseResponse<UbiaApiType_GetWeatherInfoReplyData.Data>> {
        return callGetWeatherInfoEx(request, null)
    }

    fun callGetWeatherInfoEx(request: UbiaApiType_GetWeatherInfoRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetWeatherInfoReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_GetWeatherInfoRequest::class.java)
        // The account-level weather path, /qry/weather/info, is distinct from the device weather
        // paths under /qry/device.
        val url = makeApiUrl("/api/user/qry/weather/info")
        val reqBody: String = jsonAdapter.toJson(request)
        val req = makeRequest(url, reqBody, context)
        return callApi(req, UbiaApiType_GetWeatherInfoReplyData.Data::class.java)
    }

    fun callIp2Region(request: UbiaApiType_Ip2RegionRequest): Observable<BaseResponse<UbiaApiType_Ip2RegionReplyData.Data>> {
        return callIp2RegionEx(request, null)
    }

    fun callIp2RegionEx(request: UbiaApiType_Ip2RegionRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_Ip2RegionReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_Ip2RegionRequest::class.java)
        // ip2region and ip2region_parse use different request classes but the same reply class,
        // UbiaApiType_Ip2RegionReplyData.
        val url = makeApiUrl("/api/pub/qry/location/ip2region")
        val reqBody: String = jsonAdapter.toJson(request)
        val req = makeRequest(url, reqBody, context)
        return callApi(req, UbiaApiType_Ip2RegionReplyData.Data::class.java)
    }

    /**
     * Shares its reply class with callIp2Region, so both Observables emit the same Data type.
     */
    fun callIp2RegionParse(request: UbiaApiType_Ip2RegionParseRequest): Observable<BaseResponse<UbiaApiType_Ip2RegionReplyData.Data>> {
        return callIp2RegionParseEx(request, null)
    }

    fun callIp2RegionParseEx(request: UbiaApiType_Ip2RegionParseRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_Ip2RegionReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_Ip2RegionParseRequest::class.java)
        val url = makeApiUrl("/api/pub/qry/location/ip2region_parse")
        val reqBody: String = jsonAdapter.toJson(request)
        val req = makeRequest(url, reqBody, context)
        return callApi(req, UbiaApiType_Ip2RegionReplyData.Data::class.java)
    }

    fun callIsRegisteredAccount(request: UbiaApiType_IsRegisteredAccountRequest): Observable<BaseResponse<UbiaApiType_IsRegisteredAccountReplyData.Data>> {
        return callIsRegisteredAccountEx(request, null)
    }

    fun callIsRegisteredAccountEx(request: UbiaApiType_IsRegisteredAccountRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_IsRegisteredAccountReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_IsRegisteredAccountRequest::class.java)
        // The registered-account check is a public query under /pub/qry/account.
        val url = makeApiUrl("/api/pub/qry/account/is_registered")
        val reqBody: String = jsonAdapter.toJson(request)
        val req = makeRequest(url, reqBody, context)
        return callApi(req, UbiaApiType_IsRegisteredAccountReplyData.Data::class.java)
    }

    fun callListUserCoupons(request: UbiaApiType_ListUserCouponsRequest): Observable<BaseResponse<UbiaApiType_ListUserCouponsReplyData.Data>> {
        return callListUserCouponsEx(request, null)
    }

    fun callListUserCouponsEx(request: UbiaApiType_ListUserCouponsRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_ListUserCouponsReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_ListUserCouponsRequest::class.java)
        // coupons/list is separate from coupons/usable and coupons/info.
        val url = makeApiUrl("/api/user/qry/order/coupons/list")
        val reqBody: String = jsonAdapter.toJson(request)
        val req = makeRequest(url, reqBody, context)
        return callApi(req, UbiaApiType_ListUserCouponsReplyData.Data::class.java)
    }

    fun callLoginV3(request: UbiaApiType_LoginV3Request): Observable<BaseResponse<UbiaApiType_LoginV3ReplyData.Data>> {
        return callLoginV3Ex(request, null)
    }

    fun callLoginV3Ex(request: UbiaApiType_LoginV3Request, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_LoginV3ReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_LoginV3Request::class.java)
        // Login targets /pub/account/login/v3; open-auth login uses login_openauth on the same
        // prefix.
        val url = makeApiUrl("/api/pub/account/login/v3")
        val reqBody: String = jsonAdapter.toJson(request)
        val req = makeRequest(url, reqBody, context)
        return callApi(req, UbiaApiType_LoginV3ReplyData.Data::class.java)
    }

    fun callLoginWithOpenauth(request: UbiaApiType_LoginOpenAuthRequest): Observable<BaseResponse<UbiaApiType_LoginOpenAuthReplyData.Data>> {
        return callLoginWithOpenauthEx(request, null)
    }

    fun callLoginWithOpenauthEx(request: UbiaApiType_LoginOpenAuthRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_LoginOpenAuthReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_LoginOpenAuthRequest::class.java)
        // The method name spells Openauth, while the classes spell OpenAuth.
        val url = makeApiUrl("/api/pub/account/login_openauth")
        val reqBody: String = jsonAdapter.toJson(request)
        val req = makeRequest(url, reqBody, context)
        return callApi(req, UbiaApiType_LoginOpenAuthReplyData.Data::class.java)
    }

    fun callLogout(request: UbiaApiType_LogoutRequest): Observable<BaseResponse<UbiaApiType_LogoutReplyData.Data>> {
        return callLogoutEx(request, null)
    }

    fun callLogoutEx(request: UbiaApiType_LogoutRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_LogoutReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_LogoutRequest::class.java)
        // Logout posts to /account/logout/v2 under /api/user, although the name carries no
        // version.
        val url = makeApiUrl("/api/user/account/logout/v2")
        val reqBody: String = jsonAdapter.toJson(request)
        val req = makeRequest(url, reqBody, context)
        return callApi(req, UbiaApiType_LogoutReplyData.Data::class.java)
    }

    fun callMapMarkerDelete(request: UbiaApiType_MapMarkerDeleteRequest): Observable<BaseResponse<UbiaApiType_MapMarkerDeleteReplyData.Data>> {
        return callMapMarkerDeleteEx(request, null)
    }

    fun callMapMarkerDeleteEx(request: UbiaApiType_MapMarkerDeleteRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_MapMarkerDeleteReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_MapMarkerDeleteRequest::class.java)
        // Map markers use /user/map/marker with del, list and save, and none of them has a qry
        // segment.
        val url = makeApiUrl("/api/user/map/marker/del")
        val reqBody: String = jsonAdapter.toJson(request)
        val req = makeRequest(url, reqBody, context)
        return callApi(req, UbiaApiType_MapMarkerDeleteReplyData.Data::class.java)
    }

    fun callMapMarkerList(request: UbiaApiType_MapMarkerListRequest): Observable<BaseResponse<UbiaApiType_MapMarkerListReplyData.Data>> {
        return callMapMarkerListEx(request, null)
    }

    fun callMapMarkerListEx(request: UbiaApiType_MapMarkerListRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_MapMarkerListReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_MapMarkerListRequest::class.java)
        val url = makeApiUrl("/api/user/map/marker/list")
        val reqBody: String = jsonAdapter.toJson(request)
        val req = makeRequest(url, reqBody, context)
        return callApi(req, UbiaApiType_MapMarkerListReplyData.Data::class.java)
    }

    fun callMapMarkerSave(request: UbiaApiType_MapMarkerSaveRequest): Observable<BaseResponse<UbiaApiType_MapMarkerSaveReplyData.Data>> {
        return callMapMarkerSaveEx(request, null)
    }


    /**
     * In this group the serialized JSON local is named req, and it holds the body string, not an
     * assembled request.
     */
    fun callMapMarkerSaveEx(request: UbiaApiType_MapMarkerSaveRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_MapMarkerSaveReplyData.Data>> {
        val reqAdapter = moshi.adapter(UbiaApiType_MapMarkerSaveRequest::class.java)
        // save is the write path for markers, and the same request class serves whatever save
        // covers.
        val url = makeApiUrl("/api/user/map/marker/save")
        val req = reqAdapter.toJson(request)
        return callApi(makeRequest(url, req, context), UbiaApiType_MapMarkerSaveReplyData.Data::class.java)
    }

    fun callMarkAllMessagesRead(request: UbiaApiType_MarkAllMessagesReadRequest): Observable<BaseResponse<UbiaApiType_MarkAllMessagesReadReplyData.Data>> {
        return callMarkAllMessagesReadEx(request, null)
    }

    fun callMarkAllMessagesReadEx(request: UbiaApiType_MarkAllMessagesReadRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_MarkAllMessagesReadReplyData.Data>> {
        val reqAdapter = moshi.adapter(UbiaApiType_MarkAllMessagesReadRequest::class.java)
        // mark_all_read, mark_read and mark_read_through are three separate write paths under
        // /message, each with its own request class.
        val url = makeApiUrl("/api/user/message/mark_all_read")
        val req = reqAdapter.toJson(request)
        return callApi(makeRequest(url, req, context), UbiaApiType_MarkAllMessagesReadReplyData.Data::class.java)
    }

    fun callMarkMessagesRead(request: UbiaApiType_MarkMessagesReadRequest): Observable<BaseResponse<UbiaApiType_MarkMessagesReadReplyData.Data>> {
        return callMarkMessagesReadEx(request, null)
    }

    fun callMarkMessagesReadEx(request: UbiaApiType_MarkMessagesReadRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_MarkMessagesReadReplyData.Data>> {
        val reqAdapter = moshi.adapter(UbiaApiType_MarkMessagesReadRequest::class.java)
        val url = makeApiUrl("/api/user/message/mark_read")
        val req = reqAdapter.toJson(request)
        return callApi(makeRequest(url, req, context), UbiaApiType_MarkMessagesReadReplyData.Data::class.java)
    }

    fun callMarkMessagesReadThrough(request: UbiaApiType_MarkMessagesReadThroughRequest): Observable<BaseResponse<UbiaApiType_MarkMessagesReadThroughReplyData.Data>> {
        return callMarkMessagesReadThroughEx(request, null)
    }

    fun callMarkMessagesReadThroughEx(request: UbiaApiType_MarkMessagesReadThroughRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_MarkMessagesReadThroughReplyData.Data>> {
        val reqAdapter = moshi.adapter(UbiaApiType_MarkMessagesReadThroughRequest::class.java)
        // read_through is a separate path from mark_read; the request class decides what the
        // server marks.
        val url = makeApiUrl("/api/user/message/mark_read_through")
        val req = reqAdapter.toJson(request)
        return callApi(makeRequest(url, req, context), UbiaApiType_MarkMessagesReadThroughReplyData.Data::class.java)
    }

    fun callMergeAccounts(request: UbiaApiType_MergeAccountsRequest): Observable<BaseResponse<UbiaApiType_MergeAccountsReplyData.Data>> {
        return callMergeAccountsEx(request, null)
    }

    fun callMergeAccountsEx(request: UbiaApiType_MergeAccountsRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_MergeAccountsReplyData.Data>> {
        val reqAdapter = moshi.adapter(UbiaApiType_MergeAccountsRequest::class.java)
        // The merge itself posts to /account/merge; merge_hint is read beforehand through a
        // separate query, and nothing here enforces that order.
        val url = makeApiUrl("/api/user/account/merge")
        val req = reqAdapter.toJson(request)
        return callApi(makeRequest(url, req, context), UbiaApiType_MergeAccountsReplyData.Data::class.java)
    }

    fun callMigrateCloudServiceProduct(request: UbiaApiType_MigrateCloudServiceProductRequest): Observable<BaseResponse<UbiaApiType_MigrateCloudServiceProductReplyData.Data>> {
        return callMigrateCloudServiceProductEx(request, null)
    }

    fun callMigrateCloudServiceProductEx(request: UbiaApiType_MigrateCloudServiceProductRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_MigrateCloudServiceProductReplyData.Data>> {
        val reqAdapter = moshi.adapter(UbiaApiType_MigrateCloudServiceProductRequest::class.java)
        // The migration post under /order, paired with the qry/order/migrate/product query.
        val url = makeApiUrl("/api/user/order/migrate_cloud_service_product")
        val req = reqAdapter.toJson(request)
        return callApi(makeRequest(url, req, context), UbiaApiType_MigrateCloudServiceProductReplyData.Data::class.java)
    }

    fun callModifyPwd(request: UbiaApiType_ModifyPwdRequest): Observable<BaseResponse<UbiaApiType_ModifyPwdReplyData.Data>> {
        return callModifyPwdEx(request, null)
    }

    fun callModifyPwdEx(request: UbiaApiType_ModifyPwdRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_ModifyPwdReplyData.Data>> {
        val reqAdapter = moshi.adapter(UbiaApiType_ModifyPwdRequest::class.java)
        // modify_pwd is under /user/account, while reset_pwd is under /pub/account in
        // callResetPwdEx.
        val url = makeApiUrl("/api/user/account/modify_pwd")
        val req = reqAdapter.toJson(request)
        return callApi(makeRequest(url, req, context), UbiaApiType_ModifyPwdReplyData.Data::class.java)
    }

    /**
     * The reply class is UbiaApiType_NewShare2DBarcodeReply, named without ReplyData.
     */
    fun callNewShare2DBarcode(request: UbiaApiType_NewShare2DBarcodeRequest): Observable<BaseResponse<UbiaApiType_NewShare2DBarcodeReply.Data>> {
        return callNewShare2DBarcodeEx(request, null)
    }

    fun callNewShare2DBarcodeEx(request: UbiaApiType_NewShare2DBarcodeRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_NewShare2DBarcodeReply.Data>> {
        val reqAdapter = moshi.adapter(UbiaApiType_NewShare2DBarcodeRequest::class.java)
        val url = makeApiUrl("/api/user/device/new_share_2dbarcode")
        val req = reqAdapter.toJson(request)
        return callApi(makeRequest(url, req, context), UbiaApiType_NewShare2DBarcodeReply.Data::class.java)
    }

    fun callNoticeSetting(request: UbiaApiType_NoticeSettingRequest): Observable<BaseResponse<UbiaApiType_NoticeSettingReplyData.Data>> {
        return callNoticeSettingEx(request, null)
    }

    fun callNoticeSettingEx(request: UbiaApiType_NoticeSettingRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_NoticeSettingReplyData.Data>> {
        val reqAdapter = moshi.adapter(UbiaApiType_NoticeSettingRequest::class.java)
        // The unversioned notice_setting; the /v2 path below uses different classes.
        val url = makeApiUrl("/api/user/device/notice_setting")
        val req = reqAdapter.toJson(request)
        return callApi(makeRequest(url, req, context), UbiaApiType_NoticeSettingReplyData.Data::class.java)
    }

    fun callNoticeSettingV2(request: UbiaApiType_NoticeSettingV2Request): Observable<BaseResponse<UbiaApiType_NoticeSettingV2ReplyData.Data>> {
        return callNoticeSettingV2Ex(request, null)
    }

    fun callNoticeSettingV2Ex(request: UbiaApiType_NoticeSettingV2Request, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_NoticeSettingV2ReplyData.Data>> {
        val reqAdapter = moshi.adapter(UbiaApiType_NoticeSettingV2Request::class.java)
        // notice_setting/v2 sits next to ext_notice_setting under /device.
        val url = makeApiUrl("/api/user/device/notice_setting/v2")
        val req = reqAdapter.toJson(request)
        return callApi(makeRequest(url, req, context), UbiaApiType_NoticeSettingV2ReplyData.Data::class.java)
    }

    /**
     * The reply class is named UbiaApiType_OrdersAndSubscriptionsRequestReplyData, with Request
     * inside the reply name.
     */
    fun callOrdersAndSubscriptions(request: UbiaApiType_OrdersAndSubscriptionsRequest): Observable<BaseResponse<UbiaApiType_OrdersAndSubscriptionsRequestReplyData.Data>> {
        return callOrdersAndSubscriptionsEx(request, null)
    }

    fun callOrdersAndSubscriptionsEx(request: UbiaApiType_OrdersAndSubscriptionsRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_OrdersAndSubscriptionsRequestReplyData.Data>> {
        val reqAdapter = moshi.adapter(UbiaApiType_OrdersAndSubscriptionsRequest::class.java)
        val url = makeApiUrl("/api/user/qry/aggregate/orders_and_subscriptions")
        val req = reqAdapter.toJson(request)
        return callApi(makeRequest(url, req, context), UbiaApiType_OrdersAndSubscriptionsRequestReplyData.Data::class.java)
    }

    /**
     * Uses the same request and reply classes as callRateCustomerServiceResponse; only the /pub
     * versus /user prefix differs.
     */
    fun callPubRateCustomerServiceResponse(request: UbiaApiType_RateCustomerServiceResponseRequest): Observable<BaseResponse<UbiaApiType_RateCustomerServiceResponseReplyData.Data>> {
        return callPubRateCustomerServiceResponseEx(request, null)
    }

    fun callPubRateCustomerServiceResponseEx(request: UbiaApiType_RateCustomerServiceResponseRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_RateCustomerServiceResponseReplyData.Data>> {
        val reqAdapter = moshi.adapter(UbiaApiType_RateCustomerServiceResponseRequest::class.java)
        // The public rate_response path, which shares its tail with the /user/usersupport path
        // further down.
        val url = makeApiUrl("/api/pub/usersupport/rate_response")
        val req = reqAdapter.toJson(request)
        return callApi(makeRequest(url, req, context), UbiaApiType_RateCustomerServiceResponseReplyData.Data::class.java)
    }

    fun callPushChannelUpdateV4(request: UbiaApiType_PushChannelUpdateV4Req): Observable<BaseResponse<UbiaApiType_PushChannelUpdateV4ReplyData.Data>> {
        return callPushChannelUpdateV4Ex(request, null)
    }

    fun callPushChannelUpdateV4Ex(request: UbiaApiType_PushChannelUpdateV4Req, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_PushChannelUpdateV4ReplyData.Data>> {
        val reqAdapter = moshi.adapter(UbiaApiType_PushChannelUpdateV4Req::class.java)
        // The method name says V4, while the path channel_updated carries no version suffix.
        val url = makeApiUrl("/api/user/noti/push/channel_updated")
        val req = reqAdapter.toJson(request)
        return callApi(makeRequest(url, req, context), UbiaApiType_PushChannelUpdateV4ReplyData.Data::class.java)
    }

    fun callPutCloudEventTag(request: UbiaApiType_PutCloudEventTagRequest): Observable<BaseResponse<UbiaApiType_PutCloudEventTagReplyData.Data>> {
        return callPutCloudEventTagEx(request, null)
    }

    fun callPutCloudEventTagEx(request: UbiaApiType_PutCloudEventTagRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_PutCloudEventTagReplyData.Data>> {
        val reqAdapter = moshi.adapter(UbiaApiType_PutCloudEventTagRequest::class.java)
        // put_event_tag is under the non-query /cloudvideo prefix.
        val url = makeApiUrl("/api/user/cloudvideo/put_event_tag")
        val req = reqAdapter.toJson(request)
        return callApi(makeRequest(url, req, context), UbiaApiType_PutCloudEventTagReplyData.Data::class.java)
    }

    fun callPutGuestImFile(request: UbiaApiType_PutGuestImFileRequest): Observable<BaseResponse<UbiaApiType_PutGuestImFileReplyData.Data>> {
        return callPutGuestImFileEx(request, null)
    }

    fun callPutGuestImFileEx(request: UbiaApiType_PutGuestImFileRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_PutGuestImFileReplyData.Data>> {
        val reqAdapter = moshi.adapter(UbiaApiType_PutGuestImFileRequest::class.java)
        // The guest upload path is public; the user upload is /user/usersupport/put_im_file.
        val url = makeApiUrl("/api/pub/usersupport/put_guest_im_file")
        val req = reqAdapter.toJson(request)
        return callApi(makeRequest(url, req, context), UbiaApiType_PutGuestImFileReplyData.Data::class.java)
    }

    fun callPutImFile(request: UbiaApiType_PutImFileRequest): Observable<BaseResponse<UbiaApiType_PutImFileReplyData.Data>> {
        return callPutImFileEx(request, null)
    }

    fun callPutImFileEx(request: UbiaApiType_PutImFileRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_PutImFileReplyData.Data>> {
        val reqAdapter = moshi.adapter(UbiaApiType_PutImFileRequest::class.java)
        val url = makeApiUrl("/api/user/usersupport/put_im_file")
        val req = reqAdapter.toJson(request)
        return callApi(makeRequest(url, req, context), UbiaApiType_PutImFileReplyData.Data::class.java)
    }

    fun callPutPetAvatar(request: UbiaApiType_PutPetAvatarRequest): Observable<BaseResponse<UbiaApiType_PutPetAvatarReplyData.Data>> {
        return callPutPetAvatarEx(request, null)
    }

    fun callPutPetAvatarEx(request: UbiaApiType_PutPetAvatarRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_PutPetAvatarReplyData.Data>> {
        val reqAdapter = moshi.adapter(UbiaApiType_PutPetAvatarRequest::class.java)
        // put_pet_avatar is the upload counterpart of confirm_pet_avatar under /device.
        val url = makeApiUrl("/api/user/device/put_pet_avatar")
        val req = reqAdapter.toJson(request)
        return callApi(makeRequest(url, req, context), UbiaApiType_PutPetAvatarReplyData.Data::class.java)
    }

    fun callPutPtzSnap(request: UbiaApiType_PutPtzSnapRequest): Observable<BaseResponse<UbiaApiType_PutPtzSnapReplyData.Data>> {
        return callPutPtzSnapEx(request, null)
    }

    fun callPutPtzSnapEx(request: UbiaApiType_PutPtzSnapRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_PutPtzSnapReplyData.Data>> {
        val reqAdapter = moshi.adapter(UbiaApiType_PutPtzSnapRequest::class.java)
        // put_ptz_snap sits directly under /api/user, as confirm_ptz_snap and del_ptz_snap do.
        val url = makeApiUrl("/api/user/put_ptz_snap")
        val req = reqAdapter.toJson(request)
        return callApi(makeRequest(url, req, context), UbiaApiType_PutPtzSnapReplyData.Data::class.java)
    }

    // Request functions for the server API endpoints. Each endpoint has a plain
    // overload and an Ex overload that takes an optional request context.

    public fun callQueryDeviceBindIssue(request: UbiaApiType_QueryDeviceBindIssueRequest): Observable<BaseResponse<UbiaApiType_QueryDeviceBindIssueReplyData.Data>> {
        return callQueryDeviceBindIssueEx(request, null)
    }

    public fun callQueryDeviceBindIssueEx(request: UbiaApiType_QueryDeviceBindIssueRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_QueryDeviceBindIssueReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_QueryDeviceBindIssueRequest::class.java)
        // bind_issue is a device query separate from binding_info, and each uses its own classes.
        val url = makeApiUrl("/api/user/qry/device/bind_issue")
        val jsonBody = adapter.toJson(request)
        val httpRequest = makeRequest(url, jsonBody, context)
        return callApi(httpRequest, UbiaApiType_QueryDeviceBindIssueReplyData.Data::class.java)
    }

    public fun callRateCustomerServiceResponse(request: UbiaApiType_RateCustomerServiceResponseRequest): Observable<BaseResponse<UbiaApiType_RateCustomerServiceResponseReplyData.Data>> {
        return callRateCustomerServiceResponseEx(request, null)
    }

    public fun callRateCustomerServiceResponseEx(request: UbiaApiType_RateCustomerServiceResponseRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_RateCustomerServiceResponseReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_RateCustomerServiceResponseRequest::class.java)
        // The user-side rate_response; callPubRateCustomerServiceResponseEx sends the same request
        // class to the /pub path.
        val url = makeApiUrl("/api/user/usersupport/rate_response")
        val jsonBody = adapter.toJson(request)
        val httpRequest = makeRequest(url, jsonBody, context)
        return callApi(httpRequest, UbiaApiType_RateCustomerServiceResponseReplyData.Data::class.java)
    }

    public fun callReactivateSubscription(request: UbiaApiType_ReactivateSubscriptionRequest): Observable<BaseResponse<UbiaApiType_ReactivateSubscriptionReplyData.Data>> {
        return callReactivateSubscriptionEx(request, null)
    }

    public fun callReactivateSubscriptionEx(request: UbiaApiType_ReactivateSubscriptionRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_ReactivateSubscriptionReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_ReactivateSubscriptionRequest::class.java)
        // reactivate_subscription pairs with suspend_subscription and cancel_subscription on the
        // same /order prefix.
        val url = makeApiUrl("/api/user/order/reactivate_subscription")
        val jsonBody = adapter.toJson(request)
        val httpRequest = makeRequest(url, jsonBody, context)
        return callApi(httpRequest, UbiaApiType_ReactivateSubscriptionReplyData.Data::class.java)
    }

    public fun callRefreshDeviceTrackList(request: UbiaApiType_RefreshDeviceTrackListRequest): Observable<BaseResponse<UbiaApiType_RefreshDeviceTrackListReplyData.Data>> {
        return callRefreshDeviceTrackListEx(request, null)
    }

    public fun callRefreshDeviceTrackListEx(request: UbiaApiType_RefreshDeviceTrackListRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_RefreshDeviceTrackListReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_RefreshDeviceTrackListRequest::class.java)
        // track_refresh is a sibling of the track/ paths used by the track list and track detail
        // queries.
        val url = makeApiUrl("/api/user/qry/device/track_refresh")
        val jsonBody = adapter.toJson(request)
        val httpRequest = makeRequest(url, jsonBody, context)
        return callApi(httpRequest, UbiaApiType_RefreshDeviceTrackListReplyData.Data::class.java)
    }

    public fun callRegisterV2(request: UbiaApiType_RegisterV2Request): Observable<BaseResponse<UbiaApiType_RegisterV2ReplyData.Data>> {
        return callRegisterV2Ex(request, null)
    }

    public fun callRegisterV2Ex(request: UbiaApiType_RegisterV2Request, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_RegisterV2ReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_RegisterV2Request::class.java)
        // register/v2 and register/v3 are both under /pub/account and use different request
        // classes.
        val url = makeApiUrl("/api/pub/account/register/v2")
        val jsonBody = adapter.toJson(request)
        val httpRequest = makeRequest(url, jsonBody, context)
        return callApi(httpRequest, UbiaApiType_RegisterV2ReplyData.Data::class.java)
    }

    public fun callRegisterV3(request: UbiaApiType_RegisterV3Request): Observable<BaseResponse<UbiaApiType_RegisterV3ReplyData.Data>> {
        return callRegisterV3Ex(request, null)
    }

    public fun callRegisterV3Ex(request: UbiaApiType_RegisterV3Request, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_RegisterV3ReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_RegisterV3Request::class.java)
        // A newer register path with its own request and reply classes; the V2 call above is
        // unchanged by it.
        val url = makeApiUrl("/api/pub/account/register/v3")
        val jsonBody = adapter.toJson(request)
        val httpRequest = makeRequest(url, jsonBody, context)
        return callApi(httpRequest, UbiaApiType_RegisterV3ReplyData.Data::class.java)
    }

    public fun callRemoveSubscriptionDevices(request: UbiaApiType_RemoveSubscriptionDevicesRequest): Observable<BaseResponse<UbiaApiType_RemoveSubscriptionDevicesReplyData.Data>> {
        return callRemoveSubscriptionDevicesEx(request, null)
    }

    public fun callRemoveSubscriptionDevicesEx(request: UbiaApiType_RemoveSubscriptionDevicesRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_RemoveSubscriptionDevicesReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_RemoveSubscriptionDevicesRequest::class.java)
        // remove_subscription_devices is under /order with the other subscription writes.
        val url = makeApiUrl("/api/user/order/remove_subscription_devices")
        val jsonBody = adapter.toJson(request)
        val httpRequest = makeRequest(url, jsonBody, context)
        return callApi(httpRequest, UbiaApiType_RemoveSubscriptionDevicesReplyData.Data::class.java)
    }

    public fun callReportEsimSwitchTarget(request: UbiaApiType_ReportEsimSwitchTargetRequest): Observable<BaseResponse<UbiaApiType_ReportEsimSwitchTargetReplyData.Data>> {
        return callReportEsimSwitchTargetEx(request, null)
    }

    public fun callReportEsimSwitchTargetEx(request: UbiaApiType_ReportEsimSwitchTargetRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_ReportEsimSwitchTargetReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_ReportEsimSwitchTargetRequest::class.java)
        // The eSIM switch-target report goes under /noti/device/esim.
        val url = makeApiUrl("/api/user/noti/device/esim/report_switch_target")
        val jsonBody = adapter.toJson(request)
        val httpRequest = makeRequest(url, jsonBody, context)
        return callApi(httpRequest, UbiaApiType_ReportEsimSwitchTargetReplyData.Data::class.java)
    }

    public fun callResetPwd(request: UbiaApiType_ResetPwdRequest): Observable<BaseResponse<UbiaApiType_ResetPwdReplyData.Data>> {
        return callResetPwdEx(request, null)
    }

    public fun callResetPwdEx(request: UbiaApiType_ResetPwdRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_ResetPwdReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_ResetPwdRequest::class.java)
        // reset_pwd is public, unlike modify_pwd, which is under /user/account.
        val url = makeApiUrl("/api/pub/account/reset_pwd")
        val jsonBody = adapter.toJson(request)
        val httpRequest = makeRequest(url, jsonBody, context)
        return callApi(httpRequest, UbiaApiType_ResetPwdReplyData.Data::class.java)
    }

    public fun callRevokeV3(request: UbiaApiType_RevokeV3Request): Observable<BaseResponse<UbiaApiType_RevokeV3ReplyData.Data>> {
        return callRevokeV3Ex(request, null)
    }

    public fun callRevokeV3Ex(request: UbiaApiType_RevokeV3Request, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_RevokeV3ReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_RevokeV3Request::class.java)
        // revoke/v3 is under /user/account; the V3 in the name matches the path.
        val url = makeApiUrl("/api/user/account/revoke/v3")
        val jsonBody = adapter.toJson(request)
        val httpRequest = makeRequest(url, jsonBody, context)
        return callApi(httpRequest, UbiaApiType_RevokeV3ReplyData.Data::class.java)
    }

    public fun callSaveAppleCTCExternalPurchaseTokens(request: UbiaApiType_SaveAppleCTCExternalPurchaseTokensRequest): Observable<BaseResponse<UbiaApiType_SaveAppleCTCExternalPurchaseTokensReplyData.Data>> {
        return callSaveAppleCTCExternalPurchaseTokensEx(request, null)
    }

    public fun callSaveAppleCTCExternalPurchaseTokensEx(request: UbiaApiType_SaveAppleCTCExternalPurchaseTokensRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_SaveAppleCTCExternalPurchaseTokensReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_SaveAppleCTCExternalPurchaseTokensRequest::class.java)
        // Apple CTC external purchase tokens are saved under /user/order.
        val url = makeApiUrl("/api/user/order/apple_ctc_external_purchase_tokens")
        val jsonBody = adapter.toJson(request)
        val httpRequest = makeRequest(url, jsonBody, context)
        return callApi(httpRequest, UbiaApiType_SaveAppleCTCExternalPurchaseTokensReplyData.Data::class.java)
    }

    public fun callSaveAppleIapReceipt(request: UbiaApiType_SaveAppleIapReceiptRequest): Observable<BaseResponse<UbiaApiType_SaveAppleIapReceiptReplyData.Data>> {
        return callSaveAppleIapReceiptEx(request, null)
    }

    public fun callSaveAppleIapReceiptEx(request: UbiaApiType_SaveAppleIapReceiptRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_SaveAppleIapReceiptReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_SaveAppleIapReceiptRequest::class.java)
        // save_apple_iap_receipt is under /user/order, while iap_valid is under /pub/pay.
        val url = makeApiUrl("/api/user/order/save_apple_iap_receipt")
        val jsonBody = adapter.toJson(request)
        val httpRequest = makeRequest(url, jsonBody, context)
        return callApi(httpRequest, UbiaApiType_SaveAppleIapReceiptReplyData.Data::class.java)
    }

    public fun callSearchDeviceVideo(request: UbiaApiType_SearchDeviceVideoRequest): Observable<BaseResponse<UbiaApiType_SearchDeviceVideoReplyData.Data>> {
        return callSearchDeviceVideoEx(request, null)
    }

    public fun callSearchDeviceVideoEx(request: UbiaApiType_SearchDeviceVideoRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_SearchDeviceVideoReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_SearchDeviceVideoRequest::class.java)
        // The method name says SearchDeviceVideo, while the path is cloudvideo/search_by_text.
        val url = makeApiUrl("/api/user/qry/cloudvideo/search_by_text")
        val jsonBody = adapter.toJson(request)
        val httpRequest = makeRequest(url, jsonBody, context)
        return callApi(httpRequest, UbiaApiType_SearchDeviceVideoReplyData.Data::class.java)
    }

    public fun callSendCode(request: UbiaApiType_SendCodeRequest): Observable<BaseResponse<UbiaApiType_SendCodeReplyData.Data>> {
        return callSendCodeEx(request, null)
    }

    public fun callSendCodeEx(request: UbiaApiType_SendCodeRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_SendCodeReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_SendCodeRequest::class.java)
        // send_code and valid_code are separate public account paths, and nothing here ties one
        // call to the other.
        val url = makeApiUrl("/api/pub/account/send_code")
        val jsonBody = adapter.toJson(request)
        val httpRequest = makeRequest(url, jsonBody, context)
        return callApi(httpRequest, UbiaApiType_SendCodeReplyData.Data::class.java)
    }

    public fun callServiceTrial(request: UbiaApiType_ServiceTrialRequest): Observable<BaseResponse<UbiaApiType_ServiceTrialReplyData.Data>> {
        return callServiceTrialEx(request, null)
    }

    public fun callServiceTrialEx(request: UbiaApiType_ServiceTrialRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_ServiceTrialReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_ServiceTrialRequest::class.java)
        // service_trial sits directly under /api/user with no further segment.
        val url = makeApiUrl("/api/user/service_trial")
        val jsonBody = adapter.toJson(request)
        val httpRequest = makeRequest(url, jsonBody, context)
        return callApi(httpRequest, UbiaApiType_ServiceTrialReplyData.Data::class.java)
    }

    public fun callShareDevice(request: UbiaApiType_ShareDeviceRequest): Observable<BaseResponse<UbiaApiType_ShareDeviceReplyData.Data>> {
        return callShareDeviceEx(request, null)
    }

    public fun callShareDeviceEx(request: UbiaApiType_ShareDeviceRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_ShareDeviceReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_ShareDeviceRequest::class.java)
        // A plain share under /device; share_do/v2 and add_shared are separate paths.
        val url = makeApiUrl("/api/user/device/share")
        val jsonBody = adapter.toJson(request)
        val httpRequest = makeRequest(url, jsonBody, context)
        return callApi(httpRequest, UbiaApiType_ShareDeviceReplyData.Data::class.java)
    }

    public fun callShareInfo(request: UbiaApiType_ShareInfoRequest): Observable<BaseResponse<UbiaApiType_ShareInfoReplyData.Data>> {
        return callShareInfoEx(request, null)
    }

    public fun callShareInfoEx(request: UbiaApiType_ShareInfoRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_ShareInfoReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_ShareInfoRequest::class.java)
        // The unversioned share_info; the V2 below has its own classes.
        val url = makeApiUrl("/api/user/qry/device/share_info")
        val jsonBody = adapter.toJson(request)
        val httpRequest = makeRequest(url, jsonBody, context)
        return callApi(httpRequest, UbiaApiType_ShareInfoReplyData.Data::class.java)
    }

    /**
     * Forwards to the Ex form declared after the block comment.
     */
    public fun callShareInfoV2(request: UbiaApiType_ShareInfoV2Request): Observable<BaseResponse<UbiaApiType_ShareInfoV2ReplyData.Data>> {
        return callShareInfoV2Ex(request, null)
    }

    // Request methods: each posts a typed request as JSON to one endpoint and returns
    // an Observable of the reply.

    // /api/user/qry/device/share_info/v2
    fun callShareInfoV2Ex(request: UbiaApiType_ShareInfoV2Request, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_ShareInfoV2ReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_ShareInfoV2Request::class.java)
        val url = makeApiUrl("/api/user/qry/device/share_info/v2")
        // Serialization happens here, before makeRequest sees anything, so a failing adapter stops
        // the call at this point.
        val body = adapter.toJson(request)
        // The reply token is the ShareInfoV2 Data class, not the unversioned ShareInfo one.
        return callApi(makeRequest(url, body, context), UbiaApiType_ShareInfoV2ReplyData.Data::class.java)
    }

    // /api/user/order/suspend_subscription
    fun callSuspendSubscription(request: UbiaApiType_SuspendSubscriptionRequest): Observable<BaseResponse<UbiaApiType_SuspendSubscriptionReplyData.Data>> {
        return callSuspendSubscriptionEx(request, null)
    }

    /**
     * suspend_subscription takes its own request class, separate from cancel_subscription and
     * reactivate_subscription.
     */
    fun callSuspendSubscriptionEx(request: UbiaApiType_SuspendSubscriptionRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_SuspendSubscriptionReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_SuspendSubscriptionRequest::class.java)
        val url = makeApiUrl("/api/user/order/suspend_subscription")
        val body = adapter.toJson(request)
        return callApi(makeRequest(url, body, context), UbiaApiType_SuspendSubscriptionReplyData.Data::class.java)
    }

    // /api/user/order/card4g_package_sync
    fun callSyncCardFlowPackage(request: UbiaApiType_SyncCardFlowPackageRequest): Observable<BaseResponse<UbiaApiType_SyncCardFlowPackageReplyData.Data>> {
        return callSyncCardFlowPackageEx(request, null)
    }

    /**
     * The name says CardFlow, while the path segment is card4g_package_sync.
     */
    fun callSyncCardFlowPackageEx(request: UbiaApiType_SyncCardFlowPackageRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_SyncCardFlowPackageReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_SyncCardFlowPackageRequest::class.java)
        val url = makeApiUrl("/api/user/order/card4g_package_sync")
        val body = adapter.toJson(request)
        return callApi(makeRequest(url, body, context), UbiaApiType_SyncCardFlowPackageReplyData.Data::class.java)
    }

    // /api/user/push/toggle_pushing
    fun callTogglePushNotice(request: UbiaApiType_TogglePushingRequest): Observable<BaseResponse<UbiaApiType_TogglePushingReplyData.Data>> {
        // The name says TogglePushNotice, while the classes are the TogglePushing types.
        return callTogglePushNoticeEx(request, null)
    }

    fun callTogglePushNoticeEx(request: UbiaApiType_TogglePushingRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_TogglePushingReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_TogglePushingRequest::class.java)
        val url = makeApiUrl("/api/user/push/toggle_pushing")
        val body = adapter.toJson(request)
        return callApi(makeRequest(url, body, context), UbiaApiType_TogglePushingReplyData.Data::class.java)
    }

    // /api/user/device/esim/try_activate_keepalive_package
    fun callTryActivateEsimKeepalivePackage(request: UbiaApiType_TryActivateEsimKeepalivePackageRequest): Observable<BaseResponse<UbiaApiType_TryActivateEsimKeepalivePackageReplyData.Data>> {
        return callTryActivateEsimKeepalivePackageEx(request, null)
    }

    /**
     * The only path here that nests esim under /user/device; the other eSIM paths use /noti.
     */
    fun callTryActivateEsimKeepalivePackageEx(request: UbiaApiType_TryActivateEsimKeepalivePackageRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_TryActivateEsimKeepalivePackageReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_TryActivateEsimKeepalivePackageRequest::class.java)
        val url = makeApiUrl("/api/user/device/esim/try_activate_keepalive_package")
        val body = adapter.toJson(request)
        return callApi(makeRequest(url, body, context), UbiaApiType_TryActivateEsimKeepalivePackageReplyData.Data::class.java)
    }

    // /api/user/order/coupons/try_claim
    fun callTryClaimCoupons(request: UbiaApiType_TryClaimCouponsRequest): Observable<BaseResponse<UbiaApiType_TryClaimCouponsReplyData.Data>> {
        return callTryClaimCouponsEx(request, null)
    }

    /**
     * try_claim is separate from the direct claim path used by callClaimCouponEx.
     */
    fun callTryClaimCouponsEx(request: UbiaApiType_TryClaimCouponsRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_TryClaimCouponsReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_TryClaimCouponsRequest::class.java)
        val url = makeApiUrl("/api/user/order/coupons/try_claim")
        val body = adapter.toJson(request)
        return callApi(makeRequest(url, body, context), UbiaApiType_TryClaimCouponsReplyData.Data::class.java)
    }

    // /api/user/device/try_fix_for_add_4g_device
    fun callTryFixForAdd4gDevice(request: UbiaApiType_TryFixForAdd4gDeviceRequest): Observable<BaseResponse<UbiaApiType_TryFixForAdd4gDeviceReplyData.Data>> {
        return callTryFixForAdd4gDeviceEx(request, null)
    }

    /**
     * A device write under /user/device for adding 4G devices, separate from device_add/v2.
     */
    fun callTryFixForAdd4gDeviceEx(request: UbiaApiType_TryFixForAdd4gDeviceRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_TryFixForAdd4gDeviceReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_TryFixForAdd4gDeviceRequest::class.java)
        val url = makeApiUrl("/api/user/device/try_fix_for_add_4g_device")
        val body = adapter.toJson(request)
        return callApi(makeRequest(url, body, context), UbiaApiType_TryFixForAdd4gDeviceReplyData.Data::class.java)
    }

    // /api/user/account/update_user_info
    fun callUpdateAccountInfo(request: UbiaApiType_UpdateUserInfoRequest): Observable<BaseResponse<UbiaApiType_UpdateUserInfoReplyData.Data>> {
        // The name says AccountInfo, while the classes are the UpdateUserInfo types.
        return callUpdateAccountInfoEx(request, null)
    }

    fun callUpdateAccountInfoEx(request: UbiaApiType_UpdateUserInfoRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_UpdateUserInfoReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_UpdateUserInfoRequest::class.java)
        val url = makeApiUrl("/api/user/account/update_user_info")
        val body = adapter.toJson(request)
        return callApi(makeRequest(url, body, context), UbiaApiType_UpdateUserInfoReplyData.Data::class.java)
    }

    // /api/user/account/update_lbs_code
    fun callUpdateAccountLbsCode(request: UbiaApiType_UpdateAccountLbsCodeRequest): Observable<BaseResponse<UbiaApiType_UpdateAccountLbsCodeReplyData.Data>> {
        return callUpdateAccountLbsCodeEx(request, null)
    }

    /**
     * update_lbs_code is an account write under /user/account.
     */
    fun callUpdateAccountLbsCodeEx(request: UbiaApiType_UpdateAccountLbsCodeRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_UpdateAccountLbsCodeReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_UpdateAccountLbsCodeRequest::class.java)
        val url = makeApiUrl("/api/user/account/update_lbs_code")
        val body = adapter.toJson(request)
        return callApi(makeRequest(url, body, context), UbiaApiType_UpdateAccountLbsCodeReplyData.Data::class.java)
    }

    // /api/user/account/update_extra_info
    fun callUpdateExtraInfo(request: UbiaApiType_UpdateExtraInfoRequest): Observable<BaseResponse<UbiaApiType_UpdateExtraInfoReplyData.Data>> {
        return callUpdateExtraInfoEx(request, null)
    }

    /**
     * The write counterpart of the extra_info read in callExtraInfoEx.
     */
    fun callUpdateExtraInfoEx(request: UbiaApiType_UpdateExtraInfoRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_UpdateExtraInfoReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_UpdateExtraInfoRequest::class.java)
        val url = makeApiUrl("/api/user/account/update_extra_info")
        val body = adapter.toJson(request)
        return callApi(makeRequest(url, body, context), UbiaApiType_UpdateExtraInfoReplyData.Data::class.java)
    }

    // /api/user/account/update_friend_remark
    fun callUpdateFriendRemark(request: UbiaApiType_UpdateFriendRemarkRequest): Observable<BaseResponse<UbiaApiType_UpdateFriendRemarkReplyData.Data>> {
        return callUpdateFriendRemarkEx(request, null)
    }

    /**
     * Friend remark updates go to /account/update_friend_remark, next to the friend and friends
     * paths.
     */
    fun callUpdateFriendRemarkEx(request: UbiaApiType_UpdateFriendRemarkRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_UpdateFriendRemarkReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_UpdateFriendRemarkRequest::class.java)
        val url = makeApiUrl("/api/user/account/update_friend_remark")
        val body = adapter.toJson(request)
        return callApi(makeRequest(url, body, context), UbiaApiType_UpdateFriendRemarkReplyData.Data::class.java)
    }

    // /api/user/order/update_subscription_billing_payment
    fun callUpdateSubscriptionBillingPayment(request: UbiaApiType_UpdateSubscriptionBillingPaymentRequest): Observable<BaseResponse<UbiaApiType_UpdateSubscriptionBillingPaymentReplyData.Data>> {
        return callUpdateSubscriptionBillingPaymentEx(request, null)
    }

    /**
     * The billing payment update is under /user/order with the other subscription writes.
     */
    fun callUpdateSubscriptionBillingPaymentEx(request: UbiaApiType_UpdateSubscriptionBillingPaymentRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_UpdateSubscriptionBillingPaymentReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_UpdateSubscriptionBillingPaymentRequest::class.java)
        val url = makeApiUrl("/api/user/order/update_subscription_billing_payment")
        val body = adapter.toJson(request)
        return callApi(makeRequest(url, body, context), UbiaApiType_UpdateSubscriptionBillingPaymentReplyData.Data::class.java)
    }

    // /api/user/update_subscription_ios_device
    fun callUpdateSubscriptionIosDevice(request: UbiaApiType_UpdateSubscriptionIosDeviceRequest): Observable<BaseResponse<UbiaApiType_UpdateSubscriptionIosDeviceReplyData.Data>> {
        return callUpdateSubscriptionIosDeviceEx(request, null)
    }

    /**
     * The path sits directly under /api/user, while the iOS subscription device is read through
     * /qry/order.
     */
    fun callUpdateSubscriptionIosDeviceEx(request: UbiaApiType_UpdateSubscriptionIosDeviceRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_UpdateSubscriptionIosDeviceReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_UpdateSubscriptionIosDeviceRequest::class.java)
        val url = makeApiUrl("/api/user/update_subscription_ios_device")
        val body = adapter.toJson(request)
        return callApi(makeRequest(url, body, context), UbiaApiType_UpdateSubscriptionIosDeviceReplyData.Data::class.java)
    }

    // /api/user/order/upgrade_order/v2
    fun callUpgradeOrder(request: UbiaApiType_UpgradeOrderRequest): Observable<BaseResponse<UbiaApiType_UpgradeOrderReplyData.Data>> {
        return callUpgradeOrderEx(request, null)
    }

    /**
     * The path ends in /v2, although the method name carries no version.
     */
    fun callUpgradeOrderEx(request: UbiaApiType_UpgradeOrderRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_UpgradeOrderReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_UpgradeOrderRequest::class.java)
        val url = makeApiUrl("/api/user/order/upgrade_order/v2")
        val body = adapter.toJson(request)
        return callApi(makeRequest(url, body, context), UbiaApiType_UpgradeOrderReplyData.Data::class.java)
    }

    // /api/pub/account/valid_code
    fun callValidCode(request: UbiaApiType_ValidCodeRequest): Observable<BaseResponse<UbiaApiType_ValidCodeReplyData.Data>> {
        return callValidCodeEx(request, null)
    }

    /**
     * valid_code is public and separate from send_code; this class does not tie the two calls
     * together.
     */
    fun callValidCodeEx(request: UbiaApiType_ValidCodeRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_ValidCodeReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_ValidCodeRequest::class.java)
        val url = makeApiUrl("/api/pub/account/valid_code")
        val body = adapter.toJson(request)
        return callApi(makeRequest(url, body, context), UbiaApiType_ValidCodeReplyData.Data::class.java)
    }

    // /api/user/order/google_play/purchases/verify
    fun callVerifyGooglePlayPurchase(request: UbiaApiType_VerifyGooglePlayPurchaseRequest): Observable<BaseResponse<UbiaApiType_VerifyGooglePlayPurchaseReplyData.Data>> {
        return callVerifyGooglePlayPurchaseEx(request, null)
    }

    /**
     * Google Play purchase verification posts under /user/order/google_play, the only google_play
     * path here, while the Apple checks use /pub/pay and /user/order.
     */
    fun callVerifyGooglePlayPurchaseEx(request: UbiaApiType_VerifyGooglePlayPurchaseRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_VerifyGooglePlayPurchaseReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_VerifyGooglePlayPurchaseRequest::class.java)
        val url = makeApiUrl("/api/user/order/google_play/purchases/verify")
        val body = adapter.toJson(request)
        return callApi(makeRequest(url, body, context), UbiaApiType_VerifyGooglePlayPurchaseReplyData.Data::class.java)
    }
}
