/*
 * Runs the first-launch guide. The activity itself shows page 1, where the user picks a sex and an
 * age range into the public fields sex and age. NextStep checks both and swaps in the login
 * fragment (page 3). changeFragment(4) shows the red-packet page, and goHome ends the guide.
 */
package so.shanku.yingjia;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import net.tsz.afinal.annotation.view.ViewInject;

import so.shanku.yingjia.fragment.GuidancePagerFourFragment;
import so.shanku.yingjia.fragment.GuidancePagerThreeFragment;

/**
 * 首次启动的引导页：第1页在本界面选性别和年龄段，第3页手机验证码登录，第4页领红包后进入首页
 */
public class GuidanceActivity extends MyActivity {

    @ViewInject(id = R.id.ll_guidance_one)
    private LinearLayout llOne;
    @ViewInject(id = R.id.iv_guidance_woman, click = "ChoseSex")
    private ImageView ivWoman;
    @ViewInject(id = R.id.iv_guidance_man, click = "ChoseSex")
    private ImageView ivMan;
    @ViewInject(id = R.id.rg_guidance_age)
    private RadioGroup rgAge;
    @ViewInject(id = R.id.tv_guidance_next, click = "NextStep")
    private TextView tvNext;

    /**
     * 1：男；0：女；-1：未选
     */
    public int sex = -1;
    /**
     * 年龄段，如 "18-25岁"
     */
    public String age = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before the content view is set, so this call
        // comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guidance);
        rgAge.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The age is the checked button's own label text, for example "18-25岁", so it
                // follows whatever the layout shows.
                age = ((RadioButton) findViewById(checkedId)).getText().toString();
            }
        });
    }

    public void ChoseSex(View v) {
        // Any clicked view other than the man icon counts as woman. Each click resets both icons,
        // so only the chosen one shows its highlighted image.
        sex = v.getId() == R.id.iv_guidance_man ? 1 : 0;
        ivWoman.setImageResource(sex == 0 ? R.mipmap.woman2 : R.mipmap.woman);
        ivMan.setImageResource(sex == 1 ? R.mipmap.man2 : R.mipmap.man);
    }

    public void NextStep(View v) {
        // Sex is checked before age, so when both are missing only the sex prompt appears.
        if (sex == -1) {
            toast.showToast("请选择性别！");
        } else if ("".equals(age)) {
            toast.showToast("请选择年龄！");
        } else {
            // No page 2 is shown from here: a valid page 1 goes straight to page 3.
            changeFragment(3);
        }
    }

    /**
     * 切换到引导的第 page 页（3：登录，4：红包）
     */
    public void changeFragment(int page) {
        Fragment fragment = null;
        switch (page) {
            case 3:
                fragment = new GuidancePagerThreeFragment();
                break;
            case 4:
                fragment = new GuidancePagerFourFragment();
                break;
        }
        // The page-1 layout is hidden on every page change, so only the fragment in fl_guidance
        // stays visible.
        llOne.setVisibility(View.GONE);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_guidance, fragment).commit();
    }

    /**
     * 结束引导，进入首页
     */
    public void goHome() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the guide from the back stack, so Back from the home screen does not
        // return here.
        finish();
    }
}
