/*
 * A Runnable that sets the view it holds back to clickable when it runs.
 */
package com.lorretec;

import android.view.View;

public final class ClickEnabler implements Runnable {
    public final View view;

    public ClickEnabler(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.setClickable(true);
    }
}
