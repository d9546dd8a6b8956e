/*
 * Keeps the signed-in user's credentials in memory and mirrors them to PreferenceUtil. Each string
 * setter writes both the field and a preference key, and the matching getter refills an empty
 * field from that key, so a new User sees values saved by earlier instances. logout removes those
 * keys and nulls the fields, after which isLogin reports false until a token is set again.
 */
package cn.sylato.bean;

import android.text.TextUtils;

import cn.sylato.util.PreferenceUtil;

import java.io.Serializable;

public class User implements Serializable{
	/**
	 * 
	 * 用户信息对象
	 */
	private String userName;
	private String userPassword;
	private String userToken;
	private String userNickName;
	private String userTokenSecret;
	private String authAccessToken;
	private String authAccessSource;
	private String authSource;
	private boolean savepwd;

	private String Consumer, Consumer_key, Access;

	public String getAuthAccessSource() {
		return authAccessSource;
	}

	public String getAuthAccessToken() {
		return authAccessToken;
	}

	/**
	 * TextUtils.isEmpty treats null and "" alike, so while the field is empty every call reads the
	 * preference again until a non-empty value is found.
	 */
	public String getUserName() {
		if (TextUtils.isEmpty(userName)) {
			userName = PreferenceUtil.getInstance().getString(
					"USER_NAME");
		}
		return userName;
	}
	
	public String getUserNickName() {
		if (TextUtils.isEmpty(userNickName)) {
			userNickName = PreferenceUtil.getInstance().getString(
					"USER_NICKNAME");
		}
		return userNickName;
	}

	public String getUserPassword() {
		if (TextUtils.isEmpty(userPassword)) {
			userPassword = PreferenceUtil.getInstance().getString(
					"USER_PASSWORD");
		}
		return userPassword;
	}

	public String getUserToken() {
		if (TextUtils.isEmpty(userToken)) {
			userToken = PreferenceUtil.getInstance().getString(
					"TOKEN");
		}
		return userToken;
	}

	public String getUserTokenSecret() {
		if (TextUtils.isEmpty(userTokenSecret)) {
			userTokenSecret = PreferenceUtil.getInstance().getString(
					"TOKEN_SECRET");
		}
		return userTokenSecret;
	}
	
	/**
	 * Goes through getUserToken, so a token saved in an earlier session counts. For example,
	 * setUserToken("") stores "", the fallback read then also yields "", and the result is false.
	 */
	public boolean isLogin() {
		String token = getUserToken();
		if (token == null || TextUtils.isEmpty(token)) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Returns only the in-memory flag; unlike the string getters, it does not read IS_CHECKED
	 * back.
	 */
	public boolean isSavepwd() {
		return savepwd;
	}

	/**
	 * Also removes TOKEN_TIME, which no setter here writes. authAccessToken, authAccessSource,
	 * savepwd and their stored keys are left untouched.
	 */
	public void logout() {
		PreferenceUtil.getInstance().remove("USER_NAME");
		PreferenceUtil.getInstance().remove("USER_NICKNAME");
		PreferenceUtil.getInstance().remove("USER_PASSWORD");
		PreferenceUtil.getInstance().remove("TOKEN");
		PreferenceUtil.getInstance().remove("TOKEN_SECRET");
		PreferenceUtil.getInstance().remove("TOKEN_TIME");
		userName = null;
		userNickName = null;
		userPassword = null;
		userToken = null;
		userTokenSecret = null;
	}

	/**
	 * Persisted under AUTH_SOURCE, but getAuthAccessSource returns only the field and never reads
	 * this key.
	 */
	public void setAuthAccessSource(String authAccessSource) {
		PreferenceUtil.getInstance().putString("AUTH_SOURCE",
				authAccessSource);
		this.authAccessSource = authAccessSource;
	}

	/**
	 * Held only in memory; unlike the other setters, this one writes no preference.
	 */
	public void setAuthAccessToken(String authAccessToken) {
		this.authAccessToken = authAccessToken;
	}

	public void setSavepwd(boolean savepwd) {
		this.savepwd = savepwd;
		PreferenceUtil.getInstance().putBoolean("IS_CHECKED",savepwd );
	}

	public void setUserName(String userName) {
		this.userName = userName;
		PreferenceUtil.getInstance().putString("USER_NAME",userName );
	}
	
	public void setUserNickName(String userNickName) {
		this.userNickName = userNickName;
		PreferenceUtil.getInstance().putString("USER_NICKNAME",userNickName );
	}

	public void setUserPassword(String userPassword) {
		this.userPassword = userPassword;
		PreferenceUtil.getInstance().putString("USER_PASSWORD",userPassword);
	}

	public void setUserToken(String userToken) {
		this.userToken = userToken;
		PreferenceUtil.getInstance().putString("TOKEN",userToken );
	}

	public void setUserTokenSecret(String userTokenSecret) {
		this.userTokenSecret = userTokenSecret;
		PreferenceUtil.getInstance().putString("TOKEN_SECRET",userTokenSecret);
	}
}
