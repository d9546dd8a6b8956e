package cn.sylato.pay.data

/**
 * 优惠券变更事件
 */
class PayCouponChangeEvent
