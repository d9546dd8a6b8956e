/*
 * Carries one final boolean, true for open and false for close, read through isOpen.
 */
package cn.sylato.mv.data.busevent;

public class PlayerEventPetLedOpenOrClose {
    private final boolean isOpen;

    public PlayerEventPetLedOpenOrClose(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public boolean isOpen() {
        return isOpen;
    }
}
