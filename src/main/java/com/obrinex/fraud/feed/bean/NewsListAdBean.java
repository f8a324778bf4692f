/*
 * Response whose resp_data is a single object rather than a list. That object holds a detail URL,
 * a list of pinned TopBean entries and a list of news items that reuse NewsListBean's item type;
 * the status fields come from BaseBean.
 */
package com.obrinex.fraud.feed.bean;

import java.util.List;

public class NewsListAdBean extends BaseBean{

    public RespDataBean resp_data;

    public RespDataBean getResp_data() {
        return resp_data;
    }

    public void setResp_data(RespDataBean resp_data) {
        this.resp_data = resp_data;
    }

    /**
     * Static, so it can be created without an outer instance.
     */
    public static class RespDataBean {

        public String detailUrl;
        public List<TopBean> topList;
        public List<NewsListBean.RespDataBean> newsList;

        public String getDetailUrl() {
            return detailUrl;
        }

        public List<NewsListBean.RespDataBean> getNewsList() {
            return newsList;
        }

        public List<TopBean> getTopList() {
            return topList;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }

        public void setNewsList(List<NewsListBean.RespDataBean> newsList) {
            this.newsList = newsList;
        }

        public void setTopList(List<TopBean> topList) {
            this.topList = topList;
        }
    }
}
