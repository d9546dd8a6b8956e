/*
 * Declares a class with no body that inherits everything from BaseModel through its no-argument
 * constructor.
 */
package cn.sylato.player.repository

import cn.sylato.mvvm.base.BaseModel

class PetTrackDetailRepo : BaseModel()
