/*
 * Mutable model of one map marker: its icon category, label, position as a Maps LatLng, an ID
 * string and a selection flag, open both as public fields and through getters and setters. copyOf
 * builds a detached snapshot whose position is a new LatLng object, so replacing or rebuilding the
 * original's position later does not touch the copy.
 */
package cn.sylato.observation.data;

import com.google.android.gms.maps.model.LatLng;

public class MarkerItem {
    public String label_name;
    /**
     * Starts as an empty string rather than null, so getMarker_id and toString return a usable
     * value before setMarker_id is ever called.
     */
    public String marker_id = "";
    public boolean selected = false; //是否被选中
    public LatLng latLng;
    public String icon_category; // 标记图标分类


    public MarkerItem(String icon_category, String label_name, LatLng  latLng) {
        this.icon_category = icon_category;
        this.label_name = label_name;
        this.latLng = latLng;
    }

    public String getLabel_name() {
        return label_name;
    }

    public void setLabel_name(String label_name) {
        this.label_name = label_name;
    }

    public String getMarker_id() {
        return marker_id;
    }

    public void setMarker_id(String marker_id) {
        this.marker_id = marker_id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public String getIcon_category() {
        return icon_category;
    }

    public void setIcon_category(String icon_category) {
        this.icon_category = icon_category;
    }

    /**
     * 创建MarkerItem的快照副本
     */
    public static MarkerItem copyOf(MarkerItem original) {
        // A null original gives a null copy instead of throwing.
        if (original == null) {
            return null;
        }
        // The position is rebuilt from latitude and longitude, so the copy owns its own LatLng
        // object; an original whose latLng is null throws NullPointerException here.
        MarkerItem copy = new MarkerItem(
                original.getIcon_category(),
                original.getLabel_name(),
                new LatLng(original.getLatLng().latitude, original.getLatLng().longitude)
        );
        // ID and selection are not constructor arguments, so they are copied separately; the
        // string fields are shared references.
        copy.setMarker_id(original.getMarker_id());
        copy.setSelected(original.isSelected());
        return copy;
    }

    @Override
    public String toString() {
        return "MarkerItem{" +
                "label_name='" + label_name + '\'' +
                ", marker_id='" + marker_id + '\'' +
                ", selected=" + selected +
                ", latLng=" + latLng +
                ", icon_category='" + icon_category + '\'' +
                '}';
    }

}
