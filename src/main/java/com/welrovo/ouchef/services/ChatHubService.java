/*
 * Keeps one process-wide SignalR hub connection for chat: it connects, joins and leaves rooms,
 * sends messages, and passes incoming "ReceiveMessage" frames for the current room to
 * MessageStore. init must run before getInstance returns anything but null. startConnection or
 * connectAndEnterRoom creates the hub proxy and registers the connection callbacks; every
 * invoke-based method depends on that proxy. The static active flag and the roomName/roomId pair
 * are shared by all callbacks: the connected callback re-enters the stored room, and while active
 * is true the closed callback schedules a new connect one second later. disconnect and
 * leaveChatRoom clear active so that a close does not start a reconnect.
 */
package com.welrovo.ouchef.services;

import android.content.Context;
import android.text.TextUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import com.github.signalr4j.client.Action;
import com.github.signalr4j.client.ConnectionState;
import com.github.signalr4j.client.ErrorCallback;
import com.github.signalr4j.client.LogLevel;
import com.github.signalr4j.client.MessageReceivedHandler;
import com.github.signalr4j.client.SignalRFuture;
import com.github.signalr4j.client.StateChangedCallback;
import com.github.signalr4j.client.hubs.HubConnection;
import com.github.signalr4j.client.hubs.HubProxy;
import com.github.signalr4j.client.transport.ClientTransport;
import com.github.signalr4j.client.transport.ServerSentEventsTransport;

import com.orhanobut.logger.Logger;
import com.welrovo.ouchef.AppConfig;
import com.welrovo.ouchef.services.model.TagHolder;
import com.welrovo.ouchef.ui.messages.chat.ChatMessage;
import com.welrovo.ouchef.utils.AnalyticsLogger;
import com.welrovo.ouchef.utils.MessageStore;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ChatHubService {
    private static final String TAG = "a";

    /**
     * Created only by init; until then getInstance returns null.
     */
    private static ChatHubService instance = null;
    /**
     * Shared by connect and both closed callbacks to decide whether to reconnect. startConnection
     * and a successful connectAndEnterRoom set it to true, and disconnect sets it to false.
     */
    private static boolean active = false;

    private final Context context;
    /**
     * The log method does nothing, so log output from the SignalR library is discarded.
     */
    private com.github.signalr4j.client.Logger handler = new com.github.signalr4j.client.Logger() {
        @Override
        public void log(String method, LogLevel args) {
        }
    };
    final HubConnection connection = new HubConnection(AppConfig.getServerUrl(), "", true, handler);
    private HubProxy hubProxy;
    /**
     * One transport instance is reused for every start call, including the timer-driven
     * reconnects.
     */
    private ClientTransport transport = new ServerSentEventsTransport(connection.getLogger());

    /**
     * Replaced with a new Timer on every scheduled reconnect, because a cancelled java.util.Timer
     * throws IllegalStateException if asked to schedule again.
     */
    private Timer reconnectTimer;

    /**
     * roomName "" together with roomId "-1" means no room; the connected callbacks rejoin only
     * when roomName is non-empty, because "-1" is never empty.
     */
    private String roomName = "";
    private String roomId = String.valueOf(-1);

    /**
     * init passes the application context, so the singleton does not hold an Activity.
     */
    private ChatHubService(Context context) {
        this.context = context;
        reconnectTimer = new Timer();
    }

    public synchronized static ChatHubService getInstance() {
        return instance;
    }

    /**
     * Only the first call creates the instance, and the contexts of later calls are ignored. It
     * returns true in every case.
     */
    public synchronized static boolean init(Context context) {
        if (instance == null) {
            instance = new ChatHubService(context.getApplicationContext());
        }
        return true;
    }

    /**
     * Used by startConnection to run connect on its own thread.
     */
    private Runnable newConnectTask() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                connect();
            }
        };
        return runnable;
    }

    /**
     * Returns early when the service is inactive or the connection is already live. Otherwise it
     * starts the transport and blocks up to 5000 ms. Every exception, including a timeout, is
     * printed and swallowed, so the caller gets no result.
     */
    private void connect() {
        Logger.t(TAG).d("+++++ Connect Task Start +++++");
        try {
            if (!active) {
                Logger.t(TAG).e("Connect Task LEAVE, State=" + connection.getState(), new Object[0]);
                return;
            }

            // Don't reconnect if we are already connected
            if (connection.getState() == ConnectionState.Connected || connection.getState() == ConnectionState.Connecting || connection.getState() == ConnectionState.Reconnecting) {
                Logger.t(TAG).e("Connect Task STOP, State=" + connection.getState(), new Object[0]);
                return;
            }

            Logger.t(TAG).d("Connect Task State=" + connection.getState());
            SignalRFuture<Void> future = connection.start(transport);
            // Blocks the calling thread, which is either the thread started by startConnection or
            // a reconnect Timer thread.
            future.get(5000, TimeUnit.MILLISECONDS);

        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.t(TAG).d("Connect Task End");
    }

    /**
     * Sets active before checking the state, so a connection that is already live also reconnects
     * after a later close. Callbacks are registered each time it runs on a disconnected
     * connection, and then the connect runs on a new thread so this method returns at once. The
     * tag is only logged.
     */
    public void startConnection(String tag) {
        active = true;

        try {

            if (connection.getState() == ConnectionState.Connected || connection.getState() == ConnectionState.Connecting || connection.getState() == ConnectionState.Reconnecting) {
                return;
            }

            Logger.t(TAG).d("initSignalR=" + tag);

            // The proxy is created before the connection starts; enterChatRoom, sendMessage,
            // leaveChatRoom and enterChatRoomAsync all invoke through it.
            hubProxy = connection.createHubProxy("WelrovoChatHub");
            connection.error(new ErrorCallback() {
                @Override
                public void onError(Throwable error) {
                    error.printStackTrace();
                }
            });
            // Rejoins the stored room on each connect. For example, enterChatRoom("Lobby", 7)
            // while disconnected stores "Lobby" and "7", and once connected this calls
            // enterChatRoom("Lobby", 7).
            connection.connected(new Runnable() {
                @Override
                public void run() {
                    Logger.t(TAG).d("HubConnection connected, State=" + connection.getState());
                    if (!TextUtils.isEmpty(roomName) && !TextUtils.isEmpty(roomId)) {
                        enterChatRoom(roomName, Integer.parseInt(roomId));
                    }
                }
            });
            connection.closed(new Runnable() {
                @Override
                public void run() {
                    Logger.t(TAG).e("HubConnection closed, State=" + connection.getState(), new Object[0]);
                    // Reconnects only while active and fully Disconnected. Cancelling first drops
                    // any pending attempt, so several closes in quick succession leave a single
                    // connect queued 1000 ms later. connect checks active again when it runs.
                    if (active && connection.getState() == ConnectionState.Disconnected) {
                        reconnectTimer.cancel();
                        reconnectTimer = new Timer();
                        reconnectTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                connect();
                            }
                        }, 1000);
                    }
                }
            });
            connection.stateChanged(new StateChangedCallback() {
                @Override
                public void stateChanged(ConnectionState oldState, ConnectionState newState) {
                    Logger.t(TAG).d("HubConnection stateChanged State1=" + oldState + ", State2=" + newState);
                }
            });
            connection.reconnected(new Runnable() {
                @Override
                public void run() {
                    Logger.t(TAG).d("HubConnection reconnected, State=" + connection.getState());
                }
            });
            connection.reconnecting(new Runnable() {
                @Override
                public void run() {
                    Logger.t(TAG).d("HubConnection reconnecting, State=" + connection.getState());
                }
            });
            connection.connectionSlow(new Runnable() {
                @Override
                public void run() {
                    Logger.t(TAG).d("HubConnection connectionSlow, State=" + connection.getState());
                }
            });
            connection.received(new MessageReceivedHandler() {
                @Override
                public void onMessageReceived(JsonElement json) {
                    Logger.t("room" + roomId).d("HubConnection RAW message: " + json.toString());
                    try {
                        JsonObject jsonObj = json.getAsJsonObject();
                        // Handles only frames whose "M" field equals "ReceiveMessage", ignoring
                        // case; every other frame is only logged.
                        if (jsonObj.has("M") && jsonObj.get("M").getAsString().equalsIgnoreCase("ReceiveMessage")) {
                            TagHolder holder = new Gson().fromJson(json, TagHolder.class);

                            // Tag 0 must be a numeric room id and tag 1 is the message payload. A
                            // non-numeric id, too few tags or a malformed frame throws, and the
                            // catch below drops that frame.
                            int tagRoomId = Integer.parseInt(holder.getTags().get(0));
                            ChatMessage msg = ChatMessage.createReceived(holder.getTags().get(1));

                            // Messages are filtered by a string match against the current roomId.
                            // With roomId "7", a frame tagged "7" is stored under "7", and one
                            // tagged "8" is discarded.
                            if (holder.getTags().get(0).equalsIgnoreCase(roomId)) {
                                MessageStore.getInstance().addMessageAndNotify(String.valueOf(tagRoomId), msg);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            });

            // Running connect on a separate thread keeps its 5 s blocking wait off the caller's
            // thread.
            Runnable connectTask = newConnectTask();
            new Thread(connectTask).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the room even when not Connected, so the connected callback can join it later. Only
     * the name is sent to the hub; the id is kept for filtering incoming messages. The outcome
     * reaches only the log and analytics.
     */
    public void enterChatRoom(final String name, int id) {
        roomName = name;
        roomId = String.valueOf(id);

        if (connection.getState() != ConnectionState.Connected) {
            return;
        }

        SignalRFuture<Void> future = hubProxy.invoke("EnterChatRoom", roomName);
        future.done(new Action<Void>() {
            @Override
            public void run(Void result) throws Exception {
                Logger.t(TAG).d("DONE-EnterChatRoom");
                AnalyticsLogger.logChatEnter(name, true);
            }
        });
        future.onError(new ErrorCallback() {
            @Override
            public void onError(Throwable error) {
                Logger.t(TAG).d("Error-EnterChatRoom", new Object[0]);
                AnalyticsLogger.logChatEnter(name, false);
            }
        });
    }

    /**
     * Returns false only when not Connected. true means the invoke was issued, not that the server
     * accepted it; the server's result is reported only to analytics. The hub receives the room,
     * the text and the id, in that order.
     */
    public boolean sendMessage(final String id, final String room, final String text) {
        if (connection.getState() != ConnectionState.Connected) {
            return false;
        }

        SignalRFuture<Void> future = hubProxy.invoke(
                "SendMessage",
                // Chat room name
                room,
                // message text
                text,
                // message id
                id);
        future.done(new Action<Void>() {
            @Override
            public void run(Void result) throws Exception {
                Logger.t(TAG).d("DONE-SendMessage-" + id);

                AnalyticsLogger.logChatMessage(room, true);
            }
        });
        future.onError(new ErrorCallback() {
            @Override
            public void onError(Throwable error) {
                Logger.t(TAG).d("Error-SendMessage-" + id, new Object[0]);

                AnalyticsLogger.logChatMessage(room, false);
            }
        });
        return true;
    }

    /**
     * Emits exactly one value, then completes. It emits true when already Connected, Connecting or
     * Reconnecting, or when the start finishes within 5 s.
     */
    public Flowable<Boolean> connectAndEnterRoom(final String room, final int roomEntryId) {
        // subscribeOn(Schedulers.io()) moves the blocking start onto an IO thread.
        // BackpressureStrategy.ERROR cannot trigger here because at most one value is emitted.
        return Flowable.create(
                new FlowableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(FlowableEmitter<Boolean> subscriber) {
                        // When Disconnected, this sets up the proxy and handlers and connects on
                        // the subscribing thread, blocking up to 5 s. active, roomName and roomId
                        // are set after a successful start, and the room at once when already
                        // Connected (by MyService), Connecting or Reconnecting. On interrupt, failure or timeout
                        // it emits false, completes and returns before the message listener is
                        // added.
                        if (connection.getState() == ConnectionState.Disconnected) {
                            hubProxy = connection.createHubProxy("WelrovoChatHub");
                            connection.connected(new Runnable() {
                                @Override
                                public void run() {
                                    Logger.t(TAG).d("HubConnection connected, State=" + connection.getState());
                                    if (!TextUtils.isEmpty(roomName) && !TextUtils.isEmpty(roomId)) {
                                        enterChatRoom(roomName, Integer.parseInt(roomId));
                                    }
                                }
                            });

                            connection.closed(new Runnable() {
                                @Override
                                public void run() {
                                    Logger.t(TAG).e("HubConnection closed, State=" + connection.getState(), new Object[0]);
                                    if (active && connection.getState() == ConnectionState.Disconnected) {
                                        reconnectTimer.cancel();
                                        reconnectTimer = new Timer();
                                        reconnectTimer.schedule(new TimerTask() {
                                            @Override
                                            public void run() {
                                                connect();
                                            }
                                        }, 1000);
                                    }
                                }
                            });

                            // Connect synchronously
                            SignalRFuture<Void> future = connection.start(transport);
                            try {
                                future.get(5000, TimeUnit.MILLISECONDS);
                                // This line runs only when start completes within the 5000 ms
                                // wait; each failure path below returns first.
                                active = true;
                                roomName = room;
                                roomId = String.valueOf(roomEntryId);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                // All three failure kinds are handled the same way: the stack
                                // trace is printed, false is emitted and the stream completes.
                                subscriber.onNext(false);
                                subscriber.onComplete();
                                return;
                            } catch (ExecutionException e) {
                                e.printStackTrace();
                                subscriber.onNext(false);
                                subscriber.onComplete();
                                return;
                            } catch (TimeoutException e) {
                                e.printStackTrace();
                                subscriber.onNext(false);
                                subscriber.onComplete();
                                return;
                            }

                            // Set up the message listener
                            connection.received(new MessageReceivedHandler() {
                                @Override
                                public void onMessageReceived(JsonElement json) {
                                    Logger.t("room" + roomId).d("HubConnection RAW message: " + json.toString());
                                    try {
                                        JsonObject jsonObj = json.getAsJsonObject();
                                        if (jsonObj.has("M") && jsonObj.get("M").getAsString().equalsIgnoreCase("ReceiveMessage")) {
                                            TagHolder holder = new Gson().fromJson(json, TagHolder.class);

                                            int tagRoomId = Integer.parseInt(holder.getTags().get(0));
                                            ChatMessage msg = ChatMessage.createReceived(holder.getTags().get(1));

                                            if (holder.getTags().get(0).equalsIgnoreCase(roomId)) {
                                                MessageStore.getInstance().addMessageAndNotify(String.valueOf(tagRoomId), msg);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else {
                            roomName = room;
                            roomId = String.valueOf(roomEntryId);
                        }

                        subscriber.onNext(true);
                        subscriber.onComplete();
                    }
                }, BackpressureStrategy.ERROR)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Emits false at once when not Connected. Otherwise it emits exactly once from the done or
     * onError callback, on whichever thread completes the hub future rather than the IO thread. If
     * neither callback runs, nothing is emitted. Arguments go to the hub in the order room, text,
     * id.
     */
    public Flowable<Boolean> sendMessageAsync(final String msgId, final String room, final String text) {
        return Flowable.create(new FlowableOnSubscribe<Boolean>() {
                                     @Override
                                     public void subscribe(final FlowableEmitter<Boolean> subscriber) {
                                         if (connection.getState() != ConnectionState.Connected) {
                                             subscriber.onNext(false);
                                             subscriber.onComplete();
                                             return;
                                         }

                                         SignalRFuture<Void> future = hubProxy.invoke(
                                                 "SendMessage",
                                                 // Chat room name
                                                 room,
                                                 // message text
                                                 text,
                                                 // message id
                                                 msgId);
                                         future.done(new Action<Void>() {
                                             @Override
                                             public void run(Void result) throws Exception {
                                                 Logger.t(TAG).d("DONE-SendMessage-" + msgId);

                                                 AnalyticsLogger.logChatMessage(room, true);

                                                 subscriber.onNext(true);
                                                 subscriber.onComplete();
                                             }
                                         });
                                         future.onError(new ErrorCallback() {
                                             @Override
                                             public void onError(Throwable error) {
                                                 Logger.t(TAG).d("Error-SendMessage-" + msgId, new Object[0]);

                                                 AnalyticsLogger.logChatMessage(room, false);

                                                 subscriber.onNext(false);
                                                 subscriber.onComplete();
                                             }
                                         });
                                     }
                                 }, BackpressureStrategy.ERROR
        )
                .subscribeOn(Schedulers.io());
    }

    /**
     * Clears active before stopping, so the closed callback skips the reconnect and any queued
     * connect returns early. Exceptions from stop are printed and swallowed.
     */
    public void disconnect() {
        active = false;
        try {
            connection.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the stored room first, so a later connected callback does not rejoin it. When not
     * Connected it returns without calling disconnect, and active keeps its current value.
     */
    public void leaveChatRoom(final String name) {
        roomId = "-1";
        roomName = "";

        if (connection.getState() != ConnectionState.Connected) {
            return;
        }

        SignalRFuture<Void> future = hubProxy.invoke("LeaveChatRoom", name);
        future.done(new Action<Void>() {
            @Override
            public void run(Void result) throws Exception {
                Logger.t(TAG).d("DONE-LeaveChatRoom");

                AnalyticsLogger.logChatLeave(name, true);
            }
        });
        future.onError(new ErrorCallback() {
            @Override
            public void onError(Throwable error) {
                Logger.t(TAG).d("Error-LeaveChatRoom", new Object[0]);

                AnalyticsLogger.logChatLeave(name, false);
                error.printStackTrace();
            }
        });

        try {
            // Gives LeaveChatRoom up to 500 ms to finish before the connection is stopped. A
            // timeout or error is only printed, and disconnect runs in either case.
            future.get(500, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }

        // Call disconnect when leaving, so that we ensure that the connection is killed.
        disconnect();
    }

    /**
     * Invokes EnterChatRoom with the stored roomName; the name argument only labels the analytics
     * event. hubProxy stays null until a start method has created it, and the resulting exception
     * in subscribe reaches the subscriber through onError.
     */
    public Flowable<Boolean> enterChatRoomAsync(final String name) {
        return Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final FlowableEmitter<Boolean> subscriber) throws Exception {
                SignalRFuture<Void> future = hubProxy.invoke("EnterChatRoom", roomName);
                future.done(new Action<Void>() {
                    @Override
                    public void run(Void result) throws Exception {
                        // Emits the result before logging, so subscribers are notified before
                        // analytics are recorded.
                        subscriber.onNext(true);
                        subscriber.onComplete();

                        Logger.t(TAG).d("DONE-EnterChatRoom");
                        AnalyticsLogger.logChatEnter(name, true);
                    }
                });
                future.onError(new ErrorCallback() {
                    @Override
                    public void onError(Throwable error) {
                        subscriber.onNext(false);
                        subscriber.onComplete();

                        Logger.t(TAG).d("Error-EnterChatRoom", new Object[0]);
                        AnalyticsLogger.logChatEnter(name, false);
                    }
                });
            }
        }, BackpressureStrategy.ERROR)
                .subscribeOn(Schedulers.io());
    }

}
