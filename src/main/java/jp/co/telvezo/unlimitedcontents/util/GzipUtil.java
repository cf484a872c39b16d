/*
 * Compresses an in-memory byte array into gzip format.
 */
package jp.co.telvezo.unlimitedcontents.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/**
 * Gzip compression of a request body.
 */
public class GzipUtil {

    private GzipUtil() {
    }

    public static byte[] compress(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        try {
            gzip.write(data);
        } finally {
            // Closing finishes the gzip stream and writes its trailer, so the buffer is complete
            // only after this.
            gzip.close();
        }
        return out.toByteArray();
    }
}
