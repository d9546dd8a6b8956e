package com.cysatec.deviceHandle.pipeline;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/**
 * Receives pipeline events; info may be null, so implementations must check it before reading
 * keys.
 */
public interface MediaPlayerPipelineListener {

	/**
	 * Media Event
	 *
	 * @param event
	 * @param arg1 arg2
	 * @param info
	 */
	void onMediaEvent(@NonNull final MediaPlayerPipelineEvent event, final int arg1, final int arg2, @Nullable final Map<String, Object> info);
}
