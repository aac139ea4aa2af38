/*
 * Calls made on one ad SDK: show reward and interstitial ads, toggle and center banners, pass on
 * activity lifecycle events, and report video readiness as an int array.
 */
package ad.intf;

/**
 * One ad SDK as N7Ad drives it.
 */
public interface n7ad_interface {
    void showRewardAd(String value);

    void onResume();

    void onPause();

    void onDestroy();

    void shBanners(boolean value);

    void centerBanner(String value);

    void showIntersitialAd(String value);

    int[] canAdVideo();

    void onMainShowed();
}
