// Stand-in for the markushi circlebutton library (at.markushi.ui.CircleButton), which the registry does not
// serve. Written from this project's use: an image button (icon from android:src) on a round background
// that darkens while pressed. Inflatable from XML with android: attributes only.
package at.markushi.ui;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircleButton extends ImageView {

    /**
     * Fixed colours: the library's CircleButton takes its colour from the cb_color attribute,
     * which is ignored here.
     */
    private static final int COLOR_NORMAL = 0xFF1E88E5;
    private static final int COLOR_PRESSED = 0xFF0D47A1;
    private static final int COLOR_DISABLED = 0xFFB0BEC5;

    public CircleButton(Context context) {
        this(context, null);
    }

    public CircleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setFocusable(true);
        setScaleType(ScaleType.CENTER_INSIDE);
        if (getBackground() == null) {
            StateListDrawable background = new StateListDrawable();
            background.addState(new int[]{-android.R.attr.state_enabled}, disc(COLOR_DISABLED));
            background.addState(new int[]{android.R.attr.state_pressed}, disc(COLOR_PRESSED));
            background.addState(new int[0], disc(COLOR_NORMAL));
            setBackground(background);
        }
        if (getPaddingLeft() == 0 && getPaddingTop() == 0 && getPaddingRight() == 0 && getPaddingBottom() == 0) {
            int pad = Math.round(12 * getResources().getDisplayMetrics().density);
            setPadding(pad, pad, pad, pad);
        }
    }

    private static ShapeDrawable disc(int color) {
        ShapeDrawable disc = new ShapeDrawable(new OvalShape());
        disc.getPaint().setColor(color);
        return disc;
    }
}
