/*
 * Declares an empty public class with no members.
 */
package com.garnonia.base.manager.impl;

public class RecordCompleManager {
}
