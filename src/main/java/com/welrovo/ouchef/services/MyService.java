/*
 * Relays chat actions from intents to the ChatHubService singleton as a started service. REGISTER
 * connects for a user id, SEND_MSG sends text, ENTER_ROOM and LEAVE_ROOM change rooms, and
 * destroying the service disconnects the hub. The static start and stop helpers begin and end that
 * lifecycle.
 */
package com.welrovo.ouchef.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.orhanobut.logger.Logger;
import com.welrovo.ouchef.model.AuthTokenModel;
import com.welrovo.ouchef.session.Preferences;

public class MyService extends Service {
    private static final String TAG = MyService.class.getSimpleName();

    public MyService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Disconnects before super.onDestroy, so a stop call also closes the hub connection.
        ChatHubService.getInstance().disconnect();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        String action = intent.getAction();
        Logger.t(TAG).d((Object) ("Received action of " + action));
        // A null or unrecognized action is only logged and then ignored.
        if(action != null) {
            if (action.equals("REGISTER")) {
                ChatHubService.getInstance().startConnection(intent.getStringExtra("EXTRA_USER_ID"));
            }else if(action.equals("SEND_MSG")){
                AuthTokenModel authTokenModel = Preferences.getInstance().getLoginResult();
                // The sender id comes from the stored login result and the recipient from
                // EXTRA_USER_ID.
                ChatHubService.getInstance().sendMessage(intent.getStringExtra("EXTRA_MSG"), String.valueOf(authTokenModel.getAuthUserId()), intent.getStringExtra("EXTRA_USER_ID"));
            }else if(action.equals("ENTER_ROOM")){
                // EXTRA_TARGET_ID falls back to 0 when the intent does not carry it.
                ChatHubService.getInstance().enterChatRoom(intent.getStringExtra("EXTRA_USER_ID"), intent.getIntExtra("EXTRA_TARGET_ID", 0));
            }else if(action.equals("LEAVE_ROOM")){
                ChatHubService.getInstance().leaveChatRoom(intent.getStringExtra("EXTRA_USER_ID"));
            }
        }
        // If the process is killed, the system restarts the service and redelivers the last
        // intent, so a pending REGISTER runs again.
        return START_REDELIVER_INTENT;
    }

    /**
     * Connects the hub for the user and keeps it connected until stop.
     */
    public static void start(Context context, String userId){
        context.startService(createIntent(context).setAction("REGISTER").putExtra("EXTRA_USER_ID", userId));
    }

    public static void stop(Context context){
        // Stopping matches on the component alone, so no action or extras are needed; this leads
        // to onDestroy and the disconnect.
        context.stopService(createIntent(context));
    }

    private static Intent createIntent(Context context) {
        Intent intent = new Intent(context, MyService.class);
        return intent;
    }
}
