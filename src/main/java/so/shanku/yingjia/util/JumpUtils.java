/*
 * Opens a screen chosen by the URLType field of a JSON record, copying the fields that screen
 * needs into intent extras. Types 2, 3 and 4 share one branch, type 10 splits on its title, and
 * type 0 or any unlisted type opens nothing. An exception thrown inside the switch is caught and
 * logged instead of reaching the caller.
 */
package so.shanku.yingjia.util;

import android.content.Context;
import android.content.Intent;

import aym.util.json.JsonMap;

import com.umeng.socialize.utils.Log;

import so.shanku.yingjia.activity.CategoryActivity;
import so.shanku.yingjia.activity.GiveConfidanteActivity;
import so.shanku.yingjia.activity.ProductInfoActivity;
import so.shanku.yingjia.activity.QuanbufenleiActivity;
import so.shanku.yingjia.activity.SearchNewActivity;
import so.shanku.yingjia.activity.TypeListJumpActivity;
import so.shanku.yingjia.activity.WebPagerActivity;
import so.shanku.yingjia.twowork.TypeJumpActivity;

public class JumpUtils {

    /**
     * 根据URLType跳转到对应页面
     */
    public static void toJumpeActivity(Context context, JsonMap<String,Object> viewID) {

        Log.i("111111",viewID.getStringNoNull("URLType"));
        try {
            switch (viewID.getStringNoNull("URLType")){
                // Type 1 opens a web page, with LinkUrl sent as msg1 and Title2 as msg2.
                case "1":
                    Intent intent1 = new Intent(context, WebPagerActivity.class);
                    intent1.putExtra("msg1",viewID.getStringNoNull("LinkUrl"));
                    intent1.putExtra("msg2",viewID.getStringNoNull("Title2"));
                    context.startActivity(intent1);
                    break;
                // Cases 2 and 3 have no break and fall through to case 4, so all three open the
                // same screen with PlateInfoId and Title2.
                case "2":

                case "3":

                case "4":
                    String PlateInfoId= viewID.getStringNoNull("PlateInfoId");
                    String title2=viewID.getStringNoNull("Title2");
                    Intent intent2 = new Intent(context, GiveConfidanteActivity.class);
                    intent2.putExtra("PlateInfoId",PlateInfoId);
                    intent2.putExtra("title",title2);
                    context.startActivity(intent2);
                    break;
                // Type 5 opens product details keyed by ProductId.
                case "5":
                    Intent intent3 = new Intent(context, ProductInfoActivity.class);
                    intent3.putExtra("id",viewID.getStringNoNull("ProductId"));
                    context.startActivity(intent3);
                    break;
                case "6":
                    Intent intent6 = new Intent(context, TypeListJumpActivity.class);
                    intent6.putExtra("msg2",viewID.getStringNoNull("Title2"));
                    intent6.putExtra("msg1",viewID.getStringNoNull("Category"));
                    context.startActivity(intent6);
                    break;
                case "7":
                    //跳转搜索界面
                    Intent intentSearch = new Intent(context, SearchNewActivity.class);
                    // The search screen receives type 1 and the keyword under the key reasch.
                    intentSearch.putExtra("type",1);
                    intentSearch.putExtra("reasch",viewID.getStringNoNull("SearchKeyword"));
                    context.startActivity(intentSearch);
                    break;
                case "8":

                    // Type 8 sends Title, not Title2, as msg1 and PlateInfoId as msg2.
                    Intent intentTheme = new Intent(context, TypeJumpActivity.class);
                    intentTheme.putExtra("msg1",viewID.getStringNoNull("Title"));
                    intentTheme.putExtra("msg2",viewID.getStringNoNull("PlateInfoId"));
                    context.startActivity(intentTheme);
                    break;
                case "10":
                    // For example, a Title2 containing "全部" opens the all-categories screen with
                    // no extras. Any other title opens the category screen with the title, TypeId
                    // as a number, and PlateInfoId.
                    if(viewID.getStringNoNull("Title2").contains("全部")){
                        //标题含“全部”时跳转全部分类
                        Intent quanbufeilei=new Intent(context,QuanbufenleiActivity.class);
                        context.startActivity(quanbufeilei);
                    }else{
                        Intent intent8 = new Intent(context, CategoryActivity.class);
                        intent8.putExtra("msg1",viewID.getStringNoNull("Title2"));
                        intent8.putExtra("msg2",viewID.getInt("TypeId"));
                        intent8.putExtra("msg3",viewID.getStringNoNull("PlateInfoId"));
                        context.startActivity(intent8);
                    }
                    break;

            // Type 0 is listed only to do nothing, the same as any type not matched above.
            case "0":

                break;

        }

        }catch (Exception e){
            android.util.Log.e("JumpUtils", "toJumpeActivity failed", e);
        }

    }


}
