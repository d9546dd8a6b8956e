/*
 * Data item that passes 0 and null to the CollectionData constructor and is tagged as a
 * SaveController data item.
 */
package com.amap.location.collection.uploadsave.save;

import com.amap.location.collection.common.CollectionData;

public class CollectDataItem extends CollectionData implements SaveController.DataItem {

    protected CollectDataItem() {
        super(0, null);
    }
}
