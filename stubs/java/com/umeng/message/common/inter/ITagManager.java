// Stand-in for Umeng's ITagManager: holds the Result type handed to tag callbacks.
package com.umeng.message.common.inter;

public interface ITagManager {

    class Result {
    }
}
