/*
 * Empty model extending BaseModel; declares no members of its own.
 */
package cn.sylato.pay.repo

import cn.sylato.mvvm.base.BaseModel

class PayMultiRepo : BaseModel() {

}
