package cn.sylato.util;

public final class GateFlags {

    public boolean ready;
    public boolean active;
    public boolean paused;
    public boolean locked;

    /**
     * 根据条件过滤或传递值逻辑
     *
     * @param in 输入值，仅在 ready、active 且未 paused、未 locked 时原样返回，否则返回 -1
     */
    public float filterValue(float in) {
        // Passes the input through only when all four flags allow it; any other combination yields
        // the sentinel -1.
        if (!locked && ready && active && !paused) {
            return in;
        }
        return -1.0F;
    }
}
