// Stand-in for the YoYo ad SDK's IAdSource: the answer of AdManage.getAdType.
package com.yoyo.ad.main;

import com.yoyo.ad.bean.AdConfigListBean;

import java.util.List;

public interface IAdSource {
    void success(List<AdConfigListBean> list);

    void fail(int code, long time, String message, String adId);
}
