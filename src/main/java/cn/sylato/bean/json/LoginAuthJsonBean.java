package cn.sylato.bean.json;

/**
 * Request body of the sign-in through another provider.
 */
public class LoginAuthJsonBean {
}
