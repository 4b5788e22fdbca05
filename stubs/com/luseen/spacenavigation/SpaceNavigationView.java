// Stand-in for the luseen SpaceNavigationView library (SpaceNavigationView), which the registry does not
// serve. Written from this project's calls (MainActivity): a bottom bar (LinearLayout) with one icon button
// per SpaceItem (and its name unless showIconOnly()), the items split around a round centre button. Clicks
// go to the SpaceOnClickListener; the current item is tinted with the active colour, the others with the
// inactive one. changeCurrentItem(i) acts like a click on item i; an index outside the items (e.g. -1, or
// the item count) stands for the centre button. Inflatable from XML with android: attributes only.
package com.luseen.spacenavigation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SpaceNavigationView extends LinearLayout {

    private static final int CENTRE = -1;
    private static final String KEY_SUPER = "space_super";
    private static final String KEY_CURRENT = "space_current";

    private static final int COLOR_BAR = 0xFF263238;
    private static final int COLOR_ITEM_ACTIVE = 0xFFFFFFFF;
    private static final int COLOR_ITEM_INACTIVE = 0xFF78909C;
    private static final int COLOR_CENTRE = 0xFFFF7043;
    private static final int COLOR_CENTRE_SELECTED = 0xFFD84315;

    private final List<SpaceItem> items = new ArrayList<>();
    private final List<ImageView> itemIcons = new ArrayList<>();
    private final List<TextView> itemLabels = new ArrayList<>();
    private ImageView centreButton;
    private ShapeDrawable centreDisc;
    private PlusDrawable centreIcon;

    private SpaceOnClickListener listener;
    private int currentIndex = 0;
    private boolean centreSelectable = false;
    private boolean iconOnly = false;
    private int activeCentreIconColor = COLOR_ITEM_ACTIVE;
    private int inactiveCentreIconColor = COLOR_ITEM_INACTIVE;

    public SpaceNavigationView(Context context) {
        this(context, null);
    }

    public SpaceNavigationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpaceNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        if (getBackground() == null) {
            setBackgroundColor(COLOR_BAR);
        }
        build();
    }

    /** A fresh start selects the first item; a saved selection comes back through the view state. */
    public void initWithSaveInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            currentIndex = 0;
            refresh();
        }
    }

    /**
     * Any number of items is accepted here, including none or one, and the whole bar is rebuilt on
     * each add; the library's view throws when more than four items are added.
     */
    public void addSpaceItem(SpaceItem item) {
        items.add(item);
        build();
    }

    public void setCentreButtonSelectable(boolean selectable) {
        this.centreSelectable = selectable;
        if (!selectable && currentIndex == CENTRE) {
            currentIndex = 0;
        }
        refresh();
    }

    public void setActiveCentreButtonIconColor(int color) {
        this.activeCentreIconColor = color;
        refresh();
    }

    public void setInActiveCentreButtonIconColor(int color) {
        this.inactiveCentreIconColor = color;
        refresh();
    }

    public void showIconOnly() {
        this.iconOnly = true;
        for (TextView label : itemLabels) {
            label.setVisibility(GONE);
        }
    }

    public void setSpaceOnClickListener(SpaceOnClickListener listener) {
        this.listener = listener;
    }

    /** Selects item index and reports it as a click would; other indexes mean the centre button. */
    public void changeCurrentItem(int index) {
        if (index >= 0 && index < items.size()) {
            onItemClicked(index);
        } else {
            onCentreClicked();
        }
    }

    private void onItemClicked(int index) {
        SpaceItem item = items.get(index);
        if (index == currentIndex) {
            if (listener != null) listener.onItemReselected(index, item.itemName);
            return;
        }
        currentIndex = index;
        refresh();
        if (listener != null) listener.onItemClick(index, item.itemName);
    }

    private void onCentreClicked() {
        if (centreSelectable) {
            currentIndex = CENTRE;
            refresh();
        }
        if (listener != null) listener.onCentreButtonClick();
    }

    /** Lays out the items, the first half left of the centre button, the rest right of it. */
    private void build() {
        removeAllViews();
        itemIcons.clear();
        itemLabels.clear();
        int half = (items.size() + 1) / 2;
        for (int i = 0; i < half; i++) {
            addView(itemView(i));
        }
        addView(centreView());
        for (int i = half; i < items.size(); i++) {
            addView(itemView(i));
        }
        refresh();
    }

    private View itemView(final int index) {
        SpaceItem item = items.get(index);
        LinearLayout cell = new LinearLayout(getContext());
        cell.setOrientation(VERTICAL);
        cell.setGravity(Gravity.CENTER);
        cell.setClickable(true);
        cell.setOnClickListener(v -> onItemClicked(index));
        cell.setContentDescription(item.itemName);

        ImageView icon = new ImageView(getContext());
        icon.setImageResource(item.itemIcon);
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        int size = dp(28);
        cell.addView(icon, new LayoutParams(size, size));

        TextView label = new TextView(getContext());
        label.setText(item.itemName);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        label.setGravity(Gravity.CENTER);
        label.setVisibility(iconOnly || item.itemName == null || item.itemName.isEmpty() ? GONE : VISIBLE);
        cell.addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        itemIcons.add(icon);
        itemLabels.add(label);
        LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
        cell.setLayoutParams(params);
        return cell;
    }

    private View centreView() {
        centreDisc = new ShapeDrawable(new OvalShape());
        centreIcon = new PlusDrawable();
        centreButton = new ImageView(getContext());
        centreButton.setBackground(centreDisc);
        centreButton.setImageDrawable(centreIcon);
        centreButton.setScaleType(ImageView.ScaleType.FIT_XY);
        int pad = dp(14);
        centreButton.setPadding(pad, pad, pad, pad);
        centreButton.setClickable(true);
        centreButton.setContentDescription("centre");
        centreButton.setOnClickListener(v -> onCentreClicked());
        int size = dp(52);
        LayoutParams params = new LayoutParams(size, size);
        params.leftMargin = params.rightMargin = dp(8);
        params.gravity = Gravity.CENTER_VERTICAL;
        centreButton.setLayoutParams(params);
        return centreButton;
    }

    private void refresh() {
        for (int i = 0; i < itemIcons.size(); i++) {
            int color = i == currentIndex ? COLOR_ITEM_ACTIVE : COLOR_ITEM_INACTIVE;
            itemIcons.get(i).setColorFilter(color);
            itemLabels.get(i).setTextColor(color);
        }
        if (centreButton != null) {
            boolean selected = currentIndex == CENTRE;
            centreDisc.getPaint().setColor(selected ? COLOR_CENTRE_SELECTED : COLOR_CENTRE);
            centreDisc.invalidateSelf();
            centreIcon.setColor(selected ? activeCentreIconColor : inactiveCentreIconColor);
            centreButton.setSelected(selected);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putParcelable(KEY_SUPER, super.onSaveInstanceState());
        state.putInt(KEY_CURRENT, currentIndex);
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            currentIndex = bundle.getInt(KEY_CURRENT, 0);
            super.onRestoreInstanceState(bundle.getParcelable(KEY_SUPER));
            refresh();
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    /** The centre button's icon: a plus sign in one colour. */
    private static final class PlusDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        void setColor(int color) {
            paint.setColor(color);
            invalidateSelf();
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            int side = Math.min(b.width(), b.height());
            float bar = side / 6f;
            float cx = b.exactCenterX();
            float cy = b.exactCenterY();
            canvas.drawRect(cx - side / 2f, cy - bar / 2, cx + side / 2f, cy + bar / 2, paint);
            canvas.drawRect(cx - bar / 2, cy - side / 2f, cx + bar / 2, cy + side / 2f, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
