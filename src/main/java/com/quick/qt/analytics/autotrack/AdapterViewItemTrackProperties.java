/*
 * Lets an adapter supply extra JSON tracking properties for the item at a position.
 */
package com.quick.qt.analytics.autotrack;

import org.json.JSONObject;

public interface AdapterViewItemTrackProperties {
    JSONObject getItemTrackProperties(int position);
}
