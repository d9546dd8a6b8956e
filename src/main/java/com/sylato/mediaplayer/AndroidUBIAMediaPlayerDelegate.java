/*
 * Callback interface for player notifications. Preparation, seek completion, generic events,
 * completion, errors, info codes and video size changes each have one method.
 */
package com.sylato.mediaplayer;

public interface AndroidUBIAMediaPlayerDelegate {
    public void onPrepared();
    public void onSeekComplete();
    public void onMediaPlayerEvent(com.sylato.mediaplayer.MPMediaPlayerEvent eventValue);
    public void onCompletion();
    public void onErrorWithErrorType(int errorType, int error);
    public void onInfoWithInfoType(int infoType, int info);
    public void onVideoSizeChangedWithVideoWidth(int videoWidth, int videoHeight);
}
