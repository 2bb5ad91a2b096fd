/*
 * Declares the presenter and view pair for type selection; the view takes its presenter through
 * ResultCallback and displays type models.
 */
package com.welrovo.ouchef.ui.search.selecttype;

import com.welrovo.ouchef.ui.base.ResultCallback;
import com.welrovo.ouchef.ui.base.Subscribable;

import java.util.List;

public interface SelectTypeContract {

    interface SelectTypePresenter
            extends Subscribable {

    }

    interface SelectTypeView
            extends ResultCallback<SelectTypePresenter> {

        void showTypes(List<SelectTypeModel> selectTypes);
    }
}
