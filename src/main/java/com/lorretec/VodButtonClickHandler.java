package com.lorretec;

import android.widget.TextView;

import com.github.tvbox.osc.player.controller.VodController;
import com.orhanobut.hawk.Hawk;

import org.json.JSONException;

import xyz.doikki.videoplayer.player.VideoView;

public final class VodButtonClickHandler implements ObjectCallback {
    public final VodController controller;

    @Override
    public final Object invoke(Object clicked) {
        final TextView view = (TextView) clicked;
        if (view.getId() == R.id.tvAspectRatio) {

            controller.handler.removeCallbacks(controller.hideRunnable);
            controller.handler.postDelayed(controller.hideRunnable, controller.hideDelay);
            try {
                int i = controller.playerConfig.getInt(StringDecoder.decode("", ""));
                ++i;

                // 缩放模式循环切换
                if (i > VideoView.SCREEN_SCALE_CENTER_CROP) {
                    i = VideoView.SCREEN_SCALE_DEFAULT;
                }
                controller.playerConfig.put(StringDecoder.decode("", ""), i);
                controller.updatePlayerConfigView();
                view.setText(ScaleUtils.getScaleText(controller.playerConfig.getInt(StringDecoder.decode("", ""))));
                controller.controlListener.onConfigChanged();
                controller.controlWrapper.setScreenScaleType(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (view.getId() == R.id.tvPlay) {
            controller.controlListener.onPlayClick();
            controller.refreshControls();
        }
        if (view.getId() == R.id.backward) {
            controller.toggleEnabled ^= true;
            view.setText(controller.toggleEnabled? StringDecoder.decode("", ""):StringDecoder.decode("", ""));
            Hawk.put(StringDecoder.decode("", ""), controller.toggleEnabled);
        }
        return null;
    }

    public VodButtonClickHandler(VodController controller) {
        this.controller = controller;
    }

}
