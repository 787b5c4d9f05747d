/*
 * Turns an XML string into a tree of XmlItem nodes, lets callers read and build that tree by
 * chains of element names, and writes it back out as XML text. parse drives an XmlPullParser and
 * links each new element under the last element opened one level up. The path methods (getChild,
 * getValue, getAttribute, setValue, addAttributes, addNamespace) each consume the first name, pick
 * the first child with that name and recurse on the rest. toString rebuilds markup from name,
 * attributes, value and children, and the Parcel methods copy the same fields in one fixed order.
 */
package com.pingan.core.im.packets.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.pingan.core.im.utils.StringUtils;

import java.io.Serializable;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

@SuppressWarnings("serial")
public class XmlItem implements Parcelable, Serializable {

	/**
	 * Android needs this static creator to rebuild an XmlItem, children included, from a Parcel
	 * through the Parcel constructor.
	 */
	public static final Parcelable.Creator<XmlItem> CREATOR = new Parcelable.Creator<XmlItem>() {

		@Override
		public XmlItem createFromParcel(Parcel source) {
			return new XmlItem(source);
		}

		@Override
		public XmlItem[] newArray(int size) {
			return new XmlItem[size];
		}

	};

	private static final long serialVersionUID = 6277565524054954499L;

	/**
	 * Element name of the placeholder root that parse hangs top-level elements under; callers get
	 * only that root's children.
	 */
	public static final String DEF_ELEMENT_NAME = "defElement";

	/**
	 * Returns null for null input; any other string goes to parse, which yields a list even if the
	 * text is not valid XML.
	 */
	public static List<XmlItem> parseXmlItem(String xmlString) {
		if (xmlString == null) {
			return null;
		}
		return parse(xmlString);
	}

	/**
	 * Walks parser events once. elementMap keeps the last element started at each depth, and the
	 * parent of a new element is the map entry one level up. If the parser throws, the stack trace
	 * is printed and the elements built so far are still returned.
	 */
	@SuppressLint("UseSparseArrays")
	private static List<XmlItem> parse(String xmlString) {
		XmlPullParser parser = null;
		// Placeholder root, so that several top-level elements can come back in one list.
		XmlItem item = new XmlItem(XmlItem.DEF_ELEMENT_NAME);
		try {
			XmlPullParserFactory factory;
			factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			parser = factory.newPullParser();
			XmlItem element = null;
			parser.setInput(new StringReader(xmlString));
			// Depth before the first tag (0 at document start), so begindeep + 1 marks top-level
			// elements.
			final int begindeep = parser.getDepth();
			final HashMap<Integer, XmlItem> elementMap = new HashMap<Integer, XmlItem>();
			final HashSet<String> namespaceList = new HashSet<String>();
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				final int deep = parser.getDepth();
				final String name = parser.getName();
				switch (event) {
				case XmlPullParser.START_TAG:
					element = new XmlItem(name);
					final String namespaceValue = parser.getNamespace();
					// each namespace is only set on the first element that declares it
					if (namespaceValue != null && !"".equals(namespaceValue.trim()) && !namespaceList.contains(namespaceValue)) {
						namespaceList.add(namespaceValue);
						element.setNamespace(namespaceValue);
					}
					final int attrsize = parser.getAttributeCount();
					for (int i = 0; i < attrsize; i++) {
						element.addAttribute(parser.getAttributeName(i), parser.getAttributeValue(i));
					}

					// For <a><b/><c/></a>, a sits at depth 1 under the root, and b and c each look
					// up depth 1, find a and become its children in document order.
					if (deep == begindeep + 1) {
						item.addChild(element);
						elementMap.put(deep, element);
					} else {
						// An element whose parent level has no entry is neither attached nor
						// mapped, so its whole subtree is dropped.
						XmlItem parent = elementMap.get(deep - 1);
						if (parent != null) {
							parent.addChild(element);
							elementMap.put(deep, element);
						}
					}
					break;
				case XmlPullParser.END_TAG:
					// Clearing the current element means text after a closing tag is ignored: in
					// <a>x<b>y</b>z</a>, a gets x, b gets y and z is lost.
					element = null;
					break;
				case XmlPullParser.TEXT:
					// Text goes to the element most recently started while it is still open, not
					// the one that encloses it. Each later text event replaces that value.
					String value = parser.getText();
					// Text at the starting depth lands on the placeholder root, whose own value is
					// never returned.
					if (begindeep == deep) {
						item.setValue(value);
					} else if (element != null && value != null) {
						element.setValue(new String(value.getBytes(), "utf-8"));
					}
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The live child list of the placeholder root, possibly empty, never null.
		return item.getChilds();
	}

	private String elementName;
	/**
	 * Attribute name to value; an "xmlns" entry here can be promoted to the namespace by
	 * getNamespace.
	 */
	private HashMap<String, String> attr = new HashMap<String, String>();
	private String namespace;
	private String value = null;
	/**
	 * When true, toString wraps the value in CDATA instead of escaping it.
	 */
	private boolean isCDATAFormat = false;
	/**
	 * Ordered children; serialization and path lookups both follow this order.
	 */
	private ArrayList<XmlItem> child = new ArrayList<XmlItem>();

	public XmlItem(String elementName) {
		this.elementName = elementName;
	}

	public XmlItem(String elementName, String textValue) {
		this.elementName = elementName;
		this.value = textValue;
	}

	/**
	 * Field initializers run before this body, so readFromParcel can fill the attribute map and
	 * child list.
	 */
	public XmlItem(Parcel parcel) {
		readFromParcel(parcel);
	}

	public void addAttribute(String key, String value) {
		if (this.attr == null) {
			this.attr = new HashMap<String, String>();
		}
		this.attr.put(key, value);
	}

	/**
	 * All arguments except the last two name a chain of child elements, created when missing; the
	 * last two are key and value. ("a","b","k","v") puts k="v" on child b of child a. Fewer than
	 * two arguments throws, and an empty element name stops without change.
	 */
	public void addAttributes(String... paths) {
		if (paths == null || paths.length < 2) {
			throw new IllegalArgumentException();
		}
		if (paths.length == 2) {
			this.addAttribute(paths[0], paths[1]);
			return;
		}
		String elementName = paths[0];
		if (TextUtils.isEmpty(elementName)) {
			return;
		}
		XmlItem child = this.getChild(elementName);
		if (child == null) {
			child = new XmlItem(elementName);
			this.addChild(child);
		}
		// Three arguments mean the chain ends at this child, so the pair is set on it directly.
		if (paths.length == 3) {
			child.addAttribute(paths[1], paths[2]);
		} else {
			String[] newPath = new String[paths.length - 1];
			for (int i=0; i<newPath.length; i++) {
				newPath[i] = paths[i+1];
			}
			child.addAttributes(newPath);
		}
	}

	public void addChild(List<XmlItem> child) {
		if (this.child == null) {
			this.child = new ArrayList<XmlItem>();
		}
		this.child.addAll(child);
	}

	public void addChild(XmlItem child) {
		if (this.child == null) {
			this.child = new ArrayList<XmlItem>();
		}
		this.child.add(child);
	}

	/**
	 * A single argument sets this node's own namespace; otherwise the leading names form a child
	 * chain, created as needed, and the last argument is the namespace of its final element.
	 */
	public void addNamespace(String... elementNames) {
		if (elementNames == null || elementNames.length < 1) {
			throw new IllegalArgumentException();
		}
		if (elementNames.length == 1) {
			this.namespace = elementNames[0];
			return;
		}
		String elementName = elementNames[0];
		if (TextUtils.isEmpty(elementName)) {
			return;
		}
		XmlItem child = this.getChild(elementName);
		if (child == null) {
			child = new XmlItem(elementName);
			this.addChild(child);
		}
		if (elementNames.length == 2) {
			child.setNamespace(elementNames[1]);
		} else {
			String[] newPath = new String[elementNames.length - 1];
			for (int i=0; i<newPath.length; i++) {
				newPath[i] = elementNames[i+1];
			}
			child.addNamespace(newPath);
		}
	}

	/**
	 * Depth-first: each child is cleaned against its own namespace before being compared with this
	 * one. With N on root, child and grandchild, the grandchild is cleared first, then the child,
	 * so only the root writes xmlns.
	 */
	public void cleanNamespace() {
		if (this.child == null) {
			return;
		}
		for (XmlItem item : this.child) {
			if (item != null) {
				item.cleanNamespace();
				// getNamespace may first copy a child's xmlns attribute into its namespace field,
				// so such a child can be cleared here too.
				if (!TextUtils.isEmpty(this.namespace) && this.namespace.equals(item.getNamespace())) {
					item.setNamespace(null);
				}
			}
		}
	}

	/**
	 * Compares name, namespace, value, attribute map, CDATA flag and children recursively; the
	 * children compare through this same method.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof XmlItem)) {
			return false;
		}
		// Object.equals is an identity check here, a shortcut before the field comparison.
		if (super.equals(o)) {
			return true;
		}
		XmlItem compareObj = (XmlItem) o;
		if (this.elementName != null && !this.elementName.equals(compareObj.elementName)) {
			return false;
		}
		if (this.elementName == null && compareObj.elementName != null) {
			return false;
		}
		if (this.namespace != null && !this.namespace.equals(compareObj.namespace)) {
			return false;
		}
		if (this.namespace == null && compareObj.namespace != null) {
			return false;
		}
		if (this.value != null && !this.value.equals(compareObj.value)) {
			return false;
		}
		if (this.value == null && compareObj.value != null) {
			return false;
		}
		if (!this.attr.equals(compareObj.attr)) {
			return false;
		}
		if (this.isCDATAFormat != compareObj.isCDATAFormat) {
			return false;
		}
		if (!this.child.equals(compareObj.child)) {
			return false;
		}
		return true;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The namespace comes first as an xmlns attribute; the remaining attributes follow in HashMap
	 * iteration order, so their order in the output is not insertion order.
	 */
	private String getAttr() {
		if (this.attr == null) {
			return "";
		}
		StringBuffer attrBuffer = new StringBuffer();
		if (namespace != null) {
			attrBuffer.append(" xmlns=\"");
			attrBuffer.append(StringUtils.escapeForXML(namespace));
			attrBuffer.append("\"");
		}
		for (String key : this.attr.keySet()) {
			//避免重复xmlns的问题
			if ("xmlns".equalsIgnoreCase(key) && this.namespace != null) {
				continue;
			}
			attrBuffer.append(" " + key);
			attrBuffer.append("=\"");
			String attrValue = this.attr.get(key);
			if (attrValue != null) {
				attrBuffer.append(StringUtils.escapeForXML(attrValue));
			} else {
				attrBuffer.append(attrValue);
			}
			attrBuffer.append("\"");
		}
		return attrBuffer.toString();
	}

	/**
	 * Every name but the last selects the first child with that name; the last is the attribute
	 * key on the node reached. ("body","id") reads id on the first body child.
	 */
	public String getAttribute(String... paths) {
		if (this.attr == null || paths == null || "".equals(paths[0])) {
			return null;
		}
		String elementName = paths[0];
		if (paths.length == 1) {
			return this.attr.get(elementName);
		}
		// 遍历
		String[] newPath = new String[paths.length-1];
		for (int i=1; i<paths.length; i++) {
			newPath[i-1] = paths[i];
		}
		// Only the first matching child is searched; a later sibling with the same name is never
		// tried.
		for (XmlItem item : this.child) {
			if (item != null && item.elementName != null && item.elementName.equals(elementName)) {
				return item.getAttribute(newPath);
			}
		}
		return null;
	}

	/**
	 * With no arguments Java picks this overload over the varargs one, so getChild() returns
	 * serialized children, not a node.
	 */
	public String getChild() {
		if (this.child == null) {
			return "";
		}
		StringBuffer childBuffer = new StringBuffer();
		for (int i = 0; i < this.child.size(); i++) {
			childBuffer.append(this.child.get(i).toString());
		}
		return childBuffer.toString();
	}

	/**
	 * Follows the name chain through first matches and returns the node at its end, or null when
	 * any step has no match.
	 */
	public XmlItem getChild(String... paths) {
		if (this.child == null || paths == null) {
			return null;
		}
		String elementName = paths[0];
		String[] newPath = null;
		if (paths.length > 1) {
			newPath = new String[paths.length-1];
			for (int i=1; i<paths.length; i++) {
				newPath[i-1] = paths[i];
			}
		}
		// 遍历
		for (XmlItem item : this.child) {
			if (item != null && item.elementName != null && item.elementName.equals(elementName)) {
				if (newPath == null) {
					return item;
				}
				return item.getChild(newPath);
			}
		}
		return null;
	}

	/**
	 * Only the last name gathers every matching sibling; earlier names follow the first match, so
	 * ("a","b") returns all b under the first a.
	 */
	public ArrayList<XmlItem> getChildList(String... paths) {
		if (this.child == null || paths == null) {
			return null;
		}
		ArrayList<XmlItem> result = new ArrayList<XmlItem>();
		String elementName = paths[0];
		String[] newPath = null;
		if (paths.length > 1) {
			newPath = new String[paths.length-1];
			for (int i=1; i<paths.length; i++) {
				newPath[i-1] = paths[i];
			}
		}
		// 遍历
		for (XmlItem item : this.child) {
			if (item != null && item.elementName != null && item.elementName.equals(elementName)) {
				if (newPath == null) {
					result.add(item);
				} else {
					// Returns at once, so b elements under a second a are not included.
					return item.getChildList(newPath);
				}
			}
		}
		return result;
	}

	/**
	 * The live list, so changes through it alter this node.
	 */
	public ArrayList<XmlItem> getChilds() {
		return this.child;
	}

	public String getElementName() {
		return this.elementName;
	}

	/**
	 * Lazily copies the xmlns attribute into the namespace field; after that, getAttr writes it
	 * once from the field.
	 */
	public String getNamespace() {
		if (this.namespace == null) {
			this.namespace = attr.get("xmlns");
		}
		return this.namespace;
	}

	public String getValue() {
		return this.value;
	}

	/**
	 * Same first-match chain as getChild(String...), returning the text value of the last node.
	 */
	public String getValue(String... paths) {
		if (this.child == null || paths == null) {
			return null;
		}
		String elementName = paths[0];
		String[] newPath = null;
		if (paths.length > 1) {
			newPath = new String[paths.length-1];
			for (int i=1; i<paths.length; i++) {
				newPath[i-1] = paths[i];
			}
		}
		// 遍历
		for (XmlItem item : this.child) {
			if (item != null && item.elementName != null && item.elementName.equals(elementName)) {
				if (newPath == null) {
					return item.getValue();
				}
				return item.getValue(newPath);
			}
		}
		return null;
	}

	public boolean hasChild() {
		return this.child != null && this.child.size() > 0;
	}

	public boolean isCDATAFormat() {
		return isCDATAFormat;
	}

	/**
	 * Reads in exactly the order writeToParcel writes: name, namespace, value, CDATA flag as int,
	 * attribute map, child array.
	 */
	public void readFromParcel(Parcel parcel) {
		this.elementName = parcel.readString();
		this.namespace = parcel.readString();
		this.value = parcel.readString();
		if (parcel.readInt() == 1) {
			this.isCDATAFormat = true;
		} else {
			this.isCDATAFormat = false;
		}
		parcel.readMap(this.attr, HashMap.class.getClassLoader());
		// Each child is rebuilt through CREATOR, which recurses into this method.
		Parcelable childArray[] = parcel.readParcelableArray(XmlItem.class.getClassLoader());
		for (int i = 0; i < childArray.length; i++) {
			this.child.add((XmlItem) childArray[i]);
		}
	}

	public void setCDATAFormat(boolean isFormat) {
		this.isCDATAFormat = isFormat;
	}

	public void setElementName(String elementName) {
		this.elementName = elementName;
	}

	public void setNamespace(String namespace) {
		this.namespace = namespace;
	}

	/**
	 * With no arguments the value is cleared, with one it is this node's value; otherwise the
	 * leading names form a child chain, created as needed, and the last argument becomes its
	 * value. ("body","hi") sets "hi" on child body.
	 */
	public void setValue(String... paths) {
		if (paths == null || paths.length == 0) {
			this.value = null;
			return;
		}
		if (paths.length == 1) {
			this.value = paths[0];
			return;
		}
		String elementName = paths[0];
		if (TextUtils.isEmpty(elementName)) {
			return;
		}
		XmlItem child = this.getChild(elementName);
		if (child == null) {
			child = new XmlItem(elementName);
			this.addChild(child);
		}
		if (paths.length == 2) {
			child.setValue(paths[1]);
		} else {
			String[] newPath = new String[paths.length - 1];
			for (int i=0; i<newPath.length; i++) {
				newPath[i] = paths[i+1];
			}
			child.setValue(newPath);
		}
	}

	/**
	 * The value is written before all children, so text that came after a child in the source
	 * moves ahead of it.
	 */
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("<" + elementName);
		buffer.append(getAttr());
		buffer.append(">");
		if (this.value != null) {
			if (isCDATAFormat) {
				// Any ]]> is split across two sections: a]]>b becomes
				// <![CDATA[a]]]]><![CDATA[>b]]>.
				buffer.append("<![CDATA[" + this.value.replace("]]>", "]]]]><![CDATA[>") + "]]>");
			} else {
				buffer.append(StringUtils.escapeForXML(value));
			}
		}
		buffer.append(getChild());
		buffer.append("</" + this.elementName + ">");
		return buffer.toString();
	}

	/**
	 * Calls getNamespace, so an xmlns attribute is promoted into the namespace before writing.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.elementName);
		dest.writeString(getNamespace());
		dest.writeString(getValue());
		if (this.isCDATAFormat) {
			dest.writeInt(1);
		} else {
			dest.writeInt(0);
		}
		dest.writeMap(this.attr);
		int size = this.child.size();
		List<XmlItem> itemList = this.child;
		itemList.toArray();
		Parcelable[] array = new Parcelable[size];
		for (int i = 0; i < size; i++) {
			array[i] = this.child.get(i);
		}
		dest.writeParcelableArray(array, flags);

	}

	/**
	 * Only this node's value is written raw; attributes are still escaped, and children go through
	 * their normal toString.
	 */
	public String toStringWithNoEncode() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("<" + elementName);
		buffer.append(getAttr());
		buffer.append(">");
		if (this.value != null) {
			buffer.append(value);
		}
		buffer.append(getChild());
		buffer.append("</" + this.elementName + ">");
		return buffer.toString();
	}
}
