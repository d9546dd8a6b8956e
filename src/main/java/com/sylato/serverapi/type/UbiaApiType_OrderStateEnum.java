/*
 * Maps each order state to the string code used on the wire; each code starts with a number that
 * matches the constant's position in the list, such as "5_completed" for the fifth.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_OrderStateEnum {
    OrderState_Created("1_created"),          //订单已创建，未完成
    OrderState_End("2_end"),                  //订单已完成，等待时间结束
    OrderState_Canceled("3_canceled"),        //订单已取消
    OrderState_OpeningService("4_opensvc"),   //订单支付已完成，服务正在开通
    OrderState_Completed("5_completed"),      //订单支付已完成，服务已全部开通
    OrderState_Refunding("6_refunding"),      //已申请退订
    OrderState_Refunded("7_refunded"),        //已退订
    OrderState_Review("8_review"),            //订单付款已完成，需要人工处理
    OrderState_Processing("9_processing"),    //订单处理中，为非终点状态
    ;

    private String value;

    UbiaApiType_OrderStateEnum(String value) {
        this.value = value;
    }

    /**
     * Returns the same string as getValue, so either accessor gives the wire code.
     */
    public String Val() {
        return value;
    }

    public String getValue() {
        return value;
    }
}
