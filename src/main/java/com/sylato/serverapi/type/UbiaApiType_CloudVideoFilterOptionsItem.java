package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_CloudVideoFilterOptionsItem {
    /**
     * Index strings: 0 human, 1 cat, 2 bird, 3 dog.
     */
    public String device_uid;  // device_uid 的同名参数
    public List<String> animal_items; //目前是index串. 
    // 0:human，
    // 1:cat，
    // 2:bird，
    // 3:dog
}
