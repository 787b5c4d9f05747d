/*
 * Builds a nested map tree from the SAX events of an XML document. startElement pushes each
 * element's attributes and tag name on stacks, and opens a new child map when an element starts
 * directly inside one that has no map yet. endElement then does one of two things: it stores a
 * leaf as a map of its attributes and trimmed text, or it closes the open child map, files it
 * under the tag name in the parent map and restores the parent. mTagDepth counts the maps saved on
 * mMapStack.
 */
package com.pingan.core.im.http.datahandle;

import com.pingan.core.im.http.util.PAHashMap;

import java.util.EmptyStackException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class PADataHandler extends DataHandler {
	
	private static final String TAG = PADataHandler.class.getSimpleName();

	private PAHashMap<String, Object> mCurrentMaps;
	private PAHashMap<String, Object> mMaps;

	private Stack<String> mTagStack = new Stack<String>();
	/**
	 * mAttributesStack gains one map for each startElement and loses one for each matched
	 * endElement.
	 */
	private Stack<PAHashMap> mMapStack = new Stack<PAHashMap>();
	private Stack<PAHashMap> mAttributesStack = new Stack<PAHashMap>();

	private String mStartTagName = "";
	private String mEndTagName = "";
	private String mTagValue = "";

	private int mTagDepth = 0;
	
	public StringBuffer buffer = new StringBuffer();

	/**
	 * Files the finished child map mMaps in mCurrentMaps under mEndTagName, with a number appended
	 * when that key is already taken.
	 */
	private void addElementToMap() {
		
		if (mCurrentMaps.containsKey(mEndTagName)) {
			int num = getElementNum(mCurrentMaps, mEndTagName);
			mCurrentMaps.put(mEndTagName + num, mMaps);
		} else {
			mCurrentMaps.put(mEndTagName, mMaps);
		}
	}

	/**
	 * Counts the keys of the map that begin with tagName, iterating over a clone; the count
	 * becomes the suffix, so a second "b" is stored as "b1" and a third as "b2".
	 */
	private int getElementNum(PAHashMap<String, Object> mHashMap,String tagName) {
		
		HashMap hm = (HashMap) mHashMap.clone();
		int count = 0;
		Set<Map.Entry> entrySet = hm.entrySet();
		Iterator iter = entrySet.iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			Object key = entry.getKey();
			if (((String) key).startsWith(tagName)) {
				count++;
			}
		}
		return count;
	}

	/**
	 * A leaf element becomes a map with its attribute map under "attributesPA" and its text under
	 * "textPA".
	 */
	private PAHashMap<String, Object> initElement(String value,PAHashMap attributes) {
		
		PAHashMap<String, Object> map = new PAHashMap<String, Object>();
		
		map.put("attributesPA", attributes);
		map.put("textPA", value);

		return map;
	}

	@Override
	public void characters(char[] ch, int start, int length){ 
		
		// Text can arrive in several chunks, so it accumulates until the element ends;
		// startElement clears it.
		buffer.append(ch, start, length);
	} 

	@Override
	public void endDocument() { 
		
		mCurrentMaps.toString();
		mCurrentMaps.size();
	} 

	@Override
	public void endElement(String namespaceURI,String localName,String qName) { 
		
		mEndTagName = ("".equals(localName) ? qName : localName);
		mTagValue = buffer.toString().trim();
		try {
			String tagName = "";
			if (!mTagStack.empty()) {
				tagName = mTagStack.peek().toString();
			}
		
			// The end tag is matched case-insensitively against the top of the stack; on a
			// mismatch all stacks are left untouched.
			if (tagName.equalsIgnoreCase(mEndTagName)) {
				mTagStack.pop();
				// After the pop, a size equal to mTagDepth means this element opened no child map,
				// so it is stored as a leaf in the current map.
				if (mTagDepth == mTagStack.size()) {
					if (mCurrentMaps.containsKey(mEndTagName)) {
						int num = getElementNum(mCurrentMaps,mEndTagName);
						mCurrentMaps.put(mEndTagName + num,
								initElement(mTagValue, mAttributesStack.pop()));
					} else {
						mCurrentMaps.put(mEndTagName,
								initElement(mTagValue, mAttributesStack.pop()));
					}
				} else if (mTagDepth - 1 == mTagStack.size()) {
					
					// A size one below mTagDepth means this element owns the current map. That map
					// takes the element's attributes, the parent comes back from mMapStack, and
					// the child is filed under the tag name; for <a><b>x</b></a>, closing a puts
					// {b:{...}} under "a" in the root map.
					mMaps = mCurrentMaps;
					mMaps.put("attributesPA", mAttributesStack.pop());
					mCurrentMaps = mMapStack.pop();
					addElementToMap();
					mTagDepth--;
				}
			}
		} catch (EmptyStackException e) {
		    e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * After a balanced parse every child map has been popped, so this is the root map; it is null
	 * before startDocument.
	 */
	public PAHashMap<String, Object> getObjectMap() {
		return mCurrentMaps;
	}


	@Override
	public void startDocument() throws SAXException{
		
		mCurrentMaps = new PAHashMap<String, Object>();
		mMaps = mCurrentMaps;
	}

	@Override
	public void startElement(String namespaceURI,String localName,String qName,Attributes attributes) { 
		
		mStartTagName = ("".equals(localName) ? qName : localName);
		buffer.delete(0, buffer.length());
		PAHashMap<String, String> attributesMap = new PAHashMap<String, String>();
		for (int i = 0; i < attributes.getLength(); i++) {
			String attrName = attributes.getLocalName(i);
			String attrValue = attributes.getValue(i);
			attributesMap.put(attrName, attrValue);
		}
		mAttributesStack.push(attributesMap);
		// A child map opens only for the first element nested directly under an element that has
		// none; in <a><b/><c/></a>, b opens a's map (depth 0, one open tag) and c joins it (depth
		// 1, one open tag).
		if (mTagDepth + 1 == mTagStack.size()) {
			mMapStack.push(mCurrentMaps);
			mCurrentMaps = new PAHashMap<String, Object>();
			mTagDepth++;
		}
		mTagStack.push(mStartTagName);
	}

}
