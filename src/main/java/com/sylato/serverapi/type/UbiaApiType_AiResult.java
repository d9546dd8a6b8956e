/*
 * AI result holding a list of animal types and one bird type.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_AiResult {
    // List[AI返回动物类型]
    public List<UbiaApiType_AnimalType> animals;
    // AI 返回鸟类类型
    public UbiaApiType_BirdType bird_type;
}
