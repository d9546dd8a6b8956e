/*
 * One chart series: a list of values, its graph style and metric name.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_AnalyticsDataSeries {
    // 数据
    public List<Double> data;
    // 图表样式
    public String graph_category;
    // 度量名称
    public String name;
}
