package com.obrinex.fraud.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 游戏卡片bean
 */

public class CardGameBean extends CardWithTipsBean {
    /**
     * 该卡片占的列数
     */
    public int columnCount = 4;
    /**
     * 该卡片占的行数
     */
    public int rowCount = 2;
    /**
     * 图标
     */
    @SerializedName(value = "image")
    public ImageBean icon;
    @SerializedName(value = "title")
    public String text1;
    @SerializedName(value = "subtitle")
    public String text2;
    @SerializedName(value = "subtitleColor")
    public String text2Color;
    @SerializedName(value = "titleColor")
    public String text1Color;
    public int sort;

    public int gameId;

    /**
     * Fixed type code 15, reported by every game card whatever the JSON holds.
     */
    @Override
    public int getCardType() {
        return 15;
    }

    /**
     * The defaults of 4 columns by 2 rows stay when the JSON omits these keys, because Gson runs
     * the field initializers through the implicit no-arg constructor.
     */
    public int getColumnCount() {
        return columnCount;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    /**
     * Read from the "image" key. The "icon" key already maps to the inherited flagBg, and Gson
     * rejects a class with two fields under one name.
     */
    public ImageBean getIcon() {
        return icon;
    }

    public void setIcon(ImageBean icon) {
        this.icon = icon;
    }

    public String getText1() {
        return text1;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public String getText2() {
        return text2;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }

    public String getText2Color() {
        return text2Color;
    }

    public void setText2Color(String text2Color) {
        this.text2Color = text2Color;
    }

    public String getText1Color() {
        return text1Color;
    }

    public void setText1Color(String text1Color) {
        this.text1Color = text1Color;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }
}
