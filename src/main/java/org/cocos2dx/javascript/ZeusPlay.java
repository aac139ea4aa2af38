/*
 * Connects the game's string-based calls to the Zeus SDK for payment, order recovery,
 * sensitive-word checks, login, CD keys, sharing, switches, QQ links, config and real-name
 * certification. Results go back through SDKWrapper.n7calltojs under "sdk_yb.*" names as
 * comma-separated strings, where a leading 0 usually marks success. The static entry points read
 * state from the singleton mInstace: the activity set by vinit, and the order list that stuckOrder
 * fills and repairOrder drains. A purchase flows from pay to pullUpPay, then ZeusPay.pay, then
 * mOnPayListener, then checkPayOrderResult, and finally getSignData plus verify before the item is
 * granted.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.zeus.cdkey.api.OnUseCdKeyListener;
import com.zeus.cdkey.api.ZeusCdkey;
import com.zeus.config.api.ZeusConfig;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.api.base.ContentType;
import com.zeus.core.api.base.OnRewardCallback;
import com.zeus.core.api.base.OnSensitiveWordsCheckListener;
import com.zeus.pay.api.OnCheckPayOrderResultListener;
import com.zeus.pay.api.OnPayListener;
import com.zeus.pay.api.OnQueryPayOrderListener;
import com.zeus.pay.api.ZeusPay;
import com.zeus.pay.api.entity.PayOrderInfo;
import com.zeus.pay.api.entity.PayOrderResult;
import com.zeus.pay.api.entity.PayParams;
import com.zeus.realname.api.OnRealNameCertificationListener;
import com.zeus.realname.api.ZeusRealNameCertification;
import com.zeus.share.api.ZeusShare;
import com.zeus.user.api.OnLoginListener;
import com.zeus.user.api.ZeusUser;
import com.zeus.user.api.entity.UserInfo;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import log.JLog;

import org.json.JSONObject;

public class ZeusPlay implements pf_interface {

	/**
	 * Set only by vinit; the static methods reach it through mInstace, so vinit must have run on
	 * the singleton before they are called.
	 */
	Activity activity;
	/**
	 * Base64 X.509-encoded RSA public key that verify uses to check the signature on order-check
	 * results.
	 */
	private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCSHP7liZINIKc0mOVmXFq0VoP34ZcYkWGHEBh8no/5F5JfGpRxVG6407XRzGHmpCqwQJPpBYqR3lHmhef2OoBblvVLzIKqbrX7+Pju7RR75JR6mMbtiAcK4vIIbQ+YYFBTezo/kN6ar2+X4Y2JfkxcXeJr9aTlJl07fv5WoAcYDwIDAQAB";

	/**
	 * The context must be an Activity, or the cast throws ClassCastException; the SDK is
	 * initialised with that same activity.
	 */
	public void vinit(Context context){
		activity = (Activity) context;
		ZeusPlatform.getInstance().init(activity);
	}

	public static ZeusPlay mInstace;

	/**
	 * Creates the instance on first call; static methods dereference mInstace directly, so this
	 * must run before any of them.
	 */
	public static ZeusPlay getInstance() {
		if (mInstace == null) {
			mInstace = new ZeusPlay();
		}
		return mInstace;
	}

	/**
	 * Checks the text as a nickname and reports "0" only when the returned string equals the input
	 * exactly; any altered result or a failed call reports "1".
	 */
	public static void sensitive(String _content) {
		msgbox("sensitiveed.check:"+_content);
		ZeusPlatform.getInstance().sensitiveWordsCheck(_content, ContentType.NICKNAME, new OnSensitiveWordsCheckListener() {
			@Override
			public void onFailed(int i, String s) {
				//调用失败
				msgbox("sensitiveed.is fail:"+i+" msg: "+s);
				SDKWrapper.n7calltojs("sdk_yb.sensitiveed","1");
			}

			@Override
			public void onSuccess(String s) {
				//调用成功
				//把结果发出去
				msgbox("sensitiveed.is success:"+s);
				if (_content.equals(s)){
					SDKWrapper.n7calltojs("sdk_yb.sensitiveed","0");
				}else {
					SDKWrapper.n7calltojs("sdk_yb.sensitiveed","1");
				}
			}
		});
	}

	/**
	 * SKU must be a JSON object whose desc, price, zh_id, payscene and productName are all
	 * present; price must parse as a whole number of yuan, e.g. "6" gives 6 RMB. A missing key,
	 * bad JSON or a price like "6.5" lands in the catch and reports "-1,<message>".
	 */
	public static void pullUpPay(String SKU){
		try {
			JSONObject jo=new JSONObject(SKU);
			String desc = jo.getString("desc");
			String price = jo.getString("price");
			String zh_id=jo.getString("zh_id");
			String payScene=jo.getString("payscene");
			String productName=jo.getString("productName");
			PayParams payParams = new PayParams();
			payParams.setPrice(Integer.parseInt(price));
			payParams.setUnit(PayParams.UNIT.RMB_YUAN);
			payParams.setProductId(zh_id);
			payParams.setProductName(productName);
			payParams.setProductDesc(desc);
			payParams.setPayScene(payScene);
			msgbox("支付："+payParams);
			ZeusPay.getInstance().pay(mInstace.activity, payParams,mInstace.mOnPayListener);
			// Logged when the payment UI is requested, before any result is known.
			JLog.onGAEvent("iap_sku_click", new String[]{"product_id", zh_id});
		} catch (Exception e) {
			msgbox("PayMethodActivity:pay:ERROR:" + SKU);
			SDKWrapper.n7calltojs("sdk_yb.payed","-1,"+e.getMessage());
		}
	}

	public static void pay(String SKU){
		msgbox("支付："+SKU);
		pullUpPay(SKU);

	}

	/**
	 * Null until a stuckOrder query succeeds; repairOrder reads and then clears it.
	 */
	List<PayOrderInfo> payOrderInfoList;
	/**
	 * Reports every order held from the last query as complete with the flag true, empties the
	 * list, and always answers "0,".
	 */
	public static void repairOrder(String productId){
		for (PayOrderInfo payOrderInfo:mInstace.payOrderInfoList){
			ZeusPay.getInstance().reportOrderComplete(payOrderInfo, true);
		}
		mInstace.payOrderInfoList.clear();
		SDKWrapper.n7calltojs("sdk_yb.repairOrdered","0,");
	}
	/**
	 * On success, stores the list for repairOrder and reports "0," followed by each product id and
	 * a comma, so orders A and B give "0,A,B,"; a failed query sends no reply.
	 */
	public static void stuckOrder(String open){
		ZeusPay.getInstance().queryPayOrderInfo(new OnQueryPayOrderListener() {
			@Override
			public void onQueryFailed(int i, String s) {
			}

			@Override
			public void onQuerySuccess(List<PayOrderInfo> list) {
				mInstace.payOrderInfoList = list;
				String payids = "0,";
				for (PayOrderInfo payOrderInfo:list){
					payids += payOrderInfo.getProductId()+",";
				}
				SDKWrapper.n7calltojs("sdk_yb.stuckOrdered",payids);
			}
		});

	}

	/**
	 * Only the reward callback answers, sending "1"; nothing is sent otherwise.
	 */
	public static void showMark(String msg){
		msgbox("showMark:"+msg);
		ZeusPlatform.getInstance().showCommentDialog(mInstace.activity, new OnRewardCallback() {
			@Override
			public void onReward(String s) {
				msgbox("goto market reward.");
				SDKWrapper.n7calltojs("sdk_yb.showMarked","1");
			}
		});
	}
	//兑换码，礼包码
	public static void showCd(String cdkey){
		// Success reports "0,<productId>"; failure reports "1,<code>,<message>".
		ZeusCdkey.getInstance().showCdKeyCenter(mInstace.activity, new OnUseCdKeyListener() {
			@Override
			public void onSuccess(String productId) {
				msgbox("showCd.is success:"+productId);
				SDKWrapper.n7calltojs("sdk_yb.showCded","0,"+productId);
			}

			@Override
			public void onFailed(int result, String errMsg) {
				msgbox("showCd.is success:"+result+" msg:"+errMsg);
				SDKWrapper.n7calltojs("sdk_yb.showCded","1,"+result+","+errMsg);
			}
		});
	}
	public static void share(String s){
		// The reward callback is empty, so sharing sends nothing back to the game.
		ZeusShare.getInstance().share(s, new OnRewardCallback() {
			@Override
			public void onReward(String message) {
				//领取奖励回调
			}
		});
	}
	/**
	 * Reports "1" when the named switch is on and "0" otherwise.
	 */
	public static void switcState(String switchName){
		boolean isopened = ZeusPlatform.getInstance().getSwitchState(switchName);
		SDKWrapper.n7calltojs("sdk_yb.switcStateed",isopened?"1":"0");
	}

	/**
	 * Success reports "0,<userName>,<userId>"; failure reports "<errorCode>,<errorDesc>" without a
	 * leading 0.
	 */
	public static void login(String open){
		SDKWrapper.n7jlog("YunbuLogin:"+open);
		ZeusUser.getInstance().bindAccount(mInstace.activity, new OnLoginListener() {
			@Override
			public void onLoginSuccess(UserInfo userInfo) {
				SDKWrapper.n7calltojs("sdk_yb.logined","0,"+userInfo.getUserName()+","+userInfo.getUserId());
			}

			@Override
			public void onLoginFailed(int errorCode, String errorDesc) {//errorCode:错误码
				SDKWrapper.n7calltojs("sdk_yb.logined",errorCode+","+errorDesc);
			}
		});
	}
	public static void leisure(String s) {
		msgbox("leisure:"+s);
		ZeusUser.getInstance().leisureGameSubject();
	}
	public static void showUser(String s) {
		ZeusPlatform.getInstance().showUserCenter(mInstace.activity);
	}

	public static void exitGame(String exit){
		msgbox("退出游戏");
		ZeusPlatform.getInstance().exitGame();
	}

	/**
	 * Starts the view intent from SDKWrapper's activity rather than mInstace.activity; exceptions
	 * from startActivity are not caught here.
	 */
	public static void openUrl(String url){
		msgbox("openUrl:"+url);
		Uri uri = Uri.parse(url);
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(uri);
		SDKWrapper.getAppActivity().startActivity(intent);
	}

	/**
	 * "group" joins the group whose key is config qqgroup_key, and "chat" opens a chat with config
	 * kefuqq; any other value does nothing.
	 */
	public static void toQQ(String issue){
		String g_id = "";
		switch (issue){
			case "group":
				g_id = getConfig("qqgroup_key");
				ZeusPlatform.getInstance().joinQQGroup(g_id);
				break;
			case "chat":
				g_id = getConfig("kefuqq");
				ZeusPlatform.getInstance().skipQQChat(g_id);
			default:

		}

	}

	/**
	 * Maps a missing config value to "", so callers never get null.
	 */
	public static String getConfig(String key){
		String back = ZeusConfig.getInstance().getString(key);
		return back==null?"":back;
	}

	/**
	 * This and the following overrides pass each host callback straight to ZeusPlatform.Lifecycle;
	 * onActivityResult drops its Context argument.
	 */
	@Override
	public void onNewIntent(Intent intent) {
		ZeusPlatform.Lifecycle.onNewIntent(intent);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		ZeusPlatform.Lifecycle.onConfigurationChanged(newConfig);
	}

	@Override
	public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
		ZeusPlatform.Lifecycle.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		ZeusPlatform.Lifecycle.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onStart() {
		ZeusPlatform.Lifecycle.onStart();
	}

	@Override
	public void onResume() {
		ZeusPlatform.Lifecycle.onResume();
	}

	@Override
	public void onPause() {
		ZeusPlatform.Lifecycle.onPause();
	}

	@Override
	public void onRestart() {
		ZeusPlatform.Lifecycle.onRestart();
	}

	@Override
	public void onStop() {
		ZeusPlatform.Lifecycle.onStop();
	}

	@Override
	public void onDestroy() {
		ZeusPlatform.Lifecycle.onDestroy();
	}

	/**
	 * On failure, shows a dialog whose only exit is cancelling it, and cancelling ends the app
	 * through SDKWrapper.kill.
	 */
	public void realName(){
		ZeusRealNameCertification.getInstance().isRealNameCertification();//是否需要实名认证
		ZeusRealNameCertification.getInstance().realNameCertification(new OnRealNameCertificationListener() {//开始实名认证
			@Override
			public void onCertificationSuccess(int age) {//已完成实名认证
				msgbox("realname.success");
			}

			@Override
			public void onCertificationFailed(int code) {
				//未完成实名认证
				msgbox("realname.fail");
				alertDialog("实名认证失败");
			}
		});
	}
	/**
	 * Adds the "ZP:" prefix so these entries can be picked out in the log.
	 */
	private static void msgbox(String msg){
		SDKWrapper.n7log("ZP:"+msg);
	}
	public void alertDialog(String message) {
		// The dialog is built inside runOnUiThread because callbacks may arrive on another thread;
		// it uses the stored activity as its context.
		SDKWrapper.getAppActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog dir = new AlertDialog.Builder(activity)
						.setTitle("提示:")
						.setMessage(message)
						.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								SDKWrapper.kill();
							}
						})
						.create();
				dir.show();
			}
		});

	}

	/**
	 * Decodes the Base64 key and signature, then checks a SHA1withRSA signature over the UTF-8
	 * bytes of data; any exception, such as bad Base64 or a bad key, yields false.
	 */
	public static boolean verify(String data, String sign, String publicKey) {
		try {
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			byte[] encodedKey = Base64.decode(publicKey, Base64.DEFAULT);
			PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));

			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initVerify(pubKey);
			signature.update(data.getBytes(StandardCharsets.UTF_8));
			return signature.verify(Base64.decode(sign, Base64.DEFAULT));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * Sorts keys by String order, skips null or empty values, and joins the rest as key=value with
	 * &, e.g. orderId=A, orderTime=1, payAmount=6, productId=p, timestamp=2 gives
	 * "orderId=A&orderTime=1&payAmount=6&productId=p&timestamp=2".
	 */
	public static String getSignData(Map<String, String> params) {
		StringBuilder content = new StringBuilder();

		List<String> keys = new ArrayList<>(params.keySet());
		Collections.sort(keys);

		for (int i = 0; i < keys.size(); i++) {
			String key = keys.get(i);
			String value = params.get(key);
			if (!TextUtils.isEmpty(value)) {
				content.append(key).append("=").append(value);
				if (i < keys.size() - 1) {
					content.append("&");
				}
			}
		}
		return content.toString();
	}
	/**
	 * A client-side payment success alone grants nothing; the order is re-checked and its
	 * signature verified first. Failed and cancelled payments send no reply to the game.
	 */
	private OnPayListener mOnPayListener = new OnPayListener() {
		@Override
		public void onPaySuccess(PayOrderInfo payOrderInfo) {
			//支付成功，充值到账
			msgbox("pay.success: "+payOrderInfo.getZeusOrderId());

			//订单验证请求,最后调用reportOrderComplete()
			ZeusPay.getInstance().checkPayOrderResult(payOrderInfo.getZeusOrderId(), new OnCheckPayOrderResultListener() {
				@Override
				public void onCheckFailed(int i, String s) {
					//请求失败
					msgbox("订单验证请求失败: code="+i+", msg="+s);
					// A failed check request reports "-4,<code>,<message>" and leaves the order
					// uncompleted.
					SDKWrapper.n7calltojs("sdk_yb.payed","-4,"+i+","+s);
				}

				@Override
				public void onCheckSuccess(PayOrderResult payOrderResult) {
					msgbox("onCheckSuccess: "+payOrderResult);

					String orderId = payOrderResult.getOrderId();
					long orderTime = payOrderResult.getOrderTime();
					int payAmount = payOrderResult.getPayAmount();
					String productId = payOrderResult.getProductId();
					long timestamp = payOrderResult.getTimestamp();
					String sign = payOrderResult.getSign();

					// The signed fields come from the check result, not from payOrderInfo, and the
					// numeric values are written as decimal strings before they are joined.
					Map<String, String> params = new HashMap<>();
					params.put("orderId", orderId);
					params.put("orderTime", String.valueOf(orderTime));
					params.put("payAmount", String.valueOf(payAmount));
					params.put("productId", productId);
					params.put("timestamp", String.valueOf(timestamp));
					String signData = getSignData(params);
					msgbox("signData: "+signData);
					boolean verifyResult = verify(signData, sign, PUBLIC_KEY);
					msgbox("verify: "+verifyResult);
					if(verifyResult){
						//发放道具
						msgbox("[onPaySuccess] 发道具");
						// Grants the item with payOrderInfo's Zeus order id and product id, then
						// reports the order complete with the flag false.
						SDKWrapper.n7calltojs("sdk_yb.payed","0,"+payOrderInfo.getZeusOrderId()+","+payOrderInfo.getProductId());
						//完成订单
						ZeusPay.getInstance().reportOrderComplete(payOrderInfo, false);
					} else{
						//订单验证失败
						msgbox("订单验证失败");
						// A signature mismatch reports "-3,sign fail" and does not complete the
						// order.
						SDKWrapper.n7calltojs("sdk_yb.payed","-3,sign fail");
					}
				}
			});
		}

		@Override
		public void onPayFailed(int code, String msg) {
			//支付失败
			msgbox("pay.fail"+code+" ,msg: "+msg);
		}

		@Override
		public void onPayCancel() {
			//支付取消
		}
	};
}
