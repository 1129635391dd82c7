/*
 * Public int counters and the category string of a message summary.
 */
package com.alsalor.misio.model.v2;

public class NV2MessageCount {
    public int count;
    public int latest_id;
    public int lastest_at;
    public String lastest_category;
    public int system_count;
    public int feed_count;
    public int interact_count;
}
