/*
 * Public fields describing one skin entry, with its texts, URLs and time window.
 */
package com.alsalor.misio.model.v2;

public class NV2SkinItem {
    public int id;
    public String button_text;
    public String card_text;
    public String text;
    public String skin;
    public String skin_name;
    public String skin_thumb;
    public String skin_url;
    public long start_time;
    public long end_time;
    public String buy_url;
    public int is_owner;
    /**
     * Starts false on construction; it is the only field here with an initializer.
     */
    public boolean isCustomerSkinLocalSelected = false;
}
