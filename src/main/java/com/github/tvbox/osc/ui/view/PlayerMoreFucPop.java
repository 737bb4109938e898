/*
 * The player's popup menu, where three item views share one click listener that passes the clicked
 * view to onItemClick.
 */
package com.github.tvbox.osc.ui.view;

import android.content.Context;
import android.view.View;

import com.lm.ysc.R;
import com.lorretec.ObjectCallback;

import razerdp.basepopup.BasePopupWindow;

/** The player's "more" menu: each item's view is handed to onItemClick. */
public class PlayerMoreFucPop extends BasePopupWindow {
    /**
     * Read at click time, so it can be set after construction; while it is null, clicks do
     * nothing.
     */
    public ObjectCallback onItemClick;

    public PlayerMoreFucPop(Context context) {
        super(context);
        setContentView(R.layout.player_more_fuc_pop);
        View.OnClickListener listener = view -> {
            if (onItemClick != null) onItemClick.invoke(view);
        };
        findViewById(R.id.tvAspectRatio).setOnClickListener(listener);
        findViewById(R.id.tvPlay).setOnClickListener(listener);
        findViewById(R.id.backward).setOnClickListener(listener);
    }
}
