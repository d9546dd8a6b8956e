/*
 * Google Play billing parameters: product id and type, plus the pay id and the account and profile
 * identifiers.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_GooglePlayBillingInfo {
    public String product_id;
    public String product_type;
    public String ubia_pay_id;
    public String obfuscated_account_id;
    public String obfuscated_profile_id;
}
