/*
 * Loads the user's chat list, sorts its items newest first and hands them to the view on the main
 * thread. The first request is subscribed in the constructor, but its Disposable is only
 * registered with the base class on the first subscribe() call, which firstLoad guards. search()
 * replaces the running request with one for a new keyword, removing the old Disposable before
 * adding the new one. refresh() repeats the last keyword. Every request is built the same way,
 * from the stored login result and a keyword.
 */
package com.welrovo.ouchef.ui.messages;

import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.model.ChatListResult;
import com.welrovo.ouchef.model.SearchFriendRequest;
import com.welrovo.ouchef.session.Preferences;
import com.welrovo.ouchef.ui.base.BaseSubscriber;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.text.ParseException;
import java.util.Comparator;

import org.reactivestreams.Publisher;

public class MessageListPresenter extends BaseSubscriber implements MessageContract.MessagePresenter {

    private final MessageContract.MessageView view;
    /**
     * Stays true until the first subscribe() has registered the constructor's request, so later
     * resumes do not register it a second time.
     */
    private boolean firstLoad = true;

    /**
     * Last keyword passed to search(). It starts empty, matching the keyword of the constructor's
     * first request.
     */
    private String keyword = "";
    /**
     * The one request that is currently running. search() swaps it out, so at most one list
     * request is tracked at a time.
     */
    private Disposable disposable;

    public MessageListPresenter(MessageContract.MessageView view) {
        this.view = view;
        view.setPresenter(this);

        SearchFriendRequest request = new SearchFriendRequest();
        Preferences preferences = Preferences.getInstance();
        request.setAuthTokenModel(preferences.getLoginResult());
        request.setSearchKeyword("");
        disposable = loadMessages(request);
    }

    /**
     * Each response's chat list is flattened into single items and collected back into one sorted
     * list, so the view gets one whole list per response rather than item by item. Errors go to
     * handleError instead.
     */
    private Disposable loadMessages(SearchFriendRequest request) {
        return DataRepository.getInstance().fetch(request).flatMap(new Function<ChatListResult, Publisher<ChatListResult.ChatItem>>() {
            @Override
            public Publisher<ChatListResult.ChatItem> apply(ChatListResult t) throws Exception {
                return Flowable.fromIterable(t.getChatList());
            }
        }).toSortedList(new Comparator<ChatListResult.ChatItem>() {
            @Override
            public int compare(ChatListResult.ChatItem o1, ChatListResult.ChatItem o2) {
                // Newest messages first
                // o2 is compared before o1 to give the descending order. A time that fails to
                // parse counts as the oldest.
                return Long.compare(createTimeMillis(o2), createTimeMillis(o1));
            }
        })
                .observeOn(AndroidSchedulers.mainThread()).subscribe(t-> view.showMessages(t),
                this::handleError);
    }

    private static long createTimeMillis(ChatListResult.ChatItem item) {
        try {
            return DataRepository.parseToCalendar(item.getCreateTime()).getTimeInMillis();
        } catch (ParseException e) {
            e.printStackTrace();
            return Long.MIN_VALUE;
        }
    }

    /**
     * Every load error reaches the view with status 0.
     */
    private void handleError(Throwable e) throws Exception {
        view.onError2(e, 0);
    }

    private void hasChanges() {
        addDisposable(disposable);
    }

    @Override
    public void subscribe() {
        super.subscribe();
        if (firstLoad) {
            firstLoad = false;
            hasChanges();
        }
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
    }

    @Override
    public void refresh() {
        // Reruns the search with the stored keyword, which is empty until search() has been
        // called.
        search(keyword);
    }

    @Override
    public void search(String keyword) {
        this.keyword = keyword;
        // The old request is removed before the new one is built, so a slow earlier response
        // cannot overwrite the new keyword's results.
        removeDisposable(disposable);
        SearchFriendRequest request = new SearchFriendRequest();
        Preferences preferences = Preferences.getInstance();
        request.setAuthTokenModel(preferences.getLoginResult());
        request.setSearchKeyword(this.keyword);
        disposable = loadMessages(request);
        addDisposable(disposable);
    }
}
