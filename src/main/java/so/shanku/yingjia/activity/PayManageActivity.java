/*
 * Payment password settings screen. It reads the application's "password set" flag once in
 * onCreate. When a password exists, it shows the change option and labels the other row "forgot";
 * otherwise it hides the change option and labels that row "set". Both rows open
 * SetPayPwdActivity1, and only the issetting extra differs.
 */
package so.shanku.yingjia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.tsz.afinal.annotation.view.ViewInject;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;

/**
 * 支付管理
 */
public class PayManageActivity extends PublicTopActivity {

	@ViewInject(click = "GoUpdate", id = R.id.paymanage_rl_update)
	private RelativeLayout rlUpdate;
	@ViewInject(click = "GoForget", id = R.id.paymanage_rl_forget)
	private RelativeLayout rlForget;
	@ViewInject(id=R.id.setting_password)
	TextView tvisFrist;
	private  boolean isSettingpwd;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paymanage);
		setAllTitle(true, R.string.paymanage_tv_title, false, 0, false, 0,
				null);

		// Read only at creation, so the labels do not update until the screen is opened again.
		isSettingpwd = getMyApplication().getIsSettingPwd();
		if(isSettingpwd){
			tvisFrist.setText("忘记支付密码");
			rlUpdate.setVisibility(View.VISIBLE);
		}else {
			tvisFrist.setText("设置支付密码");
			rlUpdate.setVisibility(View.GONE);
		}
	}

	/**
	 * 修改支付密码
	 * 
	 * @param v
	 */
	public void GoUpdate(View v) {
		Intent intent = new Intent(this, SetPayPwdActivity1.class);
		// Passes false, while GoForget passes true.
		intent.putExtra("issetting",false);

		startActivity(intent);
	}

	/**
	 * 忘记支付密码
	 * 
	 * @param v
	 */
	public void GoForget(View v) {
		Intent intent = new Intent(this, SetPayPwdActivity1.class);
		intent.putExtra("issetting",true);

		startActivity(intent);
	}
}
