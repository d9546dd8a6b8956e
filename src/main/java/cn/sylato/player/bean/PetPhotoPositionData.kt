package cn.sylato.player.bean

import com.sylato.serverapi.type.UbiaApiType_CloudListV2Item

/**
 * @property isSelect Boolean 是否选中的
 * @property item UbiaApiType_CloudListV2Item
 */
data class PetPhotoPositionData(
    var isSelect: Boolean = false,
    val item: UbiaApiType_CloudListV2Item
)
