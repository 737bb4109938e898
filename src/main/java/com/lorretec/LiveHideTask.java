package com.lorretec;

import android.view.View;

import com.github.tvbox.osc.player.controller.LiveController;

public final class LiveHideTask implements Runnable {
    public final LiveController controller;

    @Override
    public final void run() {
        controller.overlayView.setVisibility(View.INVISIBLE);
    }

    public LiveHideTask(LiveController controller) {
        this.controller = controller;
    }
}
