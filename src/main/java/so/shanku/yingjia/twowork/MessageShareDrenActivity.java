package so.shanku.yingjia.twowork;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;
import aym.util.log.Log;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.activity.MyWalletActivity;
import so.shanku.yingjia.adapter.ShareDrenMessageListAdapter;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;
import so.shanku.yingjia.view.ListViewNoScroll;

/**
 * @Description 晒人消息
 */
public class MessageShareDrenActivity extends PublicTopActivity {
    private final int What_getCount = 3;
    private static final int WHAT_GET_SHARE_DREN_MESSAGE_DATA = 123;
    private static final int WHAT_GET_MESSAGE_NUMBER = 256;
    List<JsonMap<String,Object>> shareData;

    @InjectView(R.id.list_share_dren_message)
    ListViewNoScroll listShareDrenMessage;//私信,说说状态,我的好友,钱包,淘社

    @InjectView(R.id.pull_to_refresh)
    PullToRefreshScrollView pullToRefresh;

    private JsonMap<String, Object> stringObjectJsonMap;

    private ShareDrenMessageListAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_share_dren);
        ButterKnife.inject(this);
        setAllTitle(true, R.string.share_dren_mesage1, false, 0, false, 0, null);
        tvFun.setTextColor(getResources().getColor(R.color.black_color));
        tvFun.setVisibility(View.GONE);
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                /**
                 * 重置页码和列表
                 */
                currageIndex = 1;
                if (shareData  != null) {
                    shareData.clear();
                }
                shareData  = new ArrayList<>();
                JsonMap<String, Object> jsonMap = new JsonMap<>();
                jsonMap.put("MsgType", 9);
                jsonMap.put("MsgStr", "私信列表");
                shareData.add(0, jsonMap);
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                currageIndex++;
            }
        });
        choseList = new ArrayList<>();
        isShowbtn = false;
        ll_buttom.setVisibility(View.GONE);
        ll_buttom2.setVisibility(View.GONE);
        isAllChose=false;
        imageChose.setImageResource(R.drawable.select_unselected);
    }

    @InjectView(R.id.ll_buttom_ll)
    RelativeLayout ll_buttom;
    @InjectView(R.id.ll_buttom_ll2)
    RelativeLayout ll_buttom2;
    @InjectView(R.id.tv_del_text)
    TextView tvDelText;
    @InjectView(R.id.image_chose)
    ImageView imageChose;
    private boolean isAllChose;
    private View.OnClickListener onClickListener=new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            if(isShowbtn){
                tvFun.setText("编辑");
                isShowbtn=false;
                ll_buttom.setVisibility(View.GONE);
                ll_buttom2.setVisibility(View.GONE);
                adapter.isShow=isShowbtn;
                adapter.notifyDataSetChanged();
            }else {
                tvFun.setText("取消");
                isShowbtn=true;
                ll_buttom.setVisibility(View.VISIBLE);
                ll_buttom2.setVisibility(View.VISIBLE);
                adapter.isShow=isShowbtn;
                adapter.notifyDataSetChanged();
            }
        }
    };
    private void setData() {
        shareData  = new ArrayList<>();
        JsonMap<String, Object> jsonMap1 = new JsonMap<>();
        jsonMap1.put("MsgType", 9);
        jsonMap1.put("MsgStr", getString(R.string.private_message));
        jsonMap1.put("Content",getString(R.string.private_message_desc));
        int messageNum1 = stringObjectJsonMap.getInt("SixinNum");
        String sixinTimeStr = stringObjectJsonMap.getStringNoNull("SixinTimeStr");
        jsonMap1.put("MessageNum", messageNum1);
        jsonMap1.put("SixinTimeStr", sixinTimeStr);
        shareData.add(jsonMap1);

        JsonMap<String, Object> jsonMap2 = new JsonMap<>();
        jsonMap2.put("MsgType", 4);
        jsonMap2.put("MsgStr", getString(R.string.say_statue));
        jsonMap2.put("Content", getString(R.string.say_statue_desc));
        int messageNum2 = stringObjectJsonMap.getInt("DongtaiNum");
        String dotaiTimeStr = stringObjectJsonMap.getStringNoNull("DongtaiTimeStr");
        jsonMap2.put("DongtaiTime", dotaiTimeStr);
        jsonMap2.put("MessageNum", messageNum2);
        shareData.add(jsonMap2);

        JsonMap<String, Object> jsonMap3 = new JsonMap<>();
        jsonMap3.put("MsgType", 8);
        jsonMap3.put("MsgStr", getString(R.string.my_good_friends));
        jsonMap3.put("Content", getString(R.string.my_good_friends_desc));
        int messageNum3 = stringObjectJsonMap.getInt("MiyouNum");
        String miyouTimeStr = stringObjectJsonMap.getStringNoNull("MiyouTimeStr");
        jsonMap3.put("MiyouTime", miyouTimeStr);
        jsonMap3.put("MessageNum", messageNum3);
        shareData.add(jsonMap3);

        JsonMap<String, Object> jsonMap5 = new JsonMap<>();
        jsonMap5.put("MsgType", 3);
        jsonMap5.put("MsgStr", getString(R.string.my_wallet_number));
        jsonMap5.put("Content",getString(R.string.my_wallet_number_desc));
        int messageNum5 = stringObjectJsonMap.getInt("WalletNum");
        String walletTimeStr = stringObjectJsonMap.getStringNoNull("WalletTimeStr");
        jsonMap5.put("WalletTimeStr", walletTimeStr);
        jsonMap5.put("MessageNum", messageNum5);
        shareData.add(jsonMap5);

        JsonMap<String, Object> jsonMap6 = new JsonMap<>();
        jsonMap6.put("MsgType", 2);
        jsonMap6.put("MsgStr", getString(R.string.taoshe_messages));
        jsonMap6.put("Content", getString(R.string.taoshe_messages_desc));
        int messageNum6 = stringObjectJsonMap.getInt("TaosheNum");
        String taosheTimeStr = stringObjectJsonMap.getStringNoNull("TaosheTimeStr");
        jsonMap6.put("MessageNum", messageNum6);
        jsonMap6.put("TaosheTimeStr", taosheTimeStr);
        shareData.add(jsonMap6);
        adapter = new ShareDrenMessageListAdapter(this, shareData,choseList,isShowbtn);
        listShareDrenMessage.setAdapter(adapter);
    }
    /**
     * 获取数量
     */
    private void loginCartCount() {
        loadingToast.show();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Params_key", ParamsConfing.typeData);
        params.put("userId", getMyApplication().getUserId_2());
        MyUtils.toLo("aaaaaaa" + new JsonMapOrListJsonMap2JsonUtil().map2Json(params));
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        getDataUtil.doPost(GetDataConfing.Action_NumberOfShoppingCartsAndMessages, ParamsConfing.typeData, params, 3);
    }
    /**
     * 获取晒人消息数据
     */
    private void getShareDrenMessageData(String str) {
        loadingToast.show();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Params_key", ParamsConfing.typeData);
        params.put("userId", getMyApplication().getUserId_2());
        params.put("pageIndex", currageIndex);
        params.put("pageSize", 10);
        params.put("sharMsgType", str);
        MyUtils.toLo("aaaaaaa" + new JsonMapOrListJsonMap2JsonUtil().map2Json(params));
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        getDataUtil.doPost(GetDataConfing.Action_ShareDrenMessageData, ParamsConfing.typeData, params, WHAT_GET_SHARE_DREN_MESSAGE_DATA);
    }
    private int currageIndex = 1;
    private void setData(List<JsonMap<String, Object>> list) {
        if (list == null) {
            list = new ArrayList<JsonMap<String, Object>>();
        }
        if (currageIndex == 1) {
            shareData .addAll(list) ;
            adapter = new ShareDrenMessageListAdapter(this, shareData,choseList ,isShowbtn);
            listShareDrenMessage.setAdapter(adapter);
            tvFun.setVisibility(View.VISIBLE);
        } else {
            shareData .addAll(list);
            adapter.notifyDataSetChanged();
        }
    }
    private boolean isShowbtn;
    private ArrayList<JsonMap<String,Object>> choseList;
    @OnClick({R.id.image_chose, R.id.tv_del_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_chose:
                if(isAllChose){
                    isAllChose=false;
                    imageChose.setImageResource(R.drawable.select_unselected);
                    choseList.clear();
                    adapter.notifyDataSetChanged();
                }else {
                    isAllChose=true;
                    imageChose.setImageResource(R.drawable.hook);
                    choseList.clear();
                    choseList.addAll(shareData);
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_del_text:
                break;
        }

    }

    @OnItemClick(R.id.list_share_dren_message)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int msgType = shareData.get(position).getInt("MsgType");
        switch (msgType) {
            case 0:
            case 1:
            case 2:
                //淘社消息
            {
                Intent intent = new Intent(this, MessageTwoActivity.class);
                intent.putExtra("msg1", msgType + "");
                intent.putExtra("msg2", shareData.get(position).getStringNoNull("MsgStr"));
                startActivity(intent);
            }
            break;
            case 3:
                //钱包
            {
                Intent intent = new Intent(this, MessageTwoActivity.class);
                intent.putExtra("msg1", msgType + "");
                intent.putExtra("msg2", shareData.get(position).getStringNoNull("MsgStr"));
                startActivity(intent);
            }
            break;

            case 4:
                //我的动态,进入说说状态
            case 6:
            {
                Intent intent = new Intent(this, SaySayStateActivity.class);
                intent.putExtra("msg1", msgType + "");
                startActivity(intent);
            }
            break;
            case 7:
            case 8:
                //我的好友
            {
                getShareDrenMessageData("7");
                Intent intent = new Intent(this, IndexFrendsActivity.class);
                intent.putExtra("msg1", 53);
                startActivity(intent);
            }
            break;
            case 9:
                //私信
            {
                getShareDrenMessageData("9");
                Intent intent = new Intent(this, MessageFreindsActivity.class);
                startActivity(intent);
            }
            break;
        }

    }

    /**
     * 进入钱包
     */
    public void goWallet() {
        Intent intent = new Intent(this, MyWalletActivity.class);
        startActivity(intent);
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
        //获取晒人的消息数量
        getMessageNumber();
        //数量
        loginCartCount();

    }

    private void getMessageNumber() {
        loadingToast.show();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Params_key", ParamsConfing.typeData);
        params.put("userId", getMyApplication().getUserId_2());
        MyUtils.toLo("aaaaaaa" + new JsonMapOrListJsonMap2JsonUtil().map2Json(params));
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        getDataUtil.doPost(GetDataConfing.Action_ShareDrenMessageNumber, ParamsConfing.typeData, params, WHAT_GET_MESSAGE_NUMBER);
    }

    GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int tag, SingletEntity singletEntity) {
            Integer what = tag;
            String status = singletEntity.getCode();
            String msg = singletEntity.getMsg();
            Object date = singletEntity.getInfo();

            if ("0".equals(status)) {
                if (what == WHAT_GET_SHARE_DREN_MESSAGE_DATA) {

                }
                //创建数据
                if(what == WHAT_GET_MESSAGE_NUMBER){
                    List<JsonMap<String, Object>> list = JsonParseHelper.getList_JsonMap(singletEntity.getInfo());
                    if (list.size() > 0) {
                        stringObjectJsonMap = list.get(0);
                        Log.i("list", "" + stringObjectJsonMap);
                        setData();
                    }
                }else if(what == What_getCount){
                    JsonMap<String, Object> jsonMap = JsonParseHelper.getJsonMap(singletEntity.getInfo());
                    int count = jsonMap.getInt("ShareMsgNum", 0);
                    int number = jsonMap.getInt("Num", 0);
                    getMyApplication().setMessageCount(count);
                    getMyApplication().setShoppingcartnumber(number);
                }
            }
        }

        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            ShowGetDataError.showNetError(MessageShareDrenActivity.this);
        }

        @Override
        public void resultFinally(int tag, String smsg) {
            loadingToast.dismiss();
            pullToRefresh.onRefreshComplete();
        }
    };


}
