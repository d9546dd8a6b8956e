/*
 * One price option of a purchasable product: the amount as a string of cents, its currency, a
 * length in days or months and a hot flag.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_ProductDetail {
    public String amount;                     //价格(单位，美分)
    public String amount_can_save_per_dev;    //每个设备可节省的金额
    public String currency;                   //货币类型 USD美元，CNY人民币
    public Integer days;                      //天数
    public Boolean is_hot;                    //是否为热门
    public Integer months;                    //月数
}
