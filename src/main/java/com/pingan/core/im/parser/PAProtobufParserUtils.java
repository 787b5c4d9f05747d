/*
 * Converts objects whose fields carry XmppTag annotations into PAPacket XML trees by reflection.
 * parserProtobufToPAPacket creates the packet and hands it to parserXmlItem. That method reads
 * each class's bindings through registerBinding, which caches them in sXmppClassBinding, and folds
 * any NODE binding into the current path. It then writes scalar fields through setValue and passes
 * nested objects and lists to objectOrArrayParser. That helper recurses for PATH fields,
 * serializes JSON fields with parserJson, or gathers indexed VALUE fields for setMethod, while
 * paths travel as String arrays built by keyAndValue with the last slot kept for a value or
 * namespace.
 */
package com.pingan.core.im.parser;

import android.text.TextUtils;

import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.packets.model.XmlItem;

import com.squareup.wire.XmppTag;

import java.io.InvalidObjectException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PAProtobufParserUtils {
    /**
     * Cache of bindings per class, keyed by canonical class name and filled on first use by
     * registerBinding; a class with no annotated fields is cached as an empty list, so later
     * lookups skip the reflection scan.
     */
    public static final Map<String,List<XmppFieldBinding>> sXmppClassBinding = new HashMap<>();

    /**
     * 查找field对应的是什么格式的xml 是node(节点)还是value
     */
    public static XmppFieldBinding findNodeType(List<XmppFieldBinding> list){
        // Returns the first NODE binding in list order, or null if none; because registerBinding
        // keeps getDeclaredFields order, which the JVM does not define, a class with two NODE
        // fields may resolve to either one.
        for(XmppFieldBinding field:list){
            if(XmppFieldBinding.XML_TYPE_NODE.equals(field.xmppType)){
                return field;
            }
        }
        return null;
    }

    /**
     * 查找value类型
     */
    public static List<XmppFieldBinding> findValueType(Class<?> clazz) {
        // Gets a fresh copy of the class bindings and keeps only the VALUE ones, which are the
        // indexed parts that fetchValueField later reads by path.
        List<XmppFieldBinding> bindingList = registerBinding(clazz);
        List<XmppFieldBinding> bindingValueList = new ArrayList<>();
        for(XmppFieldBinding field:bindingList){
            if(XmppFieldBinding.XML_TYPE_VALUE.equals(field.xmppType)){
                bindingValueList.add(field);
            }
        }
        return bindingValueList;
    }

    /**
     * 添加子节点
     */
    public static XmlItem addChild(PAPacket packet,String ... paths){
        // Walks or creates a chain of XmlItems from the packet's top level: for {"a","b","c"} it
        // reuses or adds a under the packet, b under a and c under b, then returns c. A null or
        // empty array, or a blank first segment, yields null; a blank later segment stops the walk
        // at the item reached so far.
        if(paths == null || paths.length==0){
            return null;
        }
        String path = paths[0];
        if(TextUtils.isEmpty(path)){
            return null;
        }
        XmlItem item = packet.getChild(path);
        if(item == null){
            item = new XmlItem(path);
            packet.addChild(item);
        }
        // A child already found by getChild is reused rather than added a second time.
        for(int i=1;i<paths.length;i++) {
            String nodePath = paths[i];
            if(TextUtils.isEmpty(nodePath)){
                break;
            }
            XmlItem nodeItem = item.getChild(nodePath);
            if(nodeItem == null){
                nodeItem = new XmlItem(nodePath);
                item.addChild(nodeItem);
            }
            item = nodeItem;
        }
        return item;
    }

    /**
     * Collects values of VALUE bindings whose path is firstPath followed by an index: bindings
     * "JID.0", "JID.1" and "JID.2" give three strings in index order. Collection stops at the
     * first missing index, so with only 0 and 2 present the result holds just the index 0 value; a
     * field holding null adds a null entry.
     */
    public static String[] fetchValueField(String firstPath,List<XmppFieldBinding> list, Object values){
        List<String> stringList = new ArrayList<>();
        int index = 0;
        while (true)
        {
            try
            {
                stringList.add(findMethodValue(firstPath, list, values, index));
                index = index + 1;
            }
            catch (InvalidObjectException ex)
            {
                // findMethodValue signals the end of the index sequence with
                // InvalidObjectException, which is the loop's only exit.
                return stringList.toArray(new String[0]);
            }
        }
    }

    /**
     * Linear scan for the binding whose first path segment is firstPath and whose second is the
     * decimal index; it throws instead of returning null, so a field holding null stays distinct
     * from a missing index.
     */
    private static String findMethodValue(String firstPath, List<XmppFieldBinding> list, Object values, int index) throws InvalidObjectException {
        for(int i=0;i<list.size();i++){
            XmppFieldBinding binding = list.get(i);
            if(firstPath.equals(binding.xmppPath[0]) && (""+index).equals(binding.xmppPath[1])){
                return binding.getValue(values);
            }
        }
        throw new InvalidObjectException("没有值");
    }

    /**
     * Joins key and value into one path and, when hasValue is true, appends one empty slot that
     * callers fill with a value or namespace. Example: key {"body"}, value {"x","y"} and hasValue
     * true give {"body","x","y",null}. With key null and hasValue false the value array itself is
     * returned, possibly a binding's own xmppPath, so that result must not be written to.
     */
    private static String []  keyAndValue(String [] key,String value[],boolean hasValue){
        int size = value != null?value.length:0;
        if(key == null){
            if(!hasValue){
                return value;
            }
            String path[] = new String[size+(hasValue?1:0)];
            for(int i=0;i<path.length-(hasValue?1:0);i++){
                path[i] = value[i];
            }
            return path;
        }
        String path[] = new String[key.length+size+(hasValue?1:0)];
        for(int i=0;i<key.length;i++){
            path[i] = key[i];
        }
        for(int i=0;i<size;i++){
            path[key.length+i] = value[i];
        }
        return path;
    }

    /**
     * Same join as the overload above, but it first drops the last index segments of value when
     * value has at least that many. Example: key {"a"}, value {"x","y","z"}, index 1 and hasValue
     * false give {"a","x","y"}; parserXmlItem uses this to name the container of repeated
     * elements.
     */
    private static String [] keyAndValue(String [] key,String value[],boolean hasValue,int index){
        int size = value != null?value.length:0;
        if(size - index >= 0){
            size -= index;
        }
        if(key == null){
            // The original array is returned only when nothing was trimmed; a trimmed path is
            // copied, so the binding's xmppPath is left intact.
            if(!hasValue && (value == null || size == value.length)){
                return value;
            }
            String path[] = new String[size+(hasValue?1:0)];
            for(int i=0;i<path.length-(hasValue?1:0);i++){
                path[i] = value[i];
            }
            return path;
        }
        String path[] = new String[key.length+size+(hasValue?1:0)];
        for(int i=0;i<key.length;i++){
            path[i] = key[i];
        }
        for(int i=0;i<size;i++){
            path[key.length+i] = value[i];
        }
        return path;
    }

    /**
     * Dispatches a finished path on the binding type. ATTRIBUTE passes it whole to setAttributes.
     * METHOD treats tag[0] as the packet method name and the rest as its arguments, throwing
     * AssertionError for an unknown name or a wrong argument count. Every other type, PATH and
     * JSON included, goes to packet.setValue, and callers put the value in the last slot.
     */
    private static void setValue(PAPacket packet,String xmlType,String [] tag){
        if(XmppFieldBinding.XML_TYPE_ATTRIBUTE.equals(xmlType)){
            packet.setAttributes(tag);
        }else if(XmppFieldBinding.XML_TYPE_METHOD.equals(xmlType)){
            String method = tag[0];
            if("setProperty".equals(method)){
                if(tag.length == 3){
                    packet.setProperty(tag[1], tag[2]);
                }else if(tag.length == 4){
                    packet.setProperty(tag[1],tag[2],tag[3]);
                }else{
                   throw new AssertionError("setProperty value error! size:"+tag.length);
                }
            }else if("setNamespace".equals(method)){
                if(tag.length == 2){
                    packet.setNamespace(tag[1]);
                }else if(tag.length > 2){//namespace 设置在Node上
                    String[] path = new String[tag.length-2];
                    for(int i=0;i<path.length;i++){
                        path[i] = tag[i+1];
                    }
                    XmlItem item = packet.getChild(path);
                    if(item != null) {
                        item.setNamespace(tag[tag.length-1]);
                    }
                }
            }else if("setPacketID".equals(method)){
                if(tag.length == 2){
                    packet.setPacketID(tag[1]);
                }else{
                    throw new AssertionError("setPacketID 参数不对，麻烦查查!");
                }
            }else{
                throw new AssertionError("METHOD 不支持类型!  method:"+tag[0]);
            }
        }else{
            packet.setValue(tag);
        }
    }

    /**
     * Writes the values collected by fetchValueField. For value type JID the parts join into one
     * string: {"alice","host","phone"} gives "alice@host/phone", {"","host",""} gives "host", and
     * more than three parts give an empty string, which then fills the trailing slot after path.
     * Any other value type appends the values to path with no extra slot, so path {"setProperty"}
     * with {"k","v"} becomes setProperty("k","v") under METHOD.
     */
    private static void setMethod(PAPacket packet,String xmlType,String path[],String valueType,String values[]){
        if("JID".equals(valueType)){
            StringBuffer jidValue = new StringBuffer();
            if(values.length == 1){
                jidValue.append(values[0]);
            }else if(values.length == 2)
            {
                if(!TextUtils.isEmpty(values[0])){
                    jidValue.append(values[0]);
                    jidValue.append("@");
                }
                jidValue.append(values[1]);
            }else if(values.length == 3) {
                if(!TextUtils.isEmpty(values[0])){
                    jidValue.append(values[0]);
                    jidValue.append("@");
                }
                jidValue.append(values[1]);
                if(!TextUtils.isEmpty(values[2])){
                    jidValue.append("/");
                    jidValue.append(values[2]);
                }
            }
            // With a null path this yields a one-element array holding only the JID string.
            String [] jid = keyAndValue(null, path, true);
            jid[jid.length-1] = jidValue.toString();
            setValue(packet,xmlType, jid);
        }else if(values != null && values.length != 0){
            String [] value = keyAndValue(path,values,false);
            setValue(packet, xmlType, value);
        }
    }

    /**
     * Writes one nested object at path according to the owning field's type. PATH recurses through
     * parserXmlItem, so the object's own bindings extend path. JSON stores the object serialized
     * by parserJson as a single value, and any other type reads the object's indexed VALUE fields
     * and hands them to setMethod.
     */
    private static void objectOrArrayParser(PAPacket packet,String xmlType,String [] path,Object values){
        if(XmppFieldBinding.XML_TYPE_RAWXML.equals(xmlType)){
            parserXmlItem(packet, values,path);
        }else if(XmppFieldBinding.XML_TYPE_JSON.equals(xmlType)){
            String json = parserJson(values);
            String [] value = keyAndValue(null, path,true);
            value[value.length-1] = json;
            setValue(packet, xmlType,value);
        }else{//METHOD
            List<XmppFieldBinding> list = PAProtobufParserUtils.findValueType(values.getClass());
            if(list.size() == 0){
                return;
            }
            // The value type is the first path segment of the first VALUE binding in reflection
            // order; when a nested class's VALUE bindings use different first segments, only those
            // matching this one are collected.
            String firstPath = list.get(0).xmppPath != null ?list.get(0).xmppPath[0]:"";
            String valueType = firstPath;
            String [] value = fetchValueField(firstPath,list, values);
            setMethod(packet, xmlType, path, valueType, value);
        }
    }

    /**
     * Returns the XmppTag bindings of clazz as a new list on every call, so callers may filter or
     * change it without touching the cache. Only fields declared directly on clazz are scanned, in
     * getDeclaredFields order, which is not defined.
     */
    public static List<XmppFieldBinding> registerBinding(Class<?> clazz){
        List<XmppFieldBinding> list = new ArrayList<>();
        List<XmppFieldBinding> cached = sXmppClassBinding.get(clazz.getCanonicalName());
        if( cached != null){
            list.addAll(cached);
            return list;
        }
        Field[] fields = clazz.getDeclaredFields();
        XmppTag XmppTag = null;
        for(Field field:fields){
            XmppTag = field.getAnnotation(XmppTag.class);
            if(XmppTag != null){
                XmppFieldBinding binding = new XmppFieldBinding(XmppTag,field,clazz);
                list.add(binding);
            }
        }
        // A copy is cached, so the list returned on this first call is also independent of the
        // cache.
        sXmppClassBinding.put(clazz.getCanonicalName(),new ArrayList<>(list));
        return list;
    }

    /**
     * Serializes the annotated fields of values into a JSON object keyed by each binding's
     * xmppName, with every value stored as a string: fields name and age holding "bob" and 30 give
     * {"name":"bob","age":"30"}. Fields holding null are left out, and a null object or a class
     * without bindings yields an empty string rather than "{}".
     */
    public static String parserJson(Object values){
        if(values == null){
            return "";
        }
        List<XmppFieldBinding> list = registerBinding(values.getClass());
        if(list.size() <= 0){
            return "";

        }
        JSONObject jsonObject = new JSONObject();
        for(XmppFieldBinding field:list){
            String json = field.getValue(values);
            if(json == null){
                continue;
            }
            try {
                jsonObject.put(field.xmppName, json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject.toString();
    }

    public static PAPacket parserProtobufToPAPacket(Object object){
        return parserProtobufToPAPacket(object, "message");
    }

    /**
     * Returns null for a null object or a class without annotated fields, so no empty packet is
     * produced; otherwise the packet element is named packetName and filled from an empty root
     * path.
     */
    public static PAPacket parserProtobufToPAPacket(Object object,String packetName){
        if(object == null){
            return null;
        }
        List<XmppFieldBinding> list = registerBinding(object.getClass());
        if(list.size() <= 0){
            return null;
        }
        PAPacket packet = new PAPacket(packetName);
        parserXmlItem(packet, object,null);
        return packet;
    }

    /**
     * Writes every annotated field of object into packet below root, one binding at a time in list
     * order. A NODE binding first extends root: with root null, node path {"x"} and node value
     * "abc" the new root is {"x","abc"}, or just {"x"} when the node value is null.
     */
    public static void parserXmlItem(PAPacket packet,Object object,String [] root){
        if(object == null){
            return;
        }
        List<XmppFieldBinding>  list = registerBinding(object.getClass());
        if(list.size() <= 0){
            return;
        }
        XmppFieldBinding findNode = findNodeType(list);
        if(findNode != null){
            String nodeValue = findNode.getValue(object);
            if(nodeValue != null){
                root = keyAndValue(root, findNode.xmppPath,true);
                root[root.length-1] = nodeValue;
            }else{
                root = keyAndValue(root, findNode.xmppPath, false);
            }
        }
        for(XmppFieldBinding xmppFieldBinding:list){
            if(xmppFieldBinding.isObjectOrArray()){
                Object fieldValues = xmppFieldBinding.getFieldValue(object);
                if(fieldValues == null) {
                    continue;
                }
                // Path plus an empty slot, built without root when the binding is flagged isRoot;
                // when the field declares a namespace the slot holds it and the array is
                // registered with addNamespace, even if the list below turns out empty.
                String [] value = keyAndValue(xmppFieldBinding.isRoot?null:root, xmppFieldBinding.xmppPath,true);
                if(!TextUtils.isEmpty(xmppFieldBinding.xmppNS)){
                    value[value.length-1] = xmppFieldBinding.xmppNS;
                    packet.addNamespace(value);
                }
                if(xmppFieldBinding.getBaseType() == XmppFieldBinding.XmppType.XMPP_TYPE_ARRAY &&
                        XmppFieldBinding.XML_TYPE_RAWXML.equals(xmppFieldBinding.xmppType)){
                    // fPath is the full field path and fPath1 drops its last segment: with root
                    // {"body"} and path {"items","item"} the container is body/items, and each
                    // list element is written under its own item node.
                    String []fPath = keyAndValue(root, xmppFieldBinding.xmppPath, false);
                    String []fPath1 = keyAndValue(root, xmppFieldBinding.xmppPath, false,1);
                    List elements = (List)fieldValues;
                    if(elements.size() == 0){
                        continue;
                    }
                    // For an isRoot binding the full path serves as the container and the element
                    // nodes get no extra name.
                    XmlItem item = packet.getChild( xmppFieldBinding.isRoot ?fPath:fPath1);
                    if(item == null){
                        item = addChild(packet, xmppFieldBinding.isRoot?fPath:fPath1);
                    }
                    String [] path = xmppFieldBinding.xmppPath;
                    String []nodePath = null;
                    if(path != null){
                        nodePath = new String[]{path[path.length-1]};
                    }
                    for(int i=0;i<elements.size();i++){
                        // Each element is rendered into its own scratch packet, whose element name
                        // is never used; only its top-level children move under the container, or
                        // under the packet itself when no container item exists.
                        PAPacket payload = new PAPacket("xin_xin");
                        objectOrArrayParser(payload, xmppFieldBinding.xmppType,xmppFieldBinding.isRoot?null:nodePath, elements.get(i));
                        for(XmlItem item1:payload.getChilds()){
                            if(item == null){
                                packet.addChild(item1);
                            }else{
                                item.addChild(item1);
                            }

                        }
                    }

                }else if(xmppFieldBinding.getBaseType() == XmppFieldBinding.XmppType.XMPP_TYPE_ARRAY){
                    // Lists of any other type write every element at the same path, repeating the
                    // JSON or METHOD write there once per element.
                    String []fPath = keyAndValue(xmppFieldBinding.isRoot?null:root, xmppFieldBinding.xmppPath, false);
                    List elements = (List)fieldValues;
                    if(elements.size() == 0){
                        continue;
                    }

                    for(int i=0;i<elements.size();i++){
                        objectOrArrayParser(packet, xmppFieldBinding.xmppType,fPath, elements.get(i));
                    }

                }else {
                    // A single nested object is written at root plus its field path.
                    String [] sRoot = keyAndValue(xmppFieldBinding.isRoot?null:root, xmppFieldBinding.xmppPath, false);
                    objectOrArrayParser(packet, xmppFieldBinding.xmppType,sRoot, fieldValues);
                }
            }else{
                // VALUE bindings with a path are read only through fetchValueField when their
                // enclosing object is handled, and NODE bindings were folded into root above, so
                // neither is written here.
                if((XmppFieldBinding.XML_TYPE_VALUE.equals(xmppFieldBinding.xmppType)
                    && xmppFieldBinding.xmppPath!=null
                    && xmppFieldBinding.xmppPath.length>0) ||
                   XmppFieldBinding.XML_TYPE_NODE.equals(xmppFieldBinding.xmppType)){
                    continue;
                }
                String [] value = keyAndValue(xmppFieldBinding.isRoot?null:root, xmppFieldBinding.xmppPath,true);
                // The namespace is registered before the null check, so it is added even when the
                // field holds no value.
                if(!TextUtils.isEmpty(xmppFieldBinding.xmppNS)){
                    value[value.length-1] = xmppFieldBinding.xmppNS;
                    packet.addNamespace(value);
                }
                String values = xmppFieldBinding.getValue(object);
                if(values == null){
                    continue;
                }
                // The field's text fills the trailing slot: root {"x","abc"}, path {"body"} and
                // value "hi" give {"x","abc","body","hi"}.
                value[value.length-1] = values;
                setValue(packet, xmppFieldBinding.xmppType, value);
            }
        }
    }

    /**
     * One annotated field together with its parsed XmppTag string: path segments, write type,
     * namespace and root flag.
     */
    public static final class XmppFieldBinding {

        /**
         * Kinds reported by getBaseType; only OBJECT and ARRAY send a field through the nested
         * handling in parserXmlItem.
         */
        public enum XmppType {
            XMPP_TYPE_NULL(0),
            XMPP_TYPE_BYTE(1),
            XMPP_TYPE_SHORT(2),
            XMPP_TYPE_INT(3),
            XMPP_TYPE_LONG(4),
            XMPP_TYPE_FLOAT(5),
            XMPP_TYPE_DOUBLE(6),
            XMPP_TYPE_CHAR(7),
            XMPP_TYPE_BOOLEAN(8),
            XMPP_TYPE_OBJECT(9),
            XMPP_TYPE_STRING(10),
            XMPP_TYPE_ARRAY(11),
            XMPP_TYPE_ENUM(12);

            private final int value;

            XmppType(int value) {
                this.value = value;
            }
        }

        /**
         * Markers in the annotation string, which reads [%]path.segments[#TYPE][$namespace]: "%"
         * marks a root binding, "#" comes before the type and "$" comes before the namespace.
         */
        private static final String XML_FIELD_TAG = "#";
        private static final String XML_FIELD_NAMESPACE = "$";
        private static final String XML_FIELD_ROOT_TAG = "%";


        private static final String XML_TYPE_NODE = "NODE";//node赋值的XML格式
        private static final String XML_TYPE_VALUE = "VALUE";//value赋值的XML格式
        /**
         * Default type when the annotation names none, gives an empty type after "#", or is empty.
         */
        private static final String XML_TYPE_RAWXML = "PATH";//xml赋值的格式
        private static final String XML_TYPE_JSON = "JSON";//json赋值格式
        private static final String XML_TYPE_METHOD = "METHOD";//method赋值格式
        private static final String XML_TYPE_ATTRIBUTE = "ATTRIBUTE";//attribute的方式赋值

        public final Field field;

        /**
         * Dotted path with markers, type and namespace removed; parserJson also uses it as the
         * JSON key.
         */
        public final String xmppName;
        public final String xmppType;
        /**
         * xmppName split on dots, or null when xmppName is empty.
         */
        public final String xmppPath[];
        public final int tag;
        /**
         * When true, parserXmlItem builds most paths for this field without the enclosing root.
         */
        public final boolean isRoot;
        public final String xmppNS;
        public final String fieldName;

        /**
         * Looks up a public field by name and turns its absence into an AssertionError naming
         * class and field.
         */
        private Field getBuilderField(Class<?> builderClass, String fieldName) {
            try {
                return builderClass.getField(fieldName);
            } catch (NoSuchFieldException e) {
                throw new AssertionError("No builder field " + builderClass.getName() + "."
                        + fieldName);
            }
        }

        /**
         * Looks up a public no-argument method; type plays no part in the lookup and only changes
         * the error message.
         */
        private Method getBuilderMethod(Class<?> builderClass, String methodName,
                                               Class<?> type) {
            try {
                return builderClass.getMethod(methodName);
            } catch (NoSuchMethodException e) {
                if (type == null) {
                    throw new AssertionError("No builder method " + builderClass.getName() + "."
                            + methodName + "() " + e.getMessage());
                } else {
                    throw new AssertionError("No builder method " + builderClass.getName() + "."
                            + methodName + "(" + type.getName() + ") " + e.getMessage());
                }
            }
        }

        /**
         * xmppName与xmppType均为空字符串
         */
        public XmppFieldBinding(Field field) {
            // An empty xmppType matches none of the type constants, so findNodeType and
            // findValueType never pick such a binding.
            isRoot = false;
            xmppNS = null;
            this.tag = 0;
            this.fieldName = field.getName();
            this.xmppName = "";
            this.xmppPath = null;
            this.field = field;
            this.xmppType = "";
        }

        /**
         * Parses annotation.xmpp() from the right: the part after the last "$" is the namespace, a
         * leading "%" sets isRoot, and the part after the last "#" is the type. Example:
         * "%a.b#JSON$ns1" gives xmppNS ns1, isRoot true, xmppType JSON and xmppPath {"a","b"},
         * while "a.b" alone gives type PATH.
         */
        public XmppFieldBinding(XmppTag annotation, Field field, Class<?> builderType) {
            tag = annotation.tag();
            fieldName = field.getName();
            String name = annotation.xmpp();

            if(!TextUtils.isEmpty(name)){
                int index = name.lastIndexOf(XML_FIELD_NAMESPACE);
                if(index != -1){
                    xmppNS = name.substring(index+1);
                    name = name.substring(0,index);
                }else{
                    xmppNS = null;
                }
                isRoot = TextUtils.isEmpty(name)?false:name.startsWith(XML_FIELD_ROOT_TAG);
                if(isRoot){
                    name = name.substring(1);
                }
                index = name.lastIndexOf(XML_FIELD_TAG);

                if(index != -1) {
                    xmppName = name.substring(0, index);
                    if(!TextUtils.isEmpty(name.substring(index+1))) {
                        xmppType = name.substring(index+1);
                    }else{
                        xmppType = XML_TYPE_RAWXML;
                    }

                }else{
                    xmppName = name;
                    xmppType = XML_TYPE_RAWXML;
                }
                xmppPath = !TextUtils.isEmpty(xmppName) ?xmppName.split("\\."):null;
            }else{
                xmppName = "";
                xmppType = XML_TYPE_RAWXML;
                xmppPath = null;
                isRoot = false;
                xmppNS = null;
            }

            this.field = field;
        }

        /**
         * Maps the declared field type, not the runtime value. Primitives and their boxes share a
         * kind, only a field declared exactly as List counts as ARRAY, and any unmatched type,
         * such as ArrayList or an array, falls to OBJECT.
         */
        public XmppType getBaseType(){
            Class<?> field_class =field.getType();
            if(field_class.equals(String.class)){
                return XmppType.XMPP_TYPE_STRING;
            }else if(field_class.equals(Byte.class)){
                return XmppType.XMPP_TYPE_BYTE;
            }else if(field_class.equals(Byte.TYPE)){
                return XmppType.XMPP_TYPE_BYTE;
            }else if(field_class.equals(Integer.TYPE)){
                return XmppType.XMPP_TYPE_INT;
            }else if(field_class.equals(Integer.class)){
                return XmppType.XMPP_TYPE_INT;
            }else if(field_class.equals(Short.TYPE)){
                return XmppType.XMPP_TYPE_SHORT;
            }else if(field_class.equals(Short.class)){
                return XmppType.XMPP_TYPE_SHORT;
            }else if(field_class.equals(Long.TYPE)){
                return XmppType.XMPP_TYPE_LONG;
            }else if(field_class.equals(Long.class)){
                return XmppType.XMPP_TYPE_LONG;
            }else if(field_class.equals(Float.TYPE)){
                return XmppType.XMPP_TYPE_FLOAT;
            }else if(field_class.equals(Float.class)){
                return XmppType.XMPP_TYPE_FLOAT;
            }else if(field_class.equals(Double.TYPE)){
                return XmppType.XMPP_TYPE_DOUBLE;
            }else if(field_class.equals(Double.class)){
                return XmppType.XMPP_TYPE_DOUBLE;
            }else if(field_class.equals(Character.TYPE)){
                return XmppType.XMPP_TYPE_CHAR;
            }else if(field_class.equals(Boolean.TYPE)){
                return XmppType.XMPP_TYPE_BOOLEAN;
            }else if(field_class.equals(Boolean.class)){
                return XmppType.XMPP_TYPE_BOOLEAN;
            }else if(field_class.equals(List.class)){
                return XmppType.XMPP_TYPE_ARRAY;
            }else if (field_class.isEnum()){
                return  XmppType.XMPP_TYPE_ENUM;
            }
            return XmppType.XMPP_TYPE_OBJECT;
        }

        /**
         * Converts the field's current value to text: enums through getValueName, strings as they
         * are and anything else through toString, so an Integer 30 becomes "30"; a null field
         * gives null, which callers treat as nothing to write.
         */
        public String getValue(Object object){
            Object fieldValues = getFieldValue(object);
            if(fieldValues == null){
                return null;
            }
            if(fieldValues instanceof Enum){
                return getEnumValue(fieldValues);
            }else if(fieldValues instanceof String){
                return (String)fieldValues;
            }
            return fieldValues.toString();
        }

        public String getEnumValue(Object object){
            // Calls the enum's public getValueName by reflection; a missing method raises
            // AssertionError, while a failed call is printed and yields null.
            Method method = getBuilderMethod(object.getClass(),"getValueName", null);
            try {
                return (String)method.invoke(object);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Returns null both when the field holds null and when reflection refuses access, so
         * callers cannot tell the two apart.
         */
        public Object getFieldValue(Object object){
            try {
                return field.get(object);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Enums, strings, characters, booleans and numbers count as scalars, which parserXmlItem
         * writes directly.
         */
        public boolean isObjectOrArray(){
            XmppType type = getBaseType();
            if(type == XmppType.XMPP_TYPE_OBJECT){
                return true;
            }else if(type == XmppType.XMPP_TYPE_ARRAY){
                return true;
            }
            return false;
        }
    }
}
