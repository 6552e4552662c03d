package so.shanku.yingjia.adapter;

import android.content.Context;

import aym.util.json.JsonMap;

import java.util.List;

/**
 * 店铺分类弹窗: the same cells as the filter's categories, with the shop category's name ("isChose") and the
 * chosen one ("is").
 */
public class MyShopingTypeGridViewAdapter extends MyFenLeiTypeGridViewAdapter {

    public MyShopingTypeGridViewAdapter(Context mContext, List<JsonMap<String, Object>> data) {
        super(mContext, data, "isChose", "is");
    }
}
