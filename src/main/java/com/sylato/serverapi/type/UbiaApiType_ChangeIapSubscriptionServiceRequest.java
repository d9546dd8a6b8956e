/*
 * Request listing the devices whose in-app subscription service changes, reusing the create-order
 * device type.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_ChangeIapSubscriptionServiceRequest {
  public List<UbiaApiType_CreateOrderDevice> subscription_devices;
}
