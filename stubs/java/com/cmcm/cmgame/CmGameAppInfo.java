// Stand-in for the CM game SDK's CmGameAppInfo (com.cmcm.cmgame): the app id, service host and ad slot ids the app configures; the stand-in shows no ads.
package com.cmcm.cmgame;

public class CmGameAppInfo {
    private String appId;
    private String appHost;
    private TTInfo ttInfo;
    private GDTAdInfo gdtAdInfo;
    private int rewardVideoGdtPercent;
    private int nativeListGdtPercent;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppHost() {
        return appHost;
    }

    public void setAppHost(String appHost) {
        this.appHost = appHost;
    }

    public TTInfo getTtInfo() {
        return ttInfo;
    }

    public void setTtInfo(TTInfo ttInfo) {
        this.ttInfo = ttInfo;
    }

    public GDTAdInfo getGdtAdInfo() {
        return gdtAdInfo;
    }

    public void setGdtAdInfo(GDTAdInfo gdtAdInfo) {
        this.gdtAdInfo = gdtAdInfo;
    }

    /** Share (0-100) of reward videos taken from the GDT source. */
    public void setRewardVideoGdtPercent(int percent) {
        this.rewardVideoGdtPercent = percent;
    }

    /** Share (0-100) of native list ads taken from the GDT source. */
    public void setNativeListGdtPercent(int percent) {
        this.nativeListGdtPercent = percent;
    }

    /** Ad slot ids of the TT source. */
    public static class TTInfo {
        private String rewardVideoId;
        private String gamePlayingInterId;
        private String gameLoadingInterId;
        private String bannerId;
        private String nativeListId;
        private String fullVideoId;

        public void setRewardVideoId(String id) {
            this.rewardVideoId = id;
        }

        public void setGamePlayingInterId(String id) {
            this.gamePlayingInterId = id;
        }

        public void setGameLoadingInterId(String id) {
            this.gameLoadingInterId = id;
        }

        public void setBannerId(String id) {
            this.bannerId = id;
        }

        public void setNativeListId(String id) {
            this.nativeListId = id;
        }

        public void setFullVideoId(String id) {
            this.fullVideoId = id;
        }
    }

    /** App id and ad slot ids of the GDT source (the same slots as TT's). */
    public static class GDTAdInfo extends TTInfo {
        private String appId;

        public void setAppId(String appId) {
            this.appId = appId;
        }
    }
}
