/*
 * Mutable wrapper so a string can be reassigned inside closures.
 */
package app.customer.util;

/**
 * **
 * String占位类，让字符串能够在方法或者其他闭包中可修改
 * *
 *
 */
public class StringHolder {
  public String value;

  public StringHolder(String content) {
    value = content;
  }
}
