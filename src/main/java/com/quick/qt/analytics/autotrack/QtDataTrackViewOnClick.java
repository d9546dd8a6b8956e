package com.quick.qt.analytics.autotrack;

/**
 * 需要埋点的view onClick
 */
public @interface QtDataTrackViewOnClick {
}
