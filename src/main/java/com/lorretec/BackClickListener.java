/*
 * A click listener that finishes the activity it holds, closing that screen when the view is
 * clicked.
 */
package com.lorretec;

import android.app.Activity;
import android.view.View;

public final class BackClickListener implements View.OnClickListener {
    public final Activity activity;

    public BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
