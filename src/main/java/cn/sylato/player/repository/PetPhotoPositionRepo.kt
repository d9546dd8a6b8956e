/*
 * Declares a subclass of BaseModel that adds nothing, so all its behaviour comes from BaseModel.
 */
package cn.sylato.player.repository

import cn.sylato.mvvm.base.BaseModel

class PetPhotoPositionRepo : BaseModel()
