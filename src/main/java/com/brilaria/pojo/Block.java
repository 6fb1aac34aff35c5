/*
 * Gson target for the blocked-user list reply: an error flag, an error code as a string, and a
 * list of BlockList entries that stays null when the key is absent.
 */
package com.brilaria.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Block {
    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("error_code")
    @Expose
    private String error_code;
    @SerializedName("block_list")
    @Expose
    private List<BlockList> blockList = null;

    public Boolean getError() {
        return error;
    }

    public String getError_code() {
        return error_code;
    }

    public List<BlockList> getBlockList() {
        return blockList;
    }
}
