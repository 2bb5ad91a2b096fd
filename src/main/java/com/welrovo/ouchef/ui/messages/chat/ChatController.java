/*
 * Drives one chat screen for the user whose id is given to setChatId. It loads the thread from
 * DataRepository and merges it with messages held in MessageStore. It then joins the chat hub room
 * through ChatHubService so that new messages arrive. subscribe, unsubscribe and sendMessage act
 * only for role 1, and subscribe loads only once per subscribe/unsubscribe cycle. Sent and pushed
 * messages both reach the view one at a time and set the unread flag that hasChanges reports, and
 * every stream is registered with addDisposable.
 */
package com.welrovo.ouchef.ui.messages.chat;

import android.content.Context;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import com.welrovo.ouchef.MyApp;
import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.fcm.NotificationType;
import com.welrovo.ouchef.model.AuthTokenModel;
import com.welrovo.ouchef.model.ChatMessageRequest;
import com.welrovo.ouchef.model.ChatThreadResult;
import com.welrovo.ouchef.model.NotificationReadRequest;
import com.welrovo.ouchef.model.NotificationReadStatus;
import com.welrovo.ouchef.services.ChatHubService;
import com.welrovo.ouchef.session.Preferences;
import com.welrovo.ouchef.ui.base.BaseSubscriber;
import com.welrovo.ouchef.utils.AnalyticsLogger;
import com.welrovo.ouchef.utils.MessageStore;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ChatController extends BaseSubscriber implements ChatContract.ChatPresenter, Observer {

    private final ChatContract.ChatView view;
    /**
     * Id of the other user in the chat; it is used as the request's chatToUserId, as the
     * MessageStore key (as a string) and as the room id for connectAndEnterRoom.
     */
    private int chatId;

    /**
     * True until subscribe has run the initial load; unsubscribe sets it back so the next
     * subscribe loads again.
     */
    private boolean initialLoad = true;
    /**
     * Set once a message is sent or pushed in, never cleared here, and returned by hasChanges.
     */
    private boolean unread = false;
    private int role;
    /**
     * Id of a notification to mark Deleted on the next refresh; zero or less means none.
     */
    private int deleteId;
    /**
     * Registers itself with the view through setPresenter, so building the controller is enough to
     * wire the screen.
     */
    public ChatController(ChatContract.ChatView view, int role) {
        this.role = role;
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void refresh() {
        // chatId must be set before this runs, or the field's default of 0 is sent as the target
        // user.
        ChatMessageRequest request = new ChatMessageRequest();
        request.setAuthToken(Preferences.getInstance().getLoginResult());
        request.setChatToUserId(chatId);
        addDisposable(DataRepository.getInstance()
                .fetch(request)
                .doOnSubscribe((sw) -> onSendSubscribe(sw))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    view.showLoading();
                })
                .subscribe(result -> {
                    view.showLoading();
                    view.showUserInfo(result);
                    showMessages(result.getMessages());
                    view.addMessages(MessageStore.getInstance().getMessages(String.valueOf(chatId)));
                    reloadChat();
                }, e -> {
                    view.showLoading();
                    view.onError2(e, 0);
                }));

        // The notification delete runs alongside the thread fetch, not after it, and also flags
        // the chat as active on MyApp.
        if (deleteId > 0) {
            MyApp.getInstance().setChatActive(true);
            deleteChat();
        }

    }

    public void setChatId(int _id) {
        this.chatId = _id;
    }

    @Override
    public void sendMessage(Context context, String message) {
        // Other roles return without sending or touching the view.
        if (!isBuyer()) {
            return;
        }

        AuthTokenModel authToken = Preferences.getInstance().getLoginResult();
        addDisposable(ChatHubService.getInstance()
                .sendMessageAsync(message, String.valueOf(authToken.getAuthUserId()), String.valueOf(chatId))
                .doOnSubscribe(subscription -> {
                    view.hideLoading();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    view.showLoading();
                })
                .subscribe(
                        success -> {
                            view.showLoading();
                            // On success the input is cleared, and the message is stored under the
                            // chat id until unsubscribe removes it, then appended to the view; a
                            // false result or a stream error both reach the view as a
                            // ChatLoadException with action 0.
                            if (success) {
                                //save message
                                view.clearInput();
                                unread = true;
                                ChatMessage chatMessage = ChatMessage.createSent(message);
                                MessageStore.getInstance().addMessage(String.valueOf(chatId), chatMessage);
                                view.addMessage(chatMessage);

                            } else {
                                view.onError2(new ChatLoadException(), 0);
                            }
                        },
                        error -> {
                            view.showLoading();
                            view.onError2(new ChatLoadException(), 0);
                        }
                ));
    }

    public void setDeleteId(int deleteId) {
        this.deleteId = deleteId;
    }

    @Override
    public void subscribe() {
        super.subscribe();

        // The flag keeps FCM registration, loading and observer registration to one run per
        // subscribe/unsubscribe pair, even if subscribe is called again in between.
        if (initialLoad) {
            initialLoad = false;

            if (isBuyer()) {

                view.registerFcmToken();
                refresh();
                MessageStore.getInstance().addObserver(this);
            }
        }
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        initialLoad = true;

        // Mirrors subscribe for role 1: leave the hub room, drop this chat's stored messages, and
        // stop receiving MessageStore updates.
        if (isBuyer()) {
            unsubscribeUser();
            MessageStore.getInstance().removeMessages(String.valueOf(chatId));
            MessageStore.getInstance().deleteObserver(this);
        }
    }

    private void showMessages(List<ChatThreadResult.ChatThreadMessage> messages) {

        // Each server message becomes a sent message when its sender is the logged-in user and a
        // received one otherwise, timed by its parsed create time; with login user 12, a message
        // from 12 is sent and one from 30 is received.
        final int currentUserId = Preferences.getInstance().getLoginResult().getAuthUserId();

        // No scheduler is set, so the mapping and view.showMessages run synchronously on the
        // calling thread; a failure is reported with action 1, unlike the 0 used elsewhere.
        addDisposable(
                Flowable.fromIterable(messages)
                        .map(new Function<ChatThreadResult.ChatThreadMessage, ChatMessage>() {
                            @Override
                            public ChatMessage apply(ChatThreadResult.ChatThreadMessage msg) throws Exception {
                                ChatMessage chatMessage;
                                if (currentUserId == msg.getSenderId()) {
                                    chatMessage = ChatMessage.createSentAt(msg.getMessage(), DataRepository.parseToCalendar(msg.getCreateTime()));
                                } else {
                                    chatMessage = ChatMessage.createReceivedAt(msg.getMessage(), DataRepository.parseToCalendar(msg.getCreateTime()));
                                }

                                return chatMessage;
                            }
                        })
                        .toList()
                        .subscribe(
                                new Consumer<List<ChatMessage>>() {
                                    @Override
                                    public void accept(List<ChatMessage> chatMessages) throws Exception {
                                        view.showMessages(chatMessages);
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        view.onError2(throwable, 1);
                                    }
                                }));
    }

    private void onLoadSubscribe(Subscription subscription) throws Exception {
        view.hideLoading();
    }

    private void onSendSubscribe(Subscription subscription) throws Exception {
        view.hideLoading();
    }

    /**
     * Success only calls showLoading; failure reaches the view as a ChatLoadException.
     */
    private void handleResult(Boolean success) throws Exception {
        if (success) {
            view.showLoading();
        } else {
            view.onError2(new ChatLoadException(), 0);
        }

    }

    /**
     * The original error is only printed; the view receives a ChatLoadException in its place.
     */
    private void handleError(Throwable error) throws Exception {
        error.printStackTrace();
        view.showLoading();
        view.onError2(new ChatLoadException(), 0);
    }


    private boolean isBuyer() {
        return role == 1;
    }

    @Override
    public boolean hasChanges() {
        return unread;
    }

    @Override
    public int getUserId() {
        return chatId;
    }

    /**
     * Marks notification deleteId as Deleted on the server and logs the outcome as a
     * RequestChatting update, true on success and false on failure. deleteId is reset to 0 only on
     * success, so a failed call is retried by the next refresh.
     */
    private void deleteChat() {
        NotificationReadRequest request = new NotificationReadRequest();
        request.setNotifId(deleteId);
        request.setAuthTokenModel(Preferences.getInstance().getLoginResult());
        request.setNotifReadStatus(NotificationReadStatus.Deleted.getValue());

        addDisposable(DataRepository.getInstance()
                .fetch(request)
                .subscribe((result) -> {
                            AnalyticsLogger.logUpdateNotify(NotificationType.RequestChatting.getValue(), deleteId, NotificationReadStatus.Deleted.getValue(), true);
                            deleteId = 0;
                        },
                        (e) -> {
                            AnalyticsLogger.logUpdateNotify(NotificationType.RequestChatting.getValue(), deleteId, NotificationReadStatus.Deleted.getValue(), false);
                        }));
    }

    /**
     * Connects and enters the room for chatId, then, for each emitted value and whatever it is,
     * calls enterChatRoomAsync with the login user id. The result reaches handleResult on the main
     * thread, and an error from either step goes to handleError.
     */
    public void reloadChat() {
        AuthTokenModel authToken = Preferences.getInstance().getLoginResult();
        addDisposable(ChatHubService.getInstance()
                .connectAndEnterRoom(String.valueOf(authToken.getAuthUserId()), getUserId())
                .doOnSubscribe(subscription -> onLoadSubscribe(subscription))
                .flatMap(new Function<Boolean, Publisher<Boolean>>() {
                    @Override
                    public Publisher<Boolean> apply(Boolean success) throws Exception {
                        return ChatHubService.getInstance().enterChatRoomAsync(String.valueOf(authToken.getAuthUserId()));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(view::showLoading)
                .subscribe(
                        success -> handleResult(success),
                        error -> handleError(error)
                ));

    }

    /**
     * Leaves the hub room keyed by the login user id; no stream is returned, so nothing is added
     * to the disposables.
     */
    private void unsubscribeUser() {
        AuthTokenModel authToken = Preferences.getInstance().getLoginResult();
        ChatHubService.getInstance().leaveChatRoom(String.valueOf(authToken.getAuthUserId()));
    }


    /**
     * Runs for each MessageStore notification; arg must be a ChatMessage, or the cast throws. It
     * marks the chat unread and appends the message.
     */
    @Override
    public void update(Observable o, Object arg) {
        unread = true;
        view.addMessage((ChatMessage) arg);
    }
}
