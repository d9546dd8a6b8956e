/*
 * Generic class with two empty interfaces: a DataItem marker, and ISaveBusiness bounded by it.
 */
package com.amap.location.collection.uploadsave.save;

public class SaveController<Item extends SaveController.DataItem> {

    public interface DataItem {

    }

    public interface ISaveBusiness<Item extends DataItem> {

    }

}
