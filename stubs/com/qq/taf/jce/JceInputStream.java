/*
 * Stand-in for the unserved JCE library (com.qq.taf.jce), written for this project.
 * Reads the JCE tag/type binary encoding that JceOutputStream writes. Each read names a tag and
 * whether the field is required: fields with lower tags are skipped on the way, a missing
 * optional field gives back the default passed in, and a missing required one throws
 * JceDecodeException. Lists, maps and arrays are read against a template (the caller's cached
 * sample) whose first element tells the type of the elements.
 */
package com.qq.taf.jce;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class JceInputStream {
    private ByteBuffer bs;
    protected String sServerEncoding = "GBK";

    /** The tag and type of one field head. */
    public static class HeadData {
        public byte type;
        public int tag;

        public void clear() {
            type = 0;
            tag = 0;
        }
    }

    public JceInputStream() {
        bs = ByteBuffer.allocate(0);
    }

    public JceInputStream(ByteBuffer bs) {
        this.bs = bs;
    }

    public JceInputStream(byte[] bs) {
        this.bs = ByteBuffer.wrap(bs);
    }

    public JceInputStream(byte[] bs, int pos) {
        this.bs = ByteBuffer.wrap(bs);
        this.bs.position(pos);
    }

    public void wrap(byte[] bs) {
        this.bs = ByteBuffer.wrap(bs);
    }

    public void warp(byte[] bs) {
        wrap(bs);
    }

    public int setServerEncoding(String encoding) {
        sServerEncoding = encoding;
        return 0;
    }

    public ByteBuffer getBs() {
        return bs;
    }

    /** Reads a head from bb and returns how many bytes it took. */
    public static int readHead(HeadData hd, ByteBuffer bb) {
        byte b = bb.get();
        hd.type = (byte) (b & 0x0F);
        hd.tag = (b & 0xF0) >> 4;
        if (hd.tag == 15) {
            hd.tag = bb.get() & 0xFF;
            return 2;
        }
        return 1;
    }

    public void readHead(HeadData hd) {
        try {
            readHead(hd, bs);
        } catch (BufferUnderflowException e) {
            throw new JceDecodeException("data ended inside a field head", e);
        }
    }

    /** Reads the next head without moving past it; returns its length. */
    private int peakHead(HeadData hd) {
        return readHead(hd, bs.duplicate());
    }

    private void skip(int len) {
        if (len < 0 || len > bs.remaining()) {
            throw new JceDecodeException("cannot skip " + len + " bytes, " + bs.remaining() + " left");
        }
        bs.position(bs.position() + len);
    }

    /**
     * Moves to the field with this tag, skipping lower tags. Returns false, standing before the
     * next field, when the data or the current struct ends or a higher tag comes first.
     */
    public boolean skipToTag(int tag) {
        try {
            HeadData hd = new HeadData();
            while (bs.hasRemaining()) {
                int len = peakHead(hd);
                if (hd.type == JceStruct.STRUCT_END) {
                    return false;
                }
                if (tag <= hd.tag) {
                    return tag == hd.tag;
                }
                skip(len);
                skipField(hd.type);
            }
        } catch (JceDecodeException e) {
            return false;
        } catch (BufferUnderflowException e) {
            return false;
        }
        return false;
    }

    /** Skips what is left of the current struct, its STRUCT_END included. */
    public void skipToStructEnd() {
        HeadData hd = new HeadData();
        do {
            readHead(hd);
            skipField(hd.type);
        } while (hd.type != JceStruct.STRUCT_END);
    }

    private void skipField() {
        HeadData hd = new HeadData();
        readHead(hd);
        skipField(hd.type);
    }

    private void skipField(byte type) {
        switch (type) {
            case JceStruct.BYTE:
                skip(1);
                break;
            case JceStruct.SHORT:
                skip(2);
                break;
            case JceStruct.INT:
                skip(4);
                break;
            case JceStruct.LONG:
                skip(8);
                break;
            case JceStruct.FLOAT:
                skip(4);
                break;
            case JceStruct.DOUBLE:
                skip(8);
                break;
            case JceStruct.STRING1:
                skip(bs.get() & 0xFF);
                break;
            case JceStruct.STRING4:
                skip(bs.getInt());
                break;
            case JceStruct.MAP: {
                int size = read(0, 0, true);
                for (int i = 0; i < size * 2; i++) {
                    skipField();
                }
                break;
            }
            case JceStruct.LIST: {
                int size = read(0, 0, true);
                for (int i = 0; i < size; i++) {
                    skipField();
                }
                break;
            }
            case JceStruct.SIMPLE_LIST: {
                HeadData hd = new HeadData();
                readHead(hd);
                if (hd.type != JceStruct.BYTE) {
                    throw new JceDecodeException("skipField with invalid type, type value: " + type + ", " + hd.type);
                }
                skip(read(0, 0, true));
                break;
            }
            case JceStruct.STRUCT_BEGIN:
                skipToStructEnd();
                break;
            case JceStruct.STRUCT_END:
            case JceStruct.ZERO_TAG:
                break;
            default:
                throw new JceDecodeException("invalid type: " + type);
        }
    }

    private static JceDecodeException missing(int tag) {
        return new JceDecodeException("require field not exist, tag: " + tag);
    }

    private static JceDecodeException mismatch(int tag, byte type) {
        return new JceDecodeException("type mismatch, tag: " + tag + ", type: " + type);
    }

    private HeadData fieldHead(int tag, boolean isRequire) {
        if (skipToTag(tag)) {
            HeadData hd = new HeadData();
            readHead(hd);
            return hd;
        }
        if (isRequire) {
            throw missing(tag);
        }
        return null;
    }

    public boolean read(boolean b, int tag, boolean isRequire) {
        byte c = read((byte) (b ? 1 : 0), tag, isRequire);
        return c != 0;
    }

    /** A number field of one of the types from lowest to widest, or ZERO_TAG; absent, n. */
    private Number readNumber(Number n, int tag, boolean isRequire, byte lowest, byte widest) {
        HeadData hd = fieldHead(tag, isRequire);
        if (hd == null) {
            return n;
        }
        if (hd.type == JceStruct.ZERO_TAG) {
            return 0;
        }
        if (hd.type < lowest || hd.type > widest) {
            throw mismatch(tag, hd.type);
        }
        try {
            switch (hd.type) {
                case JceStruct.BYTE:
                    return bs.get();
                case JceStruct.SHORT:
                    return bs.getShort();
                case JceStruct.INT:
                    return bs.getInt();
                case JceStruct.LONG:
                    return bs.getLong();
                case JceStruct.FLOAT:
                    return bs.getFloat();
                default:
                    return bs.getDouble();
            }
        } catch (BufferUnderflowException e) {
            throw new JceDecodeException("data ended inside tag " + tag, e);
        }
    }

    public byte read(byte c, int tag, boolean isRequire) {
        return readNumber(c, tag, isRequire, JceStruct.BYTE, JceStruct.BYTE).byteValue();
    }

    public short read(short n, int tag, boolean isRequire) {
        return readNumber(n, tag, isRequire, JceStruct.BYTE, JceStruct.SHORT).shortValue();
    }

    public int read(int n, int tag, boolean isRequire) {
        return readNumber(n, tag, isRequire, JceStruct.BYTE, JceStruct.INT).intValue();
    }

    public long read(long n, int tag, boolean isRequire) {
        return readNumber(n, tag, isRequire, JceStruct.BYTE, JceStruct.LONG).longValue();
    }

    public float read(float n, int tag, boolean isRequire) {
        return readNumber(n, tag, isRequire, JceStruct.FLOAT, JceStruct.FLOAT).floatValue();
    }

    public double read(double n, int tag, boolean isRequire) {
        return readNumber(n, tag, isRequire, JceStruct.FLOAT, JceStruct.DOUBLE).doubleValue();
    }

    private byte[] readStringBytes(HeadData hd, int tag) {
        try {
            int len;
            if (hd.type == JceStruct.STRING1) {
                len = bs.get() & 0xFF;
            } else if (hd.type == JceStruct.STRING4) {
                len = bs.getInt();
                if (len > JceStruct.JCE_MAX_STRING_LENGTH || len < 0) {
                    throw new JceDecodeException("string too long: " + len);
                }
            } else {
                throw mismatch(tag, hd.type);
            }
            if (len > bs.remaining()) {
                throw new JceDecodeException("data ended inside string at tag " + tag);
            }
            byte[] data = new byte[len];
            bs.get(data);
            return data;
        } catch (BufferUnderflowException e) {
            throw new JceDecodeException("data ended inside tag " + tag, e);
        }
    }

    private String decode(byte[] data) {
        try {
            return new String(data, sServerEncoding);
        } catch (UnsupportedEncodingException e) {
            return new String(data);
        }
    }

    public String readString(int tag, boolean isRequire) {
        HeadData hd = fieldHead(tag, isRequire);
        if (hd == null) {
            return null;
        }
        return decode(readStringBytes(hd, tag));
    }

    public String read(String s, int tag, boolean isRequire) {
        HeadData hd = fieldHead(tag, isRequire);
        if (hd == null) {
            return s;
        }
        return decode(readStringBytes(hd, tag));
    }

    /** Reads a string keeping each byte as one char, the reverse of writeStringByte. */
    public String readByteString(String s, int tag, boolean isRequire) {
        HeadData hd = fieldHead(tag, isRequire);
        if (hd == null) {
            return s;
        }
        byte[] data = readStringBytes(hd, tag);
        char[] cs = new char[data.length];
        for (int i = 0; i < data.length; i++) {
            cs[i] = (char) (data[i] & 0xFF);
        }
        return new String(cs);
    }

    public String[] read(String[] s, int tag, boolean isRequire) {
        return readArray(s, tag, isRequire);
    }

    /** Reads a LIST head's element count. */
    private int listSize(HeadData hd, int tag) {
        if (hd.type != JceStruct.LIST) {
            throw mismatch(tag, hd.type);
        }
        int size = read(0, 0, true);
        if (size < 0) {
            throw new JceDecodeException("size invalid: " + size);
        }
        return size;
    }

    public Map<String, String> readStringMap(int tag, boolean isRequire) {
        HashMap<String, String> m = new HashMap<String, String>();
        HeadData hd = fieldHead(tag, isRequire);
        if (hd == null) {
            return m;
        }
        if (hd.type != JceStruct.MAP) {
            throw mismatch(tag, hd.type);
        }
        int size = read(0, 0, true);
        for (int i = 0; i < size; i++) {
            String k = readString(0, true);
            String v = readString(1, true);
            m.put(k, v);
        }
        return m;
    }

    /**
     * Reads a map into a new map of the template's kind; the template's first entry gives the
     * key and value types. A template with no entries can only read an empty map.
     */
    public <K, V> HashMap<K, V> readMap(Map<K, V> m, int tag, boolean isRequire) {
        return (HashMap<K, V>) readMap(new HashMap<K, V>(), m, tag, isRequire);
    }

    @SuppressWarnings("unchecked")
    private <K, V> Map<K, V> readMap(Map<K, V> out, Map<K, V> template, int tag, boolean isRequire) {
        // With a null or empty template this stub still looks for the field, checks that it is a
        // MAP and skips all its entries, throwing when a required field is missing. The JCE
        // library instead returns a new empty HashMap at once and leaves the field unread.
        if (template == null || template.isEmpty()) {
            // Nothing tells the element types: only an empty map can be read.
            HeadData hd = fieldHead(tag, isRequire);
            if (hd == null) {
                return out;
            }
            if (hd.type != JceStruct.MAP) {
                throw mismatch(tag, hd.type);
            }
            int size = read(0, 0, true);
            for (int i = 0; i < size * 2; i++) {
                skipField();
            }
            return out;
        }
        Map.Entry<K, V> en = template.entrySet().iterator().next();
        K mk = en.getKey();
        V mv = en.getValue();
        HeadData hd = fieldHead(tag, isRequire);
        if (hd == null) {
            return out;
        }
        if (hd.type != JceStruct.MAP) {
            throw mismatch(tag, hd.type);
        }
        int size = read(0, 0, true);
        if (size < 0) {
            throw new JceDecodeException("size invalid: " + size);
        }
        for (int i = 0; i < size; i++) {
            K k = (K) read(mk, 0, true);
            V v = (V) read(mv, 1, true);
            out.put(k, v);
        }
        return out;
    }

    public boolean[] read(boolean[] l, int tag, boolean isRequire) {
        HeadData hd = fieldHead(tag, isRequire);
        if (hd == null) {
            return null;
        }
        int size = listSize(hd, tag);
        boolean[] out = new boolean[size];
        for (int i = 0; i < size; i++) {
            out[i] = read(out[0], 0, true);
        }
        return out;
    }

    /** Byte arrays come as a SIMPLE_LIST (raw bytes) or, from some writers, as a LIST of bytes. */
    public byte[] read(byte[] l, int tag, boolean isRequire) {
        HeadData hd = fieldHead(tag, isRequire);
        if (hd == null) {
            return null;
        }
        if (hd.type == JceStruct.SIMPLE_LIST) {
            HeadData hh = new HeadData();
            readHead(hh);
            if (hh.type != JceStruct.BYTE) {
                throw new JceDecodeException("type mismatch, tag: " + tag + ", type: " + hd.type + ", " + hh.type);
            }
            int size = read(0, 0, true);
            if (size < 0 || size > bs.remaining()) {
                throw new JceDecodeException("invalid size, tag: " + tag + ", size: " + size);
            }
            byte[] out = new byte[size];
            bs.get(out);
            return out;
        }
        int size = listSize(hd, tag);
        byte[] out = new byte[size];
        for (int i = 0; i < size; i++) {
            out[i] = read(out[0], 0, true);
        }
        return out;
    }

    public short[] read(short[] l, int tag, boolean isRequire) {
        HeadData hd = fieldHead(tag, isRequire);
        if (hd == null) {
            return null;
        }
        int size = listSize(hd, tag);
        short[] out = new short[size];
        for (int i = 0; i < size; i++) {
            out[i] = read(out[0], 0, true);
        }
        return out;
    }

    public int[] read(int[] l, int tag, boolean isRequire) {
        HeadData hd = fieldHead(tag, isRequire);
        if (hd == null) {
            return null;
        }
        int size = listSize(hd, tag);
        int[] out = new int[size];
        for (int i = 0; i < size; i++) {
            out[i] = read(out[0], 0, true);
        }
        return out;
    }

    public long[] read(long[] l, int tag, boolean isRequire) {
        HeadData hd = fieldHead(tag, isRequire);
        if (hd == null) {
            return null;
        }
        int size = listSize(hd, tag);
        long[] out = new long[size];
        for (int i = 0; i < size; i++) {
            out[i] = read(out[0], 0, true);
        }
        return out;
    }

    public float[] read(float[] l, int tag, boolean isRequire) {
        HeadData hd = fieldHead(tag, isRequire);
        if (hd == null) {
            return null;
        }
        int size = listSize(hd, tag);
        float[] out = new float[size];
        for (int i = 0; i < size; i++) {
            out[i] = read(out[0], 0, true);
        }
        return out;
    }

    public double[] read(double[] l, int tag, boolean isRequire) {
        HeadData hd = fieldHead(tag, isRequire);
        if (hd == null) {
            return null;
        }
        int size = listSize(hd, tag);
        double[] out = new double[size];
        for (int i = 0; i < size; i++) {
            out[i] = read(out[0], 0, true);
        }
        return out;
    }

    /** Reads an array whose element type is given by the template's first element. */
    public <T> T[] read(T[] l, int tag, boolean isRequire) {
        return readArray(l, tag, isRequire);
    }

    @SuppressWarnings("unchecked")
    private <T> T[] readArray(T[] l, int tag, boolean isRequire) {
        if (l == null || l.length == 0) {
            throw new JceDecodeException("unable to get type of key and value.");
        }
        HeadData hd = fieldHead(tag, isRequire);
        if (hd == null) {
            return null;
        }
        int size = listSize(hd, tag);
        T[] out = (T[]) Array.newInstance(l[0].getClass(), size);
        for (int i = 0; i < size; i++) {
            out[i] = (T) read(l[0], 0, true);
        }
        return out;
    }

    /**
     * Reads a list into a new ArrayList; the template's first element gives the element type.
     * A template with no elements can only read an empty list.
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> readArray(List<T> l, int tag, boolean isRequire) {
        // Here the field head and size are read before the template is checked, so an empty
        // template throws only when the list is non-empty. The JCE library instead returns a new
        // empty ArrayList at once for a null or empty template, reading nothing and never throwing
        // for a missing required field.
        HeadData hd = fieldHead(tag, isRequire);
        if (hd == null) {
            return null;
        }
        int size = listSize(hd, tag);
        ArrayList<T> out = new ArrayList<T>(Math.min(size, 1024));
        if (size == 0) {
            return out;
        }
        if (l == null || l.isEmpty()) {
            throw new JceDecodeException("unable to get type of list elements, tag: " + tag);
        }
        T sample = l.get(0);
        for (int i = 0; i < size; i++) {
            out.add((T) read(sample, 0, true));
        }
        return out;
    }

    /**
     * Reads a nested struct into a fresh instance of the template's class (or the one its
     * newInit gives), then skips to the struct's end, past any fields this side does not know.
     */
    public JceStruct read(JceStruct o, int tag, boolean isRequire) {
        HeadData hd = fieldHead(tag, isRequire);
        if (hd == null) {
            return null;
        }
        if (hd.type != JceStruct.STRUCT_BEGIN) {
            throw mismatch(tag, hd.type);
        }
        JceStruct ref = o.newInit();
        if (ref == null) {
            try {
                ref = o.getClass().newInstance();
            } catch (Exception e) {
                throw new JceDecodeException("cannot create " + o.getClass().getName(), e);
            }
        }
        ref.readFrom(this);
        skipToStructEnd();
        return ref;
    }

    /** Reads into an existing struct instead of a new one. */
    public JceStruct directRead(JceStruct o, int tag, boolean isRequire) {
        HeadData hd = fieldHead(tag, isRequire);
        if (hd == null) {
            return null;
        }
        if (hd.type != JceStruct.STRUCT_BEGIN) {
            throw mismatch(tag, hd.type);
        }
        o.readFrom(this);
        skipToStructEnd();
        return o;
    }

    public JceStruct[] read(JceStruct[] o, int tag, boolean isRequire) {
        return readArray(o, tag, isRequire);
    }

    /** Reads a value of the template's kind, choosing by its runtime class. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T> Object read(T o, int tag, boolean isRequire) {
        if (o instanceof Byte) {
            return Byte.valueOf(read((byte) 0, tag, isRequire));
        } else if (o instanceof Boolean) {
            return Boolean.valueOf(read(false, tag, isRequire));
        } else if (o instanceof Short) {
            return Short.valueOf(read((short) 0, tag, isRequire));
        } else if (o instanceof Integer) {
            return Integer.valueOf(read(0, tag, isRequire));
        } else if (o instanceof Long) {
            return Long.valueOf(read(0L, tag, isRequire));
        } else if (o instanceof Float) {
            return Float.valueOf(read(0f, tag, isRequire));
        } else if (o instanceof Double) {
            return Double.valueOf(read(0d, tag, isRequire));
        } else if (o instanceof String) {
            return readString(tag, isRequire);
        } else if (o instanceof Map) {
            return readMap((Map) o, tag, isRequire);
        } else if (o instanceof List) {
            return readArray((List) o, tag, isRequire);
        } else if (o instanceof JceStruct) {
            return read((JceStruct) o, tag, isRequire);
        } else if (o != null && o.getClass().isArray()) {
            if (o instanceof byte[] || o instanceof Byte[]) {
                return read((byte[]) null, tag, isRequire);
            } else if (o instanceof boolean[]) {
                return read((boolean[]) null, tag, isRequire);
            } else if (o instanceof short[]) {
                return read((short[]) null, tag, isRequire);
            } else if (o instanceof int[]) {
                return read((int[]) null, tag, isRequire);
            } else if (o instanceof long[]) {
                return read((long[]) null, tag, isRequire);
            } else if (o instanceof float[]) {
                return read((float[]) null, tag, isRequire);
            } else if (o instanceof double[]) {
                return read((double[]) null, tag, isRequire);
            } else {
                return readArray((Object[]) o, tag, isRequire);
            }
        }
        throw new JceDecodeException("read object error: unsupported type "
                + (o == null ? "null" : o.getClass().getName()));
    }
}
