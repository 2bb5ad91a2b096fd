package com.welrovo.ouchef.ui.search.filter;

import com.welrovo.ouchef.ui.base.ResultCallback;
import com.welrovo.ouchef.ui.base.Subscribable;

/**
 * MVP contract for Filter Screen.
 * <p>
 * Define communication between UI (controller) and
 * Presenter.
 */

public interface FilterContract {
    /**
     * The view receives its presenter and its errors through ResultCallback.
     */
    interface FilterView extends ResultCallback<FilterPresenter>  {
    }

    interface FilterPresenter extends Subscribable {
    }
}
