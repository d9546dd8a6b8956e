/*
 * Holds help content for adding one device model in one lang. It has single image and video urls
 * plus a list of image url items.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_DeviceAddHelpDocItem {
  public String demo_video_url;
  public String device_shape_id;
  public String hot_link_video_url;
  public String img_url;
  public List<UbiaApiType_ImgUrlItem> img_urls;
  public String lang;
  public String model_num;
  public String tip;
}
