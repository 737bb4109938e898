/*
 * Handles a tap on a search history row by posting its keyword as a search event, then closing the
 * history popup.
 */
package com.lorretec;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.github.tvbox.osc.ui.view.SearchHistoryPopUp;

import org.greenrobot.eventbus.EventBus;

/** Searches the picked keyword again and closes the popup. */
public final class HistoryItemClickListener implements OnItemClickListener {
    public final SearchHistoryPopUp popup;

    public HistoryItemClickListener(SearchHistoryPopUp popup) {
        this.popup = popup;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Uses the same event type and shape as SearchReceiver, so a keyword picked from history
        // arrives just like one sent from the remote page.
        EventBus.getDefault().post(new EventMessage(EventMessage.TYPE_SEARCH_WORD, adapter.getItem(position)));
        popup.dismiss();
    }
}
