/*
 * Holds one game-center configuration as Gson binds it from JSON: an id and name, a list of
 * integer condition codes, five feature switches and a landing URL. The fields are public and are
 * also reachable through getters and setters that read and write them directly, with no checks and
 * no copying.
 */
package com.obrinex.fraud.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeskGameCenterConfig {
    /**
     * Integer codes 1 to 5 that values in effectiveCondition can be matched against; nothing in
     * this class compares them.
     */
    public static final int CONDITION_ENTER_APP = 1;
    public static final int CONDITION_ENTER_GAME_CENTER = 2;
    public static final int CONDITION_ENTER_GAME = 3;
    public static final int CONDITION_EXIT_GAME = 4;
    public static final int CONDITION_EXIT_GAME_OVER_3_MINUTE = 5;
    public int id;
    public String name;
    /**
     * Null when the JSON omits the key; the getter returns this same list, so changes made through
     * it alter the bean.
     */
    public List<Integer> effectiveCondition;
    public boolean openAppBlacklist;
    public boolean openImeiBlacklist;
    public boolean openNotice;
    public boolean blockDeveloper;
    /**
     * Gson reads this field from the JSON key blockDeveloperConnectComputer, so the Java name can
     * change freely but the annotation value must stay in step with the payload.
     */
    @SerializedName("blockDeveloperConnectComputer")
    public boolean blockDeveloper2Pc;

    public String landingUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Integer> getEffectiveCondition() {
        return effectiveCondition;
    }

    public void setEffectiveCondition(List<Integer> effectiveCondition) {
        this.effectiveCondition = effectiveCondition;
    }

    public boolean isOpenAppBlacklist() {
        return openAppBlacklist;
    }

    public void setOpenAppBlacklist(boolean openAppBlacklist) {
        this.openAppBlacklist = openAppBlacklist;
    }

    public boolean isOpenImeiBlacklist() {
        return openImeiBlacklist;
    }

    public void setOpenImeiBlacklist(boolean openImeiBlacklist) {
        this.openImeiBlacklist = openImeiBlacklist;
    }

    public boolean isOpenNotice() {
        return openNotice;
    }

    public void setOpenNotice(boolean openNotice) {
        this.openNotice = openNotice;
    }

    public boolean isBlockDeveloper() {
        return blockDeveloper;
    }

    public void setBlockDeveloper(boolean blockDeveloper) {
        this.blockDeveloper = blockDeveloper;
    }

    public boolean isBlockDeveloper2Pc() {
        return blockDeveloper2Pc;
    }

    public void setBlockDeveloper2Pc(boolean blockDeveloper2Pc) {
        this.blockDeveloper2Pc = blockDeveloper2Pc;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }
}
