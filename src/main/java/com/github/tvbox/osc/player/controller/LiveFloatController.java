package com.github.tvbox.osc.player.controller;

import android.content.Context;

import com.lorretec.LiveFloatHideTask;

/** The controller of the live player in its floating window. */
public class LiveFloatController extends LiveController {
    public LiveFloatController(Context context) {
        super(context);
    }

    /**
     * The floating window uses its own hide task in place of LiveHideTask.
     */
    @Override
    public Runnable createHideTask() {
        return new LiveFloatHideTask(this);
    }
}
