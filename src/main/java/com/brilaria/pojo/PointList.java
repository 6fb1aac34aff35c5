/*
 * Gson model holding only a list of PointList_ entries under point_list, with no error flag.
 */
package com.brilaria.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PointList {

    /**
     * Null when the key is absent.
     */
    @SerializedName("point_list")
    @Expose
    private List<PointList_> pointList = null;

    public List<PointList_> getPointList() {
        return pointList;
    }

    public void setPointList(List<PointList_> pointList) {
        this.pointList = pointList;
    }

}
