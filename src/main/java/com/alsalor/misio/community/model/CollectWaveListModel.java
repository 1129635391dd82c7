/*
 * One page of SeftWaveModel.RecordBean entries with a total, a page number and a page count.
 */
package com.alsalor.misio.community.model;

import java.util.List;

public class CollectWaveListModel {

    public int total;
    public int page;
    public int page_total;
    public List<SeftWaveModel.RecordBean> records;


}
