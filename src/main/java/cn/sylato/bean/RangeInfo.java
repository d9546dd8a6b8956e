/*
 * Mutable pair of public int coordinates, x and y, set at construction.
 */
package cn.sylato.bean;

public class RangeInfo {
    public int x;
    public int y;

    public RangeInfo(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
