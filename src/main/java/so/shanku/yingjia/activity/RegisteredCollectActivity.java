/*
 * Displays the registration layout and does nothing more: it sets no title bar and requests no
 * data.
 */
package so.shanku.yingjia.activity;

import android.os.Bundle;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;

//  登记药库
public class RegisteredCollectActivity extends PublicTopActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registered_collect);
    }
}
