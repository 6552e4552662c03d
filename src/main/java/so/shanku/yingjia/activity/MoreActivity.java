/*
 * Shows a settings-style screen with the current cache size, the installed version name and a
 * customer service number fetched from the server, plus rows that open the about page, the store
 * rating page, feedback, a clear-cache dialog and a call dialog. onCreate binds views, sets the
 * title, fills in the cache size and version, then posts the number request. Its success callback
 * writes the number into kefunumber, which the call dialog later reads. GoClear and doCall share
 * one Dialog field: it is created on first use and gets a new content view on each call, so only
 * one of the two dialogs shows at a time.
 */
package so.shanku.yingjia.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import aym.util.json.JsonMap;
import aym.util.json.JsonParseHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.PermissionUtil;
import so.shanku.yingjia.util.getdata.ShowGetDataError;
import so.shanku.yingjia.utils.DataCleanManager;

public class MoreActivity extends PublicTopActivity {
    /**
     * Tag sent with the number request and checked in the success callback, so only a response to
     * that request updates kefunumber.
     */
    private static final Integer TAG_TYPE_DATA = 1;
    @ViewInject(id = R.id.cashe_srize)
    TextView tvCashe;
    @ViewInject(id = R.id.app_verson)
    TextView tv_app_verson;
    @InjectView(R.id.kefunumber)
    TextView kefunumber;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        // Must follow setContentView, because the required view is looked up in the layout just
        // set; kefunumber stays null until this runs.
        ButterKnife.inject(this);
        setAllTitle(true, R.string.more_title,false,0, false, 0,null);
        setCacheSize();

        // Holds an empty string when the package lookup fails, so the version label is left blank.
        String version = getVersionCode(this);
        tv_app_verson.setText(version);
        getwangData();

    }
    /** 获取缓存大小 **/
    private void setCacheSize() {
        try {
            // A failure while measuring the cache is printed and leaves the label's earlier text
            // in place.
            String cacheSrize= DataCleanManager.getTotalCacheSize(this);
            tvCashe.setText("清除缓存("+cacheSrize+"）");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns the versionName of the package named here, not a version code; if the lookup throws,
     * the exception is printed and "" is returned.
     */
    private String getVersionCode(Context context) {
        String versionName = "";
        try {
            PackageInfo packageInfo =context.getPackageManager().getPackageInfo(
                    "so.shanku.yingjia", 0);
            versionName = packageInfo.versionName;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;

    }
    public void getwangData() {
        Map<String, Object> onedata = new HashMap<String, Object>();
        // The single parameter asks the server for the setting stored under the key
        // CustomerServiceCall.
        onedata.put("Key", "CustomerServiceCall");
        GetDataUtil getdata = new GetDataUtil(
                new GetDataUtil.ICallBackResult() {

                    @Override
                    public void resultFinally(int tag, String smsg) {
                        // Runs after both success and error and hides loadingToast.
                        loadingToast.dismiss();
                    }

                    @Override
                    public void resultReturnSuccess(int tag, SingletEntity entity) {
                        Integer itag = tag;
                        String code = entity.getCode();
                        String msg = entity.getMsg();
                        String info = entity.getInfo();

                        if (!"0".equals(code)) {

                        }
                        if (itag == TAG_TYPE_DATA) {
                            // info is parsed as a list of JSON objects, and only the first
                            // element's Value is used: for example [{"Value":"12345"}] sets
                            // kefunumber to 12345.
                            List<JsonMap<String, Object>> datas = JsonParseHelper
                                    .getList_JsonMap(entity.getInfo());

                            // A null or empty list shows a short message and keeps the number the
                            // view already had.
                            if (datas == null || datas.size() == 0) {
                                MyUtils.toLo("数据为空");

                            } else {
                                String number = datas.get(0).getStringNoNull("Value");
                                kefunumber.setText(number);
                            }

                        }
                    }

                    @Override
                    public void resultReturnError(int tag, Response msg, Exception e) {
                        // On a network failure the shared error message is shown and kefunumber
                        // keeps its current text.
                        ShowGetDataError.showNetError(MoreActivity.this);
                    }
                });
        getdata.doPost(GetDataConfing.Action_number, ParamsConfing.typeData,
                onedata, TAG_TYPE_DATA);
    }
    //关于我们
    @ViewInject(id=R.id.more_rl_aboutus,click="GoAboutUs")
    private RelativeLayout rlAboutUs;
    /**
     * The click attribute above names this handler as a string, so renaming the method means
     * changing that attribute too; it opens UserAboutActivity with type 0.
     */
    public void GoAboutUs(View view){
        Intent intent=new Intent(this,UserAboutActivity.class);
        intent.putExtra("type",0);
        startActivity(intent);
    }
    //去评分
    @ViewInject(id=R.id.more_rl_grade,click="GoGrade")
    private RelativeLayout rlGrade;
    /**
     * Tries the market: URI first, then the web store page, and shows a toast when neither
     * resolves; resolveActivity is checked each time, so startActivity is only called when some
     * activity can handle the intent.
     */
    public void GoGrade(View view){
        try{

            Intent intent=new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id="+getPackageName()));
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            } else {
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id="+getPackageName()));
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "天啊，您没安装应用市场，连浏览器也没有，您买个手机干啥？", Toast.LENGTH_SHORT).show();
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    //意见反馈
    @ViewInject(id=R.id.more_rl_suggestion,click="GoSuggest")
    private RelativeLayout rlSuggesstion;
    public void GoSuggest(View view){
        Intent intent=new Intent(this,SuggestionActivity.class);
        startActivity(intent);
    }
    //清空缓存
    @ViewInject(id=R.id.more_rl_cleartempmemory,click="GoClear")
    private RelativeLayout rlClear;
    /**
     * Reuses the shared dialog, and sets its content view, width and button listeners again on
     * every call.
     */
    public void GoClear(View view){
        if(dialog==null) {
            dialog = new Dialog(this, R.style.MyDialogStyle);
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        @SuppressLint("InflateParams") View contentView= LayoutInflater.from(this).inflate(R.layout.layout_dialog_clear_cashe,null);
        TextView tvCancel=(TextView) contentView.findViewById(R.id.exit_cancel);
        TextView tvSure=(TextView) contentView.findViewById(R.id.exit_sure);

        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The dialog is 80% of the display width, truncated to an int: a display 1080 pixels wide
        // gives 864.
        int width = getWindowManager().getDefaultDisplay().getWidth();
        lp.width = (int) (width*0.80);
        dialogWindow.setAttributes(lp);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the cache, then measures it again so the row label shows the new size
                // before the dialog closes.
                DataCleanManager.clearAllCache(MoreActivity.this);
                setCacheSize();
                dialog.cancel();
            }
        });
        // show is skipped when the shared dialog is already on screen.
        if(!dialog.isShowing()){
            dialog.show();
        }
    }
    //点击电话
    @ViewInject(id=R.id.more_rl_call_server_number,click="callPhone")
    RelativeLayout callPhone ;
    public void callPhone(View view){
        doCall();
    }
    /** 拨打电话 */
    public void doCall() {
        // Builds the call confirmation on the same shared dialog that GoClear uses. The title
        // shows whatever kefunumber holds at this moment, trimmed, so it is only the fetched
        // number once the request has succeeded.
        if (dialog == null) {
            dialog = new Dialog(this, R.style.MyDialogStyle);
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        @SuppressLint("InflateParams")
        View contentView= LayoutInflater.from(this).inflate(R.layout.layout_dialog_is_back,null);
        TextView tvTitle =(TextView) contentView.findViewById(R.id.total_text);
        tvTitle.setText("您确定要拨打电话"+kefunumber.getText().toString().trim()+"?");
        TextView tvCancel=(TextView) contentView.findViewById(R.id.exit_cancel);
        TextView tvSure=(TextView) contentView.findViewById(R.id.exit_sure);

        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int width = getWindowManager().getDefaultDisplay().getWidth();
        lp.width = (int) (width*0.80);
        dialogWindow.setAttributes(lp);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();

            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL dials without opening the dialer and needs the CALL_PHONE
                // permission; without it the dialer opens with the number.
                Intent intent = new Intent(PermissionUtil.callAction(MoreActivity.this), Uri.parse("tel:"
                        + kefunumber.getText().toString().trim()));
                // The tel: URI reads kefunumber again when the button is tapped, so it uses the
                // text current at that moment rather than the text shown in the title.
                startActivity(intent);
                dialog.cancel();
            }
        });
        if(!dialog.isShowing()){
            dialog.show();
        }
    }
}
