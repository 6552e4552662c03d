/*
 * Shows a post's comment page in a WebView and lets the user write comments through a chat-style
 * keyboard under it. Links tapped in the page are intercepted: a profile link opens
 * HomePageActivity, and a comment link switches the keyboard into reply mode with the target's
 * name as a prefix. When the user sends, a javascript: URL calling the page's AddComment function
 * is built, loaded and followed by a reload. PingType and repasfe carry the reply target from the
 * link click to the next send, so a click must come before a reply can be sent.
 */
package so.shanku.yingjia.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.chat.OnOperationListener;
import so.shanku.yingjia.chat.bean.Emojicon;
import so.shanku.yingjia.chat.bean.Faceicon;
import so.shanku.yingjia.chat.emoji.DisplayRules;
import so.shanku.yingjia.chat.widget.KJChatKeyboard2;
import so.shanku.yingjia.twowork.HomePageActivity;

public class PingWebPagerActivity extends PublicTopActivity {
	 @InjectView(R.id.webView)
	 WebView webView;
	 @InjectView(R.id.chat_msg_input_box)
	 KJChatKeyboard2 box;
	 /**
	  * Pieces of the last clicked comment link, split on '&'; they are read only by the reply
	  * branch of send.
	  */
	 private String[] repasfe;
	 private int PingType=0;//0是评论贴子 1是评论评论
	 private final int PING_POSTS=0;
	 private final int PING_USER=1;
	 private String postsId;
	 private String userId;
	  @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_web_pager2);
	        ButterKnife.inject(this);
	        initView();
	        // This runs after initView, so the URL passed as "msg1" is the last page requested at
	        // startup.
	        webView.loadUrl(getIntent().getStringExtra("msg1"));
	        setAllTitle(true,0,false,0,false,0,null);
	        getIntent().getStringExtra("msg2");
	        postsId=getIntent().getStringExtra("msg3");
	        userId=getIntent().getStringExtra("msg4");
	        tvTitle.setText(getString(R.string.ping_title));
	        tvTitle.setVisibility(View.VISIBLE);
	       initMessageInputToolBox();
	        box.setImageUrl(getMyApplication().getUserPhoto());
	        
	    }


	  @SuppressLint("SetJavaScriptEnabled")
	  private void initView(){
	        // JavaScript must be on, because send talks to the page only by loading javascript:
	        // URLs.
	        webView.getSettings().setJavaScriptEnabled(true);
	        webView.getSettings().setAllowFileAccess(false);
	        webView.getSettings().setBuiltInZoomControls(false);
	        webView.getSettings().setUseWideViewPort(false);
	        webView.getSettings().setLoadWithOverviewMode(true);
	        webView.getSettings().setDomStorageEnabled(true);
	        webView.getSettings().setJavaScriptEnabled(true);
	        webView.getSettings().setDefaultTextEncodingName("UTF-8");
	        webView.loadUrl("http://community.example:8081/NewDiscover/Post?userInfoId="+getMyApplication().getUserId_2()+"&postType=1&type=0&postid="+postsId);
	        webView.setWebViewClient(new WebViewClient(){
	            public void onPageStarted(WebView view, String url,
	                                      Bitmap favicon) {
	                super.onPageStarted(view, url, favicon);
	            }

	            @SuppressLint("NewApi")
				@TargetApi(Build.VERSION_CODES.KITKAT)
	            public boolean shouldOverrideUrlLoading(WebView view, String url) {
	            	boolean flag=true;
	            	// Profile link: everything after the last '=' is used as the user id, e.g.
	            	// "...PostHerHome?a=1&uid=42" gives "42"; flag stays true, so the WebView does
	            	// not navigate itself.
	            	if(url.contains("PostHerHome")){
	            		try{
	            			int singS=url.lastIndexOf("=");
	            		 	String  uuuurl=url.substring(singS+1, url.length());
	            		 	Intent intent=new Intent(PingWebPagerActivity.this, HomePageActivity.class);
	            		 	intent.putExtra("userId", uuuurl);
	            		 	intent.putExtra("msg1", false);
	            		 	startActivity(intent);
	            		}catch(Exception e){;
	            		}
		            }else if(url.contains("PostCommentShow")){
		            	try{
		            		// The substring starts at the first '&', so the split yields an empty
		            		// first element, e.g. "...PostCommentShow?x=1&7&3&Tom&55" gives ["",
		            		// "7", "3", "Tom", "55"]; counting from the end, 7 is [-4], Tom is
		            		// [-2] and 55 is [-1].
		            		int singS=url.indexOf("&");
		            		String  uuuurl=url.substring(singS, url.length());
		            		repasfe=uuuurl.split("&");
		            		PingType=PING_USER;// [-4]=postsid [-2]=名字 [-1]=回复的评论ID
		            		// The name comes URL-encoded from the link and is decoded as UTF-8
		            		// before it is shown in the input box.
		            		String strTest = java.net.URLDecoder.decode(repasfe[repasfe.length-2], "UTF-8");
		            		// Builds a grey reply label followed by the name in blue as HTML font
		            		// markup, which the keyboard shows as the reply prefix.
		            		String commentPrefix = String.format("<font color=\"#AAAAAA\">回复"+"<font color=\"#576b95\">%s<font color=\"#AAAAAA\">:", strTest);
		            		box.setmEtMsg(commentPrefix);
						} catch (Exception e) {
						}
		            }else{
	            		// Other links are loaded into this same WebView; flag then takes the base
	            		// WebViewClient result.
	            		view.loadUrl(url);
	            		flag= super.shouldOverrideUrlLoading(view, url);
	            	}
	            	return flag;
	            }

	            public void onPageFinished(WebView view, String url) {
	                super.onPageFinished(view, url);
	            }
	        });
	    }

	  // escapes text placed inside a single-quoted JavaScript string literal
	  private static String escapeJs(String text){
	        if(text==null){
	            return null;
	        }
	        // Backslashes are doubled first so the backslashes added for quotes and line breaks
	        // are not doubled again, e.g. it's becomes it\'s.
	        return text.replace("\\","\\\\").replace("'","\\'").replace("\n","\\n").replace("\r","\\r");
	    }

	  // writes a numeric id as a JavaScript number, anything else as a quoted string literal
	  private static String jsValue(String text){
	        // "42" or "-3.5" is written bare, "abc" becomes 'abc', and null becomes the string
	        // literal 'null' through string concatenation.
	        if(text!=null && text.matches("-?\\d+(\\.\\d+)?")){
	            return text;
	        }
	        return "'"+escapeJs(text)+"'";
	    }
	  
		 private void initMessageInputToolBox() {
		        // text keyboard settings
		        box.setOnOperationListener(new OnOperationListener() {
		            @Override
		            public void send(String content) {
		            	// A post comment sends empty strings for the two reply fields; a reply
		            	// fills them with the clicked comment id ([-1]) and name ([-2]).
		            	if(PingType	== PING_POSTS ){
		            		String jsUrl="javascript:AddComment("+jsValue(postsId)+","+getMyApplication().getUserId_2()+",'"+escapeJs(getMyApplication().getUserName())+"','','','"+escapeJs(content)+"')";
		            		toast.showToast(getString(R.string.ping_chenggong));
		            		 webView.loadUrl(jsUrl);
		            		 webView.reload();
		            	}
		            	if(PingType	== PING_USER ){
		            		String jsUrl="javascript:AddComment("+jsValue(repasfe[repasfe.length-4])+","+getMyApplication().getUserId_2()+",'"+escapeJs(getMyApplication().getUserName())+"','"+escapeJs(repasfe[repasfe.length-1])+"','"+escapeJs(repasfe[repasfe.length-2])+"','"+escapeJs(content)+"')";
		            		// After one reply, mode goes back to commenting on the post, so the
		            		// next send needs a new comment link click to reply again.
		            		PingType=PING_POSTS;
		            		 toast.showToast(getString(R.string.ping_chenggong));
		            		 webView.loadUrl(jsUrl);
		            		 // The page is reloaded right after the script call so it shows the
		            		 // new comment list.
		            		 webView.reload();
		            	}
		            }

		            @Override
		            public void selectedFace(Faceicon content) {

		            }

		            @Override
		            public void selectedFunction(int index) {

		            }

		            @Override
		            public void selectedEmoji(Emojicon emoji) {
		                box.getEditTextBox().append(emoji.getValue());
		            }

		            @Override
		            public void selectedBackSpace(Emojicon back) {
		                // DisplayRules deletes from the edit box, which can remove a whole emoji
		                // at once instead of one character.
		                DisplayRules.backspace(box.getEditTextBox());
		            }
		        });

		        //prepare for the character icon
		        List<String> reslist = new ArrayList<String>();
		        File f = new File("");
		        if (f.isDirectory()) {
		            File[] files = f.listFiles();
		            for (File file : files) {
		                if (!file.isHidden()) {
		                    reslist.add(file.getAbsolutePath());
		                }
		            }
		        }
		        box.setFaceData(reslist);
		    }
	    
	    
	    @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	        // Back first closes an open keyboard panel and consumes the key; only a second press
	        // leaves the activity.
	        if (keyCode == KeyEvent.KEYCODE_BACK && box.isShow()) {
	            box.hideLayout();
	            return true;
	        }
	        return super.onKeyDown(keyCode, event);
	    }
}
