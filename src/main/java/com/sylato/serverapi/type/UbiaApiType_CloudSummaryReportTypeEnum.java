package com.sylato.serverapi.type;

//Cloud summary report type in the url path  GET /cloud/summary/:report_type.
public enum UbiaApiType_CloudSummaryReportTypeEnum {
    /**
     * Used in the URL path for the summary report request.
     */
    CloudSummaryReportTypeDaily("daily"),
    CloudSummaryReportTypeWeekly("weekly"),
    CloudSummaryReportTypeMonthly("monthly"),
    ;

    /**
     * Sets the wire value for this constant.
     */
    private String value;
    UbiaApiType_CloudSummaryReportTypeEnum(String value) {
        this.value = value;
    }
    /**
     * Same result as getValue().
     */
    public String Val() { return value; }

    public String getValue() {
        return value;
    }
}
