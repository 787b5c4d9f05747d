/*
 * Converts chat message objects to XML message packets and back. buildPacket writes the shared
 * routing attributes and properties through buildBasePacket, then picks a type-specific writer by
 * instanceof; each writer sets a numeric contentType property and fills a body child in the
 * paic:msg:extbody namespace. parseMessage reads contentType, creates or type-checks the target
 * message, lets a type-specific reader fill it from the body and properties, and ends with
 * fillBaseMessage for the shared fields. One lazily created instance is handed out by
 * Create.getAdapter.
 */
package com.pingan.paimkit.connect.processor;

import android.text.TextUtils;

import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.packets.model.XmlItem;
import com.pingan.core.im.parser.JidManipulator;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.common.util.CommonUtils;
import com.pingan.paimkit.module.chat.bean.message.BaseChatMessage;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageAudio;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageExtend;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageFile;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageForwardSlink;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageHyperLink;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageImage;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageLink;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageLocation;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageMenuEvent;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageNotice;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageSLink;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageTemplate;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageText;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageThirdPart;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageVideo;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageVoip;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageWebView;
import com.pingan.paimkit.module.chat.bean.message.SendMessageAudio;
import com.pingan.paimkit.module.chat.bean.message.model.PublicAccountLink;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contract for the two-way mapping; the two-argument forms fill a caller-supplied object, and the
 * one-argument forms let the implementation create it.
 */
public interface MessagePacketAdapter {

    /**
     * Returns a new packet describing the message; same as passing null as the packet to fill.
     */
    PAPacket buildPacket(BaseChatMessage message);

    /**
     * Returns a new message of the class matching the packet's contentType property.
     */
    BaseChatMessage parseMessage(PAPacket packet);

    /**
     * Fills parseTo when it is non-null, which must already be the class that the packet's
     * contentType selects.
     */
    BaseChatMessage parseMessage(PAPacket packet, BaseChatMessage parseTo);

    /**
     * Writes into buildTo when it is non-null and returns it, otherwise into a new "message"
     * packet.
     */
    PAPacket buildPacket(BaseChatMessage message, PAPacket buildTo);

    /**
     * Holds the single implementation and the accessor that shares one instance of it.
     */
    class Create {

        /**
         * Stateless implementation: every method works only on its arguments, so one instance can
         * serve all callers.
         */
        public static class MessagePacketAdapterImpl implements MessagePacketAdapter {
            /**
             * Private, so code outside this interface gets the instance through Create.getAdapter.
             */
            private MessagePacketAdapterImpl() {
            }

            /**
             * Writes the fields shared by all content types; buildPacket calls it before the
             * type-specific writer. Type is "groupchat" only when the server part of the recipient
             * JID, as JidManipulator reports it, equals PMDataManager's conference host, and only
             * then is the sender copied into the msgFrom property, which fillBaseMessage later
             * turns into the member id. msgType is always "0".
             */
            private void buildBasePacket(BaseChatMessage message, PAPacket packet) {
                packet.setPacketID(message.getMsgPacketId());
                packet.addAttribute("from", message.getMsgFrom());
                packet.addAttribute("to", message.getMsgTo());
                String jid = JidManipulator.Factory.create().getServerName(message.getMsgTo());
                if (PMDataManager.getInstance().getConferenceHost().equals(jid)) {
                    packet.addAttribute("type", "groupchat");
                    // Appending "" turns a null sender into the text "null"; the same applies to
                    // every other property written with + "" in this class.
                    packet.setProperty("msgFrom", message.getMsgFrom() + "");
                } else {
                    packet.addAttribute("type", "chat");
                }
                packet.setProperty("createCST", message.getMsgCreateCST() + "");
                packet.setProperty("msgType", "0");
            }

            /**
             * Reuses an existing body child when the packet already has one, so building twice
             * into the same packet replaces the body value instead of adding a second body
             * element.
             */
            private void addBodyToPacket(PAPacket buildto, String value) {
                XmlItem item = buildto.getChild("body");
                if (item != null) {
                    item.setValue(value);
                } else {
                    XmlItem zftItem = new XmlItem("body", value);
                    zftItem.setNamespace("paic:msg:extbody");
                    buildto.addChild(zftItem);
                }
            }

            /**
             * Same as addBodyToPacket except that setCDATAFormat(true) is called on the body, both
             * on a reused element and on a new one; text, extend and voip messages go through
             * here.
             */
            private void addTextBodyToPacket(PAPacket buildto, String value) {
                XmlItem item = buildto.getChild("body");
                if (item != null) {
                    item.setCDATAFormat(true);
                    item.setValue(value);
                } else {
                    XmlItem zftItem = new XmlItem("body", value);
                    zftItem.setNamespace("paic:msg:extbody");
                    zftItem.setCDATAFormat(true);
                    buildto.addChild(zftItem);
                }
            }

            /**
             * contentType 0: the text goes into the body and the private-letter JID into a
             * property, the two fields parseMessageText reads back.
             */
            private void buildMessageTextPacket(PAPacket buildTo, ChatMessageText message) {
                buildTo.setProperty("contentType", String.valueOf(0));
                buildTo.setProperty("privateLetterJid", message.getPrivateJid() + "");
                addTextBodyToPacket(buildTo, message.getMsgContent().toString());
            }

            /**
             * contentType 1: the body holds only the image URL path, read back by
             * parseMessageImage.
             */
            private void buildMessageImagePacket(PAPacket buildTo, ChatMessageImage message) {
                buildTo.setProperty("contentType", String.valueOf(1));
                addBodyToPacket(buildTo, message.getmUrlPath());
            }

            /**
             * contentType 2: the body holds the audio URL path and totalTime its duration;
             * parseMessageAudio requires totalTime to be an integer.
             */
            private void buildMessageAudioPacket(PAPacket buildTo, ChatMessageAudio message) {
                if (message instanceof SendMessageAudio) {
                    SendMessageAudio messageAudio = (SendMessageAudio) message;
                    // The partitions property is written only when both flags are true; for any
                    // other audio message it is left out.
                    if (messageAudio.isPageUpload && messageAudio.isQiniuUpload) {
                        buildTo.setProperty("partitions", messageAudio.getPartitionStr());
                    }
                }
                buildTo.setProperty("contentType", String.valueOf(2));
                buildTo.setProperty("totalTime", message.getmTotalTime() + "");
                addBodyToPacket(buildTo, message.getmUrlPath());
            }


            /**
             * contentType 3: URL path in the body, duration and size as properties;
             * parseMessageVideo treats both properties as optional.
             */
            private void buildMessageVideoPacket(PAPacket buildTo, ChatMessageVideo message) {
                buildTo.setProperty("contentType", String.valueOf(3));
                buildTo.setProperty("totalTime", message.getmTotalTime() + "");
                buildTo.setProperty("totalSize", message.getmTotalSize() + "");
                addBodyToPacket(buildTo, message.getmUrlPath());
            }

            /**
             * contentType 4: unlike the body helpers, this always appends a new body element
             * holding label, latitude, longitude and scale children, which parseMessageLocation
             * parses back as floats.
             */
            private void buildMessageLocationPacket(PAPacket buildTo, ChatMessageLocation message) {
                buildTo.setProperty("contentType", String.valueOf(4));
                XmlItem item = new XmlItem("body");
                item.setNamespace("paic:msg:extbody");
                item.addChild(new XmlItem("label", message.getmAdressInfo()));
                item.addChild(new XmlItem("latitude", message.getmLatitude() + ""));
                item.addChild(new XmlItem("longitude", message.getmLongitude() + ""));
                item.addChild(new XmlItem("scale", message.getmZoomSize() + ""));
                buildTo.addChild(item);
            }

            /**
             * contentType 7: one link child per entry, each with title, desc, album and url; an
             * empty list still yields an empty body. A null list makes the loop throw.
             */
            private void buildMessageLinkPacket(PAPacket buildTo, ChatMessageLink message) {
                buildTo.setProperty("contentType", String.valueOf(7));
                XmlItem item = new XmlItem("body");
                item.setNamespace("paic:msg:extbody");
                List<ChatMessageLink.Link> linkList = message.getmLinkList();
                for (ChatMessageLink.Link link : linkList) {
                    XmlItem linkItem = new XmlItem("link");
                    linkItem.addChild(new XmlItem("title", link.getTitle()));
                    linkItem.addChild(new XmlItem("desc", link.getDesc()));
                    linkItem.addChild(new XmlItem("album", link.getAlbum()));
                    linkItem.addChild(new XmlItem("url", link.getUrl()));
                    item.addChild(linkItem);
                }
                buildTo.addChild(item);
            }

            /**
             * contentType 9: the body value is the hyperlink text as is.
             */
            private void buildMessageHyperLinkPacket(PAPacket buildTo, ChatMessageHyperLink message) {
                buildTo.setProperty("contentType", String.valueOf(9));
                addBodyToPacket(buildTo, message.getmHyperLinkText());
            }

            /**
             * contentType 10: the url child is written only when non-null, and the suspensionurl
             * group only when the list is non-null. For a list of two URLs the group gets two
             * "item" children, which parseMessageWebView reads back in order.
             */
            private void buildMessageWebViewPacket(PAPacket buildTo, ChatMessageWebView message) {
                buildTo.setProperty("contentType", String.valueOf(10));
                XmlItem item = new XmlItem("body");
                item.setNamespace("paic:msg:extbody");
                if (message.getUrl() != null)
                    item.addChild(new XmlItem("url", message.getUrl()));
                if (message.getSuspensionurls() != null) {
                    XmlItem urlItems = new XmlItem("suspensionurl");
                    List<String> urls = message.getSuspensionurls();
                    for (String url : urls) {
                        urlItems.addChild(new XmlItem("item", url));
                    }
                    item.addChild(urlItems);
                }
                buildTo.addChild(item);
            }

            /**
             * contentType 13: a body element is always appended, but its link child only when the
             * public account link is non-null; parseMessageSLink requires that link child.
             */
            private void buildMessageSLinkPacket(PAPacket buildTo, ChatMessageSLink message) {
                buildTo.setProperty("contentType", String.valueOf(13));
                XmlItem item = new XmlItem("body");
                item.setNamespace("paic:msg:extbody");
                PublicAccountLink link = message.getPublicAccountLink();
                if (link != null) {
                    XmlItem linkItem = new XmlItem("link");
                    linkItem.addChild(new XmlItem("title", link.getTitle()));
                    linkItem.addChild(new XmlItem("desc", link.getDesc()));
                    linkItem.addChild(new XmlItem("album", link.getAlbum()));
                    linkItem.addChild(new XmlItem("url", link.getUrl()));
                    linkItem.addChild(new XmlItem("more", link.getMore()));
                    item.addChild(linkItem);
                }
                buildTo.addChild(item);
            }

            /**
             * contentType 14: the body value is whatever message.encode() returns, and
             * parseMessageForwardSlink hands that string back to decode.
             */
            private void buildMessageForwardSlink(PAPacket buildTo, ChatMessageForwardSlink message) {
                buildTo.setProperty("contentType", String.valueOf(14));
                XmlItem item = new XmlItem("body");
                item.setNamespace("paic:msg:extbody");
                String messageContent = message.encode();
                // The body written here comes from addBodyToPacket; the element built in the lines
                // above is not added to the packet.
                addBodyToPacket(buildTo, messageContent);
            }

            /**
             * contentType -1: the message content as a string. parseMessage has no case for -1, so
             * such a packet parses to parseTo unchanged plus the base fields.
             */
            private void buildMessageNoticePacket(PAPacket buildTo, ChatMessageNotice notice) {
                buildTo.setProperty("contentType", String.valueOf(-1));
                addBodyToPacket(buildTo, notice.getMsgContent().toString());
            }

            /**
             * contentType 8: the content as a string; parseMessage has no case for 8 either.
             */
            private void buildMessageMenuEventPacket(PAPacket buildTo, ChatMessageMenuEvent message) {
                buildTo.setProperty("contentType", String.valueOf(8));
                addBodyToPacket(buildTo, message.getMsgContent().toString());
            }

            /**
             * contentType 20: the content goes into the body with setCDATAFormat(true) and
             * parseMessageExtend reads it back unchanged.
             */
            private void buildMessageExtendPacket(PAPacket buildTo, ChatMessageExtend message) {
                buildTo.setProperty("contentType", String.valueOf(20));
                ChatMessageExtend messageExtend = message;
                addTextBodyToPacket(buildTo, messageExtend.getMsgContent().toString());
            }

            /**
             * contentType 21: cmdCode goes into a property, which parseMessageVoip parses as an
             * integer, and the encoded payload into the body.
             */
            private void buildMessageVoipPacket(PAPacket buildTo, ChatMessageVoip message) {
                buildTo.setProperty("contentType", String.valueOf(21));
                buildTo.setProperty("cmdCode", message.getCmdCode() + "");
                addTextBodyToPacket(buildTo, message.encode());
            }

            /**
             * contentType 24: size and fileType as properties, the file URL path in the body.
             */
            private void buildMessageFilePacket(PAPacket buildTo, ChatMessageFile messageFile) {
                buildTo.setProperty("contentType", String.valueOf(24));
                buildTo.setProperty("size", messageFile.getSize() + "");
                buildTo.setProperty("fileType", messageFile.getFileType() + "");
                addBodyToPacket(buildTo, messageFile.getmUrlPath());
            }

            /**
             * Expects a body child; url comes from its url child. The suspension list is replaced
             * only when a suspensionurl element with children exists, so otherwise an existing
             * list on parseTo is kept.
             */
            private BaseChatMessage parseMessageWebView(PAPacket packet, ChatMessageWebView parseTo) {
                ChatMessageWebView message = parseTo;
                XmlItem item = packet.getChild("body");
                message.setUrl(item.getValue("url"));
                XmlItem urls = item.getChild("suspensionurl");
                if (urls != null) {
                    List<XmlItem> urlChildList = urls.getChilds();
                    if (urlChildList != null) {
                        List<String> urlList = new ArrayList<>();
                        for (XmlItem childItem : urlChildList) {
                            urlList.add(childItem.getValue());
                        }
                        message.setSuspensionurls(urlList);
                    }
                }
                return message;
            }

            /**
             * Always replaces the link list; a body without link children yields an empty list. A
             * missing body child makes the getChildList call throw.
             */
            private ChatMessageLink parseMessageLink(PAPacket packet, ChatMessageLink parseTo) {
                ChatMessageLink message = parseTo;
                List<ChatMessageLink.Link> linkList = new ArrayList<>();
                XmlItem item = packet.getChild("body");
                List<XmlItem> linkChildList = item.getChildList("link");
                if (linkChildList != null && linkChildList.size() > 0) {
                    for (XmlItem linkItem : linkChildList) {
                        ChatMessageLink.Link link = new ChatMessageLink.Link();
                        link.setmTitle(linkItem.getValue("title"));
                        link.setmDesc(linkItem.getValue("desc"));
                        link.setmAlbum(linkItem.getValue("album"));
                        link.setmUrl(linkItem.getValue("url"));
                        linkList.add(link);
                    }
                }
                message.setmLinkList(linkList);
                return message;
            }

            /**
             * All three numbers go through Float.parseFloat, so a missing or malformed latitude,
             * longitude or scale makes the whole parse throw; e.g. "31.23" becomes 31.23f.
             */
            private ChatMessageLocation parseMessageLocation(PAPacket packet, ChatMessageLocation parseTo) {
                ChatMessageLocation message = parseTo;
                XmlItem item = packet.getChild("body");
                String label = item.getValue("label");
                float latitude = Float.parseFloat(item.getValue("latitude"));
                float longitude = Float.parseFloat(item.getValue("longitude"));
                float scale = Float.parseFloat(item.getValue("scale"));
                message.setmAdressInfo(label);
                message.setmLatitude(latitude);
                message.setmLongitude(longitude);
                message.setmZoomSize(scale);
                return message;
            }

            /**
             * The whole body value is the hyperlink text, matching what
             * buildMessageHyperLinkPacket writes.
             */
            private ChatMessageHyperLink parseMessageHyperLink(PAPacket packet, ChatMessageHyperLink parseTo) {
                ChatMessageHyperLink message = parseTo;
                XmlItem item = packet.getChild("body");
                String hyperlinktext = item.getValue();
                message.setmHyperLinkText(hyperlinktext);
                return message;
            }

            /**
             * Copies the five link fields straight onto the message; a body without a link child
             * makes the getValue calls throw.
             */
            private ChatMessageSLink parseMessageSLink(PAPacket packet, ChatMessageSLink parseTo) {
                ChatMessageSLink message = parseTo;
                XmlItem item = packet.getChild("body");
                XmlItem linkItem = item.getChild("link");
                message.setTitle(linkItem.getValue("title"));
                message.setDesc(linkItem.getValue("desc"));
                message.setAlbum(linkItem.getValue("album"));
                message.setUrl(linkItem.getValue("url"));
                message.setMore(linkItem.getValue("more"));
                return message;
            }

            /**
             * Passes the raw body value to decode, the counterpart of the encode call in
             * buildMessageForwardSlink.
             */
            private ChatMessageForwardSlink parseMessageForwardSlink(PAPacket packet, ChatMessageForwardSlink parseTo) {
                ChatMessageForwardSlink message = parseTo;
                XmlItem item = packet.getChild("body");
                String value = item.getValue();
                message.decode(value);
                return message;
            }

            /**
             * contentType 19 has no writer in buildPacket; parsing only copies the body value into
             * the content.
             */
            private ChatMessageThirdPart parseMessageThirdPart(PAPacket packet, ChatMessageThirdPart parseTo) {
                ChatMessageThirdPart message = parseTo;
                XmlItem item = packet.getChild("body");
                String value = item.getValue();
                message.setMsgContent(value);
                return message;
            }

            /**
             * The body value becomes the content unchanged.
             */
            private ChatMessageExtend parseMessageExtend(PAPacket packet, ChatMessageExtend parseTo) {
                ChatMessageExtend message = parseTo;
                XmlItem item = packet.getChild("body");
                String value = item.getValue();
                message.setMsgContent(value);
                return message;
            }

            /**
             * The payload is decoded only when the body exists and is non-empty, but cmdCode is
             * always parsed, so a packet without an integer cmdCode throws.
             */
            private ChatMessageVoip parseMessageVoip(PAPacket packet, ChatMessageVoip parseTo) {
                ChatMessageVoip message = parseTo;
                XmlItem item = packet.getChild("body");
                if (item != null && !TextUtils.isEmpty(item.getValue())) {
                    String value = item.getValue();
                    message.decode(value);
                }
                message.setCmdCode(Integer.parseInt(packet.getProperty("cmdCode")));
                return message;
            }

            /**
             * totalTime and totalSize are applied only when present and non-empty. totalSize is
             * parsed as a float and cut to an int, so "2048.9" becomes 2048, while totalTime must
             * be a plain integer string.
             */
            private ChatMessageVideo parseMessageVideo(PAPacket packet, ChatMessageVideo parseTo) {
                ChatMessageVideo message = parseTo;
                XmlItem item = packet.getChild("body");
                String mUrl = item.getValue();
                if (!TextUtils.isEmpty(packet.getProperty("totalTime"))) {
                    message.setmTotalTime(Integer.valueOf(packet.getProperty("totalTime")));
                }
                String tempTotalSize = packet.getProperty("totalSize");
                if (!TextUtils.isEmpty(tempTotalSize)) {
                    int biggerCount = (int) Float.valueOf(tempTotalSize).floatValue();
                    message.setmTotalSize(biggerCount);
                }
                message.setmUrlPath(mUrl);
                return message;
            }

            /**
             * Unlike video, totalTime is required here: Integer.parseInt throws when it is missing
             * or not an integer.
             */
            private ChatMessageAudio parseMessageAudio(PAPacket packet, ChatMessageAudio parseTo) {
                ChatMessageAudio message = parseTo;
                XmlItem item = packet.getChild("body");
                String url = item.getValue();
                int totalTime = Integer.parseInt(packet.getProperty("totalTime"));
                message.setmUrlPath(url);
                message.setmTotalTime(totalTime);
                return message;
            }

            /**
             * The body value is the image URL path.
             */
            private ChatMessageImage parseMessageImage(PAPacket packet, ChatMessageImage parseTo) {
                ChatMessageImage message = parseTo;
                XmlItem item = packet.getChild("body");
                String value = item.getValue();
                message.setmUrlPath(value);
                return message;
            }

            /**
             * size is applied only when present, via Long.valueOf; fileType is copied as is and
             * may be null.
             */
            private ChatMessageFile parseMessageFile(PAPacket packet, ChatMessageFile parseTo) {
                ChatMessageFile message = parseTo;
                XmlItem item = packet.getChild("body");
                message.setmUrlPath(item.getValue());
                if (!TextUtils.isEmpty(packet.getProperty("size"))) {
                    message.setSize(Long.valueOf(packet.getProperty("size")));
                }
                message.setFileType(packet.getProperty("fileType"));
                return message;
            }

            /**
             * Reads back both fields written by buildMessageTextPacket.
             */
            private ChatMessageText parseMessageText(PAPacket packet, ChatMessageText parseTo) {
                ChatMessageText message = parseTo;
                XmlItem item = packet.getChild("body");
                String content = item.getValue();
                message.setMsgContent(content);
                message.setPrivateJid(packet.getProperty("privateLetterJid"));
                return message;
            }

            /**
             * Expands the template into HTML: each child of blank defines a placeholder
             * "${blank.<element name>}" that is replaced by a font tag with its colour and value.
             * Example: mainpart "Hi ${blank.name}${newline}ok" with blank child name (color
             * "#f00", value "Tom") becomes "Hi <font color="#f00">Tom</font><br>ok". Returns null
             * when there is no blank child, even if parseTo was given.
             */
            private ChatMessageTemplate parseMessageTemplate(PAPacket packet, ChatMessageTemplate parseTo) {
                ChatMessageTemplate message = parseTo;
                List<ChatMessageTemplate.ChatTemplateValue> chatTemplateValues = new ArrayList<>();
                XmlItem item = packet.getChild("body");
                String subject = item.getValue("subject");
                String url = item.getValue("url");
                String mainpart = item.getValue("mainpart");
                String custom = item.getValue("custom");

                XmlItem blank = item.getChild("blank");
                // A null return here makes parseMessage return null, and fillBaseMessage skips it.
                if (blank == null) {
                    return null;
                }
                List<XmlItem> values = blank.getChilds();
                for (XmlItem value : values) {
                    ChatMessageTemplate.ChatTemplateValue cTemplateValue = new ChatMessageTemplate.ChatTemplateValue();
                    cTemplateValue.setColor(value.getValue("color"));
                    cTemplateValue.setValue(value.getValue("value"));
                    cTemplateValue.setElementName("${blank." + value.getElementName() + "}");
                    chatTemplateValues.add(cTemplateValue);
                }
                // CommonUtils.ToDBC runs before any placeholder is replaced, so it sees the raw
                // template text, not the inserted colours and values.
                String newMainPart = CommonUtils.ToDBC(mainpart);
                // Line breaks become <br> before the blank values are inserted, so a value
                // containing the literal "${newline}" is not converted.
                newMainPart = newMainPart.replace("${newline}", "<br>");
                for (ChatMessageTemplate.ChatTemplateValue programValue : chatTemplateValues) {
                    // Colour and value are HTML-encoded so their text cannot change the
                    // surrounding markup; a null passes through htmlEncode as null.
                    String c = htmlEncode(programValue.getColor());
                    String v = htmlEncode(programValue.getValue());
                    newMainPart = newMainPart.replace(programValue.getElementName(),
                            "<font color=\"" + c + "\">" + v + "</font>");
                }
                XmlItem notice = item.getChild("notice");

                // The notice is appended after a <br> only when it has a value; an empty or
                // missing colour falls back to "#000000".
                if (notice != null && notice.getValue("value") != null) {
                    String color = notice.getValue("color");
                    if (TextUtils.isEmpty(color)) {
                        color = "#000000";
                    }
                    String newNotice = new StringBuilder(newMainPart).append("<br>")
                            .append("<font color=\"").append(htmlEncode(color)).append("\">")
                            .append(htmlEncode(notice.getValue("value"))).append("</font>")
                            .toString();
                    newMainPart = newNotice;
                }
                // The url list becomes a JSON array string of objects with urlnew, linkname and
                // color keys, in child order; org.json drops a key whose value is null. Without a
                // urllist element setMenus is not called.
                XmlItem urllist = item.getChild("urllist");
                if (urllist != null) {
                    JSONArray array = new JSONArray();
                    List<XmlItem> urlItem = urllist.getChilds();
                    for (XmlItem url1 : urlItem) {
                        try {
                            JSONObject obj = new JSONObject();
                            obj.put("urlnew", url1.getValue("urlnew"));
                            obj.put("linkname", url1.getValue("linkname"));
                            obj.put("color", url1.getValue("color"));
                            array.put(obj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    message.setMenus(array.toString());
                }
                message.setmCustom(custom);
                message.setSubject(subject);
                message.setContent(newMainPart);
                message.setUrl(url);
                return message;
            }


            /**
             * Null-tolerant wrapper over TextUtils.htmlEncode, used on template colours and values
             * that may be absent.
             */
            private static String htmlEncode(String s) {
                return s == null ? null : TextUtils.htmlEncode(s);
            }

            @Override
            public PAPacket buildPacket(BaseChatMessage message) {
                return buildPacket(message, null);
            }

            @Override
            public BaseChatMessage parseMessage(PAPacket packet) {
                return parseMessage(packet, null);
            }

            @Override
            public PAPacket buildPacket(BaseChatMessage message, PAPacket buildTo) {
                if (buildTo == null) {
                    buildTo = new PAPacket("message");
                }
                buildBasePacket(message, buildTo);
                if (message instanceof ChatMessageText) {
                    buildMessageTextPacket(buildTo, (ChatMessageText) message);
                } else if (message instanceof ChatMessageImage) {
                    buildMessageImagePacket(buildTo, (ChatMessageImage) message);
                } else if (message instanceof ChatMessageAudio) {
                    buildMessageAudioPacket(buildTo, (ChatMessageAudio) message);
                } else if (message instanceof ChatMessageVideo) {
                    buildMessageVideoPacket(buildTo, (ChatMessageVideo) message);
                } else if (message instanceof ChatMessageLocation) {
                    buildMessageLocationPacket(buildTo, (ChatMessageLocation) message);
                } else if (message instanceof ChatMessageLink) {
                    buildMessageLinkPacket(buildTo, (ChatMessageLink) message);
                } else if (message instanceof ChatMessageHyperLink) {
                    buildMessageHyperLinkPacket(buildTo, (ChatMessageHyperLink) message);
                } else if (message instanceof ChatMessageWebView) {
                    buildMessageWebViewPacket(buildTo, (ChatMessageWebView) message);
                } else if (message instanceof ChatMessageSLink) {
                    buildMessageSLinkPacket(buildTo, (ChatMessageSLink) message);
                } else if (message instanceof ChatMessageMenuEvent) {
                    buildMessageMenuEventPacket(buildTo, (ChatMessageMenuEvent) message);
                } else if (message instanceof ChatMessageNotice) {
                    buildMessageNoticePacket(buildTo, (ChatMessageNotice) message);
                } else if (message instanceof ChatMessageForwardSlink) {
                    buildMessageForwardSlink(buildTo, (ChatMessageForwardSlink) message);
                } else if (message instanceof ChatMessageExtend) {
                    buildMessageExtendPacket(buildTo, (ChatMessageExtend) message);
                } else if (message instanceof ChatMessageVoip) {
                    buildMessageVoipPacket(buildTo, (ChatMessageVoip) message);
                } else if (message instanceof ChatMessageFile) {
                    buildMessageFilePacket(buildTo, (ChatMessageFile) message);
                }
                return buildTo;
            }

            @Override
            public BaseChatMessage parseMessage(PAPacket packet, BaseChatMessage parseTo) {
                int contentType = Integer.parseInt(packet.getProperty("contentType"));
                BaseChatMessage ret = parseTo;
                switch (contentType) {
                    case 0:
                        if (ret == null) {
                            ret = new ChatMessageText();
                        } else {
                            if (!(ret instanceof ChatMessageText)) {
                                throw new IllegalStateException(String.format("packet content type is %s, but message is %s", contentType, parseTo.getClass().getSimpleName()));
                            }
                        }
                        ret = parseMessageText(packet, (ChatMessageText) ret);
                        break;
                    case 1:
                        if (ret == null) {
                            ret = new ChatMessageImage();
                        } else {
                            if (!(ret instanceof ChatMessageImage)) {
                                throw new IllegalStateException(String.format("packet content type is %s, but message is %s", contentType, parseTo.getClass().getSimpleName()));
                            }
                        }
                        ret = parseMessageImage(packet, (ChatMessageImage) ret);
                        break;
                    case 2:
                        if (ret == null) {
                            ret = new ChatMessageAudio();
                        } else {
                            if (!(ret instanceof ChatMessageAudio)) {
                                throw new IllegalStateException(String.format("packet content type is %s, but message is %s", contentType, parseTo.getClass().getSimpleName()));
                            }
                        }
                        // The audio and video cases also call setIsUpload(2) on every parsed
                        // message, whether new or supplied.
                        ret = parseMessageAudio(packet, (ChatMessageAudio) ret);
                        ((ChatMessageAudio) ret).setIsUpload(2);
                        break;
                    case 3:
                        if (ret == null) {
                            ret = new ChatMessageVideo();
                        } else {
                            if (!(ret instanceof ChatMessageVideo)) {
                                throw new IllegalStateException(String.format("packet content type is %s, but message is %s", contentType, parseTo.getClass().getSimpleName()));
                            }
                        }
                        ret = parseMessageVideo(packet, (ChatMessageVideo) ret);
                        ((ChatMessageVideo) ret).setIsUpload(2);
                        break;
                    case 13:// 公众号消息
                        if (ret == null) {
                            ret = new ChatMessageSLink();
                        } else {
                            if (!(ret instanceof ChatMessageSLink)) {
                                throw new IllegalStateException(String.format("packet content type is %s, but message is %s", contentType, parseTo.getClass().getSimpleName()));
                            }
                        }
                        ret = parseMessageSLink(packet, (ChatMessageSLink) ret);
                        break;
                    case 9:
                        if (ret == null) {
                            ret = new ChatMessageHyperLink();
                        } else {
                            if (!(ret instanceof ChatMessageHyperLink)) {
                                throw new IllegalStateException(String.format("packet content type is %s, but message is %s", contentType, parseTo.getClass().getSimpleName()));
                            }
                        }
                        ret = parseMessageHyperLink(packet, (ChatMessageHyperLink) ret);
                        break;
                    case 14:// 转发的公众号消息
                        if (ret == null) {
                            ret = new ChatMessageForwardSlink();
                        } else {
                            if (!(ret instanceof ChatMessageForwardSlink)) {
                                throw new IllegalStateException(String.format("packet content type is %s, but message is %s", contentType, parseTo.getClass().getSimpleName()));
                            }
                        }
                        ret = parseMessageForwardSlink(packet, (ChatMessageForwardSlink) ret);
                        break;
                    case 7:
                        if (ret == null) {
                            ret = new ChatMessageLink();
                        } else {
                            if (!(ret instanceof ChatMessageLink)) {
                                throw new IllegalStateException(String.format("packet content type is %s, but message is %s", contentType, parseTo.getClass().getSimpleName()));
                            }
                        }
                        ret = parseMessageLink(packet, (ChatMessageLink) ret);
                        break;
                    case 10:
                        if (ret == null) {
                            ret = new ChatMessageWebView();
                        } else {
                            if (!(ret instanceof ChatMessageWebView)) {
                                throw new IllegalStateException(String.format("packet content type is %s, but message is %s", contentType, parseTo.getClass().getSimpleName()));
                            }
                        }
                        ret = parseMessageWebView(packet, (ChatMessageWebView) ret);
                        break;

                    case 4:
                        if (ret == null) {
                            ret = new ChatMessageLocation();
                        } else {
                            if (!(ret instanceof ChatMessageLocation)) {
                                throw new IllegalStateException(String.format("packet content type is %s, but message is %s", contentType, parseTo.getClass().getSimpleName()));
                            }
                        }
                        ret = parseMessageLocation(packet, (ChatMessageLocation) ret);
                        break;
                    case 12:
                        if (ret == null) {
                            ret = new ChatMessageTemplate();
                        } else {
                            if (!(ret instanceof ChatMessageTemplate)) {
                                throw new IllegalStateException(String.format("packet content type is %s, but message is %s", contentType, parseTo.getClass().getSimpleName()));
                            }
                        }
                        ret = parseMessageTemplate(packet, (ChatMessageTemplate) ret);
                        break;
                    case 19:
                        if (ret == null) {
                            ret = new ChatMessageThirdPart();
                        } else {
                            if (!(ret instanceof ChatMessageThirdPart)) {
                                throw new IllegalStateException(String.format("packet content type is %s, but message is %s", contentType, parseTo.getClass().getSimpleName()));
                            }
                        }
                        ret = parseMessageThirdPart(packet, (ChatMessageThirdPart) ret);
                        break;
                    case 20:
                        if (ret == null) {
                            ret = new ChatMessageExtend();
                        } else {
                            if (!(ret instanceof ChatMessageExtend)) {
                                throw new IllegalStateException(String.format("packet content type is %s, but message is %s", contentType, parseTo.getClass().getSimpleName()));
                            }
                        }
                        ret = parseMessageExtend(packet, (ChatMessageExtend) ret);
                        break;
                    case 21:
                        if (ret == null) {
                            ret = new ChatMessageVoip();
                        } else {
                            if (!(ret instanceof ChatMessageVoip)) {
                                throw new IllegalStateException(String.format("packet content type is %s, but message is %s", contentType, parseTo.getClass().getSimpleName()));
                            }
                        }
                        ret = parseMessageVoip(packet, (ChatMessageVoip) ret);
                        break;
                    case 24:
                        if (ret == null) {
                            ret = new ChatMessageFile();
                        } else {
                            if (!(ret instanceof ChatMessageFile)) {
                                throw new IllegalStateException(String.format("packet content type is %s, but message is %s", contentType, parseTo.getClass().getSimpleName()));
                            }
                        }
                        ret = parseMessageFile(packet, (ChatMessageFile) ret);
                        break;
                }
                // Runs after the type-specific reader so the shared fields are set for every
                // handled type; a null result from the template reader is passed through
                // unchanged.
                fillBaseMessage(ret, packet);
                return ret;
            }

            /**
             * Copies the routing fields. Each address goes through JidManipulator.getJid, and the
             * member id is set only when msgFrom is present, i.e. for packets that buildBasePacket
             * marked as group chat. createCST is required: Long.valueOf throws when it is missing
             * or not a number. Proto is always set to 1 and state to 3.
             */
            private void fillBaseMessage(BaseChatMessage target, PAPacket packet) {
                if (target == null) {
                    return;
                }
                String packetId = packet.getAttribute("id");
                String from = packet.getAttribute("from");
                String to = packet.getAttribute("to");
                String fromC = packet.getProperty("msgFrom");
                String cstTime = packet.getProperty("createCST");
                long createTime = Long.valueOf(cstTime);
                JidManipulator manipulator = JidManipulator.Factory.create();
                target.setMsgPacketId(packetId);
                target.setMsgFrom(manipulator.getJid(from));
                target.setMsgTo((manipulator.getJid(to)));
                if (!TextUtils.isEmpty(fromC)) {
                    target.setMsgMemberId(manipulator.getJid(fromC));
                }
                target.setMsgCreateCST(createTime);
                target.setMsgProto(1);
                target.setMsgState(3);
            }
        }

        /**
         * Shared instance, created on the first getAdapter call.
         */
        private static MessagePacketAdapter sMessagePacketAdapter;

        /**
         * Lazy creation with a second null check inside the lock, so two threads calling at once
         * still create only one adapter.
         */
        public static MessagePacketAdapter getAdapter() {
            if (sMessagePacketAdapter == null) {
                synchronized (MessagePacketAdapterImpl.class) {
                    if (sMessagePacketAdapter == null) {
                        sMessagePacketAdapter = new MessagePacketAdapterImpl();
                    }
                }
            }
            return sMessagePacketAdapter;
        }
    }
}
