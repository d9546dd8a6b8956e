/*
 * Builds a fixed list of ten map coordinates for testing route or track display.
 */
package cn.sylato.player.fragment;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;

public class TestGpsListUtil {
    /**
     * 随便生成的几个测试点
     */
    public static ArrayList<LatLng> buildTestGpsListForShenzhen2() {
        ArrayList<LatLng> points = new ArrayList<>();
        // Each point moves 0.0002 degrees alternately east and north from the first point, so the
        // list traces a staircase heading north-east.
        points.add(new LatLng(22.5891724, 113.853569));
        points.add(new LatLng(22.5891724, 113.853769));
        points.add(new LatLng(22.5893724, 113.853769));
        points.add(new LatLng(22.5893724, 113.85396899999999));
        points.add(new LatLng(22.589572399999998, 113.85396899999999));
        points.add(new LatLng(22.589572399999998, 113.854169));
        points.add(new LatLng(22.589772399999998, 113.854169));
        points.add(new LatLng(22.589772399999998, 113.85436899999999));
        points.add(new LatLng(22.5899724, 113.85436899999999));
        points.add(new LatLng(22.5899724, 113.854569));
        return points;
    }
}
