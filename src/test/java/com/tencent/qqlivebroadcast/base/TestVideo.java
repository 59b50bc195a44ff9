package com.tencent.qqlivebroadcast.base;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** A video file as a recording leaves it: an MP4 whose movie header ('moov', 'mvhd') holds its duration. */
public class TestVideo {
    public static File write(File file, int durationMs) throws IOException {
        DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
        try {
            out.writeInt(8 + 108);
            out.writeBytes("moov");
            out.writeInt(108);
            out.writeBytes("mvhd");
            // version 0, no flags, creation and modification times
            out.write(new byte[12]);
            // a timescale of 1000 units a second
            out.writeInt(1000);
            out.writeInt(durationMs);
            out.write(new byte[80]);
        } finally {
            out.close();
        }
        return file;
    }
}
