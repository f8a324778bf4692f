package app.mvp.contract;

/**
 * View of a banner ad slot.
 */
public interface AdBannerContract {

    interface BannerView {

        void onAdStateChanged(boolean isVideo);

        void onAdClose();
    }
}
