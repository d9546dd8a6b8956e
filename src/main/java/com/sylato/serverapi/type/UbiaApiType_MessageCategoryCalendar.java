/*
 * Pairs a message category with a list of integer days.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_MessageCategoryCalendar {
    public String category;
    public List<Integer> days;
}
