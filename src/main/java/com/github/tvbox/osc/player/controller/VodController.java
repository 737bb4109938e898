/*
 * Drives the VOD player's bottom bar. The constructor wires the speed button, the "more" button
 * with its popup menu and a horizontal parse list, then reads a stored toggle flag. The bar is
 * hidden by hideRunnable on a main-thread handler, and pendingRunnable keeps that to a single
 * pending hide. The speed lives in the playerConfig JSON: SpeedClickListener steps it and
 * updatePlayerConfigView prints it. The nested listeners keep the controller as outer to reach
 * these fields.
 */
package com.github.tvbox.osc.player.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.bean.ParseBean;
import com.github.tvbox.osc.ui.view.PlayerMoreFucPop;
import com.lm.ysc.R;
import com.lorretec.AppUtils;
import com.lorretec.DefaultParseClickListener;
import com.lorretec.ParseAdapter;
import com.lorretec.StringDecoder;
import com.lorretec.VodFocusTask;
import com.lorretec.VodMoreClickListener;
import com.lorretec.VodPostTask;
import com.lorretec.VodSpeedCallback;
import com.orhanobut.hawk.Hawk;

import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;
import xyz.doikki.videoplayer.controller.BaseVideoController;
import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.MediaPlayerControl;

/** The VOD player's controller: a bottom bar with the speed, the "more" menu and the parse list. */
public class VodController extends BaseVideoController {
    /**
     * Implemented by the controller's owner, which receives a ParseBean through it.
     */
    public interface Listener {
        void changeParse(ParseBean parse);
    }

    public interface ControlListener {
        void onConfigChanged();

        void onPlayClick();
    }

    /**
     * Must stay in ascending order, because SpeedClickListener takes the first entry above the
     * current speed; an unsorted array would skip or repeat speeds.
     */
    public static final double[] SPEEDS = {0.5, 0.75, 1.0, 1.25, 1.5, 2.0, 3.0};

    public Listener listener;
    public ControlListener controlListener;
    public ControlWrapper controlWrapper;
    /**
     * Bound to the main looper, so hide and show tasks run on the UI thread where the views may be
     * touched.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One fixed instance, because removeCallbacks matches by instance; a new lambda each time
     * could not cancel the earlier pending hide.
     */
    public final Runnable hideRunnable = this::hideBottom;
    /**
     * Ten seconds, in milliseconds, from a refresh until the bar hides.
     */
    public int hideDelay = 10000;
    /**
     * Starts empty, so reads that use optDouble with a default of 1 see normal speed until a speed
     * is stored.
     */
    public JSONObject playerConfig = new JSONObject();
    public boolean toggleEnabled;
    public final PlayerMoreFucPop moreFucPop;
    public final ParseAdapter parseAdapter = new ParseAdapter();
    /** The bottom bar. */
    public final View containerView;
    public final TextView speedView;
    /** The "more" button, which gets the focus back when its menu closes. */
    public final View focusTarget;
    /** Restarts the hide timer once the bottom bar is laid out again. */
    public final Runnable pendingRunnable = () -> {
        // Cancels any pending hide first, so repeated refreshes push the single hide forward
        // instead of stacking hides.
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, hideDelay);
    };

    public VodController(Context context) {
        super(context);
        containerView = findViewById(R.id.bottom_container);
        speedView = findViewById(R.id.play_speed);
        speedView.setOnClickListener(new SpeedClickListener(this));
        focusTarget = findViewById(R.id.tv_more);
        focusTarget.setOnClickListener(new VodMoreClickListener(this));
        moreFucPop = new PlayerMoreFucPop(context);
        moreFucPop.setOnDismissListener(new FocusHandler(this));
        RecyclerView parseList = findViewById(R.id.parse_list);
        parseList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        parseList.setAdapter(parseAdapter);
        parseAdapter.setOnItemClickListener(new DefaultParseClickListener(this, parseAdapter));
        // Falls back to false when the flag was never stored.
        toggleEnabled = Hawk.get(StringDecoder.decode("", ""), false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.player_vod_control_view;
    }

    @Override
    public void setMediaPlayer(MediaPlayerControl mediaPlayer) {
        super.setMediaPlayer(mediaPlayer);
        // Must come after the super call, which is what sets mControlWrapper in the base class.
        controlWrapper = mControlWrapper;
    }

    public void hideBottom() {
        AppUtils.hideView(containerView);
    }

    /** Shows the bottom bar again, and restarts its hide timer. */
    public void refreshControls() {
        AppUtils.showView(containerView);
        handler.post(new VodPostTask(this));
    }

    public void updatePlayerConfigView() {
        // Appends the stored speed as a double, so an empty config shows the prefix followed by
        // 1.0, and a speed of 1.25 shows 1.25.
        speedView.setText(StringDecoder.decode("", "") + playerConfig.optDouble(StringDecoder.decode("", ""), 1));
    }

    /** Hands the focus back to the "more" button when its menu closes. */
    public static final class FocusHandler extends BasePopupWindow.OnDismissListener {
        public final VodController outer;

        public FocusHandler(VodController outer) {
            this.outer = outer;
        }

        @Override
        public void onDismiss() {
            // Posted rather than run directly, so the focus change happens after the dismiss
            // callback has returned.
            outer.handler.post(new VodFocusTask(this));
        }
    }

    /** Steps the speed to the next of SPEEDS, after the last back to the first. */
    public static final class SpeedClickListener implements View.OnClickListener {
        public final VodController outer;

        public SpeedClickListener(VodController outer) {
            this.outer = outer;
        }

        @Override
        public void onClick(View view) {
            double speed = outer.playerConfig.optDouble(StringDecoder.decode("", ""), 1);
            // Worked examples: a speed of 1.0 picks 1.25, 1.1 picks 1.25, and 3.0 finds nothing
            // larger, so next keeps SPEEDS[0], which is 0.5.
            double next = SPEEDS[0];
            for (double candidate : SPEEDS) {
                if (candidate > speed) {
                    next = candidate;
                    break;
                }
            }
            new VodSpeedCallback(this, view).invoke(next);
        }
    }
}
