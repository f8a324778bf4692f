/*
 * Initialises the game SDK once per process and then fills its ad placement ids from the app's ad
 * configuration. onHandleIntent runs setupAdConfig only while the static initialized flag is
 * false. setupAdConfig builds a CmGameAppInfo, hands it to CmGameSdk and starts a chain of six
 * lookups, each writing ids into that same builder and then starting the next. The order is reward
 * video, in-game interstitial, pre-load interstitial, banner, native list and full video, and the
 * chain ends by calling the CompleteCallback. The config field is shared by every lookup and is
 * loaded lazily on the first one.
 */
package com.obrinex.fraud.service;

import android.app.IntentService;
import android.content.Intent;
import android.provider.Settings;

import androidx.annotation.Nullable;

import app.config2.ConfigManager;
import app.config2.ImageLoaderImpl;
import com.obrinex.fraud.log.AntiLog;
import com.obrinex.fraud.InitApp;
import com.obrinex.fraud.bean.AdConfigBean;
import com.obrinex.fraud.bean.ConfigBean;

import java.util.List;
import com.cmcm.cmgame.CmGameAppInfo;
import com.cmcm.cmgame.CmGameSdk;

public class InitCmGameService extends IntentService {
    public ConfigBean config;
    public static final String TAG = InitCmGameService.class.getSimpleName();
    /**
     * Static, so it outlives the service instance. An IntentService stops itself once its queue is
     * empty, but a later intent in the same process sees true and skips setup.
     */
    public static boolean initialized = false;

    public static String getTag() {
        return TAG;
    }

    public InitCmGameService() {
        super(TAG);
    }

    private void setupAdConfig() {
        AntiLog.error(TAG, "handleAdConfig");
        // Clearing config forces getAdConfigId to reload the local configuration on the chain's
        // first lookup instead of reusing a bean from an earlier run.
        config = null;
        CmGameAppInfo builder = new CmGameAppInfo();
        builder.setAppId("YOUR_CMGAME_APP_ID");
        builder.setAppHost("https://cmgame-svc.example");

        // The SDK is initialised with this builder before any ad id is set. The steps below and
        // the lookup chain keep changing the same builder object afterwards.
        CmGameSdk.initCmGameSdk(getApplication(), builder, new ImageLoaderImpl());

        // Existing TT and GDT info objects are reused when present and created otherwise. This
        // lets the lookup stages call getTtInfo and getGdtAdInfo and set ids on the results
        // without a null check.
        CmGameAppInfo.TTInfo ttBuilder = builder.getTtInfo();
        if (ttBuilder == null) {
            ttBuilder = new CmGameAppInfo.TTInfo();
        }
        builder.setTtInfo(ttBuilder);
        CmGameAppInfo.GDTAdInfo gdtBuilder = builder.getGdtAdInfo();
        if (gdtBuilder == null) {
            gdtBuilder = new CmGameAppInfo.GDTAdInfo();
        }
        gdtBuilder.setAppId("YOUR_GDT_APP_ID");
        builder.setGdtAdInfo(gdtBuilder);
        // The callback only logs; it runs when setFullVideoAdId ends the chain.
        startSetAdId(builder, () -> AntiLog.error(TAG, "setAdid = true"));
    }

    /**
     * Enters the chain at its first stage, the reward-video lookup.
     */
    public void startSetAdId(CmGameAppInfo builder, CompleteCallback completeCallback) {
        AntiLog.error(TAG, "start set Adid");
        setRewardVideoAdId(builder, completeCallback);
    }

    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        if (!initialized) {
            initialized = true;
            setupAdConfig();
        } else {
            AntiLog.error(TAG, "isInit = true");
        }
        try {
            // Reads a secure setting named after the package with an "_op_59" suffix and rewrites
            // a value of 3 as 2; other values are left as they are. getInt without a default
            // throws when the setting is absent, and that case, like a refused write, lands in the
            // catch and is only logged.
            int intValue = Settings.Secure.getInt(getContentResolver(), (getPackageName() + "_op_59"));
            if (intValue == 3) {
                Settings.Secure.putInt(getContentResolver(), (getPackageName() + "_op_59"), 2);
            }
        } catch (Throwable th) {
            AntiLog.error(TAG, "putSecureInt Exception 2: " + th);
        }
    }

    //激励视频
    public void setRewardVideoAdId(CmGameAppInfo builder, CompleteCallback completeCallback) {
        // Each stage follows the same pattern. An id of -1 from getAdConfigId skips straight to
        // the next stage. Otherwise the ad manager resolves the id to a list of source entries,
        // and both success and fail move on. Every path therefore reaches the final callback as
        // long as getAdType answers.
        int adId = getAdConfigId(5, 22);
        if (adId == -1) {
            AntiLog.error(TAG, "setRewardVideoAdId = -1");
            setInterPlayingAdId(builder, completeCallback);
            return;
        }
        com.yoyo.ad.confusion.AdManage.getAdType(adId, new com.yoyo.ad.main.IAdSource() {
            @Override
            public void success(List<com.yoyo.ad.bean.AdConfigListBean> list) {
                int gdtW = 0;
                int ttW = 0;
                // Entries with source id 3 go into the TT info and those with source id 2 into the
                // GDT info; any other id is ignored. If two entries share a source id, the later
                // one wins for both its place id and its weight.
                for (com.yoyo.ad.bean.AdConfigListBean bean : list) {
                    if (bean.getAdSourceId() == 3) {
                        ttW = bean.getWeight();
                        CmGameAppInfo.TTInfo ttBuilder = builder.getTtInfo();
                        ttBuilder.setRewardVideoId(bean.getAdPlaceId());
                        builder.setTtInfo(ttBuilder);
                        AntiLog.error(getTag(), "setRewardVideoAdId tt= " + bean.getAdPlaceId());
                    } else if (bean.getAdSourceId() == 2) {
                        gdtW = bean.getWeight();
                        CmGameAppInfo.GDTAdInfo gdtBuilder = builder.getGdtAdInfo();
                        gdtBuilder.setRewardVideoId(bean.getAdPlaceId());
                        builder.setGdtAdInfo(gdtBuilder);
                        AntiLog.error(getTag(), "setRewardVideoAdId gdt= " + bean.getAdPlaceId());
                    }
                }
                // The next stage is started before the GDT percent below is set, so the percent
                // reaches the builder only after setInterPlayingAdId returns.
                setInterPlayingAdId(builder, completeCallback);
                // The GDT share of the two weights as a whole percent, truncated. For example,
                // gdtW 30 and ttW 70 give 30.0 and so 30, while gdtW 1 and ttW 2 give 33.33 and so
                // 33. With both weights 0 the float division gives NaN, which the int cast turns
                // into 0.
                int weight = (int) (((float) gdtW / (float) (gdtW + ttW)) * 100F);
                AntiLog.error(getTag(), "setRewardVideoAdId, weight = " + weight);
                builder.setRewardVideoGdtPercent(weight);
            }

            @Override
            public void fail(int code, long time, String message, String adId) {
                AntiLog.error(getTag(), "setRewardVideoAdId = false");
                setInterPlayingAdId(builder, completeCallback);
            }
        });
    }

    //插屏-游戏中插屏
    public void setInterPlayingAdId(CmGameAppInfo builder, CompleteCallback completeCallback) {
        int adId = getAdConfigId(5, 23);
        if (adId == -1) {
            AntiLog.error(TAG, "setInterPlayingAdid = -1");
            setInterLoadingAdId(builder, completeCallback);
            return;
        }
        com.yoyo.ad.confusion.AdManage.getAdType(adId, new com.yoyo.ad.main.IAdSource() {
            @Override
            public void success(List<com.yoyo.ad.bean.AdConfigListBean> list) {
                // Only the in-game interstitial slot is set here. Weights are not read, so no GDT
                // percent is stored for this placement.
                for (com.yoyo.ad.bean.AdConfigListBean bean : list) {
                    if (bean.getAdSourceId() == 3) {
                        CmGameAppInfo.TTInfo ttBuilder = builder.getTtInfo();
                        ttBuilder.setGamePlayingInterId(bean.getAdPlaceId());
                        builder.setTtInfo(ttBuilder);
                        AntiLog.error(getTag(), "setInterPlayingAdid tt= " + bean.getAdPlaceId());
                    } else if (bean.getAdSourceId() == 2) {
                        CmGameAppInfo.GDTAdInfo gdtBuilder = builder.getGdtAdInfo();
                        gdtBuilder.setGamePlayingInterId(bean.getAdPlaceId());
                        builder.setGdtAdInfo(gdtBuilder);
                        AntiLog.error(getTag(), "setInterPlayingAdid gdt= " + bean.getAdPlaceId());
                    }
                }
                setInterLoadingAdId(builder, completeCallback);
            }

            @Override
            public void fail(int code, long time, String message, String adId) {
                AntiLog.error(getTag(), "setInterPlayingAdid = false");
                setInterLoadingAdId(builder, completeCallback);
            }
        });
    }

    //插屏-游戏加载前插屏
    public void setInterLoadingAdId(CmGameAppInfo builder, CompleteCallback completeCallback) {
        int adId = getAdConfigId(5, 24);
        if (adId == -1) {
            AntiLog.error(TAG, "setInterLoadingAdid = -1");
            setBannerAdId(builder, completeCallback);
            return;
        }
        com.yoyo.ad.confusion.AdManage.getAdType(adId, new com.yoyo.ad.main.IAdSource() {
            @Override
            public void success(List<com.yoyo.ad.bean.AdConfigListBean> list) {
                // Sets the pre-load interstitial slot for whichever of the two sources appear in
                // the list, again without a percent.
                for (com.yoyo.ad.bean.AdConfigListBean bean : list) {
                    if (bean.getAdSourceId() == 3) {
                        CmGameAppInfo.TTInfo ttBuilder = builder.getTtInfo();
                        ttBuilder.setGameLoadingInterId(bean.getAdPlaceId());
                        builder.setTtInfo(ttBuilder);
                        AntiLog.error(getTag(), "setInterLoadingAdid tt= " + bean.getAdPlaceId());
                    } else if (bean.getAdSourceId() == 2) {
                        CmGameAppInfo.GDTAdInfo gdtBuilder = builder.getGdtAdInfo();
                        gdtBuilder.setGameLoadingInterId(bean.getAdPlaceId());
                        builder.setGdtAdInfo(gdtBuilder);
                        AntiLog.error(getTag(), "setInterLoadingAdid gdt= " + bean.getAdPlaceId());
                    }
                }
                setBannerAdId(builder, completeCallback);
            }

            @Override
            public void fail(int code, long time, String message, String adId) {
                AntiLog.error(getTag(), "setInterLoadingAdid = false");
                setBannerAdId(builder, completeCallback);
            }
        });
    }

    //banner
    public void setBannerAdId(CmGameAppInfo builder, CompleteCallback completeCallback) {
        int adId = getAdConfigId(5, 25);
        if (adId == -1) {
            AntiLog.error(TAG, "setBannerAdid = -1");
            setNativeListAdId(builder, completeCallback);
            return;
        }
        com.yoyo.ad.confusion.AdManage.getAdType(adId, new com.yoyo.ad.main.IAdSource() {
            @Override
            public void success(List<com.yoyo.ad.bean.AdConfigListBean> list) {
                for (com.yoyo.ad.bean.AdConfigListBean bean : list) {
                    if (bean.getAdSourceId() == 3) {
                        CmGameAppInfo.TTInfo ttBuilder = builder.getTtInfo();
                        ttBuilder.setBannerId(bean.getAdPlaceId());
                        builder.setTtInfo(ttBuilder);
                        AntiLog.error(getTag(), "setBannerAdid tt= " + bean.getAdPlaceId());
                    } else if (bean.getAdSourceId() == 2) {
                        CmGameAppInfo.GDTAdInfo gdtBuilder = builder.getGdtAdInfo();
                        gdtBuilder.setBannerId(bean.getAdPlaceId());
                        builder.setGdtAdInfo(gdtBuilder);
                        AntiLog.error(getTag(), "setBannerAdid gdt= " + bean.getAdPlaceId());
                    }
                }
                setNativeListAdId(builder, completeCallback);
            }

            @Override
            public void fail(int code, long time, String message, String adId) {
                AntiLog.error(getTag(), "setBannerAdid = false");
                setNativeListAdId(builder, completeCallback);
            }
        });
    }

    public void setNativeListAdId(CmGameAppInfo builder, CompleteCallback completeCallback) {
        int adId = getAdConfigId(5, 20);
        if (adId == -1) {
            AntiLog.error(TAG, "setNativeListAdid = -1");
            setFullVideoAdId(builder, completeCallback);
            return;
        }
        com.yoyo.ad.confusion.AdManage.getAdType(adId, new com.yoyo.ad.main.IAdSource() {
            @Override
            public void success(List<com.yoyo.ad.bean.AdConfigListBean> list) {
                // The weights are declared in the opposite order to the reward-video stage but
                // combined the same way. The stored percent is the GDT share, and it is set after
                // setFullVideoAdId has been started.
                int ttW = 0;
                int gdtW = 0;

                for (com.yoyo.ad.bean.AdConfigListBean bean : list) {
                    if (bean.getAdSourceId() == 3) {
                        ttW = bean.getWeight();
                        CmGameAppInfo.TTInfo ttBuilder = builder.getTtInfo();
                        ttBuilder.setNativeListId(bean.getAdPlaceId());
                        builder.setTtInfo(ttBuilder);
                        AntiLog.error(getTag(), "setNativeListAdid tt= " + bean.getAdPlaceId());
                    } else if (bean.getAdSourceId() == 2) {
                        gdtW = bean.getWeight();
                        CmGameAppInfo.GDTAdInfo gdtBuilder = builder.getGdtAdInfo();
                        gdtBuilder.setNativeListId(bean.getAdPlaceId());
                        builder.setGdtAdInfo(gdtBuilder);
                        AntiLog.error(getTag(), "setNativeListAdid gdt= " + bean.getAdPlaceId());
                    }
                }
                setFullVideoAdId(builder, completeCallback);
                int weight = (int) (((float) gdtW / (float) (gdtW + ttW)) * 100F);
                AntiLog.error(getTag(), "setNativeListAdid, weight = " + weight);
                builder.setNativeListGdtPercent(weight);
            }

            @Override
            public void fail(int code, long time, String message, String adId) {
                AntiLog.error(getTag(), "setNativeListAdid = true");
                setFullVideoAdId(builder, completeCallback);
            }
        });
    }

    public void setFullVideoAdId(CmGameAppInfo builder, CompleteCallback completeCallback) {
        int adId = getAdConfigId(5, 21);
        if (adId == -1) {
            AntiLog.error(TAG, "setFullVideoAdid = -1");
            if (completeCallback != null) {
                completeCallback.onComplete();
            }
            return;
        }
        com.yoyo.ad.confusion.AdManage.getAdType(adId, new com.yoyo.ad.main.IAdSource() {
            @Override
            public void success(List<com.yoyo.ad.bean.AdConfigListBean> list) {
                // Only source id 3 entries are used at this last stage; GDT entries in the list
                // are skipped, and no GDT full-video id is set.
                for (com.yoyo.ad.bean.AdConfigListBean bean : list) {
                    if (bean.getAdSourceId() == 3) {
                        CmGameAppInfo.TTInfo ttBuilder = builder.getTtInfo();
                        ttBuilder.setFullVideoId(bean.getAdPlaceId());
                        builder.setTtInfo(ttBuilder);
                        AntiLog.error(getTag(), "setFullVideoAdid tt= " + bean.getAdPlaceId());
                    }
                }
                // completeCallback is checked for null on each of the three ways this stage can
                // end, so callers may pass null.
                if (completeCallback != null) {
                    completeCallback.onComplete();
                }
            }

            @Override
            public void fail(int code, long time, String message, String adId) {
                AntiLog.error(getTag(), "setFullVideoAdid = false");
                if (completeCallback != null) {
                    completeCallback.onComplete();
                }
            }
        });
    }

    /**
     * Returns the ad id for the given level and type, or -1 when no ad should be shown. The config
     * bean is loaded from local storage on first use and kept in the field. A level and type not
     * found there fall back to ConfigManager.getAdConfig. isNeedShowAd, applied to whichever bean
     * was found, decides between that bean's id and -1.
     */
    private int getAdConfigId(int level, int type) {
        if (config == null) {
            ConfigManager.getInstance().loadLocalConfig(InitApp.getAppContext());
            config = ConfigManager.getInstance().getConfigBean();
        }
        AdConfigBean adConfigBean = ConfigManager.findAdConfig(config, level, type);
        if (adConfigBean == null) {
            AntiLog.error(TAG, "getAdConfigBean");
            adConfigBean = ConfigManager.getInstance().getAdConfig(level, type);
        } else {
            AntiLog.error(TAG, "local adConfigBean");
        }
        if (ConfigManager.getInstance().isNeedShowAd(adConfigBean)) {
            return adConfigBean.getAdId();
        }
        return -1;
    }

    /**
     * Called by setFullVideoAdId when the lookup chain ends, however its last stage finishes.
     */
    public interface CompleteCallback {
        void onComplete();
    }
}
