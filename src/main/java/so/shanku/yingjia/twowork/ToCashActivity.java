/*
 * Shows the to-cash layout and sets its title from R.string.bank_title; it adds no data or click
 * handling of its own.
 */
package so.shanku.yingjia.twowork;

import android.os.Bundle;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;

public class ToCashActivity extends PublicTopActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_cash);

        setAllTitle(true,R.string.bank_title,false,0,false,0,null);
    }
}
