/*
 * Stand-in for the unserved JCE library (com.qq.taf.jce), written for this project.
 * Writes the JCE tag/type binary encoding, big-endian. Every field starts with a head: one byte
 * holding the tag in the high four bits and the type in the low four, or, for tags of 15 and up,
 * 0xF in the high bits followed by a second byte holding the tag. Integers take the smallest
 * form that holds their value, and zero is written as the bare ZERO_TAG type.
 */
package com.qq.taf.jce;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class JceOutputStream {
    private ByteBuffer bs;
    protected String sServerEncoding = "GBK";

    public JceOutputStream() {
        this(128);
    }

    public JceOutputStream(int capacity) {
        bs = ByteBuffer.allocate(Math.max(capacity, 16));
    }

    public JceOutputStream(ByteBuffer bs) {
        this.bs = bs;
    }

    public int setServerEncoding(String encoding) {
        sServerEncoding = encoding;
        return 0;
    }

    public ByteBuffer getByteBuffer() {
        return bs;
    }

    public byte[] toByteArray() {
        byte[] out = new byte[bs.position()];
        System.arraycopy(bs.array(), bs.arrayOffset(), out, 0, out.length);
        return out;
    }

    /** Makes room for at least len more bytes. */
    public void reserve(int len) {
        if (bs.remaining() < len) {
            int size = Math.max((bs.capacity() + len) * 2, 16);
            ByteBuffer nb = ByteBuffer.allocate(size);
            nb.put(bs.array(), bs.arrayOffset(), bs.position());
            bs = nb;
        }
    }

    public void writeHead(byte type, int tag) {
        if (tag < 0 || tag > 255) {
            throw new JceEncodeException("tag out of range: " + tag);
        }
        if (tag < 15) {
            reserve(1);
            bs.put((byte) ((tag << 4) | type));
        } else {
            reserve(2);
            bs.put((byte) (0xF0 | type));
            bs.put((byte) tag);
        }
    }

    public void write(boolean b, int tag) {
        write((byte) (b ? 1 : 0), tag);
    }

    public void write(byte b, int tag) {
        if (b == 0) {
            writeHead(JceStruct.ZERO_TAG, tag);
        } else {
            writeHead(JceStruct.BYTE, tag);
            reserve(1);
            bs.put(b);
        }
    }

    public void write(short n, int tag) {
        if (n >= Byte.MIN_VALUE && n <= Byte.MAX_VALUE) {
            write((byte) n, tag);
        } else {
            writeHead(JceStruct.SHORT, tag);
            reserve(2);
            bs.putShort(n);
        }
    }

    public void write(int n, int tag) {
        if (n >= Short.MIN_VALUE && n <= Short.MAX_VALUE) {
            write((short) n, tag);
        } else {
            writeHead(JceStruct.INT, tag);
            reserve(4);
            bs.putInt(n);
        }
    }

    public void write(long n, int tag) {
        if (n >= Integer.MIN_VALUE && n <= Integer.MAX_VALUE) {
            write((int) n, tag);
        } else {
            writeHead(JceStruct.LONG, tag);
            reserve(8);
            bs.putLong(n);
        }
    }

    public void write(float n, int tag) {
        writeHead(JceStruct.FLOAT, tag);
        reserve(4);
        bs.putFloat(n);
    }

    public void write(double n, int tag) {
        writeHead(JceStruct.DOUBLE, tag);
        reserve(8);
        bs.putDouble(n);
    }

    /** Strings up to 255 bytes get a one-byte length (STRING1), longer ones a four-byte one. */
    public void write(String s, int tag) {
        byte[] data;
        try {
            data = s.getBytes(sServerEncoding);
        } catch (UnsupportedEncodingException e) {
            data = s.getBytes();
        }
        writeStringBytes(data, tag);
    }

    /** Writes a string whose bytes are given as they are, with no charset conversion. */
    public void writeStringByte(String s, int tag) {
        byte[] data = new byte[s.length()];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) s.charAt(i);
        }
        writeStringBytes(data, tag);
    }

    private void writeStringBytes(byte[] data, int tag) {
        if (data.length > 255) {
            writeHead(JceStruct.STRING4, tag);
            reserve(4 + data.length);
            bs.putInt(data.length);
        } else {
            writeHead(JceStruct.STRING1, tag);
            reserve(1 + data.length);
            bs.put((byte) data.length);
        }
        bs.put(data);
    }

    /** A map: its size at tag 0, then each key at tag 0 and value at tag 1. */
    public <K, V> void write(Map<K, V> m, int tag) {
        writeHead(JceStruct.MAP, tag);
        write(m == null ? 0 : m.size(), 0);
        if (m != null) {
            for (Map.Entry<K, V> en : m.entrySet()) {
                write(en.getKey(), 0);
                write(en.getValue(), 1);
            }
        }
    }

    /** A list: its size at tag 0, then each element at tag 0. */
    public <T> void write(Collection<T> l, int tag) {
        writeHead(JceStruct.LIST, tag);
        write(l == null ? 0 : l.size(), 0);
        if (l != null) {
            for (T o : l) {
                write(o, 0);
            }
        }
    }

    /** Byte arrays are a SIMPLE_LIST: a BYTE head at tag 0, the length, then the raw bytes. */
    public void write(byte[] l, int tag) {
        writeHead(JceStruct.SIMPLE_LIST, tag);
        writeHead(JceStruct.BYTE, 0);
        write(l.length, 0);
        reserve(l.length);
        bs.put(l);
    }

    public void write(boolean[] l, int tag) {
        writeHead(JceStruct.LIST, tag);
        write(l.length, 0);
        for (boolean v : l) {
            write(v, 0);
        }
    }

    public void write(short[] l, int tag) {
        writeHead(JceStruct.LIST, tag);
        write(l.length, 0);
        for (short v : l) {
            write(v, 0);
        }
    }

    public void write(int[] l, int tag) {
        writeHead(JceStruct.LIST, tag);
        write(l.length, 0);
        for (int v : l) {
            write(v, 0);
        }
    }

    public void write(long[] l, int tag) {
        writeHead(JceStruct.LIST, tag);
        write(l.length, 0);
        for (long v : l) {
            write(v, 0);
        }
    }

    public void write(float[] l, int tag) {
        writeHead(JceStruct.LIST, tag);
        write(l.length, 0);
        for (float v : l) {
            write(v, 0);
        }
    }

    public void write(double[] l, int tag) {
        writeHead(JceStruct.LIST, tag);
        write(l.length, 0);
        for (double v : l) {
            write(v, 0);
        }
    }

    public <T> void write(T[] l, int tag) {
        writeHead(JceStruct.LIST, tag);
        write(l.length, 0);
        for (T v : l) {
            write(v, 0);
        }
    }

    /** A nested struct sits between STRUCT_BEGIN at its tag and STRUCT_END at tag 0. */
    public void write(JceStruct o, int tag) {
        writeHead(JceStruct.STRUCT_BEGIN, tag);
        o.writeTo(this);
        writeHead(JceStruct.STRUCT_END, 0);
    }

    public void write(Byte o, int tag) {
        write(o.byteValue(), tag);
    }

    public void write(Boolean o, int tag) {
        write(o.booleanValue(), tag);
    }

    public void write(Short o, int tag) {
        write(o.shortValue(), tag);
    }

    public void write(Integer o, int tag) {
        write(o.intValue(), tag);
    }

    public void write(Long o, int tag) {
        write(o.longValue(), tag);
    }

    public void write(Float o, int tag) {
        write(o.floatValue(), tag);
    }

    public void write(Double o, int tag) {
        write(o.doubleValue(), tag);
    }

    /** Writes any value the format has a form for, choosing by its runtime class. */
    public void write(Object o, int tag) {
        if (o instanceof Byte) {
            write(((Byte) o).byteValue(), tag);
        } else if (o instanceof Boolean) {
            write(((Boolean) o).booleanValue(), tag);
        } else if (o instanceof Short) {
            write(((Short) o).shortValue(), tag);
        } else if (o instanceof Integer) {
            write(((Integer) o).intValue(), tag);
        } else if (o instanceof Long) {
            write(((Long) o).longValue(), tag);
        } else if (o instanceof Float) {
            write(((Float) o).floatValue(), tag);
        } else if (o instanceof Double) {
            write(((Double) o).doubleValue(), tag);
        } else if (o instanceof String) {
            write((String) o, tag);
        } else if (o instanceof Map) {
            write((Map<?, ?>) o, tag);
        } else if (o instanceof List) {
            write((List<?>) o, tag);
        } else if (o instanceof Collection) {
            write((Collection<?>) o, tag);
        } else if (o instanceof JceStruct) {
            write((JceStruct) o, tag);
        } else if (o instanceof byte[]) {
            write((byte[]) o, tag);
        } else if (o instanceof boolean[]) {
            write((boolean[]) o, tag);
        } else if (o instanceof short[]) {
            write((short[]) o, tag);
        } else if (o instanceof int[]) {
            write((int[]) o, tag);
        } else if (o instanceof long[]) {
            write((long[]) o, tag);
        } else if (o instanceof float[]) {
            write((float[]) o, tag);
        } else if (o instanceof double[]) {
            write((double[]) o, tag);
        } else if (o instanceof Object[]) {
            write((Object[]) o, tag);
        } else {
            throw new JceEncodeException("write object error: unsupported type "
                    + (o == null ? "null" : o.getClass().getName()));
        }
    }
}
