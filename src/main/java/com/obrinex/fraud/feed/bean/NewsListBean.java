/*
 * Response whose resp_data is a list of news items, each a RespDataBean with identity, link,
 * title, source, date, image and counter fields plus a read flag. The status fields come from
 * BaseBean. Getters return stored values as they are, with two exceptions: getSource swaps null
 * for an empty string, and getColumnId returns the String typed as Object.
 */
package com.obrinex.fraud.feed.bean;

import android.text.TextUtils;

import java.util.List;

public class NewsListBean extends BaseBean {

    public List<RespDataBean> resp_data;

    public List<RespDataBean> getResp_data() {
        return resp_data;
    }

    public void setResp_data(List<RespDataBean> resp_data) {
        this.resp_data = resp_data;
    }

    public static class RespDataBean {

        public String id;
        public String columnId;
        public String url;
        public String title;
        public String source;
        public String date;
        public String smallImgs;
        /**
         * The counters stay 0 when never set.
         */
        public int commentCnt;
        public int readCnt;
        public boolean isRead;

        /**
         * Returns "" for both null and "", and otherwise returns s unchanged; for example, null
         * gives "" and "abc" gives "abc".
         */
        public String nullToEmpty(String s){
            return TextUtils.isEmpty(s)?"":s;
        }

        /**
         * Declared to return Object, so callers must cast to String to use the value.
         */
        public Object getColumnId() {
            return columnId;
        }

        public int getCommentCnt() {
            return commentCnt;
        }

        public String getDate() {
            return date;
        }

        public String getId() {
            return id;
        }

        public int getReadCnt() {
            return readCnt;
        }

        public String getSmallImgs() {
            return smallImgs;
        }

        /**
         * The only normalizing getter: an absent source reads as "", so it can be shown without a
         * null check.
         */
        public String getSource() {
            return nullToEmpty(source);
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public boolean isRead() {
            return isRead;
        }

        public void setColumnId(String columnId) {
            this.columnId = columnId;
        }

        public void setCommentCnt(int commentCnt) {
            this.commentCnt = commentCnt;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setRead(boolean read) {
            isRead = read;
        }

        public void setReadCnt(int readCnt) {
            this.readCnt = readCnt;
        }

        public void setSmallImgs(String smallImgs) {
            this.smallImgs = smallImgs;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            // Lists every field in declaration order. Null strings print as 'null' inside quotes,
            // for example id='null', and source appears raw, not normalized.
            return "RespDataBean{" +
                    "id='" + id + '\'' +
                    ", columnId='" + columnId + '\'' +
                    ", url='" + url + '\'' +
                    ", title='" + title + '\'' +
                    ", source='" + source + '\'' +
                    ", date='" + date + '\'' +
                    ", smallImgs='" + smallImgs + '\'' +
                    ", commentCnt=" + commentCnt +
                    ", readCnt=" + readCnt +
                    ", isRead=" + isRead +
                    '}';
        }
    }
}
