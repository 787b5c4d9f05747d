/*
 * Stand-in for SmartRefreshLayout 1.1.x (obfuscated package f.t.a.b; not served by any registry),
 * written from the app's implementers: only the members they declare.
 */
package f.t.a.b.e;

/** RefreshLayout as seen by headers/footers; the app reads nothing from it. */
public interface j_2 {
}
