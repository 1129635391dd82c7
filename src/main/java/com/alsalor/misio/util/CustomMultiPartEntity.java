/*
 * Adds upload progress reporting to an Apache HttpMime MultipartEntity. writeTo wraps the
 * destination stream in ProgressOutputStream, which forwards each write and reports the running
 * byte total to a ProgressListener. The count starts at zero for each writeTo call because a new
 * wrapper is made every time.
 */
package com.alsalor.misio.util;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

public class CustomMultiPartEntity extends  MultipartEntity {

    public static interface ProgressListener {
        void transferred(long progress);
    }

    public static class ProgressOutputStream extends FilterOutputStream {  //拦截写入操作，统计已写出的字节数

        private final ProgressListener listener;
        /**
         * This is a cumulative count, not a per-write delta. The listener gets the total written
         * so far.
         */
        private long                   bytesWritten;

        public ProgressOutputStream(OutputStream out, ProgressListener listener) {
            super(out);
            this.listener = listener;
            bytesWritten = 0;
        }

        @Override
        public void write(byte[] buffer, int offset, int length) throws IOException {
            out.write(buffer, offset, length);
            bytesWritten += length;
            listener.transferred(bytesWritten);
        }

        @Override
        public void write(int oneByte) throws IOException {
            out.write(oneByte);
            bytesWritten++;
            listener.transferred(bytesWritten);
        }
    }

    /**
     * It is called on every write without a null check, so a listener must be supplied.
     */
    private final ProgressListener listener;

    public CustomMultiPartEntity(final ProgressListener listener) {
        super();
        this.listener = listener;
    }

    public CustomMultiPartEntity(final HttpMultipartMode mode, final ProgressListener listener) {
        super(mode);
        this.listener = listener;
    }

    public CustomMultiPartEntity(final HttpMultipartMode mode, final String boundary, final Charset charset, final ProgressListener listener) {
        super(mode, boundary, charset);
        this.listener = listener;
    }

    @Override
    public void writeTo(final OutputStream outstream) throws IOException {
        super.writeTo(new ProgressOutputStream(outstream, listener));
    }
}
