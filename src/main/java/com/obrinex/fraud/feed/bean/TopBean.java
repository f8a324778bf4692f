/*
 * Plain holder for one pinned entry of a news list response. It holds numeric id, column, sort and
 * type values, display text, style, an image URL, a target type and URL, a tag and a free-form
 * remark. It has no logic; each field is public and mirrored by a getter and setter.
 */
package com.obrinex.fraud.feed.bean;

public class TopBean {

    /**
     * Unset int fields stay 0 and object fields stay null.
     */
    public int id;
    public int columnId;
    /**
     * Only stored here; nothing in this class orders entries by it.
     */
    public int sort;
    public int topType;
    public String title;
    public String source;
    public String style;
    public String imgUrl;
    public int toappType;
    public String toappUrl;
    public String tag;
    /**
     * Typed Object, so it can hold any value type, and callers must check or cast it before use.
     */
    public Object remark;

    public int getColumnId() {
        return columnId;
    }

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public Object getRemark() {
        return remark;
    }

    public int getSort() {
        return sort;
    }

    public String getSource() {
        return source;
    }

    public String getStyle() {
        return style;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public int getToappType() {
        return toappType;
    }

    public String getToappUrl() {
        return toappUrl;
    }

    public int getTopType() {
        return topType;
    }

    public void setColumnId(int columnId) {
        this.columnId = columnId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setRemark(Object remark) {
        this.remark = remark;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setToappType(int toappType) {
        this.toappType = toappType;
    }

    public void setToappUrl(String toappUrl) {
        this.toappUrl = toappUrl;
    }

    public void setTopType(int topType) {
        this.topType = topType;
    }
}
