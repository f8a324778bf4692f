package com.obrinex.fraud.bean;

import java.io.Serializable;

/**
 * One entry of the config's appWhitelist.
 */
public class WhiteAppBean implements Serializable {
    public String packageName;

    public String getPackageName() {
        return packageName;
    }
}
