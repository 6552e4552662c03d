/*
 * Framing base activity built on the activity_cart_message_parent_two layout: content passed to
 * any setContentView overload is placed in the frame's center container and the frame becomes the
 * window content. The message and cart entries open their screens when a user id is stored and the
 * login screen otherwise, and setCount mirrors the application's cart number and message count
 * into the badges.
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
public class CartMessageParent_twoActivity extends PublicTopActivity {

    protected TextView tv_message_count;
    protected TextView tv_cart_count;
    protected RelativeLayout rl_message;
    protected RelativeLayout rl_cart;
    protected RelativeLayout rl_myuser;
    /**
     * Holds the frame inflated in onCreate; a setContentView call before that point would find it
     * null.
     */
    private View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content exists, hence ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // This layout must contain rl_message, rl_cart, rl_myuser, the two count TextViews and a
        // LinearLayout with id center, or the casts and lookups below fail.
        view=getLayoutInflater().inflate(R.layout.activity_cart_message_parent_two,null);

        rl_message=(RelativeLayout) view.findViewById(R.id.rl_message);
        rl_cart=(RelativeLayout)view.findViewById(R.id.rl_cart);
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
        // A null parent drops the resource root's layout attributes; the view then gets
        // MATCH_PARENT in both directions.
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
     * Adds v to center, then sets the frame; repeated calls keep adding children to center while
     * the frame itself is set again.
     */
    private void  setActivityView(View v, ViewGroup.LayoutParams params){
        LinearLayout linearLayout= (LinearLayout) this.view.findViewById(R.id.center);
        if (params==null){
            linearLayout.addView(v,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        }else {
            linearLayout.addView(v,params);
        }

        // The frame, not v, becomes the content, so findViewById in subclasses searches the whole
        // frame, badges included.
        super.setContentView(this.view);
    }

    private  View.OnClickListener clickListener =new View.OnClickListener() {
        @Override
        public void onClick(View v) {
                    // The user id is checked on every tap, so a login completed elsewhere takes
                    // effect on the next tap.
                    if (TextUtils.isEmpty(getMyApplication().getUserId_2())) {
                        goLogin();
                    } else {
                        Intent intent;
                        switch (v.getId()) {
                            case R.id.rl_message:
                                intent = new Intent(CartMessageParent_twoActivity.this, MessageShareDrenActivity.class);
                                startActivity(intent);
                                break;
                            case R.id.rl_cart:
                                intent = new Intent(CartMessageParent_twoActivity.this, MyShoppingCartTwoActivity.class);
                                startActivity(intent);
                                break;
                        }
                    }
                }
    };


    /**
     * Call after onCreate; a message count of 12 shows "12", while a count of 0 or an empty cart
     * string hides that badge.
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
