/*
 * Declares a class that has no fields or methods.
 */
package com.amap.location.collection.uploadsave.upload;

public class UploadManager {

}
