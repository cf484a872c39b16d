package standin;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in server (LocalServer), which uses the JDK only, in place of a msgpack library.
 * Reads a concatenation of msgpack values (the usage records): maps, arrays, strings,
 * binaries, integers, floats, booleans and nil. Integers come out as Long, maps keyed by String.
 */
final class Msgpack {
    private final ByteBuffer in;

    private Msgpack(byte[] bytes) {
        this.in = ByteBuffer.wrap(bytes);
    }

    static List<Object> readAll(byte[] bytes) {
        Msgpack m = new Msgpack(bytes);
        List<Object> values = new ArrayList<>();
        while (m.in.hasRemaining()) values.add(m.value());
        return values;
    }

    private Object value() {
        int b = in.get() & 0xff;
        if (b <= 0x7f) return (long) b;
        if (b >= 0xe0) return (long) (byte) b;
        if (b >= 0x80 && b <= 0x8f) return map(b & 0x0f);
        if (b >= 0x90 && b <= 0x9f) return array(b & 0x0f);
        if (b >= 0xa0 && b <= 0xbf) return str(b & 0x1f);
        switch (b) {
            case 0xc0: return null;
            case 0xc2: return Boolean.FALSE;
            case 0xc3: return Boolean.TRUE;
            case 0xc4: return bin(in.get() & 0xff);
            case 0xc5: return bin(in.getShort() & 0xffff);
            case 0xc6: return bin(in.getInt());
            case 0xca: return (double) in.getFloat();
            case 0xcb: return in.getDouble();
            case 0xcc: return (long) (in.get() & 0xff);
            case 0xcd: return (long) (in.getShort() & 0xffff);
            case 0xce: return in.getInt() & 0xffffffffL;
            // A uint 64 at or above 2^63 comes out negative here, as it is kept in a signed long.
            case 0xcf: return in.getLong();
            case 0xd0: return (long) in.get();
            case 0xd1: return (long) in.getShort();
            case 0xd2: return (long) in.getInt();
            case 0xd3: return in.getLong();
            case 0xd9: return str(in.get() & 0xff);
            case 0xda: return str(in.getShort() & 0xffff);
            case 0xdb: return str(in.getInt());
            case 0xdc: return array(in.getShort() & 0xffff);
            case 0xdd: return array(in.getInt());
            case 0xde: return map(in.getShort() & 0xffff);
            case 0xdf: return map(in.getInt());
            default: throw new IllegalArgumentException("msgpack type 0x" + Integer.toHexString(b) + " not read");
        }
    }

    private Map<String, Object> map(int n) {
        Map<String, Object> m = new LinkedHashMap<>();
        // Keys go through String.valueOf, so an integer key 5 becomes "5" and a nil key becomes
        // "null", while msgpack allows keys of any type.
        for (int k = 0; k < n; k++) m.put(String.valueOf(value()), value());
        return m;
    }

    private List<Object> array(int n) {
        List<Object> l = new ArrayList<>();
        for (int k = 0; k < n; k++) l.add(value());
        return l;
    }

    private String str(int n) {
        return new String(bin(n), StandardCharsets.UTF_8);
    }

    private byte[] bin(int n) {
        byte[] b = new byte[n];
        in.get(b);
        return b;
    }
}
