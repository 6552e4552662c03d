/*
 * Hosts GuidancePagerTwoFragment inside the ll_chose_sex container of its own layout. setFinsh
 * exposes finish() as a public method for callers outside the activity.
 */
package so.shanku.yingjia.twowork;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.fragment.GuidancePagerTwoFragment;

public class ChoseSexActivity extends PublicTopActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_sex);
        FragmentManager manager=getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // replace removes any fragment already in the container before adding this one. Since the
        // transaction is not added to the back stack, back leaves the activity.
        transaction.replace(R.id.ll_chose_sex, new GuidancePagerTwoFragment());
        transaction.commit();
    }

    public void setFinsh() {
        finish();
    }
}
