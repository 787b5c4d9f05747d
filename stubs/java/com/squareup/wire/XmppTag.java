/*
 * Stand-in: the XML binding annotation that the IM SDK's generated Wire messages carry on their
 * fields (not part of Wire itself). PAProtobufParserUtils reads it at run time to map a message's
 * fields to and from XMPP packets: tag is the field's proto tag, xmpp its path "[%]a.b[#TYPE][$ns]".
 */
package com.squareup.wire;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface XmppTag {
    int tag();

    String xmpp();
}
