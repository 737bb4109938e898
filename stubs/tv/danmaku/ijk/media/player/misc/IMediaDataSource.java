package tv.danmaku.ijk.media.player.misc;

import java.io.IOException;

/** Stand-in for ijkplayer's custom media source: random reads of the media's bytes. */
public interface IMediaDataSource {
    int readAt(long position, byte[] buffer, int offset, int size) throws IOException;

    long getSize() throws IOException;

    void close() throws IOException;
}
