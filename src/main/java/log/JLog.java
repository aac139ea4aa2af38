/*
 * Fans game analytics calls out to each LogBase in the static logs vector; most calls arrive as
 * one string whose fields are separated by "!". vinit must run first, since until then the vector
 * is empty and calls reach no logger. Charge requests are parsed into one shared PAY_DATA that
 * every logger receives, and a charge success clears its order id afterwards. onN7gEvent skips the
 * vector and goes straight to the N7gLog singleton, the same object vinit registers.
 */
package log;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import org.cocos2dx.javascript.SDKWrapper;
import org.json.JSONException;
import org.json.JSONObject;

public class JLog {

	/**
	 * Holds one charge request. is() reports a pending order when the order id has at least 2
	 * characters, and clean() resets only that id, leaving the other fields from the last set.
	 */
	public static class PAY_DATA {
		String orderid = "";
		String cpoint;
		int cu_gold = 0;
		float price = 0;
		String pf;
		
		void clean() {
			orderid = "";
		}
		
		boolean is() { return orderid.length()>1; }

		PAY_DATA jclone(){
			PAY_DATA lp = new PAY_DATA();
			lp.orderid = orderid;
			lp.cpoint = cpoint;
			lp.cu_gold = cu_gold;
			lp.price = price;
			lp.pf = pf;

			return lp;
		}
		
		/**
		 * Needs at least five fields in the order orderid, cpoint, cu_gold, price, pf; for example
		 * "A1!gem!100!0.99!gp" gives cu_gold 100 and price 0.99. Fewer fields throw
		 * ArrayIndexOutOfBoundsException, and a non-numeric gold or price throws
		 * NumberFormatException.
		 */
		void set(String[] p) {
			orderid = p[0];
			cpoint = p[1];
			cu_gold = Integer.parseInt(p[2]);
			price = Float.parseFloat(p[3]);
			pf = p[4];
		}
	}
	
	private static PAY_DATA _pardata_ = new PAY_DATA();
	private final static String _SP_ = "!";
	/**
	 * Dispatch follows registration order in vinit.
	 */
	private static Vector<LogBase> logs = new Vector<LogBase>();

	public static void adjust_conversion(String network, String campaign, String adgroup, String creative){
		for (LogBase log : logs) {
			log.adjust_conversion(network, campaign, adgroup, creative);
		}
	}

	public static void ads_revenue(String source, double revenue, String uid){
		for (LogBase log : logs) {
			log.ads_revenue(source, revenue, uid);
		}
	}

	/**
	 * Joins model, SDK level, release string and manufacturer with "|", in that order.
	 */
	public static String dump() {
		StringBuilder sb = new StringBuilder();

		int deviceVersion = android.os.Build.VERSION.SDK_INT;
		String deviceName = android.os.Build.MANUFACTURER;
		String versionRelease = android.os.Build.VERSION.RELEASE;

		sb.append(Build.MODEL).append("|");
		sb.append(deviceVersion).append("|");
		sb.append(versionRelease).append("|");
		sb.append(deviceName);

		return sb.toString();
	}

	public static void onGAEvent(String key) {
		onGAEvent(key, null);
	}

	/**
	 * Hands the event to the loggers as onEvent does: the name, then p's name/value pairs as JSON.
	 */
	public static void onGAEvent(String key, String[] p) {
		SDKWrapper.n7jlog("TDLog:onGAEvent:"+key);
		JSONObject params = new JSONObject();
		try {
			// Reads p as name/value pairs and drops an unpaired last element, so {"a","1","b"}
			// yields {"a":"1"}.
			for (int i = 0; p != null && i + 1 < p.length; i += 2) {
				params.put(p[i], p[i + 1]);
			}
		} catch (JSONException e) {
			SDKWrapper.n7jlog("onGAEvent:error:"+key);
		}
		for (LogBase log : logs) {
			log.onEvent(new String[]{key, params.toString()});
		}
	}	
	
	public static void onChargeCheckOut(final String str) {
		for (LogBase log : logs) {
			log.onChargeCheckOut(str);
		}
	}

	public static void onChargeRequest(final String str) {
		SDKWrapper.n7jlog("TDLog:onChargeRequest"+str);
		String[] p = str.split(_SP_);
		// The shared PAY_DATA is overwritten in place and the same object goes to every logger, so
		// a logger that needs it later must copy it with jclone.
		_pardata_.set(p);
		
		for (LogBase log : logs) {
			log.onChargeRequest(_pardata_);
		}
		
	}

	public static void onChargeSuccess(final String str) {
		SDKWrapper.n7jlog("TDLog:onChargeSuccess"+str);
		String[] p = str.split(_SP_);
		for (LogBase log : logs) {
			log.onChargeSuccess(p);
		}

		// The order id is cleared only after every logger has seen the report, so is() is false
		// until the next request.
		_pardata_.clean();
	}

	public static void onDestroy() {
	}

	public static void onEvent(final String str) throws JSONException {
		SDKWrapper.n7jlog("TDLog:onEvent:"+str);
		SDKWrapper.chk_seal_exit();
		String[] p = str.split(_SP_);
		// A string with no "!" yields one field and nothing is dispatched, while "lvl!3" yields
		// {"lvl","3"}. String.split also drops trailing empty fields, so "lvl!" counts as one
		// field.
		if(p!=null && p.length<2) return;
		for (LogBase log : logs) {
			log.onEvent(p);
		}
	}

	public static void onItemUse(final String str) {
		SDKWrapper.n7jlog("TDLog:onItemUse"+str);
		// Unlike onLogin, the split-based handlers have no null check, so str must not be null.
		String[] p = str.split(_SP_);
		for (LogBase log : logs) {
			log.onItemUse(p);
		}
	}

	public static void onLevelUp(final String str) {
		SDKWrapper.n7jlog("TDLog:onLevelUp"+str);
		for (LogBase log : logs) {
			log.onLevelUp(str);
		}

	}

	public static void onLogin(final String str) {
		
		if(str == null){
			SDKWrapper.n7jlog("error:TDLog:onLogin Missing parameters str = null");
			return;
		}
		
		String[] p = str.split(_SP_);
		for (LogBase log : logs) {
			log.onLogin(p);
		}
	}

	public static void onMissionBegin(final String str) {
		SDKWrapper.n7jlog("TDLog:onMissionBegin"+str);
		String[] p = str.split(_SP_);
		for (LogBase log : logs) {
			log.onMissionBegin(p);
		}
	}

	public static void onMissionCompleted(final String str) {
		SDKWrapper.n7jlog("TDLog:onMissionCompleted"+str);
		String[] p = str.split(_SP_);
		for (LogBase log : logs) {
			log.onMissionCompleted(p);
		}
	}

	public static void onMissionFailed(final String str) {
		SDKWrapper.n7jlog("TDLog:onMissionFailed"+str);
		String[] p = str.split(_SP_);
		for (LogBase log : logs) {
			log.onMissionFailed(p);
		}
	}

	public static void onN7gEvent(String name,String[] p){
		N7gLog.instance().JOnEvent(name, p);
	}
	
	public static void onPause() {
		for (LogBase log : logs) {
			log.onPause();
		}
	}
	
	public static void onPayOK(Object ptr) {
		for (LogBase log : logs) {
			log.onPayOK_java(ptr);
		}
	}

	public static void onPurchase(final String str) {
		SDKWrapper.n7jlog("TDLog:onPurchase"+str);
		String[] p = str.split(_SP_);
		for (LogBase log : logs) {
			log.onPurchase(p);
		}
	}

	public static void onResume() {
		for (LogBase log : logs) {
			log.onResume();
		}
	}

	public static void onReward(final String str) {
		SDKWrapper.n7jlog("TDLog:onReward"+str);
		String[] p = str.split(_SP_);
		for (LogBase log : logs) {
			log.onReward(p);
		}
	}

    public static Map<String, Object> strToMap(String jsonData){
        Map<String, Object> map = new HashMap<String, Object>();
        if(jsonData==null)
            return map;
        // If jsonData is null or not valid JSON, an empty map is returned.
        try{
            JSONObject json=new JSONObject(jsonData);
            Iterator<String> it = json.keys();
            while(it.hasNext()){
                String key = it.next();
                map.put(key, json.getString(key));
            }
        }catch (Exception e){
            SDKWrapper.n7jlog("strToMap:error:"+jsonData);
        }

        return map;
    }

	/**
	 * Exceptions are swallowed here. If a constructor throws, the loggers after it are not
	 * added.
	 */
	public static void vinit(Context app) {
		try{
            Locale locale = Locale.getDefault();
            SDKWrapper.n7jlog("getLanguage:" + locale.getLanguage());
            SDKWrapper.n7jlog("getCountry:" + locale.getCountry());
			// Each call appends another set of loggers, so calling it twice makes every event
			// reach each logger twice.
			logs.add(new ADTLog(app, ""));
			logs.add(new YBLog(app, ""));
			// Registers the N7gLog singleton, so the login state it stores is shared with
			// onN7gEvent.
			logs.add(N7gLog.instance());
		}catch (Exception e){
		}
	}
}
