package aym.util.getservicesdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import so.shanku.yingjia.util.getdata.GetDataQueue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GetServicesDataUtilTest {

	@Test
	public void postsParamsAndAnswersOnTheMainThread() throws Exception {
		final AtomicReference<String> body = new AtomicReference<String>();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/UserWebService.asmx/GetAddress", exchange -> {
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			for (int b; (b = in.read()) != -1;)
				buf.write(b);
			body.set(URLDecoder.decode(buf.toString("UTF-8"), "UTF-8"));
			byte[] out = ("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<string xmlns=\"http://tempuri.org/\">"
					+ "{\"Code\":0,\"Msg\":\"ok\",\"Info\":[]}</string>").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, out.length);
			try (OutputStream os = exchange.getResponseBody()) {
				os.write(out);
			}
		});
		server.start();
		try {
			String ip = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
			final AtomicReference<GetServicesDataQueue> answer = new AtomicReference<GetServicesDataQueue>();
			GetServicesDataUtil.IGetServicesDataCallBack callBack = entity -> {
				assertTrue(Looper.myLooper() == Looper.getMainLooper());
				answer.set(entity);
			};
			GetServicesDataQueue queue = new GetDataQueue(5, null, "/UserWebService.asmx/GetAddress",
					Collections.singletonMap("data", "{\"userName\":\"u1\"}"), callBack);
			queue.setIp(ip);
			GetServicesDataUtil.init().getData(queue);
			GetServicesDataQueue missing = new GetServicesDataQueue(6, null, false, ip, "/nothing", null, callBack);
			for (int i = 0; i < 500 && answer.get() == null; i++) {
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertEquals(5, answer.get().what);
			assertTrue(answer.get().isOk());
			assertEquals("{\"Code\":0,\"Msg\":\"ok\",\"Info\":[]}", answer.get().getInfo());
			assertEquals("data={\"userName\":\"u1\"}", body.get());

			answer.set(null);
			GetServicesDataUtil.init().getData(missing);
			for (int i = 0; i < 500 && answer.get() == null; i++) {
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertFalse(answer.get().isOk());
		} finally {
			server.stop(0);
		}
	}
}
