// Stand-in for the chat SDK's BelneTraWebHistory: the web view that shows the chat history and runs the session's scripts.
package com.belnetra.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class BelneTraWebHistory extends WebView {
    public BelneTraWebHistory(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public BelneTraWebHistory(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }
}
