package com.pingan.core.im.http.datahandle;

import com.pingan.core.im.http.util.PAHashMap;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.helpers.DefaultHandler;

/**
 * A SAX handler that turns an XML answer into a PAHashMap.
 */
public abstract class DataHandler extends DefaultHandler {
	public abstract PAHashMap<String, Object> getObjectMap();

	/** Parses the XML document in data with this handler. */
	public void parseData(byte[] data) throws Exception {
		SAXParserFactory.newInstance().newSAXParser().parse(new ByteArrayInputStream(data), this);
	}
}
