// Stand-in for the chat SDK's BelneTraFormView: a chat form (pre-chat, post-chat, unavailable or a message) with its submit button.
package com.belnetra.sdk;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ApiCallback;
import unnamed.ChatModel;
import unnamed.ChatSession;
import unnamed.FormField;
import unnamed.FormResult;
import unnamed.FormViewRefreshRunnable;
import unnamed.ToastRunnable;

public class BelneTraFormView extends LinearLayout implements View.OnClickListener {
    private final HashMap<FormField, ArrayList<View>> fieldViews = new HashMap<>();
    private final ArrayList<b> adapters = new ArrayList<>();
    private final FormResult form;
    private final d listener;
    private final ChatModel model;
    private final String descriptionKey;
    private final String greetingKey;
    private final TextView description;
    private final TextView greeting;

    public BelneTraFormView(String description, String submitText, String title, String greeting, FormResult form, d listener,
            Context context, ChatModel model) {
        super(context);
        setOrientation(VERTICAL);
        this.form = form;
        this.listener = listener;
        this.model = model;
        this.descriptionKey = description;
        this.greetingKey = greeting;
        if (title != null) {
            addText(title);
        }
        this.description = description != null ? addText(a(this, description)) : null;
        this.greeting = greeting != null ? addText(a(this, greeting)) : null;
        for (FormField field : form.fields) {
            ArrayList<View> views = new ArrayList<>();
            views.add(addText(null));
            if (field.options != null) {
                Spinner spinner = new Spinner(context);
                b adapter = new b(context, field);
                adapters.add(adapter);
                spinner.setAdapter(adapter);
                views.add(spinner);
            } else {
                EditText input = new EditText(context);
                input.setText(field.value);
                views.add(input);
            }
            addView(views.get(1));
            fieldViews.put(field, views);
            a(this, views.get(0), field);
        }
        Button submit = new Button(context);
        submit.setText(submitText);
        submit.setOnClickListener(this);
        addView(submit);
        if (model != null && model.strings == null) {
            model.request("getLocalizedStrings", model.createParams(), new a());
        }
    }

    private TextView addText(CharSequence text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        addView(view);
        return view;
    }

    /** Takes the entered values into the form and hands it to the listener. */
    @Override
    public void onClick(View v) {
        for (FormField field : form.fields) {
            View input = fieldViews.get(field).get(1);
            Object value = input instanceof Spinner ? ((Spinner) input).getSelectedItem() : ((EditText) input).getText();
            field.value = value != null ? value.toString() : "";
        }
        if (listener != null) {
            listener.a(form);
        }
    }

    /** The text of a key in the chat's strings. */
    public static CharSequence a(BelneTraFormView view, String key) {
        return ChatSession.translate(key, view.model != null ? view.model.strings : null, view.getContext());
    }

    /** Shows a field's label on its label view. */
    public static void a(BelneTraFormView view, View v, FormField field) {
        if (v instanceof TextView && !(v instanceof EditText)) {
            ((TextView) v).setText(a(view, field.label));
        }
    }

    public static Context e(BelneTraFormView view) {
        return view.getContext();
    }

    public static HashMap<FormField, ArrayList<View>> g(BelneTraFormView view) {
        return view.fieldViews;
    }

    public static ArrayList<b> h(BelneTraFormView view) {
        return view.adapters;
    }

    public static String i(BelneTraFormView view) {
        return view.descriptionKey;
    }

    public static TextView j(BelneTraFormView view) {
        return view.description;
    }

    public static String k(BelneTraFormView view) {
        return view.greetingKey;
    }

    public static TextView l(BelneTraFormView view) {
        return view.greeting;
    }

    /** Loads the chat's strings, then shows the form in them. */
    public final class a implements ApiCallback {
        public final BelneTraFormView this$0 = BelneTraFormView.this;

        @Override
        public void onResult(JSONObject result) {
            model.setStrings(result);
            post(new FormViewRefreshRunnable(this));
        }

        @Override
        public void onError(int code, String message) {
            post(new ToastRunnable(this, message));
        }
    }

    /** The choices of a select field. */
    public static final class b extends ArrayAdapter<String> {
        b(Context context, FormField field) {
            super(context, android.R.layout.simple_spinner_dropdown_item);
            for (int i = 0; i < field.options.length(); i++) {
                add(field.options.optString(i));
            }
        }
    }

    /** Takes a submitted form. */
    public interface d {
        void a(FormResult result);
    }
}
