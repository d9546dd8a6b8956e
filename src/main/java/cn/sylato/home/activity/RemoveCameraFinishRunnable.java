/*
 * Posts true to the view model's isRemoveCameraFinishData when run; the activity schedules it
 * three seconds after resetCamera.
 */
package cn.sylato.home.activity;

class RemoveCameraFinishRunnable implements Runnable {
    private final OfflineSettingActivity activity;

    public RemoveCameraFinishRunnable(OfflineSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.viewModel.isRemoveCameraFinishData.postValue(true);
    }
}
