/*
 * A dialog fragment that shows one block of text with an OK button, either as plain text or
 * through AppUiUtils.setHtmlText. newInstance stores the content and the markup flag in the
 * arguments bundle, and onCreate reads them back. Because they live there, they are restored when
 * the system recreates the fragment.
 */
package unnamed;

import ie.beldalix.R;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public final class InfoDialogFragment extends BaseDialogFragment {
    private final static String ARGS_CONTENT = "InfoDialogFragment.ARGS_CONTENT";
    private final static String ARGS_IS_UBB = "InfoDialogFragment.ARGS_IS_UBB";
    private String content;
    private boolean isUbb;
    /**
     * Not saved in the arguments, so it must be set before the dialog is created; when it is null,
     * OK only closes the dialog.
     */
    public DialogInterface.OnClickListener onClickListener;

    public static InfoDialogFragment newInstance(String content) {
        // Plain text by default.
        return newInstance(content, false);
    }

    public static InfoDialogFragment newInstance(String content, boolean isUbb) {
        InfoDialogFragment fragment = new InfoDialogFragment();
        // Capacity 2 matches the two keys stored.
        Bundle args = new Bundle(2);
        args.putString(ARGS_CONTENT, content);
        args.putBoolean(ARGS_IS_UBB, isUbb);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // Fails fast when the fragment was built without newInstance, because the content would be
        // missing.
        if (args == null || !args.containsKey(ARGS_CONTENT)) {
            throw new IllegalStateException("please use static New method to create this fragment");
        }
        content = args.getString(ARGS_CONTENT);
        isUbb = args.getBoolean(ARGS_IS_UBB);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_info, null);
        TextView text = (TextView) view.findViewById(2131558573);
        // The markup flag selects the HTML setter; otherwise the text is shown verbatim.
        if (isUbb) {
            AppUiUtils.setHtmlText(text, content);
        } else {
            text.setText(content);
        }
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
            text.setTextColor(Color.WHITE);
        }
        dialogBuilder.setView(view);
        dialogBuilder.setPositiveButton(android.R.string.ok, onClickListener);

        return dialogBuilder.create();
    }

    @Override
    public final String getDialogTag() {
        return "more_info";
    }
}
