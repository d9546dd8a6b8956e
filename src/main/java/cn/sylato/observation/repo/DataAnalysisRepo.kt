package cn.sylato.observation.repo

import cn.sylato.mvvm.base.BaseModel

/**
 * 数据分析模块的 Repository
 */
class DataAnalysisRepo : BaseModel()
