/*
 * Serializable name with a public selected flag that starts false.
 */
package cn.sylato.bean;

import java.io.Serializable;

public class SpeciesItem implements Serializable {

  public String name;
  public boolean selected;

  public SpeciesItem(String name) {
    this.name = name;
  }
}
