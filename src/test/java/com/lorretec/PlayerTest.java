/*
 * Tests of IjkPlayerImpl and nearby player helpers, checked by reading the options, URI, headers,
 * data source and track data that the player's IjkMediaPlayer keeps in its fields. Each test
 * instance gets its own player built with a null code, and applyOptions builds its own players,
 * one per code name. The last two tests cover finding an installed, enabled player package and
 * HeaderInterceptor.load.
 */
package com.lorretec;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static tv.danmaku.ijk.media.player.IjkMediaPlayer.OPT_CATEGORY_FORMAT;
import static tv.danmaku.ijk.media.player.IjkMediaPlayer.OPT_CATEGORY_PLAYER;
import static tv.danmaku.ijk.media.player.misc.ITrackInfo.MEDIA_TRACK_TYPE_AUDIO;
import static tv.danmaku.ijk.media.player.misc.ITrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.github.tvbox.osc.base.App;
import com.github.tvbox.osc.bean.IJKCode;

import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;

import tv.danmaku.ijk.media.player.misc.IjkTrackInfo;
import xyz.doikki.videoplayer.player.VideoView;

public class PlayerTest extends StartedApp {
    private final IjkPlayerImpl player = new IjkPlayerImpl(App.instance, null);

    /**
     * Reads one option as set on the underlying player, by category first and then by name.
     */
    private static Object option(IjkPlayerImpl player, int category, String name) {
        return player.mediaPlayer.options.get(category).get(name);
    }

    /** Mediacodec is on only for the hidden hardware code's name. */
    @Test
    public void applyOptions() {
        // Three cases: the first name is expected to turn mediacodec on, while a different name
        // and a null code leave it off; fflags is "fastseek" in all three.
        for (String name : new String[]{"", "software", null}) {
            IJKCode code = null;
            if (name != null) (code = new IJKCode()).name = name;
            IjkPlayerImpl player = new IjkPlayerImpl(App.instance, code);
            player.applyOptions();
            // expected is a long, so it boxes to Long and matches only an option stored as a long
            // value.
            long expected = "".equals(name) ? 1 : 0;
            assertEquals(expected, option(player, OPT_CATEGORY_PLAYER, "mediacodec"));
            assertEquals("fastseek", option(player, OPT_CATEGORY_FORMAT, "fflags"));
        }
    }

    /** An rtsp URL gets its transport options; the User-Agent header becomes the user_agent option. */
    @Test
    public void setDataSource() {
        // A mutable copy is passed because the header map the player keeps ends up without
        // User-Agent, as checked below; a Map.of map alone could not be changed.
        Map<String, String> headers = new HashMap<>(Map.of("User-Agent", "ua", "Referer", "r"));
        player.setDataSource("rtsp://127.0.0.1:1/live", headers);
        // The rtsp scheme brings in infbuf 1, tcp transport and the prefer_tcp flag.
        assertEquals(1L, option(player, OPT_CATEGORY_FORMAT, "infbuf"));
        assertEquals("tcp", option(player, OPT_CATEGORY_FORMAT, "rtsp_transport"));
        assertEquals("prefer_tcp", option(player, OPT_CATEGORY_FORMAT, "rtsp_flags"));
        assertEquals("ua", option(player, OPT_CATEGORY_FORMAT, "user_agent"));
        assertEquals(Uri.parse("rtsp://127.0.0.1:1/live"), player.mediaPlayer.uri);
        assertEquals(Map.of("Referer", "r"), player.mediaPlayer.headers);
    }

    /** An android.resource URI is read through AssetMediaDataSource (a stored png: aapt packs R.raw.index compressed). */
    @Test
    public void androidResource() throws Exception {
        int id = com.lm.ysc.R.drawable.notify_panel_notification_icon_bg;
        // The resource id goes in the path of the android.resource URI, after the package name.
        player.setDataSource("android.resource://" + App.instance.getPackageName() + "/" + id, null);
        AssetMediaDataSource source = (AssetMediaDataSource) player.mediaPlayer.mediaDataSource;
        byte[] expected;
        try (InputStream in = App.instance.getResources().openRawResource(id)) {
            expected = in.readAllBytes();
        }
        assertEquals(expected.length, source.getSize());
        byte[] read = new byte[expected.length];
        // Reading from offset 10 into a buffer of the full length returns only the length - 10
        // bytes left, and they match the resource from byte 10 on; a read at the very end returns
        // -1.
        assertEquals(expected.length - 10, source.readAt(10, read, 0, read.length));
        assertArrayEquals(Arrays.copyOfRange(expected, 10, expected.length), Arrays.copyOf(read, expected.length - 10));
        assertEquals(-1, source.readAt(expected.length, read, 0, 1));
        // The resource is read through the data source, so no URI is set on the player.
        assertNull(player.mediaPlayer.uri);
    }

    /** A data source that fails puts the VideoView listening to the player in its error state. */
    @Test
    public void failingDataSource() {
        VideoView videoView = new VideoView(App.instance);
        // The VideoView becomes the player's listener before the failing call, so the error
        // reaches it.
        player.eventListener = videoView;
        player.setDataSource(null, null);
        assertEquals(VideoView.STATE_ERROR, videoView.getCurrentPlayState());
    }

    /** Audio and subtitle tracks are listed with their index, the selected ones marked. */
    @Test
    public void trackList() {
        // Before any track info is set the list is null, not empty.
        assertNull(player.getTrackList());
        // The position in the track array becomes TrackItem.index: a1 is at position 2, the value
        // put in selectedTracks for audio, so it is the audio track marked selected; the video
        // track at position 0 is in neither list.
        player.mediaPlayer.trackInfo = new IjkTrackInfo[]{new IjkTrackInfo(1, "video", "und"),
                new IjkTrackInfo(MEDIA_TRACK_TYPE_AUDIO, "a0", "en"), new IjkTrackInfo(MEDIA_TRACK_TYPE_AUDIO, "a1", "fr"),
                new IjkTrackInfo(MEDIA_TRACK_TYPE_TIMEDTEXT, "s0", "de")};
        player.mediaPlayer.selectedTracks.put(MEDIA_TRACK_TYPE_AUDIO, 2);
        player.mediaPlayer.selectedTracks.put(MEDIA_TRACK_TYPE_TIMEDTEXT, 3);
        TrackInfoList list = player.getTrackList();
        TrackItem audio = list.audio.get(1);
        assertEquals("a1 fr 2 true", audio.name + " " + audio.language + " " + audio.index + " " + audio.selected);
        assertFalse(list.audio.get(0).selected);
        assertEquals(1, list.subtitle.size());
        assertTrue(list.subtitle.get(0).selected);
    }

    /** A listed player package counts only when installed and enabled. */
    @Test
    public void findEnabledPackage() {
        // Before any install, neither package list finds anything.
        assertNull(PlayerPackages.findEnabledPackage());
        assertNull(ExtraPlayerPackages.findEnabledPackage());
        // The same package is installed first disabled and then enabled, so being installed alone
        // must not be enough.
        for (boolean enabled : new boolean[]{false, true}) {
            PackageInfo info = new PackageInfo();
            info.packageName = "";
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.enabled = enabled;
            shadowOf(App.instance.getPackageManager()).installPackage(info);
            assertEquals(enabled ? PlayerPackages.packages[0] : null, PlayerPackages.findEnabledPackage());
            assertEquals(enabled ? ExtraPlayerPackages.packages[0] : null, ExtraPlayerPackages.findEnabledPackage());
        }
    }

    /** The hidden separators split a plain URL apart, so the load fails before any request. */
    @Test(expected = ArrayIndexOutOfBoundsException.class)
    public void headerInterceptorLoad() throws Exception {
        // The expected exception on the annotation is the pass condition, so no server needs to
        // listen on port 1.
        new HeaderInterceptor(new OkHttpClient()).load(new Request.Builder().url("http://127.0.0.1:1/a").build());
    }
}
