/*
 * Shared base for player managers. init binds a list of PlayerView widgets to one Device and gives
 * each view an index when there are two or more. It also registers one surface listener per view.
 * Each listener forwards that view's surface events to the abstract callbacks, tagged with the
 * view id read at registration, so subclasses only implement the surface handling.
 */
package com.cysatec.deviceHandle;

import android.view.Surface;

import com.cysatec.Device;
import com.cysatec.widget.PlayerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePlayerManager {
    protected Device device;
    protected List<PlayerView> playerViews = new ArrayList<>();
    protected boolean isPlaying = false;

    public Device getDevice() {
        return device;
    }

    /**
     * The index is a list position, and it matches the view id only when init assigned the ids;
     * any value outside 0..size-1 gives null instead of throwing.
     */
    public PlayerView getPlayerView(int viewId) {
        if (viewId < 0 || viewId >= playerViews.size()) {
            return null;
        }
        return playerViews.get(viewId);
    }

    public List<PlayerView> getPlayerViews() {
        return playerViews;
    }

    /**
     * The caller's list is stored by reference, replacing the default empty list, so later changes
     * to that list show up here.
     */
    public void init(List<PlayerView> playerViews, Device device) {
        this.playerViews = playerViews;
        this.device = device;

        for (int i = 0; i < playerViews.size(); i++) {
            PlayerView playerView = playerViews.get(i);
            playerView.setDevice(device);
            // With a single view setViewId is never called, so that view keeps whatever id it
            // already had, and that id is what its listener reports.
            if (playerViews.size() >= 2) {
                playerView.setViewId(i);
            }
            addSurfaceListener(playerView,playerView.getViewId());
        }
    }
    public abstract void onSurfaceReady(PlayerView playerView, Surface surface, int viewId);
    public abstract void onSurfaceChanged(PlayerView playerView, Surface surface, int format, int width, int height, int viewId);
    public abstract void onSurfaceDestroyed(PlayerView playerView, Surface surface, int viewId);

    public boolean isPlaying() {
        return isPlaying;
    }

    /**
     * viewId is captured when the listener is built, so a later setViewId on the view does not
     * change the id passed to the abstract callbacks.
     */
    private void addSurfaceListener(PlayerView playerView,int viewId) {
        playerView.setOnSurfaceListener(new PlayerView.SurfaceReadyListener() {
            @Override
            public void onSurfaceReady(PlayerView playerView, Surface surface) {
                BasePlayerManager.this.onSurfaceReady(playerView, surface, viewId);
            }

            @Override
            public void onSurfaceChanged(PlayerView playerView, Surface surface, int format, int width, int height) {
                BasePlayerManager.this.onSurfaceChanged(playerView, surface, format, width, height, viewId);
            }

            @Override
            public void onSurfaceDestroyed(PlayerView playerView, Surface surface) {
                BasePlayerManager.this.onSurfaceDestroyed(playerView, surface, viewId);
            }
        });
    }

}
