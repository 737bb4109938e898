package com.lorretec;

import android.content.res.AssetFileDescriptor;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

/** Media data read from an asset's file descriptor (an android.resource URI). */
public class AssetMediaDataSource implements IMediaDataSource {
    public final AssetFileDescriptor descriptor;
    public FileChannel channel;

    public AssetMediaDataSource(AssetFileDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    /** Reads up to size bytes at position into buffer; -1 at the end. */
    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        // Length and position count from the asset's start, not from the file's.
        long remaining = descriptor.getLength() - position;
        // A position at or past the end reports -1.
        if (remaining <= 0) return -1;
        // Opened on the first read and kept open for the later ones.
        if (channel == null) channel = descriptor.createInputStream().getChannel();
        // Capped at what remains, e.g. 4096 asked with 100 left reads 100; the start offset turns
        // the position into one in the file.
        return channel.read(ByteBuffer.wrap(buffer, offset, (int) Math.min(size, remaining)),
                descriptor.getStartOffset() + position);
    }

    @Override
    public long getSize() {
        return descriptor.getLength();
    }

    @Override
    public void close() throws IOException {
        descriptor.close();
    }
}
