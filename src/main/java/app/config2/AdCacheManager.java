package app.config2;

import com.obrinex.fraud.bean.AdConfigBean;
import com.yoyo.ad.main.YoYoAd;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Ads loaded ahead of the page that shows them, keyed by ad id. The config forms key by
 * config.getAdId(), so ads put under a config are found by its ad id too. A null config reads
 * null and writes nothing.
 */
public class AdCacheManager {

    public static AdCacheManager instance = new AdCacheManager();

    public ConcurrentHashMap<Integer, List<YoYoAd>> adCache = new ConcurrentHashMap<>();

    public static AdCacheManager getInstance() {
        return instance;
    }

    /**
     * Reads without removing.
     */
    public List<YoYoAd> getAds(int adId) {
        return adCache.get(adId);
    }

    public List<YoYoAd> getAds(AdConfigBean config) {
        return config == null ? null : getAds(config.getAdId());
    }

    /**
     * Returns the ads and removes them, so each list is shown once.
     */
    public List<YoYoAd> takeAds(int adId) {
        return adCache.remove(adId);
    }

    public List<YoYoAd> takeAds(AdConfigBean config) {
        return config == null ? null : takeAds(config.getAdId());
    }

    /**
     * Replaces what is cached under the ad id. A null list is ignored.
     */
    public void putAds(int adId, List<YoYoAd> ads) {
        if (ads != null) {
            adCache.put(adId, ads);
        }
    }

    public void putAds(AdConfigBean config, List<YoYoAd> ads) {
        if (config != null) {
            putAds(config.getAdId(), ads);
        }
    }
}
