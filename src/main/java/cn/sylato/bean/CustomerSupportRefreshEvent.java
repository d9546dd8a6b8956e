package cn.sylato.bean;

/**
 * Marker event: the customer support page should reload.
 */
public class CustomerSupportRefreshEvent {
}
