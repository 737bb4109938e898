package com.lorretec;

import com.github.tvbox.osc.player.controller.VodController;

public final class VodFocusTask implements Runnable {
    public final VodController.FocusHandler focusHandler;
    @Override
    public final void run() {
        focusHandler.outer.focusTarget.requestFocus();
    }

    public VodFocusTask(VodController.FocusHandler focusHandler) {
        this.focusHandler = focusHandler;
    }
}
