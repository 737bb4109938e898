package com.lorretec;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.github.tvbox.osc.bean.IJKCode;

import java.io.FileNotFoundException;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;
import tv.danmaku.ijk.media.player.misc.IjkTrackInfo;

public class IjkPlayerImpl extends IjkPlayerBase {

    public IJKCode code = null;

    public IjkPlayerImpl(Context context, IJKCode code) {
        super(context);
        this.code = code;
    }

    @Override
    public void setDataSource(String path, Map<String, String> headers) {
        try {
            if(path != null && !TextUtils.isEmpty(path) && path.startsWith(StringDecoder.decode("", "")))
            {
                mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, StringDecoder.decode("", ""), 1);
                mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Uri uri = Uri.parse(path);
            String scheme = uri.getScheme();
            if(scheme!=null) {
                if (scheme.startsWith("rtsp")) {
                    mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "infbuf", 1);
                    mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rtsp_transport", "tcp");
                    mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rtsp_flags", "prefer_tcp");
                }
            }

            if ("android.resource".equals(uri.getScheme())) {
                AssetMediaDataSource dataSource;
                try {
                    dataSource = new AssetMediaDataSource(appContext.getContentResolver().openAssetFileDescriptor(uri, "r"));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    dataSource = null;
                }
                mediaPlayer.setDataSource(dataSource);
            } else {
                if (headers != null) {
                    String ua = headers.get("User-Agent");
                    if(!TextUtils.isEmpty(ua)) {
                        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "user_agent", ua);
                        headers.remove("User-Agent");
                    }
                }
                mediaPlayer.setDataSource(appContext, Uri.parse(path), headers);
            }
        } catch (Exception e) {
            eventListener.onError();
        }
    }

    public TrackInfoList getTrackList() {
        IjkTrackInfo[] trackInfos = mediaPlayer.getTrackInfo();
        if(trackInfos == null) return null;
        TrackInfoList dataObj = new TrackInfoList();
        int index = 0;
        int selectedSubtitle = mediaPlayer.getSelectedTrack(ITrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT);
        int selectedAudio = mediaPlayer.getSelectedTrack(ITrackInfo.MEDIA_TRACK_TYPE_AUDIO);
        for (IjkTrackInfo info : trackInfos) {
            if (info.getTrackType() == ITrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
                TrackItem trackItem = new TrackItem();
                trackItem.name = info.getInfoInline();
                trackItem.language = info.getLanguage();
                trackItem.index = index;
                trackItem.selected = (index == selectedAudio);
                dataObj.addAudio(trackItem);
            }

            if (info.getTrackType() == ITrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT) {
                TrackItem trackItem = new TrackItem();
                trackItem.name = info.getInfoInline();
                trackItem.language = info.getLanguage();
                trackItem.index = index;
                trackItem.selected = (index == selectedSubtitle);
                dataObj.addSubtitle(trackItem);
            }
            index++;
        }
        return dataObj;
    }

    @Override
    public void applyOptions() {
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "subtitle", 1);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 1);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_timeout", -1);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "fflags", "fastseek");
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 0);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-buffer-size", 15 * 1024 * 1024L);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "reconnect", 1);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "soundtouch", 1);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 1);

        boolean mediaCodec = code != null && StringDecoder.decode("", "").equals(code.getName());
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", mediaCodec ? 1 : 0);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", mediaCodec ? 1 : 0);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", mediaCodec ? 1 : 0);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-hevc", mediaCodec ? 1 : 0);
    }

    public void setOnTimedTextListener(IMediaPlayer.OnTimedTextListener listener) {
        mediaPlayer.setOnTimedTextListener(listener);
    }
}
