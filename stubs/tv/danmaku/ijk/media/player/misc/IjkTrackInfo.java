/*
 * Returns the type, description and language given to its constructor, whereas ijkplayer's track
 * derives them from the stream's metadata.
 */
package tv.danmaku.ijk.media.player.misc;

/** Stand-in for ijkplayer's track: its type, description and language. */
public class IjkTrackInfo implements ITrackInfo {
    public final int trackType;
    public final String infoInline;
    public final String language;

    public IjkTrackInfo(int trackType, String infoInline, String language) {
        this.trackType = trackType;
        this.infoInline = infoInline;
        this.language = language;
    }

    @Override
    public int getTrackType() {
        return trackType;
    }

    @Override
    public String getInfoInline() {
        return infoInline;
    }

    @Override
    public String getLanguage() {
        return language;
    }
}
