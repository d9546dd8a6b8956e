/*
 * Event with a final isGun flag; the no-argument constructor delegates with false.
 */
package cn.sylato.mv.data.busevent;

public class PlayerEventGLViewActionUp {
    private final boolean isGun;

    public PlayerEventGLViewActionUp(boolean isGun) {
        this.isGun = isGun;
    }
    public PlayerEventGLViewActionUp() {
        this(false);
    }

    public boolean isGun() {
        return isGun;
    }
}
