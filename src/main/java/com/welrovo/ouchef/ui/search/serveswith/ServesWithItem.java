/*
 * Wraps one serves-with result entry with a mutable selected flag that the checkbox list and the
 * search filters share.
 */
package com.welrovo.ouchef.ui.search.serveswith;

import com.welrovo.ouchef.model.ServesWithResult;

public class ServesWithItem {

  private ServesWithResult.ServesWithItem item;
  private boolean selected;

  public ServesWithItem(ServesWithResult.ServesWithItem item, boolean selected) {
    this.item = item;
    this.selected = selected;
  }

  public ServesWithResult.ServesWithItem getItem() {
    return item;
  }

  /**
   * Returns this so a caller can flag the item and pass it on in one expression.
   */
  public ServesWithItem setSelected(boolean selected) {
    this.selected = selected;
    return this;
  }

  public boolean isSelected() {
    return selected;
  }
}
