/*
 * Lets an adapter report a new download state for a row position.
 */
package cn.sylato.widget;

public interface ICloudVideoAdapterListener {
    void updateDownloadState(int position,int state);
}
