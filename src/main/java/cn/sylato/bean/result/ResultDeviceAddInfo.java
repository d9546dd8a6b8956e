/*
 * Wraps a list of per-model entries, each holding a model number, language, tip text and image and
 * video URLs, all as strings. The outer class only stores and returns the list. ItemsBean is
 * static, so entries are created without an outer instance.
 */
package cn.sylato.bean.result;

import java.util.List;

public class ResultDeviceAddInfo {

    /**
     * Kept by reference and null until set. An empty list and a missing one differ here, so
     * callers must check for null before iterating.
     */
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public static class ItemsBean {

        private String demo_video_url;
        private String img_url;
        /**
         * lang and model_num are independent fields. Nothing prevents two entries that share the
         * same pair.
         */
        private String lang;
        private String model_num;
        private String tip;

        public String getDemo_video_url() {
            return demo_video_url;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getLang() {
            return lang;
        }

        public String getModel_num() {
            return model_num;
        }

        public String getTip() {
            return tip;
        }

        public void setDemo_video_url(String demo_video_url) {
            this.demo_video_url = demo_video_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public void setLang(String lang) {
            this.lang = lang;
        }

        public void setModel_num(String model_num) {
            this.model_num = model_num;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }
    }
}
