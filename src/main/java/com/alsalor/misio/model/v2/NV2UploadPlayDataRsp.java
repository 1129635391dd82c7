package com.alsalor.misio.model.v2;

/**
 * Reply data of api/record/newgame: the id of the new record.
 */
public class NV2UploadPlayDataRsp {

    private int id;

    public int getId() {
        return id;
    }
}
