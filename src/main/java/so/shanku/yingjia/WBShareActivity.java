/*
 * Empty subclass that takes all behavior from the library's WBShareCallBackActivity.
 */
package so.shanku.yingjia;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
