package cn.sylato.mv.data.busevent;

/**
 * 获取GPS信息接口拿到数据
 */
public class PlayerEventOnGetGnssInfo {

}
