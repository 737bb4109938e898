package tv.danmaku.ijk.media.player;

/** Stand-in for ijkplayer's player interface: only the timed-text listener type is used. */
public interface IMediaPlayer {
    interface OnTimedTextListener {
        /**
         * ijkplayer passes an IjkTimedText here, not a String.
         */
        void onTimedText(IMediaPlayer player, String text);
    }
}
