// Stand-in for the Baidu content-union SDK's IBasicCPUData: one feed item, of which only the type is read.
package com.baidu.mobads.nativecpu;

public interface IBasicCPUData {
    String getType();
}
