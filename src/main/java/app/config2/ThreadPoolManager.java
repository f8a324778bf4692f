/*
 * Lazily creates three shared executors, each on its first request and under the class lock so
 * only one of each is built: an unbounded cached pool for callbacks, a fixed pool of five threads,
 * and a single thread that runs tasks one after another in submission order.
 */
package app.config2;

import com.obrinex.fraud.log.AntiLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolManager {

    public static final String TAG = "ThreadManager";

    public static volatile ExecutorService callbackExecutor = null;

    public static volatile ExecutorService normalExecutor = null;

    public static volatile ExecutorService singleExecutor = null;

    /**
     * 获取回调线程池
     *
     * @return 异步任务的回调线程池
     */
    public static synchronized ExecutorService getCallbackExecutor() {
        if (callbackExecutor == null) {
            AntiLog.info(TAG, " init callback executor ...");
            // 缓冲任务队列，大小无限的线程池
            callbackExecutor = Executors.newCachedThreadPool();
        }

        return callbackExecutor;
    }

    /**
     * @return 返回一个指定数量的线程池
     */
    public static synchronized ExecutorService getNormalExecutor() {
        // Tasks beyond the five running ones wait in the fixed pool's queue instead of adding
        // threads.
        final int CORE_NUM = 5;
        if (normalExecutor == null) {
            AntiLog.info(TAG, " init normal executor ...");
            normalExecutor = Executors.newFixedThreadPool(CORE_NUM);
        }

        return normalExecutor;
    }

    /**
     * @return 返回一个单线程池
     */
    public static synchronized ExecutorService getSingleExecutor() {
        if (singleExecutor == null) {
            AntiLog.info(TAG, " init callback executor ...");
            singleExecutor = Executors.newSingleThreadExecutor();
        }

        return singleExecutor;
    }

}
