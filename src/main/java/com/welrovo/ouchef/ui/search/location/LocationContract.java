/*
 * Declares the presenter and view roles for the location picker; the presenter exposes only its
 * keyword.
 */
package com.welrovo.ouchef.ui.search.location;

import com.welrovo.ouchef.ui.base.ResultCallback;
import com.welrovo.ouchef.ui.base.Subscribable;

public interface LocationContract {

    interface LocationPresenter extends Subscribable {
        String getKeyword();
    }

    interface LocationView extends ResultCallback<LocationPresenter> {
    }
}
