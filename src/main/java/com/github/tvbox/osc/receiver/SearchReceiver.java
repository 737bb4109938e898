package com.github.tvbox.osc.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorretec.EventMessage;
import com.lorretec.StringDecoder;

import org.greenrobot.eventbus.EventBus;

/** Takes a search keyword sent from the remote page and posts it on the event bus. */
public class SearchReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.lm.ysc.action.SEARCH";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra gives a null keyword, which is posted as it is.
        String keyword = intent.getStringExtra(StringDecoder.decode("", ""));
        EventBus.getDefault().post(new EventMessage(EventMessage.TYPE_SEARCH_WORD, keyword));
    }
}
