package com.lorretec;

import com.github.tvbox.osc.player.controller.VodController;

public final class VodPostTask implements Runnable {
    public final VodController controller;
    @Override
    public final void run() {
        controller.containerView.post(controller.pendingRunnable);
    }
    public VodPostTask(VodController controller) {
        this.controller = controller;
    }
}
