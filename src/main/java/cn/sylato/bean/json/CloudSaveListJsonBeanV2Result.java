/*
 * Reply shape made of a list of event items, an untyped device_items list and an is_all flag. Each
 * item nests its AI result, user tags, related events and video info in static classes declared
 * here, so every nested type can be created without an outer instance. All fields are read and
 * written through plain getters and setters, with no checks and no defaults beyond Java's.
 */
package cn.sylato.bean.json;

import java.util.List;

/**
 * Reply of the cloud event list: the events of the asked devices, newest first.
 */
public class CloudSaveListJsonBeanV2Result {
    /**
     * items stays null when the reply leaves it out, so check it before looping.
     */
    private List<CloudSaveListJsonBeanV2Item> items;
    /**
     * device_items is typed as List<Object>, so its elements carry no declared shape and each one
     * must be cast or inspected before use.
     */
    private List<Object> device_items;
    /** True when the reply holds the whole list (no further page). */
    private boolean is_all;

    public List<CloudSaveListJsonBeanV2Item> getItems() {
        return items;
    }

    public void setItems(List<CloudSaveListJsonBeanV2Item> items) {
        this.items = items;
    }

    public List<Object> getDevice_items() {
        return device_items;
    }

    public void setDevice_items(List<Object> device_items) {
        this.device_items = device_items;
    }

    /**
     * is_all has only this getter and no setter; as a primitive boolean it reads false when
     * absent, which means another page may follow.
     */
    public boolean isIs_all() {
        return is_all;
    }

    public static class CloudSaveListJsonBeanV2Item {
        private String itemid;
        private String uid;
        /**
         * status, et_utc and cp are ints that read 0 when unset, so a 0 cannot be told apart from
         * an absent value.
         */
        private int status;
        private int et_utc;
        private int cp;
        private String bucket;
        private String end_point;
        /**
         * The three image fields img, img_url and hd_img_url are separate strings, and none of
         * them is derived from another here.
         */
        private String img;
        private String img_url;
        private String hd_img_url;
        /**
         * extra_flag is a list of strings and is null when absent.
         */
        private List<String> extra_flag;
        /**
         * ai_result, user_tag and video_info are single nested objects and relate_events is a
         * list; any of them is null when the reply leaves it out.
         */
        private AiResult ai_result;
        private UserTag user_tag;
        private List<CloudSaveListJsonBeanV2RelateEvent> relate_events;
        private VideoInfo video_info;

        public String getItemid() {
            return itemid;
        }

        public void setItemid(String itemid) {
            this.itemid = itemid;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getEt_utc() {
            return et_utc;
        }

        public void setEt_utc(int et_utc) {
            this.et_utc = et_utc;
        }

        public int getCp() {
            return cp;
        }

        public void setCp(int cp) {
            this.cp = cp;
        }

        public String getBucket() {
            return bucket;
        }

        public void setBucket(String bucket) {
            this.bucket = bucket;
        }

        public String getEnd_point() {
            return end_point;
        }

        public void setEnd_point(String end_point) {
            this.end_point = end_point;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getHd_img_url() {
            return hd_img_url;
        }

        public void setHd_img_url(String hd_img_url) {
            this.hd_img_url = hd_img_url;
        }

        public List<String> getExtra_flag() {
            return extra_flag;
        }

        public void setExtra_flag(List<String> extra_flag) {
            this.extra_flag = extra_flag;
        }

        public AiResult getAi_result() {
            return ai_result;
        }

        public void setAi_result(AiResult ai_result) {
            this.ai_result = ai_result;
        }

        public UserTag getUser_tag() {
            return user_tag;
        }

        public void setUser_tag(UserTag user_tag) {
            this.user_tag = user_tag;
        }

        public List<CloudSaveListJsonBeanV2RelateEvent> getRelate_events() {
            return relate_events;
        }

        public void setRelate_events(List<CloudSaveListJsonBeanV2RelateEvent> relate_events) {
            this.relate_events = relate_events;
        }

        public VideoInfo getVideo_info() {
            return video_info;
        }

        public void setVideo_info(VideoInfo video_info) {
            this.video_info = video_info;
        }
    }

    public static class AiResult {
        /**
         * bird_type holds one CloudSaveListJsonBeanV2Animals entry and animals holds a list of the
         * same type, so both can be shown with one routine.
         */
        private CloudSaveListJsonBeanV2Animals bird_type;
        private List<CloudSaveListJsonBeanV2Animals> animals;

        public CloudSaveListJsonBeanV2Animals getBird_type() {
            return bird_type;
        }

        public void setBird_type(CloudSaveListJsonBeanV2Animals bird_type) {
            this.bird_type = bird_type;
        }

        public List<CloudSaveListJsonBeanV2Animals> getAnimals() {
            return animals;
        }

        public void setAnimals(List<CloudSaveListJsonBeanV2Animals> animals) {
            this.animals = animals;
        }
    }

    public static class CloudSaveListJsonBeanV2Animals {
        private String name;
        private String wiki_url;
        /**
         * confidence_level is a string, while confidence is a boxed Integer that is null when
         * absent; assigning that null to an int throws NullPointerException.
         */
        private String confidence_level;
        private Integer confidence;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getWiki_url() {
            return wiki_url;
        }

        public void setWiki_url(String wiki_url) {
            this.wiki_url = wiki_url;
        }

        public String getConfidence_level() {
            return confidence_level;
        }

        public void setConfidence_level(String confidence_level) {
            this.confidence_level = confidence_level;
        }

        public Integer getConfidence() {
            return confidence;
        }

        public void setConfidence(Integer confidence) {
            this.confidence = confidence;
        }
    }

    public static class UserTag {
        /**
         * bird_tags is a list of BirdTag, each carrying one content string.
         */
        private List<BirdTag> bird_tags;

        public List<BirdTag> getBird_tags() {
            return bird_tags;
        }

        public void setBird_tags(List<BirdTag> bird_tags) {
            this.bird_tags = bird_tags;
        }
    }

    public static class BirdTag {
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    public static class CloudSaveListJsonBeanV2RelateEvent {
        /**
         * Holds one string field, e, which is read and written as is.
         */
        private String e;

        public String getE() {
            return e;
        }

        public void setE(String e) {
            this.e = e;
        }
    }

    public static class VideoInfo {
        /**
         * llm_title and llm_summary are two separate strings with no link between them here.
         */
        private String llm_title;
        private String llm_summary;

        public String getLlm_title() {
            return llm_title;
        }

        public void setLlm_title(String llm_title) {
            this.llm_title = llm_title;
        }

        public String getLlm_summary() {
            return llm_summary;
        }

        public void setLlm_summary(String llm_summary) {
            this.llm_summary = llm_summary;
        }
    }
}
