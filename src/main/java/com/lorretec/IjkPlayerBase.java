package com.lorretec;

import android.content.Context;

import java.util.Map;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import xyz.doikki.videoplayer.player.AbstractPlayer;

/** The ijk player engine: its native player, the app context and the listener of its events. */
public abstract class IjkPlayerBase {
    public final Context appContext;
    /**
     * Each engine creates its own native player.
     */
    public final IjkMediaPlayer mediaPlayer = new IjkMediaPlayer();
    public AbstractPlayer.PlayerEventListener eventListener;

    public IjkPlayerBase(Context context) {
        // Keeps the application context, so the engine holds no activity.
        appContext = context.getApplicationContext();
    }

    public abstract void setDataSource(String path, Map<String, String> headers);

    public abstract void applyOptions();
}
