package com.quick.qt.analytics.autotrack;

import org.json.JSONObject;

/**
 * Group and child items are addressed separately; a child is identified by its group position
 * together with its own position.
 */
public interface ExpandableListViewItemTrackProperties {
    /**
     * 返回ChildItem的额外的属性
     * @param groupPosition groupItem的position
     * @param childPosition childItem的position
     */
    JSONObject getChildItemTrackProperties(int groupPosition, int childPosition);

    /**
     * 返回GroupItem的额外的属性
     * @param groupPosition groupItem的position
     */
    JSONObject getGroupItemTrackProperties(int groupPosition);
}
