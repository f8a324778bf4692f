// Stand-in for the Baidu content-union SDK's IBasicCPUData: one feed item; its type is read and its impression is told.
package com.baidu.mobads.nativecpu;

import android.view.View;

public interface IBasicCPUData {
    String getType();

    void onImpression(View view);
}
