/*
 * Collects a ticket submission as ten strings plus a list of extension entries, each a
 * fieldid/field_value pair. Every member is a bare accessor with no checks, so any field, the list
 * included, is null until set. ExtendFieldsBean is a static nested class, so entries are made on
 * their own with new TicketBean.ExtendFieldsBean() and attached through setExtend_fields.
 */
package cn.sylato.bean.json.sobot;

import java.util.List;

public class TicketBean {

    private String companyid;
    private String partnerid;
    private String ticket_typeid;
    private String ticket_from;
    private String userid;
    /**
     * user_tels and user_emails are one String each, so more than one value must be packed into
     * that string by the caller. Nothing here splits or checks it.
     */
    private String user_tels;
    private String user_emails;
    private String ticket_title;
    private String ticket_content;
    private String file_str;
    /**
     * Stored and returned by reference. Duplicate fieldid values are not detected, so two entries
     * for the same field are both kept.
     */
    private List<ExtendFieldsBean> extend_fields;

    public String getCompanyid() {
        return companyid;
    }

    public List<ExtendFieldsBean> getExtend_fields() {
        return extend_fields;
    }

    public String getFile_str() {
        return file_str;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getTicket_content() {
        return ticket_content;
    }

    public String getTicket_from() {
        return ticket_from;
    }

    public String getTicket_title() {
        return ticket_title;
    }

    public String getTicket_typeid() {
        return ticket_typeid;
    }

    public String getUser_emails() {
        return user_emails;
    }

    public String getUser_tels() {
        return user_tels;
    }

    public String getUserid() {
        return userid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public void setExtend_fields(List<ExtendFieldsBean> extend_fields) {
        this.extend_fields = extend_fields;
    }

    public void setFile_str(String file_str) {
        this.file_str = file_str;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public void setTicket_content(String ticket_content) {
        this.ticket_content = ticket_content;
    }

    public void setTicket_from(String ticket_from) {
        this.ticket_from = ticket_from;
    }

    public void setTicket_title(String ticket_title) {
        this.ticket_title = ticket_title;
    }

    public void setTicket_typeid(String ticket_typeid) {
        this.ticket_typeid = ticket_typeid;
    }

    public void setUser_emails(String user_emails) {
        this.user_emails = user_emails;
    }

    public void setUser_tels(String user_tels) {
        this.user_tels = user_tels;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * Static, so it needs no TicketBean instance. Its two strings are unchecked and null until
     * set.
     */
    public static class ExtendFieldsBean {

        private String fieldid;
        private String field_value;

        public String getField_value() {
            return field_value;
        }

        public String getFieldid() {
            return fieldid;
        }

        public void setField_value(String field_value) {
            this.field_value = field_value;
        }

        public void setFieldid(String fieldid) {
            this.fieldid = fieldid;
        }
    }
}
