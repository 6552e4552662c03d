package so.shanku.yingjia.adapter;

import android.content.Context;

import aym.util.json.JsonMap;

import java.util.List;

/**
 * 筛选弹窗的品牌: the same cells as the categories (brand "name", chosen by "feilei").
 */
public class MyPingpaiTypeGridViewAdapter extends MyFenLeiTypeGridViewAdapter {

    public MyPingpaiTypeGridViewAdapter(Context mContext, List<JsonMap<String, Object>> data) {
        super(mContext, data);
    }
}
