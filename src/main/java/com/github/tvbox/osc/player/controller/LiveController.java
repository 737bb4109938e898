/*
 * A controller for live playback whose overlay view is shown each time the controls become
 * visible. Showing also schedules a hide task to run OVERLAY_DELAY later, and subclasses supply
 * their own task through createHideTask.
 */
package com.github.tvbox.osc.player.controller;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import com.lm.ysc.R;
import com.lorretec.LiveHideTask;

import xyz.doikki.videoplayer.controller.BaseVideoController;

/** The live player's controller: its overlay shows with the controls and hides after a while. */
public class LiveController extends BaseVideoController {
    /**
     * In milliseconds, so the hide task runs five seconds after the overlay is shown.
     */
    public static final int OVERLAY_DELAY = 5000;

    public final View overlayView;

    public LiveController(Context context) {
        super(context);
        overlayView = findViewById(R.id.overlay);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.player_live_control_view;
    }

    /**
     * This is the hook onVisibilityChanged calls, and LiveFloatController overrides it with its
     * own task.
     */
    public Runnable createHideTask() {
        return new LiveHideTask(this);
    }

    @Override
    protected void onVisibilityChanged(boolean isVisible, Animation anim) {
        // Only the visible case does anything; when the controls hide, the overlay is left as it
        // is.
        if (isVisible) {
            overlayView.setVisibility(View.VISIBLE);
            postDelayed(createHideTask(), OVERLAY_DELAY);
        }
    }
}
