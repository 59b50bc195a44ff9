package com.tencent.qqlivebroadcast.base;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Host: what a device's player reads from a file or URL as it opens it. Robolectric's MediaPlayer
 * plays only sources registered with it; the host gives every source its media info, with the
 * duration of its MP4 movie header ('moov', 'mvhd'). A source without one (a live stream, or media
 * whose header can't be read) plays as a stream of unknown length.
 */
public class HostMediaSource implements ShadowMediaPlayer.MediaInfoProvider {
    @Override
    public ShadowMediaPlayer.MediaInfo get(DataSource source) {
        String location = ReflectionHelpers.getField(source, "dataSource");
        int duration = -1;
        try {
            InputStream in = location.startsWith("http://") || location.startsWith("https://")
                    ? new URL(location).openStream() : new FileInputStream(location.replaceFirst("^file://", ""));
            try {
                duration = movieDuration(new DataInputStream(in), Long.MAX_VALUE);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            // No header to read: a stream.
        }
        if (duration >= 0) {
            return new ShadowMediaPlayer.MediaInfo(duration, 0);
        }
        // A stream has no duration (-1, as Android reports it) and plays on until it is stopped.
        ShadowMediaPlayer.MediaInfo stream = new ShadowMediaPlayer.MediaInfo(Integer.MAX_VALUE, 0);
        stream.duration = -1;
        return stream;
    }

    /** Milliseconds of the first 'mvhd' among the boxes in the next {@code length} bytes, or -1. */
    private static int movieDuration(DataInputStream in, long length) throws IOException {
        while (length >= 8) {
            long size = in.readInt() & 0xffffffffL;
            String type = new String(new byte[]{in.readByte(), in.readByte(), in.readByte(), in.readByte()}, "ISO-8859-1");
            long header = 8;
            if (size == 1) {
                size = in.readLong();
                header = 16;
            } else if (size == 0) {
                size = length;
            }
            if ("moov".equals(type)) {
                return movieDuration(in, size - header);
            }
            if ("mvhd".equals(type)) {
                int version = in.readByte();
                in.skipBytes(3 + (version == 1 ? 16 : 8));
                long timescale = in.readInt() & 0xffffffffL;
                long duration = version == 1 ? in.readLong() : in.readInt() & 0xffffffffL;
                return timescale == 0 ? -1 : (int) (duration * 1000 / timescale);
            }
            skip(in, size - header);
            length -= size;
        }
        return -1;
    }

    private static void skip(InputStream in, long count) throws IOException {
        while (count > 0) {
            long skipped = in.skip(count);
            if (skipped <= 0) {
                throw new EOFException();
            }
            count -= skipped;
        }
    }
}
