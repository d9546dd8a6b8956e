/*
 * Loads the account's device list and returns one detail record per listed device, in list order.
 * The list reply can already carry detail records; for listed uids without one, details are
 * fetched in batches of up to 20, one call after another. Every reply is merged into a single
 * uid-keyed map that both stages share. When all batches finish, each list entry is matched to its
 * details, and any gaps in address, zone and name are filled from the list item. A rejected reply
 * or a uid that still has no details fails the whole load.
 */
package cn.sylato.device.util;

import com.http.ServerApiClient;
import com.sylato.serverapi.type.BaseResponse;
import com.sylato.serverapi.type.UbiaApiType_DeviceInfoV2;
import com.sylato.serverapi.type.UbiaApiType_DeviceListReplyV2Item;
import com.sylato.serverapi.type.UbiaApiType_DeviceListV2ReplyData;
import com.sylato.serverapi.type.UbiaApiType_DeviceListV2Request;
import com.sylato.serverapi.type.UbiaApiType_GetDevicesInfoReplyData;
import com.sylato.serverapi.type.UbiaApiType_GetDevicesInfoRequest;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class RelayDeviceListLoader {

    /**
     * Caps uids per details call: 45 missing uids become batches of 20, 20 and 5.
     */
    private static final int BATCH_SIZE = 20;

    /**
     * Production wiring: defer builds the list call only on subscription, so each subscriber
     * issues its own list request, and each batch becomes a details request carrying just that
     * batch's uids.
     */
    public static Observable<List<UbiaApiType_DeviceInfoV2>> load() {
        return load(Observable.defer(() ->
                ServerApiClient.getApiService().callGetDeviceListV2(
                        new UbiaApiType_DeviceListV2Request())),
                uids -> {
                    UbiaApiType_GetDevicesInfoRequest request =
                            new UbiaApiType_GetDevicesInfoRequest();
                    request.uids = uids;
                    return ServerApiClient.getApiService().callGetDevicesInfo(request);
                });
    }

    /**
     * Takes both sources as parameters, so the merge logic runs against any observables; it emits
     * one assembled list per list response.
     */
    public static Observable<List<UbiaApiType_DeviceInfoV2>> load(
            Observable<BaseResponse<UbiaApiType_DeviceListV2ReplyData.Data>> listSource,
            Function<List<String>, Observable<BaseResponse<UbiaApiType_GetDevicesInfoReplyData.Data>>>
                    detailsSource) {
        return listSource.flatMap(listResponse -> {
            // A non-zero code or missing data fails the stream with that code, and no details
            // calls are made.
            if (listResponse.getCode() != 0 || listResponse.getData() == null) {
                return Observable.error(new IllegalStateException(
                        "Device list rejected: " + listResponse.getCode()));
            }
            UbiaApiType_DeviceListV2ReplyData.Data page = listResponse.getData();
            // Keyed by uid, so a duplicate uid keeps its first position but the later item's
            // values; entries with a null uid are dropped and never appear in the result.
            Map<String, UbiaApiType_DeviceListReplyV2Item> listItems =
                    new LinkedHashMap<>();
            if (page.items != null) {
                for (UbiaApiType_DeviceListReplyV2Item item : page.items) {
                    if (item != null && item.device_uid != null) {
                        listItems.put(item.device_uid, item);
                    }
                }
            }
            // Details already in the page need no extra call; a uid that appears here but not in
            // the list is never output.
            Map<String, UbiaApiType_DeviceInfoV2> infos = new LinkedHashMap<>();
            if (page.infos != null) {
                for (UbiaApiType_DeviceInfoV2 info : page.infos) {
                    if (info != null && info.device_uid != null) {
                        infos.put(info.device_uid, info);
                    }
                }
            }
            List<String> missingUids = new ArrayList<>();
            for (String uid : listItems.keySet()) {
                if (!infos.containsKey(uid)) {
                    missingUids.add(uid);
                }
            }
            List<List<String>> batches = new ArrayList<>();
            for (int offset = 0; offset < missingUids.size(); offset += BATCH_SIZE) {
                int end = Math.min(offset + BATCH_SIZE, missingUids.size());
                // Copied so each batch is independent of missingUids.
                batches.add(new ArrayList<>(missingUids.subList(offset, end)));
            }
            // concatMap subscribes to one batch at a time, so writes to infos never overlap. If
            // nothing is missing, no batches run and assembly starts at once. An error in any
            // batch aborts the load.
            return Observable.fromIterable(batches)
                    .concatMap(uids -> detailsSource.apply(uids).map(response -> {
                        if (response.getCode() != 0
                                || response.getData() == null
                                || response.getData().items == null) {
                            throw new IllegalStateException(
                                    "Device details rejected: " + response.getCode());
                        }
                        // A reply may add or overwrite entries for any uid it contains, not only
                        // the ones requested.
                        for (UbiaApiType_DeviceInfoV2 info : response.getData().items) {
                            if (info != null && info.device_uid != null) {
                                infos.put(info.device_uid, info);
                            }
                        }
                        return response;
                    }))
                    .ignoreElements()
                    .andThen(Observable.fromCallable(() -> {
                        List<UbiaApiType_DeviceInfoV2> result = new ArrayList<>();
                        for (Map.Entry<String, UbiaApiType_DeviceListReplyV2Item> entry
                                : listItems.entrySet()) {
                            // Iterates in list order, so the result mirrors the list; a device
                            // still lacking details fails the load instead of being skipped.
                            UbiaApiType_DeviceInfoV2 info = infos.get(entry.getKey());
                            if (info == null) {
                                throw new IllegalStateException(
                                        "Missing device details: " + entry.getKey());
                            }
                            UbiaApiType_DeviceListReplyV2Item listItem = entry.getValue();
                            // Mutates the detail objects in place, filling each field only where
                            // the details left it null.
                            if (info.address_id == null) {
                                info.address_id = listItem.address_id;
                            }
                            if (info.zone_id == null) {
                                info.zone_id = listItem.zone_id;
                            }
                            if (info.device_name == null) {
                                info.device_name = listItem.device_name;
                            }
                            result.add(info);
                        }
                        return result;
                    }));
        });
    }

    private RelayDeviceListLoader() {
    }
}
