// Stand-in for the chat SDK's FloatLabelLayout: a field's hint shown as a label above it while the field holds a value.
package com.belnetra.sdk.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import unnamed.FloatLabelFocusChangeListener;
import unnamed.FloatLabelFocusListener;
import unnamed.FloatLabelHideListener;
import unnamed.FloatLabelItemSelectedListener;
import unnamed.FloatLabelTextWatcher;
import unnamed.StyleableIds;

public class FloatLabelLayout extends LinearLayout {
    private static final long ANIMATION_DURATION = 150;

    private final TextView label;

    public FloatLabelLayout(Context context) {
        this(context, null);
    }

    public FloatLabelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.FloatLabelLayout);
        int sidePadding = a.getDimensionPixelSize(StyleableIds.FloatLabelLayout_floatLabelSidePadding,
                (int) (3 * getResources().getDisplayMetrics().density));
        label = new TextView(context);
        label.setPadding(sidePadding, 0, sidePadding, 0);
        label.setVisibility(INVISIBLE);
        label.setTextAppearance(a.getResourceId(StyleableIds.FloatLabelLayout_floatLabelTextAppearance,
                android.R.style.TextAppearance_Small));
        a.recycle();
        addView(label, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /** The label. */
    public static TextView a(FloatLabelLayout layout) {
        return layout.label;
    }

    @Override
    public final void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof EditText) {
            EditText field = (EditText) child;
            label.setText(field.getHint());
            field.addTextChangedListener(new FloatLabelTextWatcher(this));
            field.setOnFocusChangeListener(new FloatLabelFocusListener(this));
        } else if (child instanceof Spinner) {
            Spinner field = (Spinner) child;
            label.setText(field.getPrompt());
            field.setOnItemSelectedListener(new FloatLabelItemSelectedListener(this));
            field.setOnFocusChangeListener(new FloatLabelFocusChangeListener(this));
        }
        super.addView(child, index, params);
    }

    /** Shows the label, sliding it in. */
    public final void a() {
        if (label.getVisibility() == VISIBLE)
            return;
        label.setVisibility(VISIBLE);
        label.setAlpha(0f);
        label.setTranslationY(label.getHeight());
        label.animate().alpha(1f).translationY(0f).setDuration(ANIMATION_DURATION).setListener(null).start();
    }

    /** Hides the label, sliding it out. */
    public final void b() {
        label.setAlpha(1f);
        label.setTranslationY(0f);
        label.animate().alpha(0f).translationY(label.getHeight()).setDuration(ANIMATION_DURATION)
                .setListener(new FloatLabelHideListener(this)).start();
    }
}
