/*
 * Runs the coverage instrumenter on real compiled bytes of the nested Sample class and checks the
 * result. One test copies the class file into a temporary folder and passes the folder to
 * Instrumenter.main. It then loads the rewritten file in an isolated loader and calls it,
 * expecting InstrumentPoint to have registered lines and CoverageData to record touched ones. The
 * other test passes a jar holding the class and a text entry. It reads the jar back to see the
 * class bytes changed and the text entry kept in place and byte for byte.
 */
package com.tencent.mm.androidcov;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class InstrumenterTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Its compiled bytes are the input the instrumenter rewrites. Being nested gives it its own
     * class resource named with the $ separator.
     */
    public static class Sample {
        public static int twice(int x) {
            return x * 2;
        }
    }

    /**
     * An internal, slash-separated name. It serves as the resource path with ".class" added, as
     * the key into lineMap, inside the touchedLines key, and, with dots, as the binary name for
     * loading.
     */
    private static final String SAMPLE = "com/tencent/mm/androidcov/InstrumenterTest$Sample";

    private static byte[] sampleBytes() throws Exception {
        // The leading slash makes the path absolute from the classpath root rather than relative
        // to the package.
        try (InputStream in = InstrumenterTest.class.getResourceAsStream("/" + SAMPLE + ".class")) {
            byte[] buf = new byte[8192];
            // One read fills at most 8192 bytes, and the copy trims the buffer to the count that
            // read returned.
            int n = in.read(buf);
            return Arrays.copyOf(buf, n);
        }
    }

    /** Loads only the sample from the given bytes; everything else comes from the parent. */
    private static Class<?> load(final byte[] bytes) throws Exception {
        // The parent is the test's own loader, so CoverageData and InstrumentPoint resolve to the
        // same classes the test inspects. Otherwise the instrumented code would report into a
        // separate static map.
        return new ClassLoader(InstrumenterTest.class.getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                // loadClass is overridden rather than findClass, because the parent already has
                // the unmodified Sample and would otherwise answer first.
                if (name.equals(SAMPLE.replace('/', '.'))) {
                    return defineClass(name, bytes, 0, bytes.length);
                }
                return super.loadClass(name, resolve);
            }
        }.loadClass(SAMPLE.replace('/', '.'));
    }

    @Test
    public void instrumentedClassReportsItsLinesWhenRun() throws Exception {
        File classFile = new File(tmp.newFolder("classes"), "Sample.class");
        Files.write(classFile.toPath(), sampleBytes());

        // Given a directory, main rewrites the class file where it lies; the test then reads that
        // same file back.
        Instrumenter.main(new String[] {classFile.getParent()});

        assertTrue(InstrumentPoint.lineMap.containsKey(SAMPLE));
        // Lines are registered at instrumentation time, but none count as touched until the class
        // actually runs.
        assertFalse(CoverageData.touchedLines.containsKey("0:" + SAMPLE));
        Class<?> sample = load(Files.readAllBytes(classFile.toPath()));
        // twice(3) returning 6 shows the rewritten method still behaves the same. The static call
        // takes a null receiver, and the boxed result compares equal to 6.
        assertEquals(6, sample.getMethod("twice", int.class).invoke(null, 3));
        Set<Integer> lines = CoverageData.touchedLines.get("0:" + SAMPLE);
        // Every touched line must be one the instrumenter registered, and running the method must
        // have touched at least one.
        assertTrue(InstrumentPoint.lineMap.get(SAMPLE).containsAll(lines));
        assertFalse(lines.isEmpty());
    }

    @Test
    public void archiveIsRewrittenInPlaceKeepingOtherEntries() throws Exception {
        File jar = tmp.newFile("lib.jar");
        byte[] original = sampleBytes();
        byte[] text = "not a class".getBytes("UTF-8");
        // The class entry is written first and the non-class entry second. Closing the stream
        // writes the archive's directory before main reads it.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(jar))) {
            out.putNextEntry(new ZipEntry(SAMPLE + ".class"));
            out.write(original);
            out.putNextEntry(new ZipEntry("readme.txt"));
            out.write(text);
        }

        Instrumenter.main(new String[] {jar.getPath()});

        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar.toPath()))) {
            // Entry order survives the rewrite: the class entry is still first.
            assertEquals(SAMPLE + ".class", in.getNextEntry().getName());
            byte[] rewritten = readAll(in);
            assertFalse(Arrays.equals(original, rewritten));
            assertEquals("readme.txt", in.getNextEntry().getName());
            assertArrayEquals(text, readAll(in));
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        // On a ZipInputStream, read returns -1 at the end of the current entry, so this gathers
        // only one entry's data.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
