/*
 * Holds a template chat message with a subject, a main part, a URL, a custom string and a set of
 * menu entries, converted to and from JSON under the keys subject, mainpart, url, menus and
 * custom. The menus value is kept twice. One copy is the raw JSON array text, which encode writes
 * back. The other is a parsed list of ChatTemplateMenu, built by getTemplateMenuList during
 * decode. The nested ChatTemplateValue holds a value, a color and an element name, and its getters
 * supply defaults for empty values.
 */
package com.pingan.paimkit.module.chat.bean.message;

import android.text.TextUtils;

import com.pingan.paimkit.module.chat.bean.message.model.ChatTemplateMenu;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessageTemplate extends BaseChatMessage
{
    private static final long serialVersionUID = 1L;
    private String mSubject;
    private CharSequence mContent;
    private String mUrl;
    private String mCustom;
    /**
     * Raw JSON array text of the menu entries. encode writes this string, not listmenus, so
     * changes made to the parsed list do not appear in encode output.
     */
    private String menus;
    /**
     * Parsed form of menus. It matches menus only after decode, because setMenus and setListmenus
     * each change one field alone.
     */
    private List<ChatTemplateMenu> listmenus ;
    public ChatMessageTemplate()
    {
        super(MsgContentType.CONTENT_TYPE_TEMPLATE);
    }

    /**
     * Returns null for null or empty text, otherwise a list with one entry per array element,
     * reading linkname, urlnew and color with optString. On a parse error the entries added so far
     * are returned. For [{...}, 5] the second element makes getJSONObject throw, so the list has
     * one entry.
     */
    private static List<ChatTemplateMenu> getTemplateMenuList(String menus){

    	if (TextUtils.isEmpty(menus)) {
			return null;
		}
    
    	List<ChatTemplateMenu> list = new ArrayList<ChatTemplateMenu>();
    	

    	try {
    		JSONArray jsonArray = new JSONArray(menus);
    		for (int i = 0, j = jsonArray.length(); i < j; i++) {
    			
    			JSONObject jsonObject = jsonArray.getJSONObject(i);
    			ChatTemplateMenu t = new ChatTemplateMenu();
    			t.setLinkname(jsonObject.optString("linkname"));
    			t.setUrlnew(jsonObject.optString("urlnew"));
    			t.setColor(jsonObject.optString("color"));
    			list.add(t);
    		}
    	 } catch (JSONException e) {
    		 e.printStackTrace();
 		} catch (Exception e) {
		 e.printStackTrace();
		} 
    	return list;
    }
    
    @Override
    public void decode(String msgContent)
    {

        try
        {
        	JSONObject jsonObject = new JSONObject(msgContent);
			setSubject(jsonObject.optString("subject"));
			// mainpart is stored as a plain String in the CharSequence field, and a missing key
			// gives an empty string.
			setContent(jsonObject.optString("mainpart"));
			setUrl(jsonObject.optString("url"));
			setListmenus(getTemplateMenuList(jsonObject.optString("menus")));
			// The same menus text is also kept raw so that encode can write it back unchanged.
			setMenus(jsonObject.optString("menus"));
			setmCustom(jsonObject.optString("custom"));
			
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public String encode()
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("subject", getSubject());
            jsonObject.put("mainpart", getContent());
            jsonObject.put("url", getUrl());
            jsonObject.put("menus", getMenus());
            jsonObject.put("custom", getmCustom());
            // Null values are dropped by put, so a message whose custom was never set encodes
            // without a custom key.
            return jsonObject.toString();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String getShowContent()
    {
        // After decode this is an empty string rather than null when the payload had no subject.
        return mSubject;
    }
    

    public String getSubject()
    {
        return mSubject;
    }

    public void setSubject(String subject){
        this.mSubject = subject;
    }

    public CharSequence getContent()
    {
        return mContent;
    }
    
    public void setContent(CharSequence mContent)
	{
		this.mContent = mContent;
	}

    public String getUrl()
    {
        return mUrl;
    }
    
    public void setUrl(String mUrl) {
		this.mUrl = mUrl;
	}

	public String getmCustom() {
		return mCustom;
	}

	public void setmCustom(String mCustom) {
		this.mCustom = mCustom;
	}

	/**
	 * Getters substitute defaults while toString prints the raw fields. A null color therefore
	 * shows as null in toString but as #000000 from getColor.
	 */
	public static class ChatTemplateValue implements Serializable
    {

        private static final long serialVersionUID = 8360313236703390997L;

        private String value;

        private String color;

        private String elementName;

        /**
         * 默认黑色
         * 
         * @return
         */
        public String getColor()
        {
            return TextUtils.isEmpty(color) ? "#000000" : color;
        }

        public String getElementName()
        {
            return elementName;
        }

        public String getValue()
        {
            // Null and empty both come back as an empty string, so callers need no null check.
            return TextUtils.isEmpty(value) ? "" : value;
        }

        public void setColor(String color)
        {
            this.color = color;
        }

        public void setElementName(String elementName)
        {
            this.elementName = elementName;
        }

        public void setValue(String value)
        {
            this.value = value;
        }

        @Override
        public String toString()
        {
            return "ChatTemplateValue [value=" + value + ", color=" + color + ", elementName=" + elementName + "]";
        }

    }

	public String getMenus() {
		return menus;
	}

	public void setMenus(String menus) {
		this.menus = menus;
	}

	public List<ChatTemplateMenu> getListmenus() {
		return listmenus;
	}

	public void setListmenus(List<ChatTemplateMenu> listmenus) {
		this.listmenus = listmenus;
	}
    

}
