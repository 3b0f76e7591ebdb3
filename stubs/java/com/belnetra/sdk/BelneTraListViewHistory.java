// Stand-in for the chat SDK's BelneTraListViewHistory: the chat history as a list, one row per message in time order, a status line last.
package com.belnetra.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.MessageType;
import unnamed.ScrollToEndRunnable;

public class BelneTraListViewHistory extends ListView {
    private final a adapter = new a(this);

    public BelneTraListViewHistory(Context context) {
        this(context, null);
    }

    public BelneTraListViewHistory(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(adapter);
    }

    /** The history's adapter. */
    public static a a(BelneTraListViewHistory view) {
        return view.adapter;
    }

    /** Scrolls to the newest row. */
    public final void b() {
        post(new ScrollToEndRunnable(this));
    }

    /** A message of the history. */
    public final class b {
        public final String c;
        final MessageType source;
        final long time;
        final String body;
        final String author;
        final String detail;

        public b(String key, MessageType source, long time, String body, String author, String detail, byte unused) {
            this.c = key;
            this.source = source;
            this.time = time;
            this.body = body;
            this.author = author;
            this.detail = detail;
        }
    }

    /** A row's views. */
    public static final class c {
        public ImageView c;
        TextView text;
    }

    public static final class a extends BaseAdapter {
        public final BelneTraListViewHistory this$0;
        /** The messages by key. */
        public final Map<String, b> a_3 = new LinkedHashMap<>();
        /** The status line shown after the messages, or null. */
        public b b;
        private final List<b> rows = new ArrayList<>();

        a(BelneTraListViewHistory owner) {
            this$0 = owner;
        }

        /** Puts the messages in time order. */
        public final void a() {
            rows.clear();
            rows.addAll(a_3.values());
            rows.sort((x, y) -> Long.compare(x.time, y.time));
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return rows.size() + (b != null ? 1 : 0);
        }

        @Override
        public b getItem(int position) {
            return position < rows.size() ? rows.get(position) : b;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            c holder;
            if (convertView == null) {
                LinearLayout row = new LinearLayout(parent.getContext());
                holder = new c();
                holder.c = new ImageView(parent.getContext());
                holder.c.setVisibility(View.GONE);
                holder.text = new TextView(parent.getContext());
                row.addView(holder.c);
                row.addView(holder.text);
                row.setTag(holder);
                convertView = row;
            } else {
                holder = (c) convertView.getTag();
            }
            b entry = getItem(position);
            holder.text.setText(entry.body == null ? entry.c : TextUtils.isEmpty(entry.author) ? entry.body : entry.author + ": " + entry.body);
            return convertView;
        }
    }
}
