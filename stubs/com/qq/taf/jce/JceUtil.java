/*
 * Stand-in for the unserved JCE library (com.qq.taf.jce), written for this project.
 * Field helpers the beans' equals, compareTo and hashCode call.
 */
package com.qq.taf.jce;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class JceUtil {
    private static final int HASH_MULTIPLIER = 37;
    private static final int HASH_SEED = 17;

    private JceUtil() {
    }

    public static boolean equals(boolean l, boolean r) {
        return l == r;
    }

    public static boolean equals(byte l, byte r) {
        return l == r;
    }

    public static boolean equals(char l, char r) {
        return l == r;
    }

    public static boolean equals(short l, short r) {
        return l == r;
    }

    public static boolean equals(int l, int r) {
        return l == r;
    }

    public static boolean equals(long l, long r) {
        return l == r;
    }

    public static boolean equals(float l, float r) {
        return l == r;
    }

    public static boolean equals(double l, double r) {
        return l == r;
    }

    /** Null-safe; arrays are compared element by element. */
    public static boolean equals(Object l, Object r) {
        if (l == r) {
            return true;
        }
        if (l == null || r == null) {
            return false;
        }
        if (l.getClass().isArray() && r.getClass().isArray()) {
            return Arrays.deepEquals(new Object[] {l}, new Object[] {r});
        }
        return l.equals(r);
    }

    public static int compareTo(boolean l, boolean r) {
        return (l ? 1 : 0) - (r ? 1 : 0);
    }

    public static int compareTo(char l, char r) {
        return l < r ? -1 : (l > r ? 1 : 0);
    }

    public static int compareTo(byte l, byte r) {
        return l < r ? -1 : (l > r ? 1 : 0);
    }

    public static int compareTo(short l, short r) {
        return l < r ? -1 : (l > r ? 1 : 0);
    }

    public static int compareTo(int l, int r) {
        return l < r ? -1 : (l > r ? 1 : 0);
    }

    public static int compareTo(long l, long r) {
        return l < r ? -1 : (l > r ? 1 : 0);
    }

    public static int compareTo(float l, float r) {
        return Float.compare(l, r);
    }

    public static int compareTo(double l, double r) {
        return Double.compare(l, r);
    }

    public static <T extends Comparable<T>> int compareTo(T l, T r) {
        return l.compareTo(r);
    }

    public static <T extends Comparable<T>> int compareTo(List<T> l, List<T> r) {
        Iterator<T> li = l.iterator();
        Iterator<T> ri = r.iterator();
        while (li.hasNext() && ri.hasNext()) {
            int n = li.next().compareTo(ri.next());
            if (n != 0) {
                return n;
            }
        }
        return compareTo(li.hasNext(), ri.hasNext());
    }

    public static int hashCode(boolean o) {
        return HASH_SEED * HASH_MULTIPLIER + (o ? 0 : 1);
    }

    public static int hashCode(byte o) {
        return HASH_SEED * HASH_MULTIPLIER + o;
    }

    public static int hashCode(char o) {
        return HASH_SEED * HASH_MULTIPLIER + o;
    }

    public static int hashCode(short o) {
        return HASH_SEED * HASH_MULTIPLIER + o;
    }

    public static int hashCode(int o) {
        return HASH_SEED * HASH_MULTIPLIER + o;
    }

    public static int hashCode(long o) {
        return HASH_SEED * HASH_MULTIPLIER + (int) (o ^ (o >>> 32));
    }

    public static int hashCode(float o) {
        return HASH_SEED * HASH_MULTIPLIER + Float.floatToIntBits(o);
    }

    public static int hashCode(double o) {
        return hashCode(Double.doubleToLongBits(o));
    }

    public static int hashCode(Object o) {
        if (o == null) {
            return HASH_SEED * HASH_MULTIPLIER;
        }
        if (o.getClass().isArray()) {
            return HASH_SEED * HASH_MULTIPLIER + Arrays.deepHashCode(new Object[] {o});
        }
        return HASH_SEED * HASH_MULTIPLIER + o.hashCode();
    }

    /** The bytes written so far into a buffer (from its start to its position). */
    public static byte[] getJceBufArray(ByteBuffer buffer) {
        byte[] bytes = new byte[buffer.position()];
        System.arraycopy(buffer.array(), buffer.arrayOffset(), bytes, 0, bytes.length);
        return bytes;
    }

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    public static String getHexdump(byte[] array) {
        if (array == null) {
            return "null";
        }
        char[] out = new char[array.length * 2];
        for (int i = 0; i < array.length; i++) {
            out[i * 2] = HEX[(array[i] >> 4) & 0x0F];
            out[i * 2 + 1] = HEX[array[i] & 0x0F];
        }
        return new String(out);
    }

    public static String getHexdump(ByteBuffer buffer) {
        return getHexdump(getJceBufArray(buffer.duplicate()));
    }
}
