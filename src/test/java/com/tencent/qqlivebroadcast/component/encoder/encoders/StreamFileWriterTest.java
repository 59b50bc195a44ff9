/*
 * Writes one SPS/PPS block and one frame through StreamFileWriter and checks both outputs. The raw
 * stream gets only the sliced bytes, and the log gets the same bytes behind text labels along with
 * the frame's key flag and pts.
 */
package com.tencent.qqlivebroadcast.component.encoder.encoders;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class StreamFileWriterTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void writesSpsPpsAndFramesToBothStreams() throws Exception {
        File log = folder.newFile("stream.log");
        File raw = folder.newFile("stream.h264");
        StreamFileWriter writer = new StreamFileWriter(new FileOutputStream(log), new FileOutputStream(raw));

        // Offset 1 and length 6 skip the leading 9 and keep 0 0 0 1 7 8; the frame's offset 4 and
        // length 2 keep only 5 6, giving the eight raw bytes checked below.
        writer.writeSpsPps(new byte[] {9, 0, 0, 0, 1, 7, 8}, 1, 6);
        writer.writeFrame(true, 40, new byte[] {0, 0, 0, 1, 5, 6}, 4, 2);
        writer.close();

        assertArrayEquals(new byte[] {0, 0, 0, 1, 7, 8, 5, 6}, Files.readAllBytes(raw.toPath()));
        // ISO-8859-1 maps each byte to one char, so \b here is byte 8.
        assertEquals("Sps-Pps:\0\0\0\1\7\bOneFrame, keyframe=true, pts=40, Data:\5\6",
                new String(Files.readAllBytes(log.toPath()), "ISO-8859-1"));
    }
}
