package com.qq.taf.jce;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** The wire form of the JCE stand-in: heads, integer widths, skipping and required fields. */
public class JceStreamTest {

    private static byte[] bytes(int... v) {
        byte[] b = new byte[v.length];
        for (int i = 0; i < v.length; i++) {
            b[i] = (byte) v[i];
        }
        return b;
    }

    @Test
    public void integersTakeTheSmallestFormAndZeroIsItsOwnType() {
        JceOutputStream os = new JceOutputStream();
        os.write(0, 0);
        os.write(5L, 1);
        os.write(300, 2);
        os.write(70000, 3);
        os.write(1L << 40, 4);
        assertArrayEquals(bytes(0x0C,
                0x10, 5,
                0x21, 0x01, 0x2C,
                0x32, 0x00, 0x01, 0x11, 0x70,
                0x43, 0, 0, 0x01, 0, 0, 0, 0, 0), os.toByteArray());

        JceInputStream is = new JceInputStream(os.toByteArray());
        assertEquals(0, is.read(9, 0, true));
        assertEquals(5, is.read((byte) 0, 1, true));
        assertEquals(300, is.read((short) 0, 2, true));
        assertEquals(70000, is.read(0, 3, true));
        assertEquals(1L << 40, is.read(0L, 4, true));
    }

    @Test
    public void tagsFromFifteenUpTakeASecondByte() {
        JceOutputStream os = new JceOutputStream();
        os.write(1, 14);
        os.write(1, 15);
        os.write(1, 200);
        assertArrayEquals(bytes(0xE0, 1, 0xF0, 15, 1, 0xF0, 200, 1), os.toByteArray());
        JceInputStream is = new JceInputStream(os.toByteArray());
        assertEquals(1, is.read(0, 200, true));
    }

    @Test
    public void stringsByteArraysListsAndMapsRoundTrip() {
        char[] longChars = new char[400];
        Arrays.fill(longChars, 'x');
        String longString = new String(longChars);
        Map<String, Integer> map = new HashMap<String, Integer>();
        map.put("a", 1);
        map.put("b", -70000);
        List<String> list = new ArrayList<String>(Arrays.asList("p", "q", ""));

        JceOutputStream os = new JceOutputStream();
        os.setServerEncoding("utf-8");
        os.write("短", 0);
        os.write(longString, 1);
        os.write(new byte[] {1, 2, 3}, 2);
        os.write(list, 3);
        os.write(map, 4);
        os.write(2.5f, 5);
        os.write(-1.25d, 6);
        os.write(true, 7);
        byte[] data = os.toByteArray();
        // A 400-byte string is STRING4 with a four-byte length.
        assertEquals(0x17, data[2 + 3]);

        JceInputStream is = new JceInputStream(data);
        is.setServerEncoding("utf-8");
        assertEquals("短", is.readString(0, true));
        assertEquals(longString, is.readString(1, true));
        assertArrayEquals(new byte[] {1, 2, 3}, is.read(new byte[1], 2, true));
        assertEquals(list, is.read(Arrays.asList(""), 3, true));
        Map<String, Integer> tmpl = new HashMap<String, Integer>();
        tmpl.put("", 0);
        assertEquals(map, is.read(tmpl, 4, true));
        assertEquals(2.5f, is.read(0f, 5, true), 0f);
        assertEquals(-1.25d, is.read(0d, 6, true), 0d);
        assertTrue(is.read(false, 7, true));
    }

    @Test
    public void unknownFieldsAreSkippedAndMissingOptionalOnesKeepTheirDefault() {
        JceOutputStream os = new JceOutputStream();
        os.write("skip me", 0);
        os.write(new byte[] {9, 9}, 1);
        os.write(Arrays.asList(1, 2, 3), 2);
        os.write(42, 5);
        JceInputStream is = new JceInputStream(os.toByteArray());
        assertEquals(7, is.read(7, 3, false));
        assertEquals(42, is.read(0, 5, true));
        assertNull(is.readString(9, false));
    }

    @Test
    public void aRequiredFieldThatIsMissingThrows() {
        JceOutputStream os = new JceOutputStream();
        os.write(1, 0);
        JceInputStream is = new JceInputStream(os.toByteArray());
        try {
            is.read(0, 1, true);
            fail("expected JceDecodeException");
        } catch (JceDecodeException expected) {
        }
    }

    @Test
    public void aTypeThatDoesNotFitThrows() {
        JceOutputStream os = new JceOutputStream();
        os.write("text", 0);
        try {
            new JceInputStream(os.toByteArray()).read(0, 0, true);
            fail("expected JceDecodeException");
        } catch (JceDecodeException expected) {
        }
    }
}
