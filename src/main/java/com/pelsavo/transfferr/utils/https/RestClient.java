/*
 * Sends HTTP requests to a URL and returns the response body as a string. Each method picks a
 * client with HTTPUtils.getNewHttpClient, passing true when the URL starts with the lowercase text
 * "https". It then executes a request and reads the entity with convertStreamToString. URI.create
 * runs outside each try block, so a malformed URL throws IllegalArgumentException to the caller,
 * while failures inside the try end in an empty string.
 */
package com.pelsavo.transfferr.utils.https;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONStringer;

public class RestClient {
	private static RestClient instance;
	
	private static final String HTTPS_STRING = "https";

	/**
	 * readLine drops line terminators, so lines are joined with no separator. Bytes are decoded
	 * with the platform default charset, and the stream is closed whether or not reading completes.
	 */
	public static String convertStreamToString(InputStream is) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
		} finally {
			is.close();
		}
		return sb.toString();
	}
	
	/**
	 * Lazily created on the first call and then reused by later calls.
	 */
	public static RestClient getInstance(){
		if(instance == null){
			instance = new RestClient();
		}
		return instance;
	}
	
	public String postRequestToServer(final String url) {
		HttpClient client = null;
		// startsWith is case-sensitive, so a URL beginning "HTTPS" passes false.
		if  (url.startsWith(HTTPS_STRING)){
			client = HTTPUtils.getNewHttpClient(true);
		}
		else{
			client = HTTPUtils.getNewHttpClient(false);
		}
		URI uri = URI.create(url);
		// Despite the method name, this overload sends a GET with no body.
		HttpGet httpreq = new HttpGet(uri);
		try {
			HttpResponse response = client.execute(httpreq);
			InputStream is = response.getEntity().getContent();
			return convertStreamToString(is);
		} catch (Exception e) {
			// Any failure, including a missing entity, returns an empty string without logging, so
			// callers cannot tell an error from an empty body.
			return "";
		}
	}
	
	public String postRequestToServer(final String url,JSONStringer string) {
		HttpClient client = null;
		if  (url.startsWith(HTTPS_STRING)){
			client = HTTPUtils.getNewHttpClient(true);
		}
		else{
			client = HTTPUtils.getNewHttpClient(false);
		}
		URI uri = URI.create(url);
		HttpPost httpreq = new HttpPost(uri);
		try {
			// The JSON text is sent as a UTF-8 body; the Content-Type header set next marks it as
			// JSON.
			StringEntity myEntity = new StringEntity(string.toString(),
					"UTF-8");
			httpreq.setEntity(myEntity);
			httpreq.setHeader("Content-Type", "application/json");
			HttpResponse response = client.execute(httpreq);
			InputStream is = response.getEntity().getContent();
			return convertStreamToString(is);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	
	public String sendPostReq(final String url,JSONStringer string) {
		HttpClient client = null;
		if  (url.startsWith(HTTPS_STRING)){
			client = HTTPUtils.getNewHttpClient(true);
		}
		else{
			client = HTTPUtils.getNewHttpClient(false);
		}
		URI uri = URI.create(url);
		HttpPost httpreq = new HttpPost(uri);
		HttpResponse response = null;
		String responseString = "";
		try {
			StringEntity myEntity = new StringEntity(string.toString(),
					"UTF-8");
			httpreq.setEntity(myEntity);
			httpreq.setHeader("Content-Type", "application/json");
			response = client.execute(httpreq);
			InputStream is = response.getEntity().getContent();
			responseString = convertStreamToString(is);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The status code and body are logged at error level whenever a response arrived, even if
		// reading the body failed, in which case an empty body is logged.
		if (response != null) {
			Log.e("Code:-" + response.getStatusLine().getStatusCode() , "Response:-" + responseString);
		}
		return responseString;
	}

}
