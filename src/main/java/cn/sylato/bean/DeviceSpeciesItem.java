/*
 * Serializable pair of one uid and a list of animal item strings. Both fields are public, so code
 * can read or replace them directly without the accessors.
 */
package cn.sylato.bean;

import java.io.Serializable;
import java.util.List;

public class DeviceSpeciesItem implements Serializable {
    public String uid;
    public List<String> animal_items;

    public List<String> getAnimal_items() {
        return animal_items;
    }

    public void setAnimal_items(List<String> animal_items) {
        this.animal_items = animal_items;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
