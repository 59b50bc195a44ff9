package com.tencent.qqlivebroadcast;

import com.tencent.tinker.android.dex.SectionHeader;
import com.tencent.tinker.android.dex.StringData;
import com.tencent.tinker.android.dex.MapList;
import com.tencent.tinker.android.dex.DexFile;
import com.tencent.tinker.android.dex.Section;

import org.junit.Test;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Example of the dex reader and writer (com.tencent.tinker.android.dex), which no built class
 * calls: reads the dex that -Ddex.path names (or a small one it writes first with the same
 * classes), lists its strings and writes it back, signed and checksummed again. Run by the
 * README's command; not part of the test suite.
 */
public class DexExample {
    @Test
    public void readListAndWriteBack() throws Exception {
        String path = System.getProperty("dex.path", "");
        File file = path.isEmpty() ? writeSmallDex(new File("target/example.dex")) : new File(path);

        DexFile dex;
        InputStream in = new FileInputStream(file);
        try {
            dex = new DexFile(in);
        } finally {
            in.close();
        }
        // The header holds the string count at 56 and the offset of their ids at 60.
        Section header = dex.open(56);
        int count = header.readInt();
        Section ids = dex.open(header.readInt());
        System.out.println("== " + file + ": " + count + " strings");
        for (int n = 0; n < count; n++) {
            System.out.println("  " + dex.open(ids.readInt()).readStringData().value);
        }

        dex.writeSignatureAndChecksum();
        OutputStream out = new FileOutputStream(file);
        try {
            dex.writeTo(out);
        } finally {
            out.close();
        }
        System.out.println("== written back: " + file.length() + " bytes, checksum " + Integer.toHexString(dex.computeChecksum()));
    }

    /** A dex of a header, string ids, their data and the map list. */
    private static File writeSmallDex(File file) throws IOException {
        String[] strings = {"<init>", "Hello", "LHello;", "Ljava/lang/Object;", "V"};
        int dataOffset = 0x70 + 4 * strings.length;
        int mapOffset = dataOffset;
        for (String string : strings) {
            mapOffset += string.length() + 2;
        }
        mapOffset = (mapOffset + 3) & ~3;
        int size = mapOffset + 4 + 12 * 4;

        DexFile dex = new DexFile(size);
        Section data = dex.open(dataOffset);
        Section ids = dex.open(0x70);
        for (String string : strings) {
            ids.writeInt(data.write(new StringData(string)));
        }
        data.write(new MapList(new SectionHeader[] {section(0x0000, 1, 0), section(0x0001, strings.length, 0x70),
                section(0x2002, strings.length, dataOffset), section(0x1000, 1, mapOffset)}));
        dex.open(0).write("dex\n035\0".getBytes("US-ASCII"));
        Section header = dex.open(32);
        for (int value : new int[] {size, 0x70, 0x12345678, 0, 0, mapOffset, strings.length, 0x70}) {
            header.writeInt(value);
        }
        dex.writeSignatureAndChecksum();
        file.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(file);
        try {
            dex.writeTo(out);
        } finally {
            out.close();
        }
        return file;
    }

    private static SectionHeader section(int type, int count, int offset) {
        SectionHeader section = new SectionHeader(type);
        section.size = count;
        section.offset = offset;
        return section;
    }
}
