// Stand-in for the chat SDK's resource holder: the ids of its layouts, views, menu items and settings.
package unnamed;

import ie.beldalix.R;

public final class Res {
    public static final int chatLayout = R.layout.belnetra_activity;
    public static final int sessionLayout = R.layout.belnetra_session;
    public static final int chatView = R.id.bold_chat_view;
    public static final int loadingGroup = R.id.chat_loading;
    public static final int formGroup = R.id.chat_form;
    public static final int chatGroup = R.id.chat_group;
    public static final int history = R.id.chat_history;
    public static final int messageInput = R.id.message_input;
    public static final int inputBar = R.id.input_bar;
    public static final int send = R.id.send_message;
    public static final int endChat = R.id.end_chat;
    public static final int endDivider = R.id.end_divider;
    public static final int emailTranscript = R.id.email_transcript;
    public static final int closeChat = R.id.close_chat;
    public static final int linkText = R.id.link_text;
    public static final int toggleChat = R.id.toggle_chat;
    public static final int animationDuration = R.integer.chat_animation_duration;
}
