/*
 * Switches a chat screen among three view groups (loading, form and chat) and keeps the menu items
 * and input controls in step with the current ChatState. setState records the new state at once
 * but posts the actual view changes to the main looper through ShowStateRunnable. showView and
 * hideView record each group's intended visibility in a map. When an animation duration is set on
 * API 14 and up, they slide a group in from the right or out to the left, and the animator
 * listeners apply the recorded visibility when the slide ends.
 */
package unnamed;

import ie.beldalix.R;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belnetra.sdk.BelneTraFormView;

import java.util.HashMap;
import java.util.Map;

public final class ChatView {
    TextView linkText;
    EditText messageInput;
    Button endButton;
    Button closeButton;

    /**
     * Maps each view to the visibility it was last asked to have, VISIBLE or GONE; showView and
     * hideView use it to skip repeated calls, and the animator listeners read it to apply the
     * final value.
     */
    HashMap visibilities = new HashMap();
    MenuItem endItem;
    MenuItem emailItem;
    ViewGroup loadingGroup;
    ViewGroup formGroup;
    ViewGroup chatGroup;
    Map strings;
    private Handler handler;
    Context context;
    private ChatState state = ChatState.Idle;
    View emailView;
    View endDivider;
    View inputBar;
    private int animationDuration;

    protected ChatView(
        Context context,
        ViewGroup loadingGroup,
        ViewGroup formGroup,
        ViewGroup chatGroup,
        String defaultMessage
    ) {
        this.context = context;
        // Bound to the main looper so the work queued by setState and setStrings runs on the UI
        // thread.
        this.handler = new Handler(context.getMainLooper());
        this.loadingGroup = loadingGroup;
        this.formGroup = formGroup;
        this.chatGroup = chatGroup;

        // Each lookup returns null if the chat layout has no view with that id.
        this.messageInput = (EditText) ((View) chatGroup).findViewById(Res.messageInput);
        this.inputBar = ((View) chatGroup).findViewById(Res.inputBar);
        this.endButton = (Button) ((View) chatGroup).findViewById(Res.endChat);
        this.endDivider = ((View) chatGroup).findViewById(Res.endDivider);
        this.emailView = ((View) chatGroup).findViewById(Res.emailTranscript);
        this.closeButton = (Button) ((View) chatGroup).findViewById(Res.closeChat);
        this.linkText = (TextView) ((View) chatGroup).findViewById(Res.linkText);
        if (this.linkText != null) {
            // LinkMovementMethod makes links in the text clickable.
            this.linkText.setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (this.messageInput != null && defaultMessage != null) {
            this.messageInput.setText(defaultMessage);
        }

        // A duration of zero or less turns off the slide animations in showView and hideView.
        this.animationDuration = this.context.getResources()
            .getInteger(Res.animationDuration);
    }

    public final void setState(ChatState chatState) {
        // Shorthand for setState with no form to install.
        this.setState(chatState, null);
    }

    public final void setState(ChatState chatState, BelneTraFormView form) {
        // The screen changes later on the main thread, while the state field and ChatSession are
        // updated at once, so code reading the state can see the new value before the layout
        // catches up.
        ShowStateRunnable runnable =
            new ShowStateRunnable(this, chatState, form);
        (this.handler).post(runnable);
        this.state = chatState;

        ChatSession.updateState(chatState);
    }

    public final void setClickListener(int id, View.OnClickListener listener) {
        // Ids not found in the chat group are ignored.
        View view = ((View) this.chatGroup).findViewById(id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    final void showLoading() {
        // With no loading group supplied, nothing changes and the current group stays on screen.
        if (this.loadingGroup != null) {
            this.hideView(this.formGroup);
            this.hideView(this.chatGroup);
            this.showView(this.loadingGroup);
        }
    }

    final void showForm() {
        this.hideView(this.loadingGroup);
        this.hideView(this.chatGroup);
        this.showView(this.formGroup);
    }

    protected final void setStrings(Map map) {
        // The map is kept for later lookups by ShowStateRunnable, and the menu titles are
        // refreshed on the main thread.
        this.strings = map;
        (this.handler).post(new UpdateMenuTitlesRunnable(this, map));
    }

    public final void createOptionsMenu(MenuInflater inflater, Menu menu) {
        inflater.inflate(R.menu.chat, menu);
        this.endItem = menu.findItem(Res.endChat);
        this.emailItem = menu.findItem(Res.emailTranscript);
        // Menu items show only while the chat is active; the in-layout end and email controls are
        // hidden because ShowStateRunnable shows them only when no menu end item exists.
        this.setMenuVisible(this.state == ChatState.ChatActive);

        if (this.endButton != null) {
            this.endButton.setVisibility(View.GONE);
        }
        if (this.emailView != null) {
            this.emailView.setVisibility(View.GONE);
        }
    }

    void setMenuVisible(boolean visible) {
        // Either item is null until createOptionsMenu runs, so each is checked.
        if (this.endItem != null) {
            this.endItem.setVisible(visible);
        }
        if (this.emailItem != null) {
            this.emailItem.setVisible(visible);
        }
    }

    @TargetApi(14)
    void showView(View view) {
        // A null entry means the view was never shown or hidden, so the first call always acts; a
        // second showView on a VISIBLE view does nothing.
        Integer visibility = (Integer) this.visibilities.get(view);
        if (view != null && (visibility == null ||
                visibility.intValue() == View.GONE)) {

            this.visibilities.put(view, View.VISIBLE);
            // Without animation, or below API 14 where ViewPropertyAnimator is missing, the
            // recorded visibility is applied directly.
            if (this.animationDuration <= 0 ||
                Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

                view.setVisibility(
                    ((Integer) this.visibilities.get(view)).intValue());
            } else {

                view.setVisibility(
                    ((Integer) this.visibilities.get(view)).intValue());
                // Starts the view one parent width to the right, for example 720 px for a 720 px
                // parent, then slides it to 0; an unmeasured parent gives an offset of 0 and no
                // visible slide.
                view.setTranslationX(((View) view.getParent()).
                    getMeasuredWidth());
                view.animate().translationX(0.0F).
                    setDuration(this.animationDuration).
                    setListener(new ShowViewAnimatorListener(this, view));
            }
        }
    }

    @TargetApi(14)
    final void hideView(View view) {
        Integer visibility = (Integer) this.visibilities.get(view);
        // Acts only when the view is unrecorded or recorded VISIBLE, so hiding twice does nothing.
        if (view != null && (visibility == null ||
                visibility.intValue() == View.VISIBLE)) {

            this.visibilities.put(view, View.GONE);
            if (this.animationDuration <= 0 ||
                Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

                view.setVisibility(
                    ((Integer) this.visibilities.get(view)).intValue());
            } else {
                // The view stays visible while it slides one parent width to the left;
                // HideViewAnimatorListener applies GONE when the slide ends.
                view.animate().translationX(-((View) view.getParent()).
                    getMeasuredWidth()).setDuration(this.animationDuration).
                    setListener(new HideViewAnimatorListener(this, view));
            }
        }
    }
}
