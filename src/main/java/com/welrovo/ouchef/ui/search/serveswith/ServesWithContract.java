/*
 * Pairs the serves-with view, which receives loaded items through showItems, with a presenter that
 * only needs subscribe and unsubscribe.
 */
package com.welrovo.ouchef.ui.search.serveswith;

import com.welrovo.ouchef.ui.base.ResultCallback;
import com.welrovo.ouchef.ui.base.Subscribable;

import java.util.List;

public interface ServesWithContract {

  interface ServesWithView extends ResultCallback<ServesWithPresenter> {

    void showItems(List<ServesWithItem> items);
  }

  interface ServesWithPresenter extends Subscribable {

  }
}
