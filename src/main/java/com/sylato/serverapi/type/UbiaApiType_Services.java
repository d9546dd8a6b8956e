/*
 * Groups per-service entries: five share the cloud-service type, while FaceID is an untyped map
 * from string to object.
 */
package com.sylato.serverapi.type;

import java.util.Map;

public class UbiaApiType_Services {
    public UbiaApiType_CloudService AnimalDetection;
    public UbiaApiType_CloudService BirdDetection;
    public UbiaApiType_CloudService CloudV2;
    public UbiaApiType_CloudService Ucloud;
    public UbiaApiType_CloudService Alexa;
    public Map<String, Object> FaceID;
}
