package com.obrinex.fraud.bean;

/**
 * A toast posted on the "toast" bus, for screens that draw their own toast.
 */
public class ToastBean {
    public CharSequence text;
    /**
     * Display time in milliseconds.
     */
    public int duration;

    public ToastBean(CharSequence text, int duration) {
        this.text = text;
        this.duration = duration;
    }

    public CharSequence getText() {
        return text;
    }

    public int getDuration() {
        return duration;
    }
}
