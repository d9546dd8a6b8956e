package cn.sylato.bean.json;

/**
 * The ip-to-region request: the phone's language, and either the country code to check or the
 * third-party address to ask; Resp is the reply.
 */
public class RegionJsonBean {
    private String lang;
    private String url;
    private String content;

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The reply: the region the phone is in, or an address that can tell it.
     */
    public static class Resp {
        private int code;
        private String msg;
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private String country_code;
            private String region_name;
            private String third_party_url;
            private String city;

            public String getCountry_code() {
                return country_code;
            }

            public String getRegion_name() {
                return region_name;
            }

            public String getThird_party_url() {
                return third_party_url;
            }

            public String getCity() {
                return city;
            }
        }
    }
}
