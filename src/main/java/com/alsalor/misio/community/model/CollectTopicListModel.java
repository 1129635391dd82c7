/*
 * One page of TopicListModel entries with a total, a page number and a page count.
 */
package com.alsalor.misio.community.model;

import java.util.List;

public class CollectTopicListModel {

    public int total;
    public int page;
    public int page_total;
    public List<TopicListModel> topics;


}
