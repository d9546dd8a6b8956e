/*
 * Pairs an int key with a String value, both public and settable after construction.
 */
package cn.sylato.bean;

public class ErrorCodeItem {
    public int key;
    public String value;

    public ErrorCodeItem(int key, String value) {
        this.key = key;
        this.value = value;
    }
}
