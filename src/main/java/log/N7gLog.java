/*
 * Sends login, purchase and ad events as HTTP GET requests built from a path under _URL_ plus
 * query parameters. The static uid ties them together: onLogin stores the uid from the server's
 * reply, and until it is above 0, onChargeSuccess and JOnEvent send nothing. Every request carries
 * proj and region, plus uid once known, and the attribution stored by adjust_conversion supplies
 * the login pf.
 */
package log;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import net.N7Http;

import org.cocos2dx.javascript.SDKWrapper;
import org.json.JSONObject;

public class N7gLog implements LogBase {

	private static N7gLog _ins_ = null;
	private static int uid = 0;
	private static String _URL_ = "https://bi.example/";
	private static int proj = 1;
	private static int region;

    /**
     * region is static but set here, so each new instance rereads it from SDKWrapper.getRegion().
     */
    public N7gLog(){
        region = SDKWrapper.getRegion();
    }
	public static N7gLog instance(){
		if(_ins_ == null) {
			_ins_ = new N7gLog();
		}
		return _ins_;
	}
	// attribution data from adjust_conversion
	private String u_network = null;
	private String u_campaign = null;
	private String u_adgroup = null;
	private String u_creative = null;

	/**
	 * Collects one request: fun is the path appended to _URL_, and map becomes the GET parameters.
	 */
	private static class log_params {
		private Map<String, String> map = new HashMap<String, String>();
		private String fun = null;

		public log_params(String f){
			fun = f;
			map.put("proj",""+proj);
			map.put("region",""+region);
			if(uid>0){
				map.put("uid",""+uid);
			}
		}

		private log_params put(String k,String v){
			map.put(k,v);
			return this;
		}

		private void send(){
			send(null);
		}

		/**
		 * With no callback the response is not read; with one, cb.set runs from N7Http's callback
		 * with the raw reply.
		 */
		private void send(final log_result cb){
			if(cb!=null) {
				N7Http.JThread_get(_URL_ + fun, map, new N7Http.GetCallBack(){
					@Override
					public void callback(String ret) {
						cb.set(ret);
					}
				});
			}else{
				N7Http.JThread_get(_URL_ + fun, map, null);
			}
		}
	}

	private static abstract class log_result {
		JSONObject json = null;

		/**
		 * Returns 0 when there is no reply, the key is missing, or its value cannot be read as an
		 * int.
		 */
		public int getInt(String k){
			try{
				if(json!=null && json.has(k)){
					return json.getInt(k);
				}
			}catch (Exception e){

			}
			return 0;
		}

		public String getString(String k){
			try{
				if(json!=null && json.has(k)){
					return json.getString(k);
				}
			}catch (Exception e){

			}
			return "";
		}

		/**
		 * A reply with code 0 is narrowed to its data object, so getInt and getString then read
		 * inside data; any other code keeps the whole reply. An unparseable reply becomes
		 * {"code":"-4","msg":"json error"}, and callback runs in every case.
		 */
		public void set(String ret){
			SDKWrapper.n7jlog("N7gLog::log_result:"+ret);
			try {
				json = new JSONObject(ret);

				int code = json.getInt("code");

				if (code == 0) {
					json = json.getJSONObject("data");
				}
			}catch (Exception e){
				SDKWrapper.n7jlog("N7gLog::log_result:error:"+e.getMessage());
				try{
					json = new JSONObject();
					json.put("code", "-4");
					json.put("msg", "json error");
				}catch (Exception e1){

				}
			}
			callback();
		}

		public abstract void callback();
	}
//0		orderid;
//1	    sku;
//2	    price;
	@Override
	public void onChargeSuccess(String[] p){
		do{
			if(uid<1){
				SDKWrapper.n7jlog("N7gLog::onChargeSuccess not login");
				break;
			}
			// Needs orderid, sku and price at indices 0, 1 and 2; a shorter report sends nothing.
			if(p.length<3)
				break;
			new log_params("user/purc")
					.put("sku", p[1])
					.put("price", p[2])
					.put("orderid", p[0])
					.send();

		}while (false);
	}
//1 adidtype
//3 adnetwork
//5 admic
	public void JOnEvent(String name,String[] p){
		do {
            if(uid<1){
                SDKWrapper.n7jlog("N7gLog::JOnEvent not login");
                break;
            }

            // Reads indices 1, 3 and 5, so p must hold at least six elements.
            new log_params("user/ad")
					.put("admic", p[5])
					.put("network", p[3])
					.put("adid",p[1])
					.send();
		}while (false);
	}

	@Override
	public void adjust_conversion(String network, String campaign, String adgroup, String creative) {
		u_network = network;
		u_campaign = campaign;
		u_adgroup = adgroup;
		u_creative = creative;
	}
//0	    account;
	@Override
	public void onLogin(String[] p) {
		// pf falls back to "UNK" when adjust_conversion has not run before login.
		new log_params("account/login")
				.put("uname", p[0])
				.put("pf",u_network==null?"UNK":u_network)
				.send(new log_result() {
					@Override
					public void callback() {
						// If the level being read has no uid, uid is reset to 0 and later purchase
						// and ad events are not sent.
						uid = getInt("uid");
						SDKWrapper.n7jlog("N7gLog::onLogin:"+uid);
					}
				});
	}

	@Override
	public void init(Context con, String pf) {

	}

	@Override
	public void onPause() {

	}

	@Override
	public void onResume() {

	}

	@Override
	public void onEvent(String[] p) {

	}

	@Override
	public void onChargeCheckOut(String str) {

	}

	@Override
	public void onChargeRequest(JLog.PAY_DATA pay) {

	}

	@Override
	public void onMissionBegin(String[] p) {

	}

	@Override
	public void onMissionCompleted(String[] p) {

	}

	@Override
	public void onMissionFailed(String[] p) {

	}

	@Override
	public void onPayOK_java(Object ptr) {

	}

	@Override
	public void onReward(String[] p) {

	}

	@Override
	public void onItemUse(String[] p) {

	}

	@Override
	public void onLevelUp(String p) {

	}

	@Override
	public void ads_revenue(String source, double revenue, String uid) {

	}

	@Override
	public void onPurchase(String[] p) {

	}

}
