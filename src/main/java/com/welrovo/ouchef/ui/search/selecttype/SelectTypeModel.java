/*
 * Pairs a type item from the server result with a mutable selected flag. The adapter toggles the
 * flag, the Done handler collects the selected models, and the presenter restores the flag by
 * matching typeId.
 */
package com.welrovo.ouchef.ui.search.selecttype;

import com.welrovo.ouchef.model.SelectTypeResult;

public class SelectTypeModel {

    private SelectTypeResult.SelectTypeItem typeItem;
    private boolean selected;

    public SelectTypeModel(SelectTypeResult.SelectTypeItem typeItem, boolean selected) {
        this.typeItem = typeItem;
        this.selected = selected;
    }

    public SelectTypeResult.SelectTypeItem getTypeItem() {
        return typeItem;
    }

    /**
     * Returns this so that the call can be chained, as the row holder does.
     */
    public SelectTypeModel setSelected(boolean selected) {
        this.selected = selected;
        return this;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public String toString() {
        return "SelectTypeModel{" +
                "selectTypeListBean=" + typeItem +
                ", isSelected=" + selected +
                '}';
    }
}
