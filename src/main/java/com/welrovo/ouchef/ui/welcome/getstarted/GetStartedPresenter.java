package com.welrovo.ouchef.ui.welcome.getstarted;

public class GetStartedPresenter implements GetStartedContract.Presenter {

    private final GetStartedContract.View2 view;

    public GetStartedPresenter(GetStartedContract.View2 view) {
        this.view = view;
        // Hands itself to the view in the constructor, so the fragment has a presenter before
        // onResume.
        this.view.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }
}
