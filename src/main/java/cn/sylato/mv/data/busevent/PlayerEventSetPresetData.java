/*
 * Carries a json string plus final int sid and result; json alone can be reassigned within the
 * package.
 */
package cn.sylato.mv.data.busevent;

public class PlayerEventSetPresetData {
    private final int result;
    private final int sid;
    String json;

    /**
     * Expects json first, then sid, then result; passing the two ints in the other order compiles
     * silently.
     */
    public PlayerEventSetPresetData(String json, int sid, int result) {
        this.json = json;
        this.sid = sid;
        this.result = result;
    }

    public String getJson() {
        return json;
    }

    public int getResult() {
        return result;
    }

    public int getSid() {
        return sid;
    }
}
