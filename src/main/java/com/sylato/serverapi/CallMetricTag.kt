/*
 * Mutable holder that a collector fills in at call start, so the request's owner can read the
 * metrics.
 */
package com.sylato.serverapi

class CallMetricTag(
        var value: CallMetricCollector?
)
