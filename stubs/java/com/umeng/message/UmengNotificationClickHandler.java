// Stand-in for Umeng's UmengNotificationClickHandler: the click targets PushAgent.clickMessage picks from; the app overrides all four.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    public void dealWithCustomAction(Context context, UMessage msg) {
    }

    public void openActivity(Context context, UMessage msg) {
    }

    public void openUrl(Context context, UMessage msg) {
    }

    public void launchApp(Context context, UMessage msg) {
    }
}
