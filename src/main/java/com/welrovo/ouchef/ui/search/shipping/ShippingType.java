/*
 * Holds one shipping option's id and label with a mutable selected flag that the list rows and the
 * search filters share.
 */
package com.welrovo.ouchef.ui.search.shipping;

public class ShippingType {

  private int id;
  private String label;
  private boolean selected;

  /**
   * Leaves id at 0 and label null.
   */
  public ShippingType() {
  }

  public ShippingType(int id, String label) {
    this.id = id;
    this.label = label;
  }

  public int getId() {
    return id;
  }

  public ShippingType setSelected(boolean selected) {
    this.selected = selected;
    return this;
  }

  public String getLabel() {
    return label;
  }

  public boolean isSelected() {
    return selected;
  }

  /**
   * Flips the flag and returns this; the row click handler uses it on the tapped option.
   */
  public ShippingType toggle() {
    selected = !selected;
    return this;
  }

  @Override public String toString() {
    return "ShippingTypeModel{"
        + "id="
        + id
        + ", label='"
        + label
        + '\''
        + ", isSelected="
        + selected
        + '}';
  }
}
