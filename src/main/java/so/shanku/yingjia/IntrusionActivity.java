package so.shanku.yingjia;

import aym.activity.AAAAcitivty;

/**
 * Base of MyActivity, and so of every screen of the app: it joins them to AAAAcitivty, which
 * gives toast, loadingToast and the @ViewInject fields, and gives each screen a log TAG (its
 * class name).
 */
public class IntrusionActivity extends AAAAcitivty {
    protected final String TAG = getClass().getSimpleName();
}
