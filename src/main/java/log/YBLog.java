/*
 * Turns game logging calls into ZeusAnalytics calls and writes a debug line through
 * SDKWrapper.n7jlog for most of them. onEvent routes by event name: names containing guideg become
 * guide steps, GUIDE_FINISH ends a guide, names containing a filter word are dropped, a few names
 * map to fixed events, and the rest are sent unchanged as custom events. Level-ups, mission
 * completions, purchases, item use and rewards become user-level, custom-event and props calls.
 * The singleton is created lazily by instance(Context); instance() returns null until that has
 * been called once.
 */
package log;

import android.content.Context;

import com.zeus.analytics.api.ZeusAnalytics;
import com.zeus.analytics.api.entity.PropsInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.cocos2dx.javascript.SDKWrapper;
import org.json.JSONObject;

public class YBLog implements LogBase {
    /**
     * Both arguments are ignored, so an instance holds no state.
     */
    public YBLog(android.content.Context ctx, String gameId) {
    }
    private static YBLog _ins_ = null;
    public static YBLog instance() {
        return _ins_;
    }
    public static YBLog instance(Context ctx) {
        // The first call creates the singleton; later calls return it whatever context they pass.
        if (_ins_ == null)
            _ins_ = new YBLog(ctx, "");
        return _ins_;
    }

    public void init(android.content.Context ctx, String gameId) {
    }

    // 来自LogBase的接口 ---- start -----

    public void onLogin(String[] arg){
        // The login arguments are not used; login only starts the playing session.
        ZeusAnalytics.getInstance().startPlayingGame();
    }

    public void onPause(){

    }

    public void onResume(){

    }

    public void onChargeCheckOut(String id) {
        // do nothing
    }

    public void onChargeRequest(JLog.PAY_DATA payinfo) {
        // do nothing
    }

    /**
     * param must have at least one element; this sends pay_success with that value as params, then
     * the fixed event_1.
     */
    public void onChargeSuccess(String param[]) {
        Map<String, String> properties = new HashMap<>();
        properties.put("params",param[0]);
        SDKWrapper.n7jlog("YBLog.onChargeSuccess:"+param[0]);
        ZeusAnalytics.getInstance().customEvent("pay_success",properties);
        String eve_name = "event_1";
        ZeusAnalytics.getInstance().customEvent(eve_name);
        SDKWrapper.n7jlog("YBLog."+eve_name);
    }

    public  void adjust_conversion(String sp0flag,String userId,String key, String parm) {
        return; // do nothing
    }

    public static java.util.Map<String, String> strToMap(String kv_str) {
        Map<String, String> extraInfo = new HashMap<>();
        // A null string gives an empty map rather than an exception.
        if (kv_str == null)
            return extraInfo;

        try {
            JSONObject extraJsonMap = new JSONObject(kv_str);
            Iterator<String> it = extraJsonMap.keys();
            while (it.hasNext()) {
                String key = it.next();
                // If reading fails part way, the error is logged and the keys copied so far stay
                // in the returned map.
                extraInfo.put(key, extraJsonMap.getString(key));
            }
        }catch (Exception e) {
            SDKWrapper.n7jlog("strToMap:error:"+kv_str);
        }
        return extraInfo;
    }

    /**
     * Entries match as substrings, so one entry covers longer names too; for example, level_ also
     * drops level_finish_3. Repeated entries change nothing.
     */
    static String[] sFilterWords ={"buyBox","predownload","missionComplete","pay_","unlock","skip","AD_FIVE_","plot","Home_enter"
            ,"unlockBubble","guide","unlock","finish_tutorial","completecatena","ads_RVbutton_show","onAddItem"
    ,"new_user_guide", "scene_","awardBox_", "level_finish","props_","level_","toGame","login"};

    private boolean filterEvent(String evt) {
        for (int i = 0; i < sFilterWords.length; i++) {
            // The match is case-sensitive and the first hit returns true; for example, login_daily
            // is dropped by login.
            if (evt.indexOf(sFilterWords[i]) >= 0)
                return true;
        }
        return false;
    }

    public void onEvent(String[]eventArgs) {
        SDKWrapper.n7jlog("YBLog.onEvent:"+eventArgs[0]);
        String eve_name;
        // The first six characters are cut off, which leaves the group only when the name starts
        // with guideg; for example, guideg3_1 gives group 3_1, so maxId is 3 and the mini id is 1.
        if (eventArgs[0].indexOf("guideg") != -1){
            String guide_group = eventArgs[0].substring("guideg".length());
            SDKWrapper.n7jlog("YBLog.guideg:"+guide_group);
            try{
                String [] miniIds;
                // Without an underscore after the first character, the mini id defaults to 0; for
                // example, guideg12000 gives 12000 and 0, and a leading underscore fails the parse
                // and is logged.
                if (guide_group.indexOf("_") > 0)
                    miniIds =  guide_group.split("_");
                else
                    miniIds =  new String[]{guide_group,"0"};
                int maxId = Integer.parseInt(miniIds[0]);
                int miniIdNum = Integer.parseInt(miniIds[1]);
                // the guide group starts at mini id 1, group 12000 at mini id 0
                int firstMiniId = 1;
                if (maxId == 12000)
                    firstMiniId = 0;
                // Example: guideg12000 has first mini id 0, so startNewUserGuide(0) runs here and
                // again below, followed by endNewUserGuide(0).
                if (miniIdNum == firstMiniId){
                    ZeusAnalytics.getInstance().startNewUserGuide(firstMiniId);
                    SDKWrapper.n7jlog("YBLog.startNewUserGuide:maxId:"+miniIds[0]);
                }
                ZeusAnalytics.getInstance().startNewUserGuide(miniIdNum);
                ZeusAnalytics.getInstance().endNewUserGuide(miniIdNum);
                SDKWrapper.n7jlog("YBLog.startNewUserGuide:miniId:"+miniIdNum);

            }catch (Exception e){
                SDKWrapper.n7jlog("YBLog.guideg:error");
            }
            return;
        }
        // Every path from here needs eventArgs to have a second element.
        Map<String, String> m = strToMap(eventArgs[1]);
        if (eventArgs[0].equals("GUIDE_FINISH")) {
            if (m.containsKey("")) {
                String n = m.get("");
                // The first character of the value is dropped before parsing; for example, g5 ends
                // guide 5.
                n = n.substring(1);
                ZeusAnalytics.getInstance().endNewUserGuide(Integer.parseInt(n));
                SDKWrapper.n7jlog("YBLog.endNewUserGuide:"+n);
            }
            return;
        }
        // Filtering runs only after the guide cases, so guideg and GUIDE_FINISH names are never
        // dropped by it.
        if (filterEvent(eventArgs[0])) {
            SDKWrapper.n7jlog("YBLog.onEvent.filterEvent:"+eventArgs[0]);
            return;
        }
        if (eventArgs[0].equals("RV_show")) {
            eve_name = "reward_complete";
            ZeusAnalytics.getInstance().customEvent(eve_name);
            SDKWrapper.n7jlog("YBLog.award_"+"watchAd");
        }
        else if (eventArgs[0].equals("fesact")) {
            SDKWrapper.n7jlog("YBLog.paramsevt:"+eventArgs[0]);
            ZeusAnalytics.getInstance().customEvent(eventArgs[0],m);
        }
        else if (eventArgs[0].equals("RV_show_firstday")){
            // Counts 1, 2 and 3 send event_7, event_8 and event_3; any other count sends nothing,
            // and a non-numeric count throws.
            if (m.containsKey("count")){
                int cnt = Integer.parseInt(m.get("count"));

                if (cnt == 1){ //7
                    eve_name = "event_7";
                    ZeusAnalytics.getInstance().customEvent(eve_name);
                    SDKWrapper.n7jlog("YBLog."+eve_name);
                }
                if (cnt == 2){ //8
                    eve_name = "event_8";
                    ZeusAnalytics.getInstance().customEvent(eve_name);
                    SDKWrapper.n7jlog("YBLog."+eve_name);
                }
                if (cnt == 3){ //3
                    eve_name = "event_3";
                    ZeusAnalytics.getInstance().customEvent(eve_name);
                    SDKWrapper.n7jlog("YBLog."+eve_name);
                }
            }
        }
        else if (eventArgs[0].equals("TaskGupBegin")) {
            if (m.containsKey("")) {
                String n;
                n = "" +m.get("");
                // The same id is used for both the level start and the level unlock.
                ZeusAnalytics.getInstance().onLevelStart(n, "game");
                SDKWrapper.n7jlog("YBLog.TaskGupBegin:"+n);

                ZeusAnalytics.getInstance().onUnlockLevel(n);
                SDKWrapper.n7jlog("YBLog.onUnlockLevel:"+n);
            }
        }
        else if (eventArgs[0].equals("TaskGupEnd")) {
            if (m.containsKey("")) {
                String n;
                n = "" +m.get("");
                ZeusAnalytics.getInstance().onLevelFinish(n);
                SDKWrapper.n7jlog("YBLog.TaskGupEnd:"+n);
            }
        }
        else if (eventArgs[0].equals("ecoFinishRoom")) {
            int n;
            if (m.containsKey("")) {
                // The stored index starts at 0, so 0 becomes complete_room_1.
                n = Integer.parseInt(m.get(""))+1; // from 0 to 1
                eve_name = "complete_room_"+n ;
                ZeusAnalytics.getInstance().customEvent(eve_name);
                SDKWrapper.n7jlog("YBLog.complete_room_:"+n);
            }
        }else{
            SDKWrapper.n7jlog("YBLog.customEvent:"+eventArgs[0]);
            // Names not handled above are sent unchanged, without their parameters.
            ZeusAnalytics.getInstance().customEvent(eventArgs[0]);
        }
    }

    public void onPayOK_java(Object param) {
    }

    public void onLevelUp(String lv){
        SDKWrapper.n7jlog(""+lv);
        // A non-numeric level throws NumberFormatException before any analytics call is made.
        int user_lv = Integer.parseInt(lv);
        ZeusAnalytics.getInstance().onUserLv(user_lv);

        String eventName = "";
        // Levels 2, 3, 4 and 5 send event_4, event_5, event_6 and event_2; at most one of these
        // branches runs for a given level.
        if (user_lv == 2) {
            eventName = "event_4";
            ZeusAnalytics.getInstance().customEvent(eventName);
            SDKWrapper.n7jlog("YBLog."+eventName);
        }
        if (user_lv == 3) {
            eventName = "event_5";
            ZeusAnalytics.getInstance().customEvent(eventName);
            SDKWrapper.n7jlog("YBLog."+eventName);
        }
        if (user_lv == 4) {
            eventName = "event_6";
            ZeusAnalytics.getInstance().customEvent(eventName);
            SDKWrapper.n7jlog("YBLog."+eventName);
        }
        if (user_lv == 5) {
            eventName = "event_2";
            ZeusAnalytics.getInstance().customEvent(eventName);
            SDKWrapper.n7jlog("YBLog."+eventName);
        }

        if (user_lv == 7) {
            //结束新手教程
            ZeusAnalytics.getInstance().endNewUserGuide();
            SDKWrapper.n7jlog("YBLog.endNewUserGuide");
        }

    }

    public void onMissionBegin(String[]arg) {
        return; // do nothing
    }
    public void onMissionFailed(String[] arg){
        return; // do nothing
    }

    public void onMissionCompleted(String[] arg){
        String eventName = "complete_mission";
        String mission_id = arg[0].split("")[0];
        Map<String, String> map = new HashMap<>();
        map.put("mission_id",mission_id);
        ZeusAnalytics.getInstance().customEvent(eventName,map);
        SDKWrapper.n7jlog("YBLog.onMissionCompleted:"+mission_id);
    }



    // 购买道具的接口 (道具消耗，购买也是所耗)
    public void onPurchase(String[] args) {
        // The split happens only at the first underscore, so gem_pack_small gives gem and
        // pack_small; a name with no underscore throws when skuInfo[1] is read.
        String[] skuInfo = args[0].split("_",2);
        String skuName = skuInfo[0];
        String skuType = skuInfo[1];
        PropsInfo itemMap = new PropsInfo();
        itemMap.setPropsId(skuName);
        int pickNum = Integer.parseInt(args[1]);
        int leftNum = Integer.parseInt(args[2]);
        itemMap.setPropsNum(pickNum);
        // The picked count was consumed, so the before count is pick plus left; for example, pick
        // 2 and left 5 give before 7 and after 5.
        itemMap.setBeforeNum(pickNum+leftNum);
        itemMap.setAfterNum(leftNum);

        List<PropsInfo> items = new ArrayList<>();
        items.add(itemMap);

        ZeusAnalytics.getInstance().propsConsume(skuName,skuType,items);
        SDKWrapper.n7jlog("YBLog.onPurchase:"+skuName+","+skuType+","+args[1]+","+args[2]);

    }

    public void onItemUse(String[] args) {
        PropsInfo itemMap = new PropsInfo();
        itemMap.setPropsId(args[0]);
        itemMap.setPropsNum(Integer.parseInt(args[1]));
        List<PropsInfo> items = new ArrayList<>();
        items.add(itemMap);

        // args[2] is passed as the consume type, and no before or after counts are set.
        ZeusAnalytics.getInstance().propsConsume("itemuse",args[2],items);

    }

    public void onReward(String[] args) {
        // Calls with fewer than three arguments are ignored, and any later parse or split error is
        // dropped silently.
        if (args.length < 3)
            return;

        try{
            // Unlike onPurchase, the name is lowercased before it is split.
            String[] skuInfo = args[2].toLowerCase().split("_",2);
            PropsInfo itemMap = new PropsInfo();
            itemMap.setPropsId(skuInfo[0]);
            int pickNum = Integer.parseInt(args[0]);
            int leftNum = Integer.parseInt(args[1]);
            itemMap.setPropsNum(pickNum);
            // For a reward the left count already includes the gain; for example, pick 3 and left
            // 10 give before 7 and after 10.
            itemMap.setBeforeNum(leftNum - pickNum);
            itemMap.setAfterNum(leftNum);
            List<PropsInfo> items = new ArrayList<>();
            items.add(itemMap);
            ZeusAnalytics.getInstance().propsGet(skuInfo[0], skuInfo[1],items);
            SDKWrapper.n7jlog("YBLog.OnReward:propsGet:"+skuInfo[0]+","+skuInfo[1]+","+args[0]+","+args[1]);
        }catch (Exception e) {
            return;
        }
    }


    /**
     * Revenue reports are accepted but not forwarded.
     */
    public void ads_revenue(String networkName, double revenue, String country) {

    }

    // ------------- end 来自LogBase的接口 ---------

}
