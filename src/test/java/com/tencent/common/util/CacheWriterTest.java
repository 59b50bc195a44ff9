/*
 * Checks that CacheWriter.getDirSize adds up file sizes through nested folders and gives 0 for a
 * folder that does not exist.
 */
package com.tencent.common.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CacheWriterTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static void write(File file, int size) throws IOException {
        // Creates any folders the path needs, then writes size zero bytes.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[size]);
        out.close();
    }

    @Test
    public void dirSizeCountsFilesAtAnyDepth() throws IOException {
        File root = folder.getRoot();
        write(new File(root, "a.cache"), 100);
        write(new File(root, "sub/deeper/b.cache"), 250);
        new File(root, "empty").mkdirs();

        // 100 + 250 = 350: the nested file counts, and the empty folder adds nothing.
        assertEquals(350L, CacheWriter.getDirSize(root.getPath()));
        assertEquals(0L, CacheWriter.getDirSize(new File(root, "missing").getPath()));
    }
}
