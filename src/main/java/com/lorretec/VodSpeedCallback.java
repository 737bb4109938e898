package com.lorretec;

import android.view.View;
import android.widget.TextView;

import com.github.tvbox.osc.player.controller.VodController;

import org.json.JSONException;

public final class VodSpeedCallback implements ObjectCallback {
    public final VodController.SpeedClickListener speedClickListener;

    public final View view;

    @Override
    public final Object invoke(Object value) {
        VodController vodController = this.speedClickListener.outer;
        TextView textView = (TextView) view;
        double speed = (Double) value;
        vodController.handler.removeCallbacks(vodController.hideRunnable);
        vodController.handler.postDelayed(vodController.hideRunnable, vodController.hideDelay);
        try {
            vodController.playerConfig.put(StringDecoder.decode("", ""), speed);
            vodController.updatePlayerConfigView();
            textView.setText(StringDecoder.decode("", "") + vodController.playerConfig.getDouble(StringDecoder.decode("", "")));
            vodController.controlListener.onConfigChanged();
            vodController.controlWrapper.setSpeed((float) speed);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public VodSpeedCallback(VodController.SpeedClickListener speedClickListener, View view) {
        this.speedClickListener = speedClickListener;
        this.view = view;
    }
}
