/*
 * Takes the pet device info reply and emits how many photo positions it lists on the photo count
 * flow.
 */
package cn.sylato.player.viewmodel

import com.sylato.serverapi.type.BaseResponse
import com.sylato.serverapi.type.UbiaApiType_GetDeviceInfoForPetReplyData

class PetPhotoCountUpdater(
    private val model: FindPetViewModel,
    private val response: BaseResponse<UbiaApiType_GetDeviceInfoForPetReplyData.Data>,
) {
    suspend operator fun invoke() {
        // This cast throws if the response data is null or of another type.
        val data = response.data as UbiaApiType_GetDeviceInfoForPetReplyData.Data
        model._petPhotoNumFlow.emit(data.photo_position.count)
    }
}
