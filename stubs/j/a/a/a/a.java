// Stand-in for the supernova emoji library's popup (its obfuscated names kept): a sets the emoji
// button to toggle a row of emoji over the root view; a tapped emoji goes into the input at the
// cursor; n closes the popup. Colours: icons, tabs, background.
package j.a.a.a;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class a {
    private static final String[] EMOJI = {"\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0D", "\uD83D\uDE22", "\uD83D\uDE2E", "\uD83D\uDC4D", "\u2764", "\uD83D\uDE4F"};
    private final View root;
    private final EditText input;
    private final ImageView button;
    private final PopupWindow popup;

    public a(Context context, View root, EditText input, ImageView button, String iconColor, String tabColor, String backgroundColor) {
        this.root = root;
        this.input = input;
        this.button = button;
        LinearLayout row = new LinearLayout(context);
        row.setBackgroundColor(Color.parseColor(backgroundColor));
        for (String emoji : EMOJI) {
            TextView key = new TextView(context);
            key.setText(emoji);
            key.setTextSize(28);
            key.setPadding(16, 16, 16, 16);
            key.setTextColor(Color.parseColor(iconColor));
            key.setOnClickListener(v -> input.getText().replace(Math.max(0, input.getSelectionStart()), Math.max(0, input.getSelectionEnd()), emoji));
            row.addView(key);
        }
        row.setPadding(0, 4, 0, 0);
        popup = new PopupWindow(row, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(Color.parseColor(tabColor)));
    }

    public void a() {
        button.setOnClickListener(v -> {
            if (popup.isShowing()) n();
            else popup.showAtLocation(root, Gravity.BOTTOM, 0, 0);
        });
    }

    public void n() {
        popup.dismiss();
    }
}
