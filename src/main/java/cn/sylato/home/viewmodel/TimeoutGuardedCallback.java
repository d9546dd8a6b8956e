/*
 * Delivers the server result of a BLE device-info request only once, and only if the request is
 * still the model's current one. The one-element finished array can be shared with code outside
 * this object, so the first completion to set it wins. On delivery the callback cancels the
 * timeout task and clears the pending request.
 */
package cn.sylato.home.viewmodel;

import cn.sylato.callback.ServerResultCallback;
import cn.sylato.device.ble.task.BleDeviceInfoTask;

public class TimeoutGuardedCallback extends ServerResultCallback {
    public final MainCameraViewModel viewModel;

    public TimeoutGuardedCallback(final MainCameraViewModel viewModel, final int requestId, final boolean[] finished, final Runnable timeoutTask, final BleDeviceInfoTask.Callback callback, final BleDeviceInfoTask.Result result) {
        this.viewModel = viewModel;
        this.requestId = requestId;
        this.finished = finished;
        this.timeoutTask = timeoutTask;
        this.callback = callback;
        this.result = result;
    }

    public final int requestId;
    public final boolean[] finished;
    public final Runnable timeoutTask;
    public final BleDeviceInfoTask.Callback callback;
    public final BleDeviceInfoTask.Result result;

    @Override
    public void onFinish(final int errorcode, final String content) {
        // A stale request id or an already finished request is ignored.
        if (this.requestId == MainCameraViewModel.getCurrentRequestId(this.viewModel) && !this.finished[0]) {
            this.finished[0] = true;
            // Removing the timeout task keeps it from firing after the result is delivered.
            MainCameraViewModel.getHandler(this.viewModel).removeCallbacks(this.timeoutTask);
            MainCameraViewModel.setPendingRequest(this.viewModel, null);
            // A negative errorcode reports failure(3). Otherwise the prepared result is passed on.
            this.callback.onResult(errorcode < 0 ? BleDeviceInfoTask.Result.failure(3) : this.result);
        }
    }
}
