/*
 * One search result: device uid, event time, image and guid, cloud storage details (provider int,
 * bucket, image url), and llm_title and llm_summary strings.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_SearchedVideoInfo {
    public String uid;
    public Long event_time;
    public String image;
    public String guid;
    public Long cloud_provider_int;
    public String bucket_name;
    public String cloud_image_url;
    public String llm_title;
    public String llm_summary;
}
