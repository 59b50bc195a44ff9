package com.tencent.qqlivebroadcast.base;

import android.media.MediaPlayer;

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
 * whose header can't be read) plays as a stream of unknown length. As a device's player does, each
 * reports that its video renders (MEDIA_INFO_VIDEO_RENDERING_START) once it is prepared and started.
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
        // A stream has no duration (-1, as Android reports it) and plays on until it is stopped.
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(duration >= 0 ? duration : Integer.MAX_VALUE, 0);
        info.duration = duration;
        // The player's events fire after the position passes them: the first frame is shown 1 ms in.
        info.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        return info;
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
