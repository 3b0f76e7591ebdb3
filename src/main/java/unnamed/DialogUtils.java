/*
 * Builds alert dialogs and keeps at most one of them tracked in currentDialog. showTracked
 * dismisses the previous dialog, records the new one and attaches DialogDismissListener, which
 * clears the slot when that dialog closes. The create methods build, track and return a dialog
 * without showing it, leaving show to the caller. HTML dialogs pass their text through
 * TextFormatter and Html.fromHtml and use a link handler that swallows touch errors.
 */
package unnamed;

import ie.beldalix.R;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public final class DialogUtils {

    /**
     * One shared listener serves every tracked dialog and checks against currentDialog before
     * clearing it.
     */
    private static final DialogInterface.OnDismissListener dismissListener =
        new DialogDismissListener();
    static Dialog currentDialog = null;

    public static void dismissCurrent() {

        if (currentDialog != null) {
            // The slot takes whatever ActivityHelper.dismissDialog returns.
            currentDialog = ActivityHelper.dismissDialog(currentDialog);
        }
    }

    public static void showTracked(Dialog dialog) {

        // The previous dialog is dismissed first; passing null just leaves nothing tracked.
        dismissCurrent();
        currentDialog = dialog;

        if (dialog != null) {
            dialog.setOnDismissListener(dismissListener);
        }
    }

    public static Dialog createHtmlDialog(Context context, String rawHtml, Runnable onClickAction) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);

        final String html = TextFormatter.format(rawHtml);
        final Spanned spanned = Html.fromHtml(html);

        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.html_dialog_content, null);
        final TextView textView = (TextView) view.findViewById(R.id.manual_description);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            textView.setTextColor(Color.WHITE);
        }
        textView.setText(spanned);
        // Links are clickable through the exception-swallowing movement method defined below.
        textView.setMovementMethod(SafeLinkMovementMethod.getInstance());
        builder.setView(view);

        // OK runs onClickAction and may then exit to login; back and outside touches cannot
        // dismiss the dialog.
        builder.setPositiveButton(R.string.ok, new PositiveClickListener(onClickAction));
        builder.setCancelable(false);

        final AlertDialog dialog = builder.create();
        showTracked(dialog);

        return dialog;
    }

    public static Dialog createHtmlDialog(Activity activity, String rawHtml) {
        return createHtmlDialog(activity, rawHtml, null);
    }

    public static Dialog createMessageDialog(Activity activity, String message) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message);
        // With a null listener, OK just closes the dialog.
        builder.setPositiveButton(R.string.ok, null);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        showTracked(dialog);

        return dialog;
    }

    public static Dialog createMessageDialog(Activity activity, int messageRes) {
        return createMessageDialog(activity, MoneyFormatter.getLocalizedString(messageRes));
    }

    public static Dialog createHtmlDialogRes(Activity activity, int messageRes) {
        return createHtmlDialog(activity,
            MoneyFormatter.getLocalizedString(messageRes));
    }

    public static Dialog createJoinedHtmlDialog(Activity activity, int joinedMessageRes) {
        return createHtmlDialog(activity,
            TextFormatter.replacePlaceholders(ErrorText.build(joinedMessageRes, "\n")));
    }

    static final class SafeLinkMovementMethod extends LinkMovementMethod {
        private static final SafeLinkMovementMethod instance =
            new SafeLinkMovementMethod();

        private SafeLinkMovementMethod() {
        }

        public static MovementMethod getInstance() {
            return instance;
        }

        @Override
        public final boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            try {
                return super.onTouchEvent(widget, buffer, event);
            } catch (Exception ex) {
                return true;
            }
        }
    }
}
