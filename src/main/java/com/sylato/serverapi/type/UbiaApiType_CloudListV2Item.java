package com.sylato.serverapi.type;

import java.util.List;

/**
 * 云视频设备项
 */
public class UbiaApiType_CloudListV2Item {
  /**
   * One event in the V2 cloud list, keyed by itemid.
   */
  public String uid; //设备id
  public String zone_id; //zone id
  public Long et_utc; // utc时间戳
  public String et_msg; // 事件文本
  public List<String> extra_flag; //用户标签列表
  public String bucket; //存储桶
  public String end_point;
  public String itemid; //每个事件的标识
  /**
   * Codes 0 to 3: none, person, vehicle, object.
   */
  public Integer type; //物体识别类型，0 无，1 人，2 车，3 物
  /**
   * Status 0 is normal; 4 shows the event greyed out.
   */
  public Integer status; //状态，0 就是正常的，4 就是灰色
  public Integer battery; //电池状态
  public Integer cp; //大于0,就是卡格式化
  public Integer cloud; //目前都是1
  public String img; //小图的key路径
  public String img_url; //小图
  public String hd_img_url; //大图
  /**
   * Set means the image URL expires; null means it does not.
   */
  public Long img_expire; //有时间，证明是S3，没有时间，就是aliyun
  public Boolean is_lifetime_free_today_cloud; //是否免费单天
  public UbiaApiType_GeoInfo photo_position;
  public UbiaApiType_AiResult ai_result; //AI识别信息(这是个Object对象)
  public List<UbiaApiType_CloudListV2RelateItem> relate_events; //Relate Event列表

  public UbiaApiType_UserTag user_tag; //事件信息
  public UbiaApiType_VideoInfo video_info; //录像的信息
}
