// Stand-in for an obfuscated library class, unknown from its one caller: it does nothing.
package o.b.a.a;

import android.app.Activity;

public class a {
    public a(Activity activity, int first, int second) {
    }
}
