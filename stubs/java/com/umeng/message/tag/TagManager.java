// Stand-in for Umeng's TagManager: the device's push tags, kept in memory.
package com.umeng.message.tag;

import com.umeng.message.common.inter.ITagManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Callbacks run at once, on the calling thread.
 */
public class TagManager {

    private final Set<String> tags = new LinkedHashSet<>();

    public interface TCallBack {
        void onMessage(boolean isSuccess, ITagManager.Result result);
    }

    public interface TagListCallBack {
        void onMessage(boolean isSuccess, List<String> tags);
    }

    public void addTags(TCallBack callBack, String... newTags) {
        synchronized (tags) {
            tags.addAll(Arrays.asList(newTags));
        }
        callBack.onMessage(true, new ITagManager.Result());
    }

    public void deleteTags(TCallBack callBack, String... oldTags) {
        synchronized (tags) {
            tags.removeAll(Arrays.asList(oldTags));
        }
        callBack.onMessage(true, new ITagManager.Result());
    }

    public void getTags(TagListCallBack callBack) {
        List<String> list;
        synchronized (tags) {
            list = new ArrayList<>(tags);
        }
        callBack.onMessage(true, list);
    }
}
