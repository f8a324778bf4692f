package com.obrinex.fraud.bean;

/**
 * Ratios applied to the sizes shown on the home screen.
 */
public class HomeRatioBean {

    /**
     * The junk size shown is the size found, raised by ratio percent, plus addValue bytes.
     */
    public static class ChannelRatio {
        public long addValue;
        public int ratio;

        public long getAddValue() {
            return addValue;
        }

        public void setAddValue(long addValue) {
            this.addValue = addValue;
        }

        public int getRatio() {
            return ratio;
        }

        public void setRatio(int ratio) {
            this.ratio = ratio;
        }
    }
}
