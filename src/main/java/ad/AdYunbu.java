/*
 * Adapts a reward-video ad SDK to the n7ad_interface contract. The constructor initialises the SDK
 * with the host Activity and registers one reward-video listener. showRewardAd either shows a
 * ready video or asks the SDK to load one. The listener turns SDK errors and granted rewards into
 * n7ad_callback calls. The banner, interstitial, resume and pause methods do nothing.
 */
package ad;

import ad.intf.n7ad_callback;
import ad.intf.n7ad_interface;

import android.app.Activity;
import android.content.Context;

import com.zeus.ads.api.ZeusAds;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.IAdListener;
import com.zeus.ads.api.reward.IRewardVideoAdListener;
import com.zeus.ads.api.reward.ZeusRewardVideoAd;

import log.JLog;

import org.cocos2dx.javascript.SDKWrapper;

public class AdYunbu implements n7ad_interface{
    IRewardVideoAdListener rewardVideoAdListener ;
    IAdListener iadlistener ;
    private Activity context;
    private n7ad_callback callback;


    @Override
    public void showRewardAd(String value) {

        // Passes the placement string to the SDK before the readiness check, whether or not a
        // video ends up shown.
        ZeusAds.getInstance().gameUiClick(value);

        boolean  ready=ZeusRewardVideoAd.getInstance().isReady();
        _msg_("视频ready："+ready);
        // When no video is ready, this call shows nothing and only requests a load, so a later
        // call is needed to show it.
        if (ready){
            ZeusRewardVideoAd.getInstance().show(context,value);
        }else {
            ZeusRewardVideoAd.getInstance().load(context);
        }
    }

    @Override
    public void onResume() {


    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        ZeusRewardVideoAd.getInstance().destroy();
    }

    public AdYunbu(Context context,n7ad_callback cb){

   // The cast requires the caller to pass an Activity; any other Context throws ClassCastException
   // here.
   this.context=(Activity)context;
        this.callback=cb;
        ZeusAds.getInstance().init(this.context);
        _msg_("inited");
        // Must run before setAdListener below, otherwise the SDK would be handed a null listener.
        initAdListener();

        ZeusRewardVideoAd.getInstance().setAdListener(rewardVideoAdListener);
    }

    private void initAdListener(){
        rewardVideoAdListener=new IRewardVideoAdListener(){

            @Override
            public void onAdClick(AdPlatform adPlatform, String s) {
                _msg_("点击视频广告");
            }

            @Override
            public void onAdClose(AdPlatform adPlatform, String s) {
                _msg_("视频广告关闭");
            }

            @Override
            public void onAdError(int i, String s) {
                _msg_("视频广告错误");
                // Error code and message are joined, so code 3 with message timeout reaches the
                // callback as fail_3_timeout.
                callback.adsError("fail_"+i+"_"+s);
            }

            @Override
            public void onAdLoaded() {
                _msg_("视频广告加载");
            }

            @Override
            public void onAdReward() {
                _msg_("视频广告开始发奖");
                JLog.onGAEvent("ads_RV_complete");
                // A granted reward is reported as finish with the fixed result 0, after the
                // completion event is logged.
                callback.adsFinish("0");
            }

            @Override
            public void onAdRewardFailed() {
                _msg_("视频广告加载失败");
            }

            @Override
            public void onAdShow(AdPlatform adPlatform, String s) {
                _msg_("视频广告开始显示");
            }

            @Override
            public void onVideoPlayFinish() {
                _msg_("视频广告播放完成");
            }

            @Override
            public void onVideoPlayStart() {
                _msg_("视频广告播放开始");
            }
        };

    }

    @Override
    public void shBanners(boolean value) {

    }

    @Override
    public void centerBanner(String value) {

    }

    private void _msg_(String _msg){
        SDKWrapper.n7log("AdYunbu:"+_msg);
    }

    @Override
    public void showIntersitialAd(String value) {

    }

    @Override
    public int[] canAdVideo() {
        // Always an empty array, so this adapter reports no video availability.
        return new int[0];
    }

    @Override
    public void onMainShowed() {

    }




}
