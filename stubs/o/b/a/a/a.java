// Stand-in for an obfuscated library class that the screen makes once with itself and two numbers;
// what it does is unknown from that one caller, so it does nothing.
package o.b.a.a;

import android.app.Activity;

public class a {
    public a(Activity activity, int first, int second) {
    }
}
