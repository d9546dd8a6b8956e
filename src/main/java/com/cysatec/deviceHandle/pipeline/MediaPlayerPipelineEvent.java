package com.cysatec.deviceHandle.pipeline;

/**
 * Event kinds passed to MediaPlayerPipelineListener; the meaning of arg1, arg2 and info depends on
 * which constant is sent.
 */
public enum MediaPlayerPipelineEvent {
	/**
	 * Called to indicate the media source has been prepared.
	 */
	MediaPlayerPipelineEventPrepared,

	/**
	 * Called to indicate the media decoder has rendered the first frame.
	 */
	MediaPlayerPipelineEventFirstFrame,

	/**
	 * Called to indicate an error.
	 */
	MediaPlayerPipelineEventError,

	/**
	 * Called to indicate the end of a streaming media playback.
	 */
	MediaPlayerPipelineEventPlaybackComplete,

	/**
	 * Called to indicate the completion of a seek operation.
	 */
	MediaPlayerPipelineEventSeekComplete,

	/**
	 * Called to indicate the video size. The video size (width and height) could be 0 if there was no video, no
	 * display surface was set, or the value was not determined yet.
	 */
	MediaPlayerPipelineEventVideoSizeChanged,



	/**
	 * Called to indicate the connection status.
	 */
	MediaPlayerPipelineEventConnectionStatus,

	/**
	 * Called to  Record time update
	 */
	 MediaPlayerPipelineEventRecordTimeUpdate,

	/**
	 * Called to Streaming media callbacks
	 */
	 MediaPlayerPipelineEventFrameInfo,


 /**
  * Reports playback progress; how arg1, arg2 and info carry the position is up to the sender.
  */
 MediaPlayerPipelineEventPlaybackProgress,

	/**
	 * Carries GPS data for the stream; the payload layout is set by the sender.
	 */
	MediaPlayerPipelineEventGPSInfo,

	/**
	 * Reports a change in the device privacy mode.
	 */
	MediaPlayerPipelineEventPrivacyMode,
}
