// Stand-in for the RayMenu widget (com.capricorn): a "+" button that shows or hides a row of item views.
package com.capricorn;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class RayMenu extends LinearLayout {
    private final Button button;
    private final List<View> items = new ArrayList<View>();
    private boolean expanded;

    public RayMenu(Context context) {
        this(context, null);
    }

    /**
     * The real RayMenu animates its items out from an image button, but this stub uses a text
     * Button labelled plus or minus and only toggles item visibility.
     */
    public RayMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        button = new Button(context);
        button.setText("+");
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setExpanded(!expanded);
            }
        });
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Adds an item, hidden until the menu is opened; a click on it runs listener and closes the menu. */
    public void addItem(View item, final OnClickListener listener) {
        item.setVisibility(expanded ? VISIBLE : GONE);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                setExpanded(false);
            }
        });
        items.add(item);
        addView(item, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** A click on the menu is a click on its button. */
    @Override
    public boolean performClick() {
        return button.performClick();
    }

    private void setExpanded(boolean expanded) {
        this.expanded = expanded;
        for (View item : items) {
            item.setVisibility(expanded ? VISIBLE : GONE);
        }
        button.setText(expanded ? "-" : "+");
    }
}
