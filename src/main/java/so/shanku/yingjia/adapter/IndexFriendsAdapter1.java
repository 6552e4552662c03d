package so.shanku.yingjia.adapter;

import android.content.Context;

import aym.util.json.JsonMap;

import java.util.List;

import so.shanku.yingjia.activity.FunSearchListActivity;

/**
 * The same people rows for the search screen, which sends the follow request itself.
 */
public class IndexFriendsAdapter1 extends IndexFriendsAdapter {

    public IndexFriendsAdapter1(Context context, List<JsonMap<String, Object>> dataList) {
        super(context, dataList);
    }

    @Override
    protected void toAddAntion(String userInfoId) {
        ((FunSearchListActivity) context).toAddAntion(userInfoId);
    }
}
