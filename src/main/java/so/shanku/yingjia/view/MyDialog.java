/*
 * Shows a dialog with a title, a description and two buttons, whose texts are passed to the
 * constructor and put into the views in onCreate. Tapping the left button reports 0 and tapping
 * the right button reports 1 through MyDialogBtnClickCallBack. The dialog never dismisses itself,
 * so closing it is left to the callback.
 */
package so.shanku.yingjia.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import so.shanku.yingjia.R;

public class MyDialog extends Dialog {
    private MyDialogBtnClickCallBack callBack;
    private Context mContext;
    private TextView tvTitle,tvDescription,tvLeft,tvRight;
    private String txtTitle,txtDesc,txtLeft,txtRight;

    /**
     * Leaves the texts and the callback unset; only the seven-argument constructor supplies them.
     */
    public MyDialog(Context context) {
        super(context);
        mContext = context;
    }
    public MyDialog(Context context,int themeResId,MyDialogBtnClickCallBack callBack,String txtTitle, String txtDesc, String txtLeft, String txtRight) {
        super(context, themeResId);
        mContext = context;
        this.callBack = callBack;
        this.txtTitle = txtTitle;
        this.txtDesc = txtDesc;
        this.txtLeft = txtLeft;
        this.txtRight = txtRight;
    }
    /**
     * The stored texts are applied to the views here, when the dialog is created, not in the
     * constructor.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_mydialog);
        tvTitle = (TextView) this.findViewById(R.id.mydialog_title);
        tvDescription = (TextView) this.findViewById(R.id.mydialog_description);
        tvLeft = (TextView) this.findViewById(R.id.mydialog_left);
        tvRight = (TextView) this.findViewById(R.id.mydialog_right);
        tvTitle.setText(txtTitle);
        tvDescription.setText(txtDesc);
        tvLeft.setText(txtLeft);
        tvRight.setText(txtRight);
        tvLeft.setOnClickListener(onClickListener);
        tvRight.setOnClickListener(onClickListener);
    }
    public interface MyDialogBtnClickCallBack{
        public void bttonclick(int i);
    }
    /**
     * One listener serves both buttons and tells them apart by view id; it does not call dismiss.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.mydialog_left:
                    // 左边的点击事件
                    callBack.bttonclick(0);
                    break;
                case R.id.mydialog_right:
                    // 右边的点击事件
                    callBack.bttonclick(1);
                    break;
            }
        }
    };
}
