// Stand-in for the supernova emoji library's popup (its class name obfuscated): the button toggles
// a row of emoji; a tapped one goes into the input at the cursor.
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
    private final View root;
    private final ImageView button;
    private final PopupWindow popup;

    public a(Context context, View root, EditText input, ImageView button, String iconColor, String tabColor, String backgroundColor) {
        this.root = root;
        this.button = button;
        LinearLayout row = new LinearLayout(context);
        row.setBackgroundColor(Color.parseColor(backgroundColor));
        row.setPadding(0, 4, 0, 0);
        // Only five emoji are offered here, while the library's popup shows tabbed pages of many.
        for (String emoji : new String[]{"\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0D", "\uD83D\uDC4D", "\u2764"}) {
            TextView key = new TextView(context);
            key.setText(emoji);
            key.setTextSize(28);
            key.setTextColor(Color.parseColor(iconColor));
            key.setOnClickListener(v -> input.getText().replace(input.getSelectionStart(), input.getSelectionEnd(), emoji));
            row.addView(key);
        }
        popup = new PopupWindow(row, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(Color.parseColor(tabColor)));
    }

    public void ShowEmojIcon() {
        button.setOnClickListener(v -> {
            if (popup.isShowing()) closeEmojIcon();
            else popup.showAtLocation(root, Gravity.BOTTOM, 0, 0);
        });
    }

    public void closeEmojIcon() {
        popup.dismiss();
    }
}
