/*
 * Marker event with no fields; its type alone carries the request.
 */
package cn.sylato.mv.data.busevent;

public class PlayerEventCloudListFragmentShowRequestWriteExternalStoragePermissionDialog {
}
