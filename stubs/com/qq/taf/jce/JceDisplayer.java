/*
 * Stand-in for the unserved JCE library (com.qq.taf.jce), written for this project.
 * Renders bean fields as text for logs: display() one "name: value" line per field, indented
 * by level, nested structs, lists and maps in brackets one level deeper; displaySimple() the
 * bare values on one line, separated by '|' when the caller asks for a separator.
 */
package com.qq.taf.jce;

import java.util.Collection;
import java.util.Map;

public class JceDisplayer {
    private final StringBuilder sb;
    private int level = 0;

    public JceDisplayer(StringBuilder sb, int level) {
        this.sb = sb;
        this.level = level;
    }

    public JceDisplayer(StringBuilder sb) {
        this.sb = sb;
    }

    private void ps(String fieldName) {
        for (int i = 0; i < level; i++) {
            sb.append('\t');
        }
        if (fieldName != null) {
            sb.append(fieldName).append(": ");
        }
    }

    private JceDisplayer line(String fieldName, Object value) {
        ps(fieldName);
        sb.append(value).append('\n');
        return this;
    }

    public JceDisplayer display(boolean b, String fieldName) {
        return line(fieldName, b ? "T" : "F");
    }

    public JceDisplayer display(byte n, String fieldName) {
        return line(fieldName, n);
    }

    public JceDisplayer display(char n, String fieldName) {
        return line(fieldName, n);
    }

    public JceDisplayer display(short n, String fieldName) {
        return line(fieldName, n);
    }

    public JceDisplayer display(int n, String fieldName) {
        return line(fieldName, n);
    }

    public JceDisplayer display(long n, String fieldName) {
        return line(fieldName, n);
    }

    public JceDisplayer display(float n, String fieldName) {
        return line(fieldName, n);
    }

    public JceDisplayer display(double n, String fieldName) {
        return line(fieldName, n);
    }

    public JceDisplayer display(String s, String fieldName) {
        return line(fieldName, s == null ? "null" : s);
    }

    public JceDisplayer display(byte[] v, String fieldName) {
        ps(fieldName);
        if (v == null) {
            sb.append("null\n");
        } else if (v.length == 0) {
            sb.append(v.length).append(", []\n");
        } else {
            sb.append(v.length).append(", [").append(JceUtil.getHexdump(v)).append("]\n");
        }
        return this;
    }

    public <K, V> JceDisplayer display(Map<K, V> m, String fieldName) {
        ps(fieldName);
        if (m == null) {
            sb.append("null\n");
            return this;
        }
        sb.append(m.size()).append(", {\n");
        JceDisplayer jd1 = new JceDisplayer(sb, level + 1);
        JceDisplayer jd2 = new JceDisplayer(sb, level + 2);
        for (Map.Entry<K, V> en : m.entrySet()) {
            jd1.display('(', null);
            jd2.display(en.getKey(), null);
            jd2.display(en.getValue(), null);
            jd1.display(')', null);
        }
        display('}', null);
        return this;
    }

    public <T> JceDisplayer display(Collection<T> v, String fieldName) {
        ps(fieldName);
        if (v == null) {
            sb.append("null\n");
            return this;
        }
        sb.append(v.size()).append(", [\n");
        JceDisplayer jd = new JceDisplayer(sb, level + 1);
        for (T o : v) {
            jd.display(o, null);
        }
        display(']', null);
        return this;
    }

    public <T> JceDisplayer display(T[] v, String fieldName) {
        ps(fieldName);
        if (v == null) {
            sb.append("null\n");
            return this;
        }
        sb.append(v.length).append(", [\n");
        JceDisplayer jd = new JceDisplayer(sb, level + 1);
        for (T o : v) {
            jd.display(o, null);
        }
        display(']', null);
        return this;
    }

    public JceDisplayer display(JceStruct v, String fieldName) {
        ps(fieldName);
        if (v == null) {
            sb.append("null\n");
            return this;
        }
        sb.append("{\n");
        v.display(sb, level + 1);
        display('}', null);
        return this;
    }

    public <T> JceDisplayer display(T o, String fieldName) {
        if (o == null) {
            return line(fieldName, "null");
        } else if (o instanceof Boolean) {
            return display(((Boolean) o).booleanValue(), fieldName);
        } else if (o instanceof byte[]) {
            return display((byte[]) o, fieldName);
        } else if (o instanceof Map) {
            return display((Map<?, ?>) o, fieldName);
        } else if (o instanceof Collection) {
            return display((Collection<?>) o, fieldName);
        } else if (o instanceof JceStruct) {
            return display((JceStruct) o, fieldName);
        } else if (o instanceof Object[]) {
            return display((Object[]) o, fieldName);
        }
        return line(fieldName, o);
    }

    private JceDisplayer simple(Object value, boolean bSep) {
        sb.append(value);
        if (bSep) {
            sb.append('|');
        }
        return this;
    }

    public JceDisplayer displaySimple(boolean b, boolean bSep) {
        return simple(b ? "T" : "F", bSep);
    }

    public JceDisplayer displaySimple(byte n, boolean bSep) {
        return simple(n, bSep);
    }

    public JceDisplayer displaySimple(char n, boolean bSep) {
        return simple(n, bSep);
    }

    public JceDisplayer displaySimple(short n, boolean bSep) {
        return simple(n, bSep);
    }

    public JceDisplayer displaySimple(int n, boolean bSep) {
        return simple(n, bSep);
    }

    public JceDisplayer displaySimple(long n, boolean bSep) {
        return simple(n, bSep);
    }

    public JceDisplayer displaySimple(float n, boolean bSep) {
        return simple(n, bSep);
    }

    public JceDisplayer displaySimple(double n, boolean bSep) {
        return simple(n, bSep);
    }

    public JceDisplayer displaySimple(String s, boolean bSep) {
        return simple(s == null ? "null" : s, bSep);
    }

    public JceDisplayer displaySimple(byte[] v, boolean bSep) {
        return simple(v == null ? "" : JceUtil.getHexdump(v), bSep);
    }

    public <K, V> JceDisplayer displaySimple(Map<K, V> m, boolean bSep) {
        if (m == null || m.isEmpty()) {
            return simple("{}", bSep);
        }
        sb.append('{');
        JceDisplayer jd = new JceDisplayer(sb, level + 2);
        boolean first = true;
        for (Map.Entry<K, V> en : m.entrySet()) {
            if (!first) {
                sb.append(',');
            }
            jd.displaySimple(en.getKey(), true);
            jd.displaySimple(en.getValue(), false);
            first = false;
        }
        return simple('}', bSep);
    }

    public <T> JceDisplayer displaySimple(Collection<T> v, boolean bSep) {
        if (v == null) {
            return simple("[]", bSep);
        }
        sb.append('[');
        JceDisplayer jd = new JceDisplayer(sb, level + 1);
        boolean first = true;
        for (T o : v) {
            if (!first) {
                sb.append('|');
            }
            jd.displaySimple(o, false);
            first = false;
        }
        return simple(']', bSep);
    }

    public <T> JceDisplayer displaySimple(T[] v, boolean bSep) {
        if (v == null) {
            return simple("[]", bSep);
        }
        sb.append('[');
        JceDisplayer jd = new JceDisplayer(sb, level + 1);
        for (int i = 0; i < v.length; i++) {
            if (i > 0) {
                sb.append('|');
            }
            jd.displaySimple(v[i], false);
        }
        return simple(']', bSep);
    }

    public JceDisplayer displaySimple(JceStruct v, boolean bSep) {
        sb.append('{');
        if (v == null) {
            sb.append('\t').append("null");
        } else {
            v.displaySimple(sb, level + 1);
        }
        return simple('}', bSep);
    }

    public <T> JceDisplayer displaySimple(T o, boolean bSep) {
        if (o == null) {
            return simple("null", bSep);
        } else if (o instanceof Boolean) {
            return displaySimple(((Boolean) o).booleanValue(), bSep);
        } else if (o instanceof byte[]) {
            return displaySimple((byte[]) o, bSep);
        } else if (o instanceof Map) {
            return displaySimple((Map<?, ?>) o, bSep);
        } else if (o instanceof Collection) {
            return displaySimple((Collection<?>) o, bSep);
        } else if (o instanceof JceStruct) {
            return displaySimple((JceStruct) o, bSep);
        } else if (o instanceof Object[]) {
            return displaySimple((Object[]) o, bSep);
        }
        return simple(o, bSep);
    }
}
