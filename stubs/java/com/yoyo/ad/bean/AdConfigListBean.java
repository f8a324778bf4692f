// Stand-in for the YoYo ad SDK's AdConfigListBean: one ad source of an ad id, with its weight and place id.
package com.yoyo.ad.bean;

public class AdConfigListBean {

    public int adSourceId;
    public int weight;
    public String adPlaceId;

    public AdConfigListBean(int adSourceId, int weight, String adPlaceId) {
        this.adSourceId = adSourceId;
        this.weight = weight;
        this.adPlaceId = adPlaceId;
    }

    public int getAdSourceId() {
        return adSourceId;
    }

    public int getWeight() {
        return weight;
    }

    public String getAdPlaceId() {
        return adPlaceId;
    }
}
