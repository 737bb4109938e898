/*
 * Makes a tapped row of a ParseAdapter the default parse. It records the item in the ParseConfig
 * singleton and refreshes the old and new default rows. It then asks the VodController's listener
 * to switch to that parse and hides the controller's bottom panel.
 */
package com.lorretec;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.github.tvbox.osc.bean.ParseBean;
import com.github.tvbox.osc.player.controller.VodController;

import java.util.Objects;

public final class DefaultParseClickListener implements OnItemClickListener {
    public final VodController controller;
    public final ParseAdapter adapter;

    @Override
    public final void onItemClick(BaseQuickAdapter<?, ?> baseAdapter, View view, int position) {
        // A null controller fails here with NullPointerException before any state or row changes.
        Objects.requireNonNull(controller);
        ParseBean item = adapter.getItem(position);
        // refresh the row of the previous default parse before switching
        adapter.notifyItemChanged(adapter.getData().indexOf(ParseConfig.get().getDefaultParse()));
        ParseConfig.get().setDefaultParse(item);
        adapter.notifyItemChanged(position);
        controller.listener.changeParse(item);
        controller.hideBottom();
    }

    public DefaultParseClickListener(VodController controller, ParseAdapter adapter) {
        this.controller = controller;
        this.adapter = adapter;
    }
}
