package com.obrinex.fraud.bean;

/**
 * Speed ranges of the speed dial.
 */
public class InternetSpeedBean {

    /**
     * Speeds from startSpeed up to endSpeed map linearly onto the dial angles startAngle to
     * endAngle.
     */
    public static class SpeedBean {
        public int startSpeed;
        public int endSpeed;
        public int startAngle;
        public int endAngle;

        public int getStartSpeed() {
            return startSpeed;
        }

        public int getEndSpeed() {
            return endSpeed;
        }

        public int getStartAngle() {
            return startAngle;
        }

        public int getEndAngle() {
            return endAngle;
        }
    }
}
