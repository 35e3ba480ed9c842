/*
 * Relays platform push broadcasts into the app's event bus. For an intent whose action equals the
 * feedback push key, it reads the string extra stored under that same key and logs it. It then
 * wraps the string in a Bundle under that key and posts it on the default EventBus as a
 * MessageEvent tagged with the key. Other actions are ignored.
 */
package com.xh.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.xh.common.evenbus.MessageEvent;
import com.xh.xhcore.common.util.XHLog;

import org.greenrobot.eventbus.EventBus;

public class PlatformMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.xh.push.message.trans.com.xh.feedback")) {
            String data = intent.getStringExtra("com.xh.push.message.trans.com.xh.feedback");
            XHLog.d("onReceive", "平台推送消息" + data);
            Bundle bundle = new Bundle();
            bundle.putString("com.xh.push.message.trans.com.xh.feedback", data);
            EventBus.getDefault().post(new MessageEvent(bundle, "com.xh.push.message.trans.com.xh.feedback"));
        }
    }
}
