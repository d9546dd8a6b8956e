/*
 * Gives typed read access to three key and secret pairs, one per service, held under ai, cloud and
 * tencent_cloud. Result and Data declare no fields of their own and only nest AppConfigBean. There
 * are no setters or constructors, so nothing in these classes writes the fields; they stay null
 * unless filled reflectively.
 */
package cn.sylato.bean.json;

/**
 * The sign-in reply's app_config: the keys of the AI, cloud storage and text services the app
 * uses for this user.
 */
public class LoginJsonBean {

    public static class Result {

        public static class Data {

            public static class AppConfigBean {
                private AiBean ai;
                private CloudBean cloud;
                /**
                 * The field is named tencent_cloud but its type is TxBean, and its getter keeps
                 * the underscore spelling getTencent_cloud.
                 */
                private TxBean tencent_cloud;

                public AiBean getAi() {
                    return ai;
                }

                public CloudBean getCloud() {
                    return cloud;
                }

                public TxBean getTencent_cloud() {
                    return tencent_cloud;
                }

                public static class AiBean {
                    private String key;
                    private String secret;

                    public String getKey() {
                        return key;
                    }

                    public String getSecret() {
                        return secret;
                    }
                }

                public static class CloudBean {
                    private String key;
                    private String secret;

                    public String getKey() {
                        return key;
                    }

                    public String getSecret() {
                        return secret;
                    }
                }

                public static class TxBean {
                    private String key;
                    private String secret;

                    public String getKey() {
                        return key;
                    }

                    public String getSecret() {
                        return secret;
                    }
                }
            }
        }
    }
}
