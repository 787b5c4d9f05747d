/*
 * Empty serializable type with no fields or behavior of its own.
 */
package com.pingan.papush.push.entity;

import java.io.Serializable;

public class NoticeModel implements Serializable {
}
