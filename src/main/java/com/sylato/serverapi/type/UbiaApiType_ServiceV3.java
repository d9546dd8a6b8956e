/*
 * Service description: ident, name, desc, a list of feature strings, and its products.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_ServiceV3 {
    
    public String ident;
    public String name;
    public String desc;
    public List<String> features;
    public List<UbiaApiType_ProductV3> products;
}
