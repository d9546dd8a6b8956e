package com.service.pay;

/**
 * The kind of service a product list is shown for. The callers only pass it through.
 */
public enum PayType {
}
