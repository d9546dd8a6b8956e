/*
 * Holds the column names id, type, data and size as one shared array.
 */
package com.amap.location.collection.uploadsave.save;

public class DbManager {

    public static final String[] columnNames = new String[]{"id", "type", "data", "size"};


}
