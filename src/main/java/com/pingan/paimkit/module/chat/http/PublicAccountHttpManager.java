/*
 * Sends public-account requests: batch subscribe, associate, search, account detail and function
 * list. Endpoint URLs are built once from PAConfig keys joined to the PublicHost base. Each method
 * builds a JSON body or a parameter map and calls sendSyncHttpRequest. It returns the HttpResponse
 * without parsing it.
 */
package com.pingan.paimkit.module.chat.http;

import com.pingan.core.im.PAConfig;
import com.pingan.core.im.client.http.HttpBasicMethod;
import com.pingan.core.im.client.http.HttpJSONObject;
import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.parser.JidManipulator;

import java.util.HashMap;

public class PublicAccountHttpManager {

	private static PublicAccountHttpManager publicAccountHttpManager = null;
	
	/**
	 * These static finals are evaluated once, when the class loads, so later config changes are
	 * not picked up by them.
	 */
	public static final String URL_PUBLIC_HOST = PAConfig.getConfig("PublicHost");// 公众号网络请求地址
	public static final String URL_QUERY_PUBLIC_LIST = URL_PUBLIC_HOST + PAConfig.getConfig("PublicList");
	public static final String URL_QUERY_PUBLIC_ENABLE_LIST = URL_PUBLIC_HOST + PAConfig.getConfig("PublicEnableList");
	public static final String URL_QUERY_PUBLIC_ALBUM = URL_PUBLIC_HOST + PAConfig.getConfig("PublicAlbum");
	public static final String URL_PUBLIC_SEARCH = URL_PUBLIC_HOST + PAConfig.getConfig("publicSearch"); // 公众号搜索
	public static final String URL_PUBLIC_ASSOCIATE = URL_PUBLIC_HOST + PAConfig.getConfig("PublicAssociate");

	/**
	 * Instance is created on the first call and reused after that; it holds no per-instance state.
	 */
	public static PublicAccountHttpManager getInstance() {
		if(null == publicAccountHttpManager) {
			publicAccountHttpManager = new PublicAccountHttpManager();
		}
		
		return publicAccountHttpManager;
	}
	
	public HttpResponse batchSubscribePublicAccount(final String ids) {
		// Unlike the other endpoints, the BatchSubscribe URL is read from config on each call.
		final String url = URL_PUBLIC_HOST + PAConfig.getConfig("BatchSubscribe");
		HashMap<String, Object> header = new HashMap<String, Object>();
		header.put("Content-Type", "application/json");
		
		HttpJSONObject jsonObject = new HttpJSONObject();
		// ids goes in as one string under publicAccountIdArray, so the caller must format the
		// list.
		jsonObject.put("publicAccountIdArray", ids);
		
		HttpResponse response = HttpBasicMethod.Factory.create().sendSyncHttpRequest("POST", url, header, 200, 100, jsonObject);
		return response;
	}
	
	public HttpResponse publicAssociate(final String sessionId, final String action) {
		final String url = URL_PUBLIC_ASSOCIATE;
		HashMap<String, Object> header = new HashMap<String, Object>();
		header.put("Content-Type", "application/json");
		
		HttpJSONObject jsonObject = new HttpJSONObject();
		JidManipulator jidManipulator = JidManipulator.Factory.create();
		// The account id is the username part of the session jid. sessionId and action are also
		// passed as extra arguments to sendSyncHttpRequest after a null.
		jsonObject.put("publicAccountId", jidManipulator.getUsername(sessionId));
		jsonObject.put("action", action);

		HttpResponse response = HttpBasicMethod.Factory.create().sendSyncHttpRequest("POST", 
				url, header, 200, 100, jsonObject, null, sessionId, action);
		return response;
	}
	
	public HttpResponse publicSearch(String keyword, int start, int size) {
		final String url = URL_PUBLIC_SEARCH;
		HttpJSONObject jsonObject = new HttpJSONObject();
		jsonObject.put("keywords", keyword);
		// offset and fetchCount page the results; for example, start 20 with size 10 asks for
		// entries 20 to 29.
		jsonObject.put("offset", start);
		jsonObject.put("fetchCount", size);

		HashMap<String, Object> header = new HashMap<String, Object>();
        header.put("Content-Type", "application/json");
        HttpResponse response = HttpBasicMethod.Factory.create().sendSyncHttpRequest("POST", url, header, 200, 100, jsonObject);

        return response;
	}
	
	/**
	 * 查询公众账号详细信息
	 * @param username   公众号ID
	 */
	public HttpResponse queryPublicAccountInfo(String username){
		// Detail lookup uses the PublicAlbum endpoint, sent as a GET with a parameter map rather
		// than a JSON body.
		String url = URL_QUERY_PUBLIC_ALBUM;
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("publicAccountId", username);
		HashMap<String, Object> header = new HashMap<String, Object>();
        header.put("Content-Type", "application/json");
        HttpResponse response = HttpBasicMethod.Factory.create().sendSyncHttpRequest("GET", url, header, 100, 100, params);

        return response;
	}

	/**
	 * HTTP方式用于查询公众账号功能列表
	 */
	public HttpResponse queryPublicFunctionList(){
		HashMap<String, Object> params = new HashMap<String, Object>();
        // No header map and an empty parameter map are sent to the PublicEnableList endpoint.
        HttpResponse response = HttpBasicMethod.Factory.create().sendSyncHttpRequest("GET", URL_QUERY_PUBLIC_ENABLE_LIST, null, 100, 100, params);

        return response;
	}
}
