/*
 * Sets activity_my_search_list as its content. The public constants give fixed codes: 51 for
 * friends, 52 for customers and 53 for fans.
 */
package so.shanku.yingjia.twowork;

import android.app.Activity;
import android.os.Bundle;

import so.shanku.yingjia.R;

//我的好友列表

public class MySearchListActivity extends Activity {
    //我的好友
    public static final int KEY_FRIENDS = 51;
    //我的客户
    public static final int KEY_KEHU = 52;
    //粉丝
    public static final int KEY_FUN = 53;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_search_list);
    }
}
