package com.welrovo.ouchef.services;

import android.content.Context;
import android.text.TextUtils;

import b.b.e_2;

import c.a.a.a.a_2;
import c.a.a.a.b.d_2;
import c.a.a.a.c.g_2;
import c.a.a.a.h_2;
import c.a.a.a.n;
import c.a.a.a.o;
import c.a.a.a.p;
import c.a.a.a.t;
import c.a.a.a.v;

import com.c.b.f_2;
import com.welrovo.ouchef.AppConfig;
import com.welrovo.ouchef.services.model.TagHolder;
import com.welrovo.ouchef.ui.messages.chat.ChatMessage;
import com.welrovo.ouchef.utils.AnalyticsLogger;
import com.welrovo.ouchef.utils.MessageStore;
import com.google.a.l;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Holds one hub connection to AppConfig.getServerUrl(). The static active flag records whether a
 * connection is wanted: the close handlers reconnect only while it is true, and disconnect()
 * clears it.
 */
public class ChatHubService {
    private static final String TAG = "a";

    private static ChatHubService instance = null;
    private static boolean active = false;

    private final Context context;
    private o handler = new o() {
        @Override
        public void a(String method, n args) {
        }
    };
    final c.a.a.a.b.a_2 connection = new c.a.a.a.b.a_2(AppConfig.getServerUrl(), "", true, handler);
    private d_2 hubProxy;
    private c.a.a.a.c.a_2 transport = new g_2(connection.a());

    private Timer reconnectTimer;

    private String roomName = "";
    /**
     * roomId "-1" with roomName "" means no room; leaveChatRoom restores these values.
     */
    private String roomId = String.valueOf(-1);

    private ChatHubService(Context context) {
        this.context = context;
        reconnectTimer = new Timer();
    }

    /**
     * Returns null until init() has been called.
     */
    public synchronized static ChatHubService getInstance() {
        return instance;
    }

    /**
     * Stores the application context rather than the one passed in, so the long-lived singleton
     * does not keep a caller's context alive. Later calls keep the first instance and always
     * return true.
     */
    public synchronized static boolean init(Context context) {
        if (instance == null) {
            instance = new ChatHubService(context.getApplicationContext());
        }
        return true;
    }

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
     * Runs on a new thread or a timer thread and blocks for up to 5 s. It returns early when
     * active is false, or when the state is already Connected, Connecting or Reconnecting, so a
     * timer retry never starts a second attempt on top of a live one. Every exception, including a
     * timeout, is printed and swallowed.
     */
    private void connect() {
        f_2.a(TAG).a("+++++ Connect Task Start +++++");
        try {
            if (!active) {
                f_2.a(TAG).b("Connect Task LEAVE, State=" + connection.b(), new Object[0]);
                return;
            }

            // Don't reconnect if we are already connected
            if (connection.b() == c.a.a.a.d_2.Connected || connection.b() == c.a.a.a.d_2.Connecting || connection.b() == c.a.a.a.d_2.Reconnecting) {
                f_2.a(TAG).b("Connect Task STOP, State=" + connection.b(), new Object[0]);
                return;
            }

            f_2.a(TAG).a("Connect Task State=" + connection.b());
            t<Void> future = connection.a(transport);
            future.get(5000, TimeUnit.MILLISECONDS);

        } catch (Exception e) {
            e.printStackTrace();
        }
        f_2.a(TAG).a("Connect Task End");
    }

    /**
     * active is set before the state check, so a later close still schedules a reconnect. When
     * already Connected, Connecting or Reconnecting it returns without adding handlers. Otherwise
     * the connect runs on a new thread, so the caller does not wait up to 5 s.
     */
    public void startConnection(String tag) {
        active = true;

        try {

            if (connection.b() == c.a.a.a.d_2.Connected || connection.b() == c.a.a.a.d_2.Connecting || connection.b() == c.a.a.a.d_2.Reconnecting) {
                return;
            }

            f_2.a(TAG).a("initSignalR=" + tag);

            hubProxy = connection.e("WelrovoChatHub");
            connection.a(new h_2() {
                @Override
                public void a(Throwable error) {
                    error.printStackTrace();
                }
            });
            connection.c(new Runnable() {
                @Override
                public void run() {
                    f_2.a(TAG).a("HubConnection connected, State=" + connection.b());
                    // Rejoin the last room after each connect. roomName and roomId hold the room
                    // from the last enterChatRoom or connectAndEnterRoom. leaveChatRoom resets
                    // roomName to "", which skips the rejoin.
                    if (!TextUtils.isEmpty(roomName) && !TextUtils.isEmpty(roomId)) {
                        enterChatRoom(roomName, Integer.parseInt(roomId));
                    }
                }
            });
            connection.e(new Runnable() {
                @Override
                public void run() {
                    f_2.a(TAG).b("HubConnection closed, State=" + connection.b(), new Object[0]);
                    // Reconnect only while a connection is still wanted and the state is
                    // Disconnected. The old Timer is cancelled and replaced because a cancelled
                    // Timer cannot schedule again; this also drops any pending retry, so at most
                    // one retry is queued. The retry runs 1000 ms later.
                    if (active && connection.b() == c.a.a.a.d_2.Disconnected) {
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
            connection.a(new v() {
                @Override
                public void a(c.a.a.a.d_2 oldState, c.a.a.a.d_2 newState) {
                    f_2.a(TAG).a("HubConnection stateChanged State1=" + oldState + ", State2=" + newState);
                }
            });
            connection.b(new Runnable() {
                @Override
                public void run() {
                    f_2.a(TAG).a("HubConnection reconnected, State=" + connection.b());
                }
            });
            connection.a(new Runnable() {
                @Override
                public void run() {
                    f_2.a(TAG).a("HubConnection reconnecting, State=" + connection.b());
                }
            });
            connection.d(new Runnable() {
                @Override
                public void run() {
                    f_2.a(TAG).a("HubConnection connectionSlow, State=" + connection.b());
                }
            });
            connection.a(new p() {
                @Override
                public void a(l json) {
                    f_2.a("room" + roomId).a("HubConnection RAW message: " + json.toString());
                    try {
                        com.google.a.o jsonObj = json.l();
                        // Only messages whose "M" field equals ReceiveMessage, ignoring case, are
                        // handled. Tag 0 is the room id as text and tag 1 is the message body.
                        // Messages for any room other than the current roomId are dropped. A parse
                        // error, such as fewer than two tags, is printed and that message is
                        // skipped.
                        if (jsonObj.a("M") && jsonObj.b("M").c().equalsIgnoreCase("ReceiveMessage")) {
                            TagHolder holder = new com.google.a.f_2().a(json, TagHolder.class);

                            // The parse runs before the room check, so a non-numeric tag 0 skips
                            // the message even when it belongs to another room.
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

            Runnable connectTask = newConnectTask();
            new Thread(connectTask).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The room is stored first so the connected handler can join it later. When not Connected, the
     * hub is not called now.
     */
    public void enterChatRoom(final String name, int id) {
        roomName = name;
        roomId = String.valueOf(id);

        if (connection.b() != c.a.a.a.d_2.Connected) {
            return;
        }

        // The result is only logged and reported to AnalyticsLogger; the caller gets nothing back.
        t<Void> future = hubProxy.a("EnterChatRoom", roomName);
        future.a(new a_2<Void>() {
            @Override
            public void a(Void result) throws Exception {
                f_2.a(TAG).a("DONE-EnterChatRoom");
                AnalyticsLogger.logChatEnter(name, true);
            }
        });
        future.a(new h_2() {
            @Override
            public void a(Throwable error) {
                f_2.a(TAG).a("Error-EnterChatRoom", new Object[0]);
                AnalyticsLogger.logChatEnter(name, false);
            }
        });
    }

    /**
     * Returns false only when not Connected. true means the call was sent, not that the server
     * accepted it; the outcome goes only to the log and AnalyticsLogger. The hub arguments are
     * room, text, id, in that order.
     */
    public boolean sendMessage(final String id, final String room, final String text) {
        if (connection.b() != c.a.a.a.d_2.Connected) {
            return false;
        }

        t<Void> future = hubProxy.a(
                "SendMessage",
                // Chat room name
                room,
                // message text
                text,
                // message id
                id);
        future.a(new a_2<Void>() {
            @Override
            public void a(Void result) throws Exception {
                f_2.a(TAG).a("DONE-SendMessage-" + id);

                AnalyticsLogger.logChatMessage(room, true);
            }
        });
        future.a(new h_2() {
            @Override
            public void a(Throwable error) {
                f_2.a(TAG).a("Error-SendMessage-" + id, new Object[0]);

                AnalyticsLogger.logChatMessage(room, false);
            }
        });
        return true;
    }

    /**
     * Emits exactly one value, then completes. It emits true when already Connected or when the
     * start finishes within 5 s.
     */
    public b.b.d_2<Boolean> connectAndEnterRoom(final String room, final int roomEntryId) {
        return b.b.d_2.a(
                new b.b.f_2<Boolean>() {
                    @Override
                    public void a(e_2<Boolean> subscriber) {
                        // When not Connected, this sets up the proxy and handlers and connects on
                        // the subscribing thread, blocking up to 5 s. active, roomName and roomId
                        // are set only after a successful start. On interrupt, failure or timeout
                        // it emits false, completes and returns before the message listener is
                        // added.
                        if (connection.b() != c.a.a.a.d_2.Connected) {
                            hubProxy = connection.e("WelrovoChatHub");
                            connection.c(new Runnable() {
                                @Override
                                public void run() {
                                    f_2.a(TAG).a("HubConnection connected, State=" + connection.b());
                                    if (!TextUtils.isEmpty(roomName) && !TextUtils.isEmpty(roomId)) {
                                        enterChatRoom(roomName, Integer.parseInt(roomId));
                                    }
                                }
                            });

                            connection.e(new Runnable() {
                                @Override
                                public void run() {
                                    f_2.a(TAG).b("HubConnection closed, State=" + connection.b(), new Object[0]);
                                    if (active && connection.b() == c.a.a.a.d_2.Disconnected) {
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
                            t<Void> future = connection.a(transport);
                            try {
                                future.get(5000, TimeUnit.MILLISECONDS);
                                active = true;
                                roomName = room;
                                roomId = String.valueOf(roomEntryId);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                subscriber.a(false);
                                subscriber.a();
                                return;
                            } catch (ExecutionException e) {
                                e.printStackTrace();
                                subscriber.a(false);
                                subscriber.a();
                                return;
                            } catch (TimeoutException e) {
                                e.printStackTrace();
                                subscriber.a(false);
                                subscriber.a();
                                return;
                            }

                            // Set up the message listener
                            connection.a(new p() {
                                @Override
                                public void a(l json) {
                                    f_2.a("room" + roomId).a("HubConnection RAW message: " + json.toString());
                                    try {
                                        com.google.a.o jsonObj = json.l();
                                        if (jsonObj.a("M") && jsonObj.b("M").c().equalsIgnoreCase("ReceiveMessage")) {
                                            TagHolder holder = new com.google.a.f_2().a(json, TagHolder.class);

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
                        }

                        subscriber.a(true);
                        subscriber.a();
                    }
                }, b.b.a_2.ERROR)
                .b(b.b.h.a_2.b());
    }

    /**
     * Emits false at once when not Connected. Otherwise it emits true or false when the server
     * call succeeds or fails, then completes.
     */
    public b.b.d_2<Boolean> sendMessageAsync(final String msgId, final String room, final String text) {
        return b.b.d_2.a(new b.b.f_2<Boolean>() {
                                     @Override
                                     public void a(final e_2<Boolean> subscriber) {
                                         if (connection.b() != c.a.a.a.d_2.Connected) {
                                             subscriber.a(false);
                                             subscriber.a();
                                             return;
                                         }

                                         t<Void> future = hubProxy.a(
                                                 "SendMessage",
                                                 // Chat room name
                                                 room,
                                                 // message text
                                                 text,
                                                 // message id
                                                 msgId);
                                         future.a(new a_2<Void>() {
                                             @Override
                                             public void a(Void result) throws Exception {
                                                 f_2.a(TAG).a("DONE-SendMessage-" + msgId);

                                                 AnalyticsLogger.logChatMessage(room, true);

                                                 subscriber.a(true);
                                                 subscriber.a();
                                             }
                                         });
                                         future.a(new h_2() {
                                             @Override
                                             public void a(Throwable error) {
                                                 f_2.a(TAG).a("Error-SendMessage-" + msgId, new Object[0]);

                                                 AnalyticsLogger.logChatMessage(room, false);

                                                 subscriber.a(false);
                                                 subscriber.a();
                                             }
                                         });
                                     }
                                 }, b.b.a_2.ERROR
        )
                .b(b.b.h.a_2.b());
    }

    /**
     * active is cleared first, so the closed handler and any pending connect() do nothing after
     * this. Errors while stopping are printed and ignored.
     */
    public void disconnect() {
        active = false;
        try {
            connection.k();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The stored room is cleared before the state check, so a later connect will not rejoin it.
     * When not Connected this returns before disconnect(), so active keeps its value.
     */
    public void leaveChatRoom(final String name) {
        roomId = "-1";
        roomName = "";

        if (connection.b() != c.a.a.a.d_2.Connected) {
            return;
        }

        t<Void> future = hubProxy.a("LeaveChatRoom", name);
        future.a(new a_2<Void>() {
            @Override
            public void a(Void result) throws Exception {
                f_2.a(TAG).a("DONE-LeaveChatRoom");

                AnalyticsLogger.logChatLeave(name, true);
            }
        });
        future.a(new h_2() {
            @Override
            public void a(Throwable error) {
                f_2.a(TAG).a("Error-LeaveChatRoom", new Object[0]);

                AnalyticsLogger.logChatLeave(name, false);
                error.printStackTrace();
            }
        });

        try {
            // Wait at most 500 ms so the leave call can go out before the connection is stopped. A
            // timeout or failure is only printed, and disconnect() still runs.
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
     * The hub call sends the stored roomName, not name. name is only passed to AnalyticsLogger.
     */
    public b.b.d_2<Boolean> enterChatRoomAsync(final String name) {
        return b.b.d_2.a(new b.b.f_2<Boolean>() {
            @Override
            public void a(final e_2<Boolean> subscriber) throws Exception {
                t<Void> future = hubProxy.a("EnterChatRoom", roomName);
                future.a(new a_2<Void>() {
                    @Override
                    public void a(Void result) throws Exception {
                        subscriber.a(true);
                        subscriber.a();

                        f_2.a(TAG).a("DONE-EnterChatRoom");
                        AnalyticsLogger.logChatEnter(name, true);
                    }
                });
                future.a(new h_2() {
                    @Override
                    public void a(Throwable error) {
                        subscriber.a(false);
                        subscriber.a();

                        f_2.a(TAG).a("Error-EnterChatRoom", new Object[0]);
                        AnalyticsLogger.logChatEnter(name, false);
                    }
                });
            }
        }, b.b.a_2.ERROR)
                .b(b.b.h.a_2.b());
    }

}
