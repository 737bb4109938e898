package com.lorretec;

import android.view.View;
import android.widget.TextView;

import com.github.tvbox.osc.player.controller.VodController;

import org.json.JSONException;

public final class VodSpeedCallback implements ObjectCallback {
    public final VodController.SpeedClickListener option;

    public final View view;

    @Override
    public final Object invoke(Object p1) {
        VodController vodController = this.option.outer;
        TextView textView = (TextView) view;
        double speed = (Double) p1;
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

    public VodSpeedCallback(VodController.SpeedClickListener o, View view) {
        this.option = o;
        this.view = view;
    }
}
