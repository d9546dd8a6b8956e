/*
 * Announcement body formats, plain text or HTML, each holding its wire string; Val and getValue
 * are interchangeable.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_AnnouncementFormatEnum {
    // 文本
    AnnouncementFormatText("text"),
    // HTML 超文本标记语言.
    AnnouncementFormatHTML("html");
    private String value;

    UbiaApiType_AnnouncementFormatEnum(String value) {
        this.value = value;
    }

    public String Val() {
        return value;
    }

    public String getValue() {
        return value;
    }

}
