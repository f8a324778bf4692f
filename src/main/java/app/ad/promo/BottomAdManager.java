package app.ad.promo;

import com.obrinex.fraud.InitApp;
import com.obrinex.fraud.bean.BottomAdConfigBean;
import com.obrinex.fraud.bean.TtHotTopicBean;
import com.obrinex.fraud.view.CommonPlaceholderCard;
import com.yoyo.ad.main.YoYoAd;

import app.mvp.contract.HotTopicContract;
import app.main.ad.loader.TopicJsonParser;
import com.obrinex.fraud.log.AntiLog;
import app.report.EventReporter;
import app.config2.BlacklistChecker;
import app.config2.ConfigManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class BottomAdManager {
    public static String TAG = "l";
    public static final int TYPE_NONE = 0;
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_FOUR = 4;
    public static final int TYPE_FIVE = 5;
    public static final int TYPE_SIX = 6;
    public static final int TYPE_SEVEN = 7;
    public static final int TYPE_EIGHT = 8;

    public static final int TYPE_FIRST = 1;
    public static final int TYPE_SECOND = 2;

    public int totalRatio;
    public Object lock = new Object();
    public CommonPlaceholderCard placeholderCard;
    public boolean busy = false;
    public TopicJsonParser hotTopicLoader;

    public static String getTag() {
        return TAG;
    }

    public static BottomAdManager getInstance() {
        return InstanceHolder.get();
    }

    public BottomAdManager() {
    }

    public static CommonPlaceholderCard getPlaceholderCard(BottomAdManager manager) {
        return manager.placeholderCard;
    }

    public CommonPlaceholderCard pickPlaceholderAd(int placementId) {
        totalRatio = 0;
        BottomAdConfigBean bottomAdConfig = ConfigManager.getInstance().getBottomAdConfig();
        if (bottomAdConfig == null) {
            AntiLog.error(TAG, "未拿到下发的打底广告配置");
            return null;
        }
        List<BottomAdConfigBean.BottomAdBean> totalMatchAd = collectAds(placementId, bottomAdConfig.getUpPicDownTextAds(),
                bottomAdConfig.getAppRecommendAds(), bottomAdConfig.getBuzzwordAds());

        if (totalMatchAd.size() == 0 || totalRatio == 0) {
            AntiLog.error(TAG, "没有符合条件的打底广告:totalMatchAd.size()=" + totalMatchAd.size() + ",totalRatio=" + totalRatio);
            return null;
        }
        AntiLog.error(TAG, "totalRatio=" + totalRatio);

        // pick the ad whose [min, max) ratio range contains the random number
        int randomNum = new Random().nextInt(totalRatio);
        AntiLog.error(TAG, "randomNum=" + randomNum);

        for (BottomAdConfigBean.BottomAdBean bean : totalMatchAd) {
            AntiLog.error(TAG, "bean.getRandomMinNum=" + bean.getRandomMinNum() + ",bean.getRandomMaxNum=" + bean.getRandomMaxNum());
            if (bean.getRandomMinNum() <= randomNum && bean.getRandomMaxNum() > randomNum) {
                placeholderCard = new CommonPlaceholderCard(InitApp.getAppContext());
                CommonPlaceholderCard.AdCallback adCallback = new CommonPlaceholderCard.AdCallback() {
                    @Override
                    public void onAdShow(final int id) {
                        EventReporter.reportEvent("report_placeholder_ad_exposure",
                                new HashMap<String, String>() {
                                    {
                                        put("placementId", placementId + "");
                                        put("_id", id + "");
                                    }
                                });
                        AntiLog.error(TAG, "placeholder ad show : id =" + id + ",placementId = " + placementId);
                    }

                    @Override
                    public void onAdClick(final int id) {
                        EventReporter.reportEvent("report_placeholder_ad_click",
                                new HashMap<String, String>() {
                                    {
                                        put("placementId", placementId + "");
                                        put("_id", id + "");
                                    }
                                });
                        AntiLog.error(TAG, "placeholder ad click : id =" + id + ",placementId = " + placementId);
                    }
                };
                placeholderCard.bind(bean, adCallback);
                if (bean.getAdType() == 2) {
                    if (hotTopicLoader == null) {
                        HotTopicContract.HotTopicView view = new HotTopicContract.HotTopicView() {
                            @Override
                            public void showLoading() {
                                AntiLog.error(TAG, "getHotTopicListFail");
                                BottomAdManager.getPlaceholderCard(BottomAdManager.this).hide();
                            }

                            @Override
                            public void showHotTopics(List<TtHotTopicBean> topics) {
                                AntiLog.error(TAG, "getHotTopicListSuccess: list=" + (topics == null));
                                if (topics != null) {
                                    if (topics.size() > 5) {
                                        topics = topics.subList(0, 5);
                                    }
                                    BottomAdManager.getPlaceholderCard(BottomAdManager.this).setHotTopics(topics);
                                } else {
                                    BottomAdManager.getPlaceholderCard(BottomAdManager.this).hide();
                                }
                            }

                            @Override
                            public void showAdList(List<YoYoAd> ads, boolean isSuccess) {
                            }

                            @Override
                            public <X> com.uber.autodispose.AutoDisposeConverter<X> bindAutoDispose() {
                                return null;
                            }
                        };
                        hotTopicLoader = new TopicJsonParser(InitApp.getAppContext(), view);
                    }
                    hotTopicLoader.load();
                }
                return placeholderCard;
            }
        }
        return null;
    }

    private List<BottomAdConfigBean.BottomAdBean> collectAds(int placementId,
                                                             List<BottomAdConfigBean.BottomAdBean> list1,
                                                             List<BottomAdConfigBean.BottomAdBean> list2,
                                                             List<BottomAdConfigBean.BottomAdBean> list3) {
        List<BottomAdConfigBean.BottomAdBean> totalMatchAd = new ArrayList<>();
        List<BottomAdConfigBean.BottomAdBean> result = null;
        if (list1 != null) {
            result = filterAdsByPlacement(placementId, list1, 0);
            if (result != null) {
                totalMatchAd.addAll(result);
            }
        }
        if (list2 != null) {
            result = filterAdsByPlacement(placementId, list2, 1);
            if (result != null) {
                totalMatchAd.addAll(result);
            }
        }
        if (list3 != null) {
            result = filterAdsByPlacement(placementId, list3, 2);
            if (result != null) {
                totalMatchAd.addAll(result);
            }
        }
        return totalMatchAd;
    }

    private List<BottomAdConfigBean.BottomAdBean> filterAdsByPlacement(int placementId, List<BottomAdConfigBean.BottomAdBean> source, int adType) {
        List<BottomAdConfigBean.BottomAdBean> filterAds = new ArrayList<>();
        for (BottomAdConfigBean.BottomAdBean bean : source) {
            List<Integer> placementIds = bean.getPlacementId();
            if (placementIds == null) {
                continue;
            }
            for (int id : placementIds) {
                if (placementId == id) {
                    AntiLog.error(TAG, "start totalRatio=" + this.totalRatio);
                    bean.setAdType(adType);

                    bean.setRandomMinNum(totalRatio);
                    totalRatio += bean.getDisplayRatio();
                    int maxRandom = totalRatio;
                    AntiLog.error(TAG, "end totalRatio=" + totalRatio);
                    bean.setRandomMaxNum(maxRandom);
                    filterAds.add(bean);
                    break;
                }
            }
        }
        return filterAds;
    }

    public interface BlacklistCallback {
        void onResult(boolean success);
    }

    public void checkBlacklist(final BlacklistCallback callback) {
        BottomAdConfigBean config = ConfigManager.getInstance().getBottomAdConfig();
        if (config == null) {
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }
        boolean checkInstall = config.isOpenAppBlacklist();
        boolean checkDev = config.isBlockDeveloper();
        boolean checkDevConnector = config.isBlockDeveloperConnectComputer();
        if (checkInstall || checkDev || checkDevConnector) {
            BlacklistChecker.check(InitApp.getAppContext(), new BlacklistChecker.BlacklistCheckCallback() {
                @Override
                public void onCheckFinish(boolean isInBlacklist) {
                    if (callback != null) {
                        callback.onResult(!isInBlacklist);
                    }
                }
            }, checkInstall, checkDev, checkDevConnector);
        } else {
            if (callback != null) {
                callback.onResult(true);
            }
        }
    }

    public static class InstanceHolder {
        public static BottomAdManager instance = new BottomAdManager();

        public static BottomAdManager get() {
            return instance;
        }
    }
}
