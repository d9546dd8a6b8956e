/*
 * Carries one int map type, fixed at construction; its value is not checked.
 */
package cn.sylato.mv.data.busevent;

public class PlayerEventOnGetPetMapType {

    private final int type;
    public PlayerEventOnGetPetMapType(int mapType) {
        this.type = mapType;
    }

    public int getType() {
        return type;
    }

}
