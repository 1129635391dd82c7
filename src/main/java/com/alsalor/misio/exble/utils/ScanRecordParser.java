/*
 * Walks the record's structures in order and keeps the first shortened name it finds. A complete
 * name replaces whatever name came before it, and a null record gives a parser whose name is null.
 */
package com.alsalor.misio.exble.utils;

import java.nio.charset.Charset;

/**
 * Reads the advertised local name from a BLE scan record (length, type, data structures).
 */
public class ScanRecordParser {

    private static final int TYPE_SHORT_LOCAL_NAME = 0x08;
    private static final int TYPE_COMPLETE_LOCAL_NAME = 0x09;

    private String localName;

    public static ScanRecordParser parse(byte[] scanRecord) {
        ScanRecordParser result = new ScanRecordParser();
        int i = 0;
        while (scanRecord != null && i < scanRecord.length) {
            int length = scanRecord[i] & 0xFF;
            // A zero length marks padding, and a structure whose last byte would lie past the
            // array stops the walk.
            if (length == 0 || i + length >= scanRecord.length) {
                break;
            }
            int type = scanRecord[i + 1] & 0xFF;
            if (type == TYPE_COMPLETE_LOCAL_NAME || (type == TYPE_SHORT_LOCAL_NAME && result.localName == null)) {
                result.localName = new String(scanRecord, i + 2, length - 1, Charset.forName("UTF-8"));
            }
            i += length + 1;
        }
        return result;
    }

    public String getLocalName() {
        return localName;
    }
}
