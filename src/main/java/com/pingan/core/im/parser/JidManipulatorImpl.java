/*
 * Splits and builds address strings of the form name@domain/resource, using '/' and '@' as the
 * separators. Most parsing methods return null or empty input unchanged. The builders take the
 * domain and resource from the IMClientConfig singleton.
 */
package com.pingan.core.im.parser;

import android.text.TextUtils;

import com.pingan.core.im.client.IMClientConfig;

public class JidManipulatorImpl implements JidManipulator {

	@Override
	public String getJid(String aThis) {
	
		// TextUtils.isEmpty is true for both null and "", and either is returned as given.
		if(TextUtils.isEmpty(aThis))
		{
			return aThis;
		}
		
		// Keeps everything before the first '/': "a@b/c/d" gives "a@b", and "/x" gives "".
		String[] splits = aThis.split("/");
		
		return splits[0];
	}

	@Override
	public String getResource(String aThis) {
		    if (aThis == null) {
	            return null;
	        }
	        // "a@b/phone" gives index 3, so the result is "phone". With no '/', the index is -1
	        // and the result is "". A trailing '/' gives "".
	        int index = aThis.indexOf("/");
	        if (index + 1 > aThis.length() || index < 0) {
	            return "";
	        }
	        else {
	            return aThis.substring(index + 1);
	        }
	}

	@Override
	public String getServerName(String aThis) {
		
		if(TextUtils.isEmpty(aThis))
		{
			return aThis;
		}
		
		// The resource is stripped first, so "u@h/r" gives "h". Text with no '@' comes back whole,
		// and "a@b@c" gives "b".
		aThis=getJid(aThis);
		
		String[] splits = aThis.split("@");
		if(splits.length>1)
		{
			
			return splits[1];
		}
		else
		{
			return aThis;
		}

	}

	@Override
	public String getUsername(String aThis) {
		
		if(TextUtils.isEmpty(aThis))
		{
			return aThis;
		}
		
		// The resource is not stripped: "u@h/r" gives "u", but "u/r" has no '@' and comes back as
		// "u/r".
		String[] splits = aThis.split("@");
		
		return splits[0];
	}

	@Override
	public boolean isFullJid(String aThis) {
		if(TextUtils.isEmpty(aThis)){
			return false;
		}
		// These checks test only whether the separators are present, not where they appear, so
		// "/@" counts as full.
		return aThis.contains("@") && aThis.contains("/") ;
	}

	@Override
	public boolean isJid(String aThis) {
		if(TextUtils.isEmpty(aThis)){
			return false;
		}
		return aThis.contains("@") && !aThis.contains("/") ;
	}

	@Override
	public boolean isUsername(String aThis) {
		if(TextUtils.isEmpty(aThis)){
			return false;
		}
		return !aThis.contains("@") && !aThis.contains("/") ;
	}

	@Override
	public String splitJointFullJid(String aThis , UserType type) {
		
		return splitJointJid(aThis, type) + "/" + IMClientConfig.getInstance().getResource();
	}
	
	@Override
	public String splitJointJid(String aThis , UserType type) {
		
		if(aThis == null){
			return null;
		}
		
		// Unknown types fall back to the default server name
		String jid = aThis + "@" + IMClientConfig.getInstance().getServerName();
		// The Friend branch produces the same domain as the default.
		if(type == UserType.Friend){
			jid = aThis + "@" + IMClientConfig.getInstance().getServerName();
		}else if(type == UserType.Group){
			jid = aThis + "@" + IMClientConfig.getInstance().getConferenceHost();
		}else if (type == UserType.PublicAccount){
			jid = aThis + "@" + IMClientConfig.getInstance().getPublicSpaceName();
		}
		
		return jid;
	}

	@Override
	public String splitJointFullJid(String aThis) {
		
		// Appends the configured resource even if aThis already carries one.
		return aThis + "/" + IMClientConfig.getInstance().getResource();
	}

}
