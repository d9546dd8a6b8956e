package cn.sylato.bean.json;

/**
 * Request body that deletes the account.
 */
public class DeregisterBean {
}
