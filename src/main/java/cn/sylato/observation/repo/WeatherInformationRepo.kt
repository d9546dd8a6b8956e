package cn.sylato.observation.repo

import cn.sylato.mvvm.base.BaseModel

/**
 * 天气信息模块的 Repository
 */
class WeatherInformationRepo : BaseModel()
