/*
 * One recorded track: id, uid, start, end and duration, start and end points, distance in meters,
 * point_count alongside original_point_count, a coordinate system name and an in-progress flag.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_DeviceTrackListItem {
    public String track_id = null;
	public String uid = null;
	public Long start_at = null;
	public Long end_at = null;
	public Long duration_seconds = null;
	/**
	 * start_point and end_point are both DeviceTrackPoint values and may each be null.
	 */
	public UbiaApiType_DeviceTrackPoint start_point = null;
	public UbiaApiType_DeviceTrackPoint end_point = null;
	public Long distance_meters = null;
	public Long point_count = null;
	public Long original_point_count = null;
	public String coordinate_system = null;
	public Boolean is_in_progress = null;
}
