/*
 * Sends click events to Umeng analytics through one central goStatistics method, and the shorter
 * overloads only fill in its type and defaults. An empty or null event key sends nothing. Count
 * events go through onEvent, with or without an attribute map, while calculate events go through
 * onEventValue with the numeric du.
 */
package so.shanku.yingjia.util;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * 统计工具类
 */
public class ClickStatisticsUtils {
    /**
     * Event keys are grouped by bottom tab, and each constant's value is the key string sent to
     * the analytics service.
     */
    public static final String Tabbar1="Tabbar1";
    public static final String HomeBannerClick="HomeBannerClick";
    public static final String HomeMenuClick="HomeMenuClick";
    public static final String HomeSecondskillClick="HomeSecondskillClick";
    public static final String HomerecommendationClick="HomerecommendationClick";
    public static final String HomebrandClick="HomebrandClick";
    public static final String HomebottomGoodsClick="HomebottomGoodsClick";


    public static final String Tabbar2="Tabbar2";
    public static final String Level1typeClick="Level1typeClick";
    public static final String Level2typeClick="Level2typeClick";
   public static final String ClassifiedADClick="ClassifiedADClick";
   public static final String ClassifiedbottomGoodsClick="ClassifiedbottomGoodsClick";


    public static final String Tabbar3="Tabbar3";
    public static final String FoundMenuClick="FoundMenuClick";

    public static final String Tabbar3_1="Tabbar3_1";
    public static final String foundContentDetail="foundContentDetail";

    public static final String Tabbar4="Tabbar4";
    public static final String PostClassifiedClick="PostClassifiedClick";
    public static final String PersonalCenterShareClick="PersonalCenterShareClick";
    public static final String PersonalCenterQrcodeClick="PersonalCenterShareClick";
    public static final String PersonalCenterRankingClick="PersonalCenterShareClick";


    public static final String Tabbar5="Tabbar5";


    public static final String register="register";






    /**
     * These are the type codes accepted by the main goStatistics method; any other value sends
     * nothing.
     */
    public static final int COUNT_EVENT  =  0; //只记录event发生的次数。
    public static  final int CALCULATE_EVENT =  1; //计算事件，同时记录数值du。




    public static void  goStatistics(Context context,int typeKey,String event_key,Map<String, String> map_value, int du){
        if (TextUtils.isEmpty(event_key)){
            return;
        }
        if (typeKey==COUNT_EVENT){//只记录event发生的次数。
            // A null map picks the two-argument onEvent, so no attribute map is passed.
            if (map_value==null){
                MobclickAgent.onEvent(context,event_key);
            }
            else {
                MobclickAgent.onEvent(context,event_key,map_value);
            }
        }
        else if (typeKey==CALCULATE_EVENT){//计算事件，同时记录数值du。
         MobclickAgent.onEventValue(context,event_key,map_value,du);
        }
   }
    /**
     * Records a count event with optional attributes; a null map behaves like the key-only
     * overload below.
     */
    public static void  goStatistics(Context context,String event_key,Map<String, String> map_value ){
        goStatistics(context,COUNT_EVENT,event_key,map_value,0);

    }
    public static void  goStatistics(Context context,String event_key){
        goStatistics(context,COUNT_EVENT,event_key,null,0);

    }
    /**
     * This overload always records a calculate event, so a call with a map and a number goes to
     * onEventValue; for example, a du of 30 is sent as the value.
     */
    public static void  goStatistics(Context context,String event_key,Map<String, String> map_value,int du){
        goStatistics(context,CALCULATE_EVENT,event_key,map_value,du);

    }

}
