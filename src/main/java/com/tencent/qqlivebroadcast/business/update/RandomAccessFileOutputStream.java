/*
 * Adapts a RandomAccessFile to OutputStream so that writes start at a given position and move it
 * forward. Each write seeks first, so writes land in sequence even if the file pointer moves
 * elsewhere.
 */
package com.tencent.qqlivebroadcast.business.update;

import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

final class RandomAccessFileOutputStream extends OutputStream {
    final UpdateApkDownloader downloader;
    private RandomAccessFile file;
    private long position;

    public RandomAccessFileOutputStream(UpdateApkDownloader updateApkDownloader, RandomAccessFile file, long position) {
        this.downloader = updateApkDownloader;
        this.file = file;
        this.position = position;
    }

    @Override
    public final void write(int oneByte) throws IOException {
        // Single bytes are wrapped and sent through the array write, so there is one
        // seek-and-write path.
        write(new byte[]{(byte) oneByte}, 0, 1);
    }

    @Override
    public final void write(byte[] buffer) throws IOException {
        write(buffer, 0, buffer.length);
    }

    @Override
    public final void write(byte[] buffer, int offset, int count) throws IOException {
        // Seeking before each write keeps the output at the tracked position; after writing 4096
        // bytes from position 0, the next write starts at 4096.
        this.file.seek(this.position);
        this.file.write(buffer, offset, count);
        this.position += count;
    }
}
