/*
 * Reads the phone's contact numbers into a list once READ_CONTACTS is held, asking for the
 * permission first on Android M and later. Tapping a row posts the user name and that row's number
 * to the invite action. The reply's code decides which toast is shown, and the loading dialog
 * opened on the tap is closed in resultFinally.
 */
package so.shanku.yingjia.twowork;

import android.Manifest;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.PermissionUtil;
import so.shanku.yingjia.util.getdata.ShowGetDataError;

/**
 * 通讯录：列出手机联系人，点一个人即给他发邀请短信
 */
public class ContactsFriendsActivity extends PublicTopActivity {
    /**
     * itemClick names InviteItemClick as the handler for row taps.
     */
    @ViewInject(id = R.id.lv_contacts_friends, itemClick = "InviteItemClick")
    ListView lvContacts;
    @ViewInject(id = R.id.tv_contacts_friends_empty)
    TextView tvEmpty;

    private static final int REQUEST_CONTACTS = 1;
    /**
     * Backs the adapter: a row's position in the list is its index here, and each map holds the
     * keys "Name" and "Phone" that the adapter binds.
     */
    private List<Map<String, String>> contacts = new ArrayList<Map<String, String>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_friends);
        setAllTitle(true, 0, false, 0, false, 0, null);
        tvTitle.setText("通讯录");
        lvContacts.setEmptyView(tvEmpty);
        String[] perms = {Manifest.permission.READ_CONTACTS};
        if (PermissionUtil.hasPermissions(this, perms)) {
            getContacts();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Below Android M the permission is not asked for here, so without it no contacts are
            // read.
            requestPermissions(perms, REQUEST_CONTACTS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant is checked again rather than reading grantResults; a denial leaves the list
        // unread.
        if (requestCode == REQUEST_CONTACTS && PermissionUtil.hasPermissions(this, permissions)) {
            getContacts();
        }
    }

    /**
     * 读取手机通讯录的姓名和号码
     */
    private void getContacts() {
        // Returns one row per phone number, sorted by display name, so a contact with two numbers
        // appears twice.
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String phone = cursor.getString(1);
                // Rows without a number are skipped, since they cannot be invited.
                if (phone == null) continue;
                Map<String, String> map = new HashMap<String, String>();
                map.put("Name", cursor.getString(0));
                // 去掉号码中的空格和横线
                map.put("Phone", phone.replaceAll("[ -]", ""));
                // The stored number has no spaces or dashes, so "12 34-56" is stored as "123456".
                contacts.add(map);
            }
            cursor.close();
        }
        lvContacts.setAdapter(new SimpleAdapter(this, contacts, R.layout.item_contacts_friends,
                new String[]{"Name", "Phone"}, new int[]{R.id.tv_contacts_name, R.id.tv_contacts_phone}));
    }

    /**
     * position indexes contacts directly, which matches the adapter because the adapter was built
     * from the same list.
     */
    public void InviteItemClick(AdapterView<?> parent, View view, int position, long id) {
        loadingToast.show();
        Map<String, Object> map = new HashMap<>();
        map.put("Params_key", ParamsConfing.typeData);
        map.put("userName", getMyApplication().getUserName());
        map.put("phone", contacts.get(position).get("Phone"));
        GetDataUtil getDataUtil = new GetDataUtil(callBackInvitationFriends);
        getDataUtil.doPost(GetDataConfing.Action_ToInviationFriends, ParamsConfing.typeData, map, 1);
    }

    GetDataUtil.ICallBackResult callBackInvitationFriends = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {
            // Code "0" means the invite SMS went out; any other code shows the entity's message
            // instead.
            if ("0".equals(entity.getCode())) {
                toast.showToast("邀请短信发送成功");
            } else {
                toast.showToast(entity.getMsg());
            }
        }

        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            ShowGetDataError.showNetError(ContactsFriendsActivity.this);
        }

        @Override
        public void resultFinally(int tag, String smsg) {
            // Closes the loading dialog opened in InviteItemClick.
            loadingToast.dismiss();
        }
    };
}
