package com.lorretec;

import com.github.tvbox.osc.player.controller.VodController;

public final class VodFocusTask implements Runnable {
    public final VodController.FocusHandler controller;
    @Override
    public final void run() {
        controller.outer.focusTarget.requestFocus();
    }

    public VodFocusTask(VodController.FocusHandler owner) {
        controller = owner;
    }
}
