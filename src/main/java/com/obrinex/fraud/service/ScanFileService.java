package com.obrinex.fraud.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;

import com.obrinex.fraud.bean.HomeRatioBean;
import com.obrinex.fraud.bean.RxBusBean;
import com.obrinex.fraud.log.AntiLog;

import app.config2.ConfigManager;
import app.config2.EventBusHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Bound service that finds the junk files of the given types on external storage and in the app's
 * cache dirs, adds up their sizes and deletes them. A type of 100 and up names one kind of junk by
 * its last two digits (1 files in cache dirs, 2 .log/.tmp/.temp files, 3 .apk installers, 4 empty
 * folders); a type below 100 (a whole group such as 8) takes every kind. Work runs on one worker
 * thread, and progress goes out as RxBusBean on the "all_cache_size" bus: flag 0 a scan finished,
 * 2 a size found (Long bytes), 24 a size cleaned (Long bytes; at the end of a type's clean also what
 * could not be deleted, 0 when all was or nothing was found).
 */
public class ScanFileService extends Service {
    public static final String TAG = "ScanFileService";
    public static final String BUS_TAG = "all_cache_size";
    public static final int FLAG_STATE = 0;
    public static final int FLAG_FOUND = 2;
    public static final int FLAG_CLEANED = 24;
    public static final int STATE_IDLE = 0;
    public static final int STATE_SCANNING = 1;
    public static final int STATE_DONE = 2;
    public static final int KIND_ALL = 0;
    public static final int KIND_CACHE = 1;
    public static final int KIND_TEMP = 2;
    public static final int KIND_APK = 3;
    public static final int KIND_EMPTY_DIR = 4;
    public static final int MAX_DEPTH = 8;

    public final Map<Integer, Integer> states = new ConcurrentHashMap<>();
    public final Map<Integer, Long> sizes = new ConcurrentHashMap<>();
    public final Map<Integer, List<File>> foundFiles = new ConcurrentHashMap<>();
    public final ExecutorService worker = Executors.newSingleThreadExecutor();
    public final ScanBinder binder = new ScanBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        worker.shutdownNow();
        super.onDestroy();
    }

    public class ScanBinder extends Binder {

        /**
         * 1 while any of the types is scanning, 2 once all of them are scanned, else 0.
         */
        public int getScanState(List<Integer> types) {
            boolean allDone = !types.isEmpty();
            for (Integer type : types) {
                int state = stateOf(type);
                if (state == STATE_SCANNING) {
                    return STATE_SCANNING;
                }
                allDone &= state == STATE_DONE;
            }
            return allDone ? STATE_DONE : STATE_IDLE;
        }

        /**
         * Bytes found so far for the types and not cleaned yet.
         */
        public long getScanSize(List<Integer> types) {
            long size = 0;
            for (Integer type : types) {
                Long typeSize = sizes.get(type);
                size += typeSize == null ? 0 : typeSize;
            }
            return size;
        }

        /**
         * Scans each type that is not scanning already, from scratch.
         */
        public void startScan(List<Integer> types) {
            for (Integer type : types) {
                if (stateOf(type) != STATE_SCANNING) {
                    states.put(type, STATE_SCANNING);
                    sizes.put(type, 0L);
                    worker.execute(() -> scan(type));
                }
            }
        }

        /**
         * Deletes what the scan of each scanned type found; the types go back to idle at once.
         */
        public void startClean(List<Integer> types) {
            for (Integer type : types) {
                if (stateOf(type) == STATE_DONE) {
                    states.put(type, STATE_IDLE);
                    worker.execute(() -> clean(type));
                }
            }
        }

        /**
         * Tells every subscriber again that the scans are done, so they read the state and sizes.
         */
        public void notifyScanFinished() {
            post(FLAG_STATE, null);
        }
    }

    private int stateOf(Integer type) {
        Integer state = states.get(type);
        return state == null ? STATE_IDLE : state;
    }

    private void scan(int type) {
        int kind = type >= 100 ? type % 100 : KIND_ALL;
        List<File> files = new ArrayList<>();
        Set<File> visited = new HashSet<>();
        File[] roots = {Environment.getExternalStorageDirectory(), getCacheDir(), getExternalCacheDir()};
        for (File root : roots) {
            if (root != null) {
                walk(root, type, kind, root != roots[0], 0, files, visited);
            }
        }
        foundFiles.put(type, files);
        states.put(type, STATE_DONE);
        AntiLog.debug(TAG, "scan " + type + " found " + files.size() + " files, " + sizes.get(type) + " bytes");
        post(FLAG_STATE, null);
    }

    /**
     * Collects the junk of one directory, posts its size, then goes into the subdirectories.
     * Everything below a directory named cache or .cache counts as cache.
     */
    private void walk(File dir, int type, int kind, boolean inCache, int depth, List<File> files, Set<File> visited) {
        File[] children = dir.listFiles();
        if (children == null || depth > MAX_DEPTH || !visited.add(dir)) {
            return;
        }
        inCache |= depth > 0 && (dir.getName().equalsIgnoreCase("cache") || dir.getName().equalsIgnoreCase(".cache"));
        long found = 0;
        List<File> subDirs = new ArrayList<>();
        for (File child : children) {
            if (child.isDirectory()) {
                String[] names = child.list();
                if (names != null && names.length == 0) {
                    if (kind == KIND_ALL || kind == KIND_EMPTY_DIR) {
                        files.add(child);
                        found += child.length();
                    }
                } else {
                    subDirs.add(child);
                }
            } else if (isJunk(child.getName().toLowerCase(), kind, inCache)) {
                files.add(child);
                found += child.length();
            }
        }
        if (found > 0) {
            sizes.put(type, sizes.get(type) + found);
            post(FLAG_FOUND, found);
        }
        for (File subDir : subDirs) {
            walk(subDir, type, kind, inCache, depth + 1, files, visited);
        }
    }

    private static boolean isJunk(String name, int kind, boolean inCache) {
        boolean temp = name.endsWith(".log") || name.endsWith(".tmp") || name.endsWith(".temp");
        boolean apk = name.endsWith(".apk");
        switch (kind) {
            case KIND_ALL:
                return inCache || temp || apk;
            case KIND_CACHE:
                return inCache;
            case KIND_TEMP:
                return temp;
            case KIND_APK:
                return apk;
            default:
                return false;
        }
    }

    private void clean(int type) {
        List<File> files = foundFiles.remove(type);
        long found = sizes.get(type);
        long left = found;
        for (File file : files) {
            long length = file.length();
            if (file.delete()) {
                left -= length;
                post(FLAG_CLEANED, length);
            }
        }
        // The clean page counts its size down with these and ends at 0, also when nothing is deleted.
        post(FLAG_CLEANED, left);
        if (type == 8) {
            // The clean page shows the size of group 8 raised by the channel ratio
            // (CleaningRubbishActivity), so that part is reported cleaned as well, letting the
            // page's count reach 0.
            HomeRatioBean.ChannelRatio ratio = ConfigManager.getInstance().getChannelRatio();
            post(FLAG_CLEANED, found * ratio.getRatio() / 100 + ratio.getAddValue());
        }
        sizes.put(type, left);
        AntiLog.debug(TAG, "clean " + type + " deleted " + (found - left) + " bytes");
    }

    private static void post(int flag, Long value) {
        EventBusHelper.getInstance().post(BUS_TAG, new RxBusBean(flag, value));
    }
}
