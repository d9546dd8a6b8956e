/*
 * Class holding one empty nested interface, IUploadBusiness, and no other members.
 */
package com.amap.location.collection.uploadsave.upload;

public class UploadController {

    public interface IUploadBusiness {

    }

}
