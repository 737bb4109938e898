package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;
import tv.danmaku.ijk.media.player.misc.IjkTrackInfo;

/**
 * Stand-in for ijkplayer's native player, which can't run here: it plays nothing, and keeps the
 * options, data source, listener and tracks that it is given.
 */
public class IjkMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_PLAYER = 4;
    public static final int SDL_FCC_RV32 = 0x32335652;

    public static boolean dotEnabled;
    public static int dotPort;

    /** Options by category, then name. */
    public final Map<Integer, Map<String, Object>> options = new HashMap<>();
    public IMediaDataSource mediaDataSource;
    public Uri uri;
    public Map<String, String> headers;
    public IMediaPlayer.OnTimedTextListener onTimedTextListener;
    public IjkTrackInfo[] trackInfo;
    /** The selected track's index, by track type. */
    public final Map<Integer, Integer> selectedTracks = new HashMap<>();

    /** Tells the player the local server's port. */
    public static void setDotPort(boolean enabled, int port) {
        dotEnabled = enabled;
        dotPort = port;
    }

    public void setOption(int category, String name, long value) {
        options.computeIfAbsent(category, key -> new HashMap<>()).put(name, value);
    }

    public void setOption(int category, String name, String value) {
        options.computeIfAbsent(category, key -> new HashMap<>()).put(name, value);
    }

    public void setDataSource(IMediaDataSource dataSource) {
        mediaDataSource = dataSource;
    }

    /**
     * ijkplayer turns the headers into a format option. Here they are only kept, and options stays
     * unchanged.
     */
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) {
        this.uri = uri;
        this.headers = headers;
    }

    public IjkTrackInfo[] getTrackInfo() {
        return trackInfo;
    }

    public int getSelectedTrack(int trackType) {
        Integer index = selectedTracks.get(trackType);
        return index == null ? -1 : index;
    }

    public void setOnTimedTextListener(IMediaPlayer.OnTimedTextListener listener) {
        onTimedTextListener = listener;
    }
}
