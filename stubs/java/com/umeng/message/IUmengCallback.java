// Stand-in for Umeng's IUmengCallback: the answer of PushAgent.enable and disable.
package com.umeng.message;

public interface IUmengCallback {
    void onSuccess();

    void onFailure(String errCode, String errDesc);
}
