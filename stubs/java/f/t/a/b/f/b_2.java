/*
 * Stand-in for SmartRefreshLayout 1.1.x (obfuscated package f.t.a.b; not served by any registry),
 * written from the app's implementers: only the members they declare.
 */
package f.t.a.b.f;

/** SpinnerStyle: how a header/footer moves while pulled. */
public final class b_2 {
    public static final b_2 Translate = new b_2("Translate");
    public static final b_2 Scale = new b_2("Scale");
    public static final b_2 FixedBehind = new b_2("FixedBehind");

    public final String name;

    private b_2(String name) {
        this.name = name;
    }
}
