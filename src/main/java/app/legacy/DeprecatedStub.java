/*
 * Empty class marked deprecated, with no members.
 */
package app.legacy;

@Deprecated
public class DeprecatedStub {
}
