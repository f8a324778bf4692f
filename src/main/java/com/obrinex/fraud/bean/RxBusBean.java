package com.obrinex.fraud.bean;

/**
 * A message on the bus: a flag saying what happened and its value.
 */
public class RxBusBean {
    public int flag;
    public Object obj;

    public RxBusBean(int flag, Object obj) {
        this.flag = flag;
        this.obj = obj;
    }

    public int getFlag() {
        return flag;
    }

    public Object getObj() {
        return obj;
    }
}
