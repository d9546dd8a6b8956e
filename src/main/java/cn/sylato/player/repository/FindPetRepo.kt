/*
 * Declares a class with no members of its own, built only by calling BaseModel's no-argument
 * constructor.
 */
package cn.sylato.player.repository

import cn.sylato.mvvm.base.BaseModel

class FindPetRepo : BaseModel()
