package com.lorretec;

import android.view.View;

import com.github.tvbox.osc.ui.view.SearchHistoryPopUp;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;

/** Clears the stored search history and the popup's list, and closes the popup. */
public final class ClearClickListener implements View.OnClickListener {
    public final SearchHistoryPopUp popup;

    public ClearClickListener(SearchHistoryPopUp popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View view) {
        // The stored history goes first, then the shown list is swapped for a new empty one, and
        // only then does the popup close.
        Hawk.delete(StringDecoder.decode("", ""));
        popup.historyAdapter.setList(new ArrayList<>());
        popup.dismiss();
    }
}
