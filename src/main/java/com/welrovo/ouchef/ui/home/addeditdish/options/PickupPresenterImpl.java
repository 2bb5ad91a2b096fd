/*
 * Holds the model from the launching intent and gives it to the view once. The constructor
 * registers the presenter with the view, subscribe pushes the data on its first call, and
 * unsubscribe does nothing.
 */
package com.welrovo.ouchef.ui.home.addeditdish.options;

public class PickupPresenterImpl implements OptionPickupContract.PickupPresenter {
    
    private final OptionPickupContract.PickupView view;

    private PickupDataModel model;
    // The initial data is pushed to the view only on the first subscribe
    private boolean pending = true;

    public PickupPresenterImpl(OptionPickupContract.PickupView view, PickupDataModel model) {

        this.view = view;
        // Called before the model is stored; the fragment only keeps the reference at this point.
        view.setPresenter(this);

        this.model = model;
    }

    @Override
    public void subscribe() {

        // Later subscribes from further onResume calls skip this, so they never overwrite the
        // user's edits.
        if (pending) {
            
            pending = false;
            view.showPickupData(model);
        }    
    }

    @Override
    public void unsubscribe() {

    }
}
