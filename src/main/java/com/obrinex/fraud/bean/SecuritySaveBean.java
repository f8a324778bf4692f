package com.obrinex.fraud.bean;

/**
 * A stored security result of one type, kept in the preferences as JSON.
 */
public class SecuritySaveBean {
    public int type;
    public int value;

    public void setType(int type) {
        this.type = type;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
