package com.alsalor.misio.event;

/**
 * Posted when a topic or a wave is collected or uncollected, or when a list reports its total.
 * action is one of "upDataWave", "upDataTopic", "waveAdd", "waveRemove", "topicAdd",
 * "topicRemove"; recordId is the wave concerned ("" when none).
 */
public class TopicChangeEvent {
    public int waveCount;
    public int topicCount;
    public String action;
    public String recordId;
    public boolean isCollect;

    public TopicChangeEvent(int waveCount, int topicCount, String action, String recordId, boolean isCollect) {
        this.waveCount = waveCount;
        this.topicCount = topicCount;
        this.action = action;
        this.recordId = recordId;
        this.isCollect = isCollect;
    }
}
