/*
 * Represents one picture-and-text link from a public account and builds such entries from XML with
 * a pull parser. fromSingleXml fills one entry from the whole document, while fromXml starts a new
 * entry at each link tag, routes later field tags to the newest entry, and numbers entries from 1.
 * Both read a tag's text through parserContent and return null on any parse error. The string
 * getters turn null or empty values into "", so callers see empty text rather than null for those
 * fields.
 */
package com.pingan.paimkit.module.chat.bean.message.model;

import android.text.TextUtils;
import android.util.Log;

import com.pingan.core.im.log.PALog;

import java.io.IOException;
import java.io.Serializable;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 公众帐号图文信息链接bean
 */
public class PublicAccountLink implements Serializable {

	private static final long serialVersionUID = -7948170753603464592L;

	private static final String TAG = PublicAccountLink.class.getSimpleName();

	/**
	 * 未读标识
	 */
	public static final int UNREAD = 1;

	/**
	 * 已读标识
	 */
	public static final int READED = 2;

	/**
	 * 标题
	 */
	private String title;

	/**
	 * 图片地址
	 */
	private String album;
	/**
	 * Neither XML parser sets this; callers fill it with the setter.
	 */
	private String publicAccountId;

	/**
	 * 图文信息跳转链接地址
	 */
	private String url;

	/**
	 * Also left for callers, since neither parser reads it.
	 */
	private String albumPath;

	private long createTime;
	/**
	 * Stays -1 for entries built by fromSingleXml or created directly; fromXml assigns 1, 2, ...
	 * in link-tag order.
	 */
	private int order = -1;
	/**
	 * New entries start as UNREAD, and the parsers never change it.
	 */
	private int isRead = UNREAD;
	private String desc;
	private String more;

	/**
	 * Field tags are matched anywhere in the document regardless of nesting, so a repeated tag
	 * overwrites the earlier value with the later one, and createTime and order keep their
	 * defaults. Any exception is logged by its message and yields null.
	 */
	public static PublicAccountLink fromSingleXml(String xml) {
		try {
			PublicAccountLink obj = new PublicAccountLink();
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(new StringReader(xml));
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
					case XmlPullParser.START_TAG:
						String name = parser.getName();
						if ("title".equals(name)) {
							String content = parserContent(parser);
							// Empty or missing text is skipped, so the field keeps its previous
							// value rather than being cleared.
							if (!TextUtils.isEmpty(content)) {
								obj.setTitle(content);
							}
						} else if ("desc".equals(name)) {
							String content = parserContent(parser);
							if (!TextUtils.isEmpty(content)) {
								obj.setDesc(content);
							}
						} else if ("album".equals(name)) {
							String content = parserContent(parser);
							if (!TextUtils.isEmpty(content)) {
								obj.setAlbum(content);
							}
						} else if ("url".equals(name)) {
							String content = parserContent(parser);
							if (!TextUtils.isEmpty(content)) {
								obj.setUrl(content);
							}
						} else if ("more".equals(name)) {
							String content = parserContent(parser);
							if (!TextUtils.isEmpty(content)) {
								obj.setMore(content);
							}
						}
						break;
				}
				eventType = parser.next();
			}
			return obj;
		} catch (Exception e) {
			PALog.w(TAG, e.getMessage());
			return null;
		}
	}

	/**
	 * xml转bean
	 * 
	 * @param mXml
	 *            xml字符串
	 */
	public static List<PublicAccountLink> fromXml(String mXml, long createTime) {
		// Example: <links><link><title>A</title></link><link><title>B</title></link></links>
		// yields two entries, A with order 1 and B with order 2, both carrying the given
		// createTime. Input with no link tag gives an empty list, while a parse error gives null.
		try {
			List<PublicAccountLink> mPALinks = new ArrayList<PublicAccountLink>();
			PublicAccountLink mPALink = null;
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(new StringReader(mXml));
			int eventType = parser.getEventType();
			int mOrder = 1;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String name = parser.getName();
					// The entry is added to the list before its fields are read, so later title or
					// url tags change the object already in the list.
					if ("link".equals(name)) {
						mPALink = new PublicAccountLink();
							mPALink.setCreateTime(createTime);
							mPALink.setOrder(mOrder);
							mPALinks.add(mPALink);
							mOrder++;
					} else if (mPALink == null) {
						// Field tags before the first link tag have no entry to fill and are skipped.
					} else if ("title".equals(name)) {
						String content = parserContent(parser);
						if (!TextUtils.isEmpty(content)) {
							mPALink.setTitle(content);
						}
					} else if ("desc".equals(name)) {
						String content = parserContent(parser);
						if (!TextUtils.isEmpty(content)) {
							mPALink.setDesc(content);
						}
					} else if ("album".equals(name)) {
						String content = parserContent(parser);
						if (!TextUtils.isEmpty(content)) {
							mPALink.setAlbum(content);
						}
					} else if ("url".equals(name)) {
						String content = parserContent(parser);
						if (!TextUtils.isEmpty(content)) {
							mPALink.setUrl(content);
						}
					} else if ("more".equals(name)) {
						String content = parserContent(parser);
						if (!TextUtils.isEmpty(content)) {
							mPALink.setMore(content);
						}
					}

					break;
				}
				eventType = parser.next();
			}
			return mPALinks;
		} catch (Exception e) {
			// Unlike fromSingleXml, the full stack trace is logged.
			PALog.w(TAG, Log.getStackTraceString(e));
			return null;
		}
	}

	/**
	 * Advances the parser by one event and returns the text only when that event is TEXT. An empty
	 * element such as <title/>, or one that starts directly with a child tag, yields null. The
	 * caller's loop does not revisit the consumed event and advances past it next.
	 */
	private static String parserContent(XmlPullParser parser) throws XmlPullParserException, IOException {
		if (parser.next() == XmlPullParser.TEXT) {
			return parser.getText();
		}
		return null;
	}

	/**
	 * Null and empty both map to "", so callers cannot tell an absent album from an empty one.
	 */
	public String getAlbum() {
		return TextUtils.isEmpty(album) ? "" : album;
	}

	public String getAlbumPath() {
		return TextUtils.isEmpty(albumPath) ? "" : albumPath;
	}

	public long getCreateTime() {
		return createTime;
	}

	public String getDesc() {
		return TextUtils.isEmpty(desc) ? "" : desc;
	}

	public int getIsRead() {
		return isRead;
	}

	public String getMore() {
		return TextUtils.isEmpty(more) ? "" : more;
	}

	public int getOrder() {
		return order;
	}

	public String getPublicAccountId() {
		return publicAccountId;
	}

	public String getTitle() {
		return TextUtils.isEmpty(title) ? "" : title;
	}

	public String getUrl() {
		return TextUtils.isEmpty(url) ? "" : url;
	}

	public void setAlbum(String album) {
		this.album = album;
	}

	public void setAlbumPath(String albumPath) {
		this.albumPath = albumPath;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}

	public void setMore(String more) {
		this.more = more;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public void setPublicAccountId(String publicAccountId) {
		this.publicAccountId = publicAccountId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String toString() {
		return "PublicAccountLink [title=" + title + ", album=" + album + ", url=" + url + ", albumPath=" + albumPath + ", createTime="
				+ createTime + ", order=" + order + ", isRead=" + isRead + ", desc=" + desc + ", more=" + more + "]";
	}

}
