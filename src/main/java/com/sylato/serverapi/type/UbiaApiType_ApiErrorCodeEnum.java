package com.sylato.serverapi.type;

/**
 * Server error codes; constants are not in numeric order, so lookup must go by value.
 */
public enum UbiaApiType_ApiErrorCodeEnum {
    // 无错误
    Err_NoError(0),
    // 系统维护
    Err_SystemMaintaining(90001),
    // 服务不可用
    Err_ServiceUnavailable(10000),
    // 数据库操作失败
    Err_SysErrDb(10002),
    // 内部网络错误
    Err_SysErrNet(10003),
    // Token 错误（包括过期）
    Err_TokenErr(10004),
    // 发送邮件失败
    Err_EmailSendFailed(10006),
    // xxx 注册失败，具体参考返回
    Err_RegisterFailed(20013),
    // xxx 初始化失败，具体参考返回
    Err_SerInitFailed(40002),
    // xxx 开通失败，具体参考返回
    Err_SerOpenFailed(40003),
    // xxx 套餐服务激活失败。具体参考返回
    Err_SerActivateFailed(40006),
    // 升级套餐错误，具体参考返回
    Err_UpgradeOrderError(50004),
    // 无效的CardID，具体参考返回
    Err_CardInfoFailed(60001),
    // 获取套餐失败，具体参考返回
    Err_CardPackagesFailed(60004),
    // 创建订单错误，具体参考返回
    Err_CardOrderFailed(60007),
    // 操作失败
    Err_OperationFail(11000),
    // 系统维护
    Err_SysMaintaining(11001),
    // 操作被取消
    Err_Canceled(11002),
    // 超时
    Err_DeadlineExceeded(11003),
    // 参数错误
    Err_ParamsErr(10001),
    // 邮箱格式错误
    Err_EmailFormatErr(10005),
    // 短信发送失败
    Err_SmsSendFailed(10007),
    // 验证码错误
    Err_ValidCodeErr(10008),
    // 重复操作
    Err_RepeatOp(10009),
    // 记录不存在
    Err_RecordNotExist(10010),
    // 无权利
    Err_NoRight(10011),
    // 手机号格式错误
    Err_MobileFormatErr(10012),
    // 无运维权利
    Err_NoRightSupply(10013),
    // APP未知
    Err_UnknownApp(10014),
    // 缺少Token
    Err_TokenEmp(10015),
    // 设备已绑定
    Err_DeviceAlreadyBound(10016),
    // 未知操作系统
    Err_UnknownOS(10017),
    // 第三方登陆失败, 需要绑定普通账户
    Err_OpenAuthLoginFailed(10018),
    // 仅供App使用
    Err_OnlyForApp(10019),
    // HMAC验证失败
    Err_HmacVerifyFailed(10020),
    // 账号格式错误
    Err_AccountFormatErr(10021),
    // 用户名或关联用户为空
    Err_AccEmp(20000),
    // 用户名或关联用户不能自己
    Err_AccSelf(20001),
    // 用户名不存在
    Err_AccNotExist(20002),
    // 用户名已存在
    Err_AccExist(20003),
    // 密码为空
    Err_PwdEmp(20004),
    // 旧密码不正确
    Err_OldPwdErr(20006),
    // 新密码与旧密码一样
    Err_PwdNoChange(20007),
    // 禁止新登陆
    Err_AccForbidden(20008),
    // 账号已绑定
    Err_AlreadyBound(20009),
    // 无法撤销账号，修改新密码后才能撤销
    Err_UnRevokeByModPwd(20010),
    // 用户名或密码不正确
    Err_InvalidAccOrPwd(20005),
    // 登录被拒绝,请稍后重试
    Err_LoginDeniedNow(20012),
    // 当前账号已迁移，需要用选择的地区App重新登录
    Err_AccMigrated(20014),
    // 当前选择的地区APP没有权限访问此账号
    Err_InvalidAppRegion(20015),
    // 用户使用海外App时，账号存在中国服务器上对应的账号
    Err_HadCnAcc(20016),
    // 需要用户选择使用哪个地区App对应的账号登录
    Err_ReselectAccRegion(20017),
    // 存在家庭设备的数据中心UUID与App的数据中心UUID不一致(中国 / 海外)
    Err_ShareCrossDcForbidden(20018),
    // 设备UID为空
    Err_DevUidEmp(30001),
    // 设备不存在
    Err_DevNotExist(30002),
    // 设备共享用户名为空
    Err_DevShareAccEmp(30003),
    // 设备共享密码为空
    Err_DevSharePwdEmp(30004),
    // 设备共享未知角色
    Err_DevShareUnknownRole(30005),
    // 设备名称太长
    Err_DevNameTooLong(30006),
    // 设备未绑定
    Err_DevUnBind(30007),
    // 设备解绑次数达到上限
    Err_DevUnBindMaxTimes(30008),
    // 设备导入重复
    Err_DevImportRepeat(30009),
    // 设备名称为空
    Err_DevNameEmp(30010),
    // 设备已存在
    Err_DevExist(30011),
    // 无效的家庭信息
    Err_FamIdInvalid(30012),
    // 设备型号为空
    Err_DevModelNumEmp(30013),
    // 设备ICCID为空
    Err_DevIccIdEmp(30014),
    // 家庭已绑定过该设备了
    Err_FamIdBound(30015),
    // 缺失设备录像
    Err_CloudVideoNotExist(30016),
    // 当前设备 UID 仅适用于 WIFI
    Err_DevUidIsForWifiOnly(30017),
    // 设备共享二维码无效
    Err_Share2dCodeInvalid(30018),
    // 设备需要升级Pro
    Err_DeviceNotPro(30019),
    // APP需要升级Pro
    Err_AppNotPro(30020),
    // 设备共享二维码不支持跨数据中心
    Err_Share2dCodeXdcUnsupported(30021),
    // 设备不支持家庭分享查看直播和回放
    Err_DevShareNoMediaPermission(30022),
    // 套餐ID无效
    Err_SerIdInvalid(40000),
    // xxx 已试用过,不能重复试用
    Err_SerTrialRepeat(40001),
    // 苹果内购验证失败
    Err_IapValidFailed(40004),
    // xxx 还没开通
    Err_SerUnOpen(40005),
    // xxx 激活码已使用,或已在其它账号激活过
    Err_SerActivateUsed(40007),
    // 订单金额错误: 服务端校验实际金额和填写的不一致
    Err_OrderPriceError(50001),
    // 原价,现价 为空
    Err_OrderPriceEmp(50002),
    // 语言为空
    Err_OrderLangEmp(50003),
    // 订单已支付
    Err_AlreadyPaid(50005),
    // 存在订阅类型订单审核中,此时无法重新购买
    Err_ExistReviewSubs(50006),
    // 不支持订阅类型升级
    Err_SubsUpgradeNotSupport(50007),
    // 相同的计费项订单已存在
    Err_DuplicateOrder(50008),
    // 订单支付中
    Err_OrderProcessing(50009),
    // 优惠券已过期或无效
    Err_CouponExpired(51001),
    // 优惠券已被领取
    Err_CouponAlreadyClaimed(51002),
    // 优惠券不属于该用户
    Err_CouponNotAssignedToUser(51003),
    // cardID 长度不正确
    Err_CardLenError(60002),
    // 不支持的订单
    Err_CardOrderNotSupport(60003),
    // 未选择套餐
    Err_CardPackageNotSelected(60005),
    // 货币不存在
    Err_CurrenyNotExist(60006),
    // 不支持的网页
    Err_CardWebNotSupport(60008),
    // CARD_ID解锁频率过快
    Err_CardUnlockFrequent(60009),
    // CARD_ID解锁次数过多
    Err_CardUnlockLimited(60010),
    // 此CARD_ID不支持解绑
    Err_CardUnLockNotSupport(60011),
    // 当前设备证书已经由目标证书颁发机构颁发,不再重复颁发
    Err_DeviceCertificateAlreadyIssuedByTargetCA(70001);
    /**
     * Numeric code as sent by the server; Val and getValue return the same value.
     */
    private int value;

    UbiaApiType_ApiErrorCodeEnum(int value) {
        this.value = value;
    }

    public int Val() {
        return value;
    }

    public int getValue() {
        return value;
    }

}
