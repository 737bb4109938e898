package com.lorretec;

import android.view.View;

import com.github.tvbox.osc.player.controller.LiveFloatController;

public final class LiveFloatHideTask implements Runnable {
    public final LiveFloatController controller;

    @Override
    public final void run() {
        controller.overlayView.setVisibility(View.INVISIBLE);
    }

    public LiveFloatHideTask(LiveFloatController controller) {
        this.controller = controller;
    }
}
