/*
 * Robolectric tests of the video controllers. Each controller is attached to a fresh VideoView
 * that becomes the content of the activity, and VodController's two listeners point at a Calls
 * recorder. The recorder counts config changes and play clicks and keeps the last parse it was
 * given. click() idles the main looper so the handlers a click posts run at once; timed behaviour
 * is driven by advancing the looper clock with ShadowLooper.idleMainLooper.
 */
package com.github.tvbox.osc.player.controller;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.bean.ParseBean;
import com.lm.ysc.R;
import com.lorretec.ParseConfig;
import com.lorretec.ScaleUtils;
import com.lorretec.StartedApp;
import com.orhanobut.hawk.Hawk;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import xyz.doikki.videoplayer.controller.BaseVideoController;
import xyz.doikki.videoplayer.player.VideoView;

public class ControllersTest extends StartedApp {
    /**
     * One object serves both listener interfaces, so every callback lands in the same counters.
     */
    static class Calls implements VodController.Listener, VodController.ControlListener {
        int configChanged, playClicked;
        ParseBean parse;

        public void changeParse(ParseBean parse) { this.parse = parse; }

        public void onConfigChanged() { configChanged++; }

        public void onPlayClick() { playClicked++; }
    }

    private final Calls calls = new Calls();
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    private VideoView videoView;

    /**
     * Each call builds a new VideoView and replaces the activity's content, so videoView always
     * refers to the view of the last attached controller; moreMenu reads its scale field from it.
     */
    private <C extends BaseVideoController> C attach(C controller) {
        videoView = new VideoView(activity);
        videoView.setVideoController(controller);
        activity.setContentView(videoView);
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private VodController vod() {
        VodController controller = attach(new VodController(activity));
        controller.listener = calls;
        controller.controlListener = calls;
        return controller;
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The more button opens its menu, whose items step the scale, play (bottom bar back, hide timer restarted) and flip the toggle. */
    @Test
    public void moreMenu() throws Exception {
        VodController c = vod();
        click(c.focusTarget);
        assertTrue(c.moreFucPop.isShowing());
        TextView aspect = c.moreFucPop.findViewById(R.id.tvAspectRatio);
        // Starting the scale at 5, the first click yields 0 and the second 1; each step must reach
        // the stored config, the label and the VideoView's scale field.
        c.playerConfig.put("", 5);
        for (int expected : new int[]{0, 1}) {
            click(aspect);
            assertEquals(expected, c.playerConfig.getInt(""));
            assertEquals(ScaleUtils.getScaleText(expected), aspect.getText().toString());
            assertEquals(expected, (int) ReflectionHelpers.getField(videoView, "mCurrentScreenScaleType"));
        }
        // Two clicks give two onConfigChanged calls, one per step.
        assertEquals(2, calls.configChanged);

        // Hides the bottom bar and cancels any pending hide, so the play click is what shows it
        // again and what starts the hide timer checked next.
        c.hideBottom();
        c.handler.removeCallbacks(c.hideRunnable);
        click(c.moreFucPop.findViewById(R.id.tvPlay));
        assertEquals(1, calls.playClicked);
        assertEquals(View.VISIBLE, c.containerView.getVisibility());
        // Advancing exactly hideDelay milliseconds lets the restarted hide run.
        ShadowLooper.idleMainLooper(c.hideDelay, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, c.containerView.getVisibility());

        boolean toggle = c.toggleEnabled;
        click(c.moreFucPop.findViewById(R.id.backward));
        assertEquals(!toggle, c.toggleEnabled);
        // The toggle is also written to Hawk, so the stored value flips with the field.
        assertEquals(!toggle, Hawk.get(""));
    }

    /** The speed button steps to the next speed, after the last back to the first. */
    @Test
    public void speed() throws Exception {
        VodController c = vod();
        click(c.speedView);
        // The first click stores 1.25 and shows it as "1.25", with one onConfigChanged.
        assertEquals(1.25, c.playerConfig.getDouble(""), 0);
        assertEquals("1.25", c.speedView.getText().toString());
        assertEquals(1, calls.configChanged);
        // From 3.0 the click shows "0.5", which checks the wrap back to the first speed.
        c.playerConfig.put("", 3.0);
        click(c.speedView);
        assertEquals("0.5", c.speedView.getText().toString());
    }

    /** A parse picked in the list becomes the default, goes to the listener and hides the bottom bar. */
    @Test
    public void pickParse() {
        VodController c = vod();
        ParseBean first = new ParseBean(), second = new ParseBean();
        // first becomes the default before the list is set, so the adapter marks row 0 as
        // selected.
        ParseConfig.get().setDefaultParse(first);
        c.parseAdapter.setList(List.of(first, second));
        shadowOf(Looper.getMainLooper()).idle();
        // Rows exist only after the idle above has let the RecyclerView lay out.
        RecyclerView list = c.findViewById(R.id.parse_list);
        assertTrue(list.getChildAt(0).isSelected());
        click(list.getChildAt(1));
        assertSame(second, ParseConfig.get().getDefaultParse());
        assertSame(second, calls.parse);
        assertEquals(View.GONE, c.containerView.getVisibility());
    }

    /** Closing the more menu gives the focus back to the more button. */
    @Test
    public void focusBack() {
        VodController c = vod();
        // Focus is moved to speedView first, so the final assert shows focus really returns to
        // focusTarget.
        assertTrue(c.speedView.requestFocus());
        click(c.focusTarget);
        c.moreFucPop.dismiss();
        // One second of looper time lets the dismiss callbacks run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(c.focusTarget.isFocused());
    }

    /** The live controllers' overlay shows with the controls and hides after OVERLAY_DELAY. */
    @Test
    public void liveOverlay() {
        // Runs the same checks on both controller classes; LiveFloatController is used through the
        // LiveController type.
        for (LiveController c : new LiveController[]{new LiveController(activity), new LiveFloatController(activity)}) {
            // Starting from INVISIBLE means the VISIBLE seen after show() can only come from
            // show().
            attach(c).overlayView.setVisibility(View.INVISIBLE);
            c.show();
            assertEquals(View.VISIBLE, c.overlayView.getVisibility());
            // One millisecond short of OVERLAY_DELAY the overlay is still visible, and the last
            // millisecond hides it, which pins the delay exactly.
            ShadowLooper.idleMainLooper(LiveController.OVERLAY_DELAY - 1, TimeUnit.MILLISECONDS);
            assertEquals(View.VISIBLE, c.overlayView.getVisibility());
            ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
            assertEquals(View.INVISIBLE, c.overlayView.getVisibility());
        }
    }
}
