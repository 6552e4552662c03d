/*
 * Collects a suggestion and a contact way, checks that both are non-empty after trimming, and
 * posts them as a userOpinion request through GetDataUtil. Replies come back through the callBacks
 * object: success with code "0" shows a toast and closes the screen, a failure shows a network
 * error, and the finally hook dismisses the loading toast.
 */
package so.shanku.yingjia.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import aym.util.json.JsonMapOrListJsonMap2JsonUtil;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ShowGetDataError;

public class SuggestionActivity extends PublicTopActivity{

	@ViewInject(id=R.id.suggestion_et_content)private EditText etContent;
	@ViewInject(id=R.id.suggestion_et_way)private EditText etWay;
	/**
	 * The click attribute binds this view to GoSubmit by name.
	 */
	@ViewInject(id=R.id.suggestion_btn_submit,click="GoSubmit")private TextView btnSubmit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suggestion);
		setAllTitle(true, R.string.suggestion_title, 	//左侧
				false, 0,  //中间
				false, 0, // 右边(一)
				null);    // 右边(二)
	}
	
	/**
	 * 提交
	 * @param v
	 */
	public void GoSubmit(View v){
		String content = etContent.getText().toString().trim();
		// Trimming happens first, so input made only of spaces counts as empty.
		if (TextUtils.isEmpty(content)) {
			Toast.makeText(this, "留言的内容不能为空", Toast.LENGTH_SHORT).show();
		}else {
			String way = etWay.getText().toString().trim();
			if (TextUtils.isEmpty(way)) {
				toast.showToast("联系方式不能为空哦！");
			}else {
				setSuggest(content,way);
			}
		}
	}
	/**
	 * 留言
	 * @param content
	 * @param way
	 */
	private void setSuggest(String content,String way)  {
		Map<String, Object> params = new HashMap<>();
		// Params_key holds the same request name that doPost also gets as its second argument.
		params.put("Params_key", "userOpinion");
		// Sends the user name held by the application object.
		params.put("userName", getMyApplication().getUserName());
		params.put("contentInfo",content);
		params.put("source", 1);//1为Android
		params.put("contactInfo", way);
		// Logs the request body as JSON before sending.
		MyUtils.toLo("留言建议请求数据"+new JsonMapOrListJsonMap2JsonUtil<Object>().map2Json(params));
		GetDataUtil getDataUtil = new GetDataUtil(callBacks);
		// Tag 1 comes back to every callback method, though these callbacks do not check it.
		getDataUtil.doPost(GetDataConfing.Action_SetSuggestion, "userOpinion", params, 1);
	}
	
	/**
	 * 留言
	 */
	GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {
		
		@Override
		public void resultReturnSuccess(int tag, SingletEntity entity) {
			String code = entity.getCode();
			String msg = entity.getMsg();
			String info = entity.getInfo();
			// Only code "0" counts as success; for any other code nothing is shown and the screen
			// stays open with the input kept.
			if ("0".equals(code)) {
				MyUtils.toLo("========="+msg+"========="+info);
				toast.showToast("留言成功！");
				finish();
			}
		}
		
		@Override
		public void resultReturnError(int tag, Response response, Exception e) {
			// A request failure shows the shared network error and leaves the form filled in for a
			// retry.
			ShowGetDataError.showNetError(SuggestionActivity.this);
		}
		
		@Override
		public void resultFinally(int tag, String smsg) {
			// Dismisses the loading toast once the request has ended.
			loadingToast.dismiss();
		}
	};
	
	
}
