/*
 * Reply wrapper for migrating cloud service products, where Data lists each migrated product with
 * its price and days.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_MigrateCloudServiceProductReplyData {
    public Integer code;
    public String msg = "" ;
    public Data data = null ;
    public static class Data{
        public List<UbiaApiType_MigrateProduct> migrate_products;
    }

}
