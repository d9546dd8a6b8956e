/*
 * Carries a boxed Boolean that stays mutable through setShowPermission.
 */
package cn.sylato.mv.data.busevent;

public class PlayerEventShowPermissionEvent {
    /**
     * Boxed, so it may hold null; unboxing a null from getShowPermission throws
     * NullPointerException.
     */
    private Boolean isShowPermission;

    public PlayerEventShowPermissionEvent(Boolean isShowPermission) {
        this.isShowPermission = isShowPermission;
    }

    public Boolean getShowPermission() {
        return isShowPermission;
    }

    public void setShowPermission(Boolean showPermission) {
        isShowPermission = showPermission;
    }
}
