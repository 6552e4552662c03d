/*
 * Sends each GetServicesDataQueue as one asynchronous request through a single shared OkHttp
 * client and returns the queue to its callback on the main thread. getData builds either a GET,
 * with the params as query parameters, or a POST, with them as form fields, and then enqueues it.
 * The failure path and the response path both end in loaded, which writes ok and info onto the
 * queue before posting the callback. The queue is therefore written on OkHttp's thread and read on
 * the main thread, and callers reach the one instance through init.
 */
package aym.util.getservicesdata;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Runs GetServicesDataQueues: sends the queue's params as form fields to ip + action name and
 * hands the queue back to its callback on the main thread.
 */
public class GetServicesDataUtil {
	private static GetServicesDataUtil util;
	private final OkHttpClient client = new OkHttpClient();
	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Synchronized so that two threads calling at once cannot each build an instance with its own
	 * client and handler.
	 */
	public static synchronized GetServicesDataUtil init() {
		if (util == null)
			util = new GetServicesDataUtil();
		return util;
	}

	public void getData(final GetServicesDataQueue queue) {
		Request.Builder builder = new Request.Builder().tag(queue.tag);
		if (queue.isGet) {
			// HttpUrl.get throws IllegalArgumentException when ip + actionName is not an http or
			// https URL, and it does so on the calling thread before anything is enqueued.
			HttpUrl.Builder url = HttpUrl.get(queue.ip + queue.actionName).newBuilder();
			if (queue.params != null)
				for (Map.Entry<String, String> e : queue.params.entrySet())
					url.addQueryParameter(e.getKey(), e.getValue());
			builder.url(url.build());
		} else {
			FormBody.Builder form = new FormBody.Builder();
			if (queue.params != null)
				for (Map.Entry<String, String> e : queue.params.entrySet())
					form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
			builder.url(queue.ip + queue.actionName).post(form.build());
		}
		client.newCall(builder.build()).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				// On a network failure ok is false and info is null, so callbacks must null-check
				// getInfo.
				loaded(queue, false, null);
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// The body is read even for non-2xx codes, so info also holds the server's error
				// text, while ok follows isSuccessful.
				String body = response.body().string();
				loaded(queue, response.isSuccessful(), body);
			}
		});
	}

	private void loaded(final GetServicesDataQueue queue, boolean ok, String info) {
		// The fields are set before the post below, so the callback already sees them on the main
		// thread.
		queue.ok = ok;
		queue.info = info;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (queue.callBack != null)
					queue.callBack.onLoaded(queue);
			}
		});
	}

	public interface IGetServicesDataCallBack {
		void onLoaded(GetServicesDataQueue entity);
	}
}
