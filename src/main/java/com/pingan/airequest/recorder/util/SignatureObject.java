/*
 * Builds the newline-separated request string that gets signed. It holds the method and URI, then
 * an empty line where query text would go, then lowercase header lines sorted by name, then the
 * semicolon-joined list of header names, then the body. setHeadersMap fills the sorted name set
 * that both private helpers read. Headers must therefore be set before getSignature is called.
 */
package com.pingan.airequest.recorder.util;

import java.util.Map;
import java.util.TreeSet;

/**
 * 
  * ClassName: SignatureObject
  * Function:   报文签名对象
  */
public class SignatureObject{
    
	private String method;
	private String uri;
	private String queryParam;
	private Map<String,String> headersMap;
	private String body;
	private final static String NEW_LINE="\n";
	private final static String SEMICOLON=";";
	private final static String COLON=":";
	private String signedHeaders;
	/**
	 * Holds the lowercased header names in sorted order. It is rebuilt on each setHeadersMap call
	 * and sets the order of both header sections of the signature.
	 */
	private TreeSet<String> headerNameSet=new TreeSet<String>(); 
	/**
	 * Emits one "name:value" line per header, ordered by lowercase name, with the value trimmed.
	 * Each sorted name is compared with every map key lowercased, so keys "X-Appid" and "x-appid"
	 * would both produce lines under "x-appid". Example: {"X-Timestamp":" 1 "} gives
	 * "x-timestamp:1\n".
	 */
	private String processHeadersMap(){
		StringBuffer bf=new StringBuffer();
		if(headersMap!=null&&!headersMap.isEmpty()){
			for(String key: headerNameSet){
				for(String hKey : headersMap.keySet()){
					if(key.equals(hKey.toLowerCase())){
						String vl=headersMap.get(hKey);
						vl=vl.trim();
						bf.append(key);
						bf.append(COLON);
						bf.append(vl);
						bf.append(NEW_LINE);
					}
				}
			}
		}	
		return bf.toString();
	}
	/**
	 * Joins the sorted lowercase names with ';' and cuts off the last separator, e.g.
	 * "content-type;x-appid". A null or empty map yields "".
	 */
	private String processSignedHeaders(){
		StringBuffer bf=new StringBuffer();
		if(headersMap!=null&&!headersMap.isEmpty()){
			for(String key: headerNameSet){
				bf.append(key);
				bf.append(SEMICOLON);
			}
			return bf.substring(0, bf.length()-1);
		}else{
			return "";
		}
	}
	public String getBody() {
		return body;
	}
	public Map<String, String> getHeadersMap() {
		return headersMap;
	}
	public String getMethod() {
		return method;
	}
	public String getQueryParam() {
		return queryParam;
	}
	public String getSignedHeaders() {
		return signedHeaders;
	}
	public String getUri() {
		return uri;
	}
	public void setBody(String body) {
		this.body = body;
	}
	public void setHeadersMap(Map<String, String> headersMap) {
		this.headersMap = headersMap;
		// The set is cleared first so names from an earlier map do not leak into the next
		// signature.
		headerNameSet.clear();
		for(String key: headersMap.keySet()){
			headerNameSet.add(key.toLowerCase());
		}
	}
	public void setMethod(String method) {
		this.method = method;
	}
	public void setQueryParam(String queryParam) {
		this.queryParam = queryParam;
	}
	public void setSignedHeaders(String signedHeaders) {
		this.signedHeaders = signedHeaders;
	}
	public void setUri(String uri) {
		this.uri = uri;
	}
    public String getSignature(){
    	StringBuffer bf=new StringBuffer();
    	bf.append(method);
    	bf.append(NEW_LINE);
    	bf.append(uri);
    	bf.append(NEW_LINE);
    	if(queryParam!=null&&queryParam.length()>0){
    		// query parameters are not part of the signed message
    	}
    	// This newline is appended whether or not a query is present, so every result starts with
    	// "method\nuri\n\n".
    	bf.append(NEW_LINE);
    	bf.append(processHeadersMap());
    	bf.append(processSignedHeaders());
    	bf.append(NEW_LINE);
    	// StringBuffer appends the text "null" when body is null.
    	bf.append(body);
        return bf.toString();
    }
}
