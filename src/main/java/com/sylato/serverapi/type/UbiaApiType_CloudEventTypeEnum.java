/*
 * Cloud event types, each bound to a lowercase string; Val() and getValue() are twin accessors
 * that return the same value.
 */
package com.sylato.serverapi.type;

// Cloud event type (读取云视频列表的类型)
public enum UbiaApiType_CloudEventTypeEnum {
    CloudEventType_All("all"),
    CloudEventType_Motion("motion"),//motion
    CloudEventType_Bird("bird"),//Bird
    CloudEventType_Animal("animal"), //animal
    CloudEventType_PhotoPosition("photo_position"),//photo_position
    CloudEventType_PetMotion("pet_motion"),//pet_motion
    ;

    /**
     * Set only by the constructor and never reassigned here, so each constant keeps the string
     * given in its declaration.
     */
    private String value;
    UbiaApiType_CloudEventTypeEnum(String value) {
        this.value = value;
    }
    public String Val() { return value; }

    public String getValue() {
        return value;
    }
}
