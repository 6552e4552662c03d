/*
 * A single callback that a background task uses to hand back an untyped result.
 */
package so.shanku.yingjia.utils;

/**
 * 后台任务的结果回调（下载完成时为 "finish"）
 */
public interface ICallbackResult {
    void OnBackResult(Object result);
}
