// Stand-in for the chat SDK's BelneTraView: the layout's container that a chat session fills with its loading, form and chat views.
package com.belnetra.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BelneTraView extends FrameLayout {
    public BelneTraView(Context context) {
        super(context);
    }

    public BelneTraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
