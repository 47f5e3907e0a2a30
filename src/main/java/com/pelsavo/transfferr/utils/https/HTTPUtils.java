package com.pelsavo.transfferr.utils.https;

import java.security.KeyStore;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Builds the HttpClient that RestClient uses: plain HTTP on port 80, and for https also
 * CustomSSLSocketFactory on port 443.
 */
public class HTTPUtils {

	/** Connect and read timeouts, in milliseconds. */
	private static final int CONNECTION_TIMEOUT = 30000;
	private static final int SOCKET_TIMEOUT = 60000;

	public static HttpClient getNewHttpClient(boolean https) {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, CONNECTION_TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, SOCKET_TIMEOUT);

		SchemeRegistry registry = new SchemeRegistry();
		registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));

		if (https) {
			try {
				// An empty store of the default type: CustomSSLSocketFactory checks certificates
				// against the platform's default anchors, not against this store.
				KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
				trustStore.load(null, null);
				registry.register(new Scheme("https", new CustomSSLSocketFactory(trustStore), 443));
			} catch (Exception e) {
				// Without the https scheme, an https request fails in execute and RestClient
				// returns "".
				e.printStackTrace();
			}
		}

		ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);
		return new DefaultHttpClient(ccm, params);
	}
}
