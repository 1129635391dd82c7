/*
 * Byte helpers used when loading play data: one drains an InputStream into an array and closes it,
 * the other inflates zlib-wrapped bytes and falls back to the input when inflation throws.
 */
package com.alsalor.ext.pbplayer.utils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.Inflater;

public class ZLibUtils {


    /**
     * ZLib库解压, 出错时返回原数据
     */
    public static byte[] decompress(byte[] data) {
        byte[] output;

        // The default Inflater expects a zlib header, not raw deflate or gzip data.
        Inflater decompresser = new Inflater();
        decompresser.reset();
        decompresser.setInput(data);

        ByteArrayOutputStream o = new ByteArrayOutputStream(data.length);
        try {
            byte[] buf = new byte[1024];
            while (!decompresser.finished()) {
                int i = decompresser.inflate(buf);
                // Zero output means more input or a preset dictionary is needed; the loop stops
                // there, so truncated data returns what was inflated so far and empty input
                // returns an empty array.
                if (i == 0) {
                    break;
                }
                o.write(buf, 0, i);
            }
            output = o.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            // Reached when inflate throws, such as for bytes without a valid zlib header, which
            // then pass through unchanged.
            output = data;
        } finally {
            try {
                o.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Frees the inflater's native memory; reached both on success and after any caught
        // exception.
        decompresser.end();
        return output;
    }

    /**
     * 从字节输入流中获取字节
     */
    public static byte[] toByteArray(InputStream is) throws IOException {
        ByteArrayOutputStream outstr = new ByteArrayOutputStream();
        BufferedInputStream bufis = null;
        try {
            bufis = new BufferedInputStream(is);
            int c;
            byte[] buffer = new byte[1024];
            while (-1 != (c = bufis.read(buffer, 0, buffer.length))) {
                outstr.write(buffer, 0, c);
            }
            return outstr.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                // Closing the buffered wrapper also closes the caller's stream.
                bufis.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            outstr.close();
        }
    }
}
