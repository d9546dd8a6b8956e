package com.service.pay.json.sign;

import java.io.Serializable;

/**
 * The payment result a Payload carries; the app reads nothing from it.
 */
public class PayResult implements Serializable {
}
