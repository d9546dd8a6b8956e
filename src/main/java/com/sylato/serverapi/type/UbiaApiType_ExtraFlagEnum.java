/*
 * Lists the extra tags an event image can carry. Each wire string has a numeric prefix from 0 to 3
 * followed by a name.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_ExtraFlagEnum {

    ExtraFlagBird("0_bird"),    // 图片中有鸟
    ExtraFlagAnimal("1_animal"),    // 图片中有看起来像鸟的动物
    ExtraFlagPhotoPosition("2_photo_position"),    // 朝向
    ExtraFlagPetMotion("3_pet_motion");    // 运动轨迹

    // 定义一个私有变量
    private String value;

    // 构造函数，枚举类型只能为私有
    UbiaApiType_ExtraFlagEnum(String value) {
        this.value = value;
    }

    public String Val() {
       return value;
    }
    public String getValue() {
        return value;
    }
}
