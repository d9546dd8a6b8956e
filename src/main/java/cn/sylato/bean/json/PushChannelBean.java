/*
 * Groups a brand and a platform_os string with a list of PushChannelTokensBean entries, each
 * pairing a channel_name with a token. The outer bean and each entry implement Serializable.
 * Entries are non-static inner classes, so one is made with bean.new PushChannelTokensBean() and
 * stays tied to that bean.
 */
package cn.sylato.bean.json;

import java.io.Serializable;
import java.util.List;

public class PushChannelBean implements Serializable {

    private String brand;
    private String platform_os;
    /**
     * Null until set and returned by reference. Nothing checks for two entries with the same
     * channel_name, so duplicates are kept as given.
     */
    private List<PushChannelTokensBean> push_channel_tokens;

    public String getBrand() {
        return brand;
    }

    public String getPlatform_os() {
        return platform_os;
    }

    public List<PushChannelTokensBean> getPush_channel_tokens() {
        return push_channel_tokens;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setPlatform_os(String platform_os) {
        this.platform_os = platform_os;
    }

    public void setPush_channel_tokens(List<PushChannelTokensBean> push_channel_tokens) {
        this.push_channel_tokens = push_channel_tokens;
    }

    /**
     * Serializable. As a non-static inner class it holds its enclosing PushChannelBean, which
     * is also Serializable. Java serialization follows that reference.
     */
    public class PushChannelTokensBean implements Serializable{

        private String channel_name;
        private String token;

        public String getChannel_name() {
            return channel_name;
        }

        public String getToken() {
            return token;
        }

        public void setChannel_name(String channel_name) {
            this.channel_name = channel_name;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
