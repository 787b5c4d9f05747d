/*
 * Holds what a successful login returns: the user name, its access token, a session value, an
 * encryption key and a flag saying whether messages are pulled. It is a plain mutable bean with no
 * checks.
 */
package com.pingan.paimkit.module.login.bean;

/**
 * 登录成功返回信息
 */
public class LoginInfoBean {

	/**
	 * 用户名
	 */
	private String username;

	/**
	 * 用户名获取的登录认证值
	 */
	private String accesstoken;

	private String jsession;

	private String encryptkey;

	/**
	 * true拉取消息，false不拉取
	 */
	private boolean pull;

	public LoginInfoBean() {
		super();
	}

	public String getAccesstoken() {
		return accesstoken;
	}

	public String getEncryptkey() {
		return encryptkey;
	}

	public String getJsession() {
		return jsession;
	}

	public String getUsername() {
		return username;
	}

	public boolean isPull() {
		return pull;
	}

	public void setAccesstoken(String accesstoken) {
		this.accesstoken = accesstoken;
	}

	public void setEncryptkey(String encryptkey) {
		this.encryptkey = encryptkey;
	}

	public void setJsession(String jsession) {
		this.jsession = jsession;
	}

	public void setPull(boolean pull) {
		this.pull = pull;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * Prints every field as it is, including the access token and the encryption key, so those
	 * values appear wherever the result is logged.
	 */
	@Override
	public String toString() {
		return "LoginInfoBean{" + "username='" + username + '\'' + ", accesstoken='" + accesstoken + '\'' + ", jsession='" + jsession + '\'' + ", encryptkey='" + encryptkey + '\'' + ", pull=" + pull + '}';
	}

	/**
	 * Sets all five fields in one step, while the no-argument constructor leaves the strings null
	 * and pull false.
	 */
	public LoginInfoBean(String username, String accesstoken, String jsession, String encryptkey, boolean pull) {
		this.username = username;
		this.accesstoken = accesstoken;
		this.jsession = jsession;
		this.encryptkey = encryptkey;
		this.pull = pull;
	}
	
}
