package com.lorretec;

import android.view.Gravity;
import android.view.View;

import com.github.tvbox.osc.player.controller.VodController;
import com.github.tvbox.osc.ui.view.PlayerMoreFucPop;

public final class VodMoreClickListener implements View.OnClickListener {
    public final VodController controller;

    @Override
    public final void onClick(View view) {
        PlayerMoreFucPop moreFucPop = controller.moreFucPop;
        moreFucPop.onItemClick = new VodButtonClickHandler(controller);
        moreFucPop.setPopupGravity(Gravity.END);
        moreFucPop.showPopupWindow();
    }

    public VodMoreClickListener(VodController vodController) {
        this.controller = vodController;
    }
}
