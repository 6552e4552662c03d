/*
 * Base activity that wraps a subclass's screen in a shared frame holding message and cart entries
 * with count badges. onCreate inflates the frame; every setContentView overload puts the subclass
 * content into the frame's center container and then installs the frame as the window content.
 * Message and cart taps open their screens when a user id is stored, otherwise the login screen,
 * and setCount copies badge values from the application object.
 */
package so.shanku.yingjia.zoomview;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.activity.MyShoppingCartTwoActivity;
import so.shanku.yingjia.twowork.MessageShareDrenActivity;
import so.shanku.yingjia.twowork.UserLoginActivity;

/**
 * 购物车和消息父类
 *
 */
public class CartMessageParentActivity extends PublicTopActivity {

    protected TextView tv_message_count;
    protected TextView tv_cart_count;
    protected RelativeLayout rl_message;
    protected RelativeLayout rl_cart;
    protected RelativeLayout rl_myuser;
    /**
     * The inflated frame; setActivityView reads it, so subclasses must call super.onCreate before
     * setContentView.
     */
    private View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this runs first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        view=getLayoutInflater().inflate(R.layout.activity_cart_message_parent,null);

        rl_message=(RelativeLayout) view.findViewById(R.id.rl_message);
        rl_cart=(RelativeLayout)view.findViewById(R.id.rl_cart);
        // rl_myuser is looked up but gets no listener in this class.
        rl_myuser=(RelativeLayout)view.findViewById(R.id.rl_myuser);
        tv_message_count= (TextView) view.findViewById(R.id.tv_message_count);
        tv_cart_count= (TextView) view.findViewById(R.id.tv_cart_count);

        rl_message.setOnClickListener(clickListener);
        rl_cart.setOnClickListener(clickListener);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated with a null parent, so the resource root's own layout attributes are dropped;
        // setActivityView gives it MATCH_PARENT instead.
        View view=getLayoutInflater().inflate(layoutResID,null);
        setActivityView(view,null);
    }

    @Override
    public void setContentView(View view) {
        setActivityView(view,null);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        setActivityView(view,params);
    }


    /**
     * Each call appends v to center and sets the same frame again, so calling setContentView twice
     * leaves both views inside center.
     */
    private void  setActivityView(View v, ViewGroup.LayoutParams params){
        LinearLayout linearLayout= (LinearLayout) this.view.findViewById(R.id.center);
        if (params==null){
            linearLayout.addView(v,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        }else {
            linearLayout.addView(v,params);
        }

        super.setContentView(this.view);
    }

    private  View.OnClickListener clickListener =new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Without a stored user id either tap opens the login screen instead of its target.
            if (TextUtils.isEmpty(getMyApplication().getUserId_2())) {
                goLogin();
            } else {
                Intent intent;
                switch (v.getId()) {
                    case R.id.rl_message:
                        intent=new Intent(CartMessageParentActivity.this,MessageShareDrenActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.rl_cart:
                        intent=new Intent(CartMessageParentActivity.this,MyShoppingCartTwoActivity.class);
                        startActivity(intent);
                        break;
                }
            }
        }
    };


    /**
     * Nothing in this class calls it; call it after onCreate, when the badge views exist. An empty
     * cart-number string hides that badge, a message count of 0 hides the other, and a count of 3
     * shows as "3".
     */
    public  void setCount(){
        if(TextUtils.isEmpty(getMyApplication().getShoppingcartnumber())){
            tv_cart_count.setVisibility(View.GONE);
        }else {
            tv_cart_count.setVisibility(View.VISIBLE);
            tv_cart_count.setText(getMyApplication().getShoppingcartnumber());
        }
        if(getMyApplication().getMessageCount()==0){
            tv_message_count.setVisibility(View.GONE);
        }else {
            tv_message_count.setVisibility(View.VISIBLE);
            tv_message_count.setText(getMyApplication().getMessageCount()+"");
        }

    }

    public void goLogin(){

        Intent intent=new Intent(this, UserLoginActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
