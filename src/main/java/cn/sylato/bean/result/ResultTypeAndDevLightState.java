/*
 * Holds two localized lookup lists and one int array of LED states. Entries in both lists pair a
 * language and text content with an id.
 */
package cn.sylato.bean.result;

import java.util.List;

public class ResultTypeAndDevLightState {


    private List<DevDightStatesItem> dev_light_states;

    private List<IssueTypesItem> issue_types;

    /**
     * Stored and returned as the same array reference, with no copy, so a caller that writes into
     * the array from getLed_state changes this object's state.
     */
    private int[] led_state;


    public List<DevDightStatesItem> getDev_light_states() {
        return dev_light_states;
    }

    public List<IssueTypesItem> getIssue_types() {
        return issue_types;
    }

    /**
     * Returns the live array, so it is null if nothing was set, and its length is whatever the
     * setter received.
     */
    public int[] getLed_state() {
        return led_state;
    }

    public void setDev_light_states(List<DevDightStatesItem> dev_light_states) {
        this.dev_light_states = dev_light_states;
    }

    public void setIssue_types(List<IssueTypesItem> issue_types) {
        this.issue_types = issue_types;
    }

    public void setLed_state(int[] led_state) {
        this.led_state = led_state;
    }

    /**
     * Shares its shape with DevDightStatesItem except for the id field name, type_id here.
     */
    public static class IssueTypesItem {

        private String language;

        private String text_content;

        private String type_id;

        public String getLanguage() {
            return language;
        }

        public String getText_content() {
            return text_content;
        }

        public String getType_id() {
            return type_id;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public void setText_content(String text_content) {
            this.text_content = text_content;
        }

        public void setType_id(String type_id) {
            this.type_id = type_id;
        }

    }
    /**
     * Like IssueTypesItem, but its id field is state_id.
     */
    public static class DevDightStatesItem {

        private String language;

        private String state_id;

        private String text_content;

        public String getLanguage() {
            return language;
        }

        public String getState_id() {
            return state_id;
        }

        public String getText_content() {
            return text_content;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public void setState_id(String state_id) {
            this.state_id = state_id;
        }

        public void setText_content(String text_content) {
            this.text_content = text_content;
        }

    }
}
