package cn.sylato.player.bean

/**
 * 描述：宠物定位<br/>
 *
 * @property time Long 时间
 * @property latitude Double 维度
 * @property longitude Double 经度
 */
data class FindPetLocationBean(
    val time: Long = -1,
    val latitude: Double = -1.0,
    val longitude: Double = -1.0
)
