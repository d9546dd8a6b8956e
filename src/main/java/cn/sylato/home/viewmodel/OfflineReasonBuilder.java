package cn.sylato.home.viewmodel;

import cn.sylato.player.bean.OfflineReason;

import com.sylato.serverapi.type.UbiaApiType_DiagHelpDoc;
import com.sylato.serverapi.type.UbiaApiType_DiagHelpDocStatusEnum;

import java.util.List;

/**
 * Builds an OfflineReason from diagnosis help docs:
 *   - the first dash-cam OBD doc with a tip gives type 4 with its tip and trimmed video URL;
 *   - otherwise all tips are joined, each prefixed with "*", as type 3 when any
 *     status contains "cell_data_out" and type 1 otherwise;
 *   - null when there is no non-blank tip.
 */
public abstract class OfflineReasonBuilder {

	public static OfflineReason buildOfflineReason(List items, String iccid, String vm, String vrexttype) {
		if (items == null || items.isEmpty()) return null;
		boolean cellularOut = false;
		OfflineReason obdError = null;
		StringBuilder sb = new StringBuilder();
		for (Object item : items) {
			UbiaApiType_DiagHelpDoc doc = (UbiaApiType_DiagHelpDoc) item;
			// Docs that are null or have a blank tip are ignored completely, including their
			// status.
			if (doc == null || doc.tip == null || doc.tip.trim().isEmpty()) continue;
			// Only the first OBD doc counts; later docs still add their tips to the joined text,
			// which is unused when an OBD doc exists.
			if (obdError == null && UbiaApiType_DiagHelpDocStatusEnum.DiagHelpDocStatus_DashCamObd.getValue().equals(doc.status)) {
				String url = doc.video_url == null ? null : doc.video_url.trim();
				obdError = new OfflineReason(4, doc.tip, iccid, vm, vrexttype, url);
			}
			if (sb.length() > 0) sb.append("\n");
			// Each tip ends with a newline and later tips add one more, so tips are separated by a
			// blank line.
			sb.append("*").append(doc.tip).append("\n");
			if (doc.status != null && doc.status.contains("cell_data_out")) {
				cellularOut = true;
			}
		}
		// An OBD result wins over the joined tips and the cellular flag.
		if (obdError != null) return obdError;
		if (sb.length() == 0) return null;
		return new OfflineReason(cellularOut ? 3 : 1, sb.toString(), iccid, vm, vrexttype);
	}
}
