/*
 * Describes one chart: category labels, a title, data series, axis labels and a unit string.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_DeviceAnalyticsAnimalActivityItem {
    public List<String> categories;

    public String title;

    public List<UbiaApiType_AnalyticsDataSeries> series;

    public String x_axis_label;

    public String y_axis_label;

    public String unit;
}
