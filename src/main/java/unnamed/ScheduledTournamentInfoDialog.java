/*
 * Shows details for one scheduled tournament, as a dialog on large screens or as a full-screen
 * fragment on smaller ones. showInfo stores the tournament id and name in static fields before it
 * creates the fragment. The instance reads them to set the title and to add a
 * ScheduledTournamentInfoFragment child that gets the id as its argument. The values are also
 * written to the saved-state bundle and read back, so a recreated fragment restores them. On small
 * screens the fragment replaces the activity's container with custom animations and a back-stack
 * entry, or it opens in a FragmentHolderActivity when there is no container.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import ie.beldalix.Activities.FragmentActivityBase;
import ie.beldalix.Activities.FragmentHolderActivity;

public class ScheduledTournamentInfoDialog extends BaseDialogFragment implements View.OnClickListener
{
    private TextView nameView;
    /**
     * Shared by all instances and set both by showInfo and by restored state.
     */
    private static long tournamentId;
    private static String tournamentName;

    public static void showInfo(FragmentActivity fragment, long id, String name)
    {
        tournamentId = id;
        tournamentName = name;
        ActivityFragmentManager fragmentManagerCompat = fragment.b_3;

        // onCreateView uses the same isLargeScreen test, so the chosen presentation and the view
        // setup agree.
        if (AppUiUtils.isLargeScreen(fragment.getResources()))
        {
            ScheduledTournamentInfoDialog infoDialog = new ScheduledTournamentInfoDialog();
            infoDialog.setShowsDialog(true);
            infoDialog.show(fragmentManagerCompat, "ScheduledTournamentInfoContainer.TAG");
        }
        else
        {
            // -1 means no container; it stays -1 for activities that are not FragmentActivityBase.
            int containerId = -1;
            if (fragment instanceof FragmentActivityBase)
            {
                containerId = ((FragmentActivityBase) fragment).getContainerId();
            }
            if (-1 == containerId)
            {
                // No container to host the fragment in, open it in its own activity
                FragmentHolderActivity.launch(fragment,ScheduledTournamentInfoDialog.class);
            }
            else
            {
                ((FragmentActivityBase)fragment).b_3.beginTransaction()
                        .setCustomAnimations(2130968590, 2130968599, 2130968598,
                                2130968591)
                        .replace(containerId, new ScheduledTournamentInfoDialog(), "ScheduledTournamentInfoContainer.TAG")
                        .addToBackStack(null)
                        .commit();
            }
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null)
        {
            // Each restored value falls back to the current static value when its key is missing.
            tournamentId = savedInstanceState.getLong("ScheduledTournamentInfoDialog.tournamentId", tournamentId);
            tournamentName = savedInstanceState.getString("ScheduledTournamentInfoDialog.tournamentName", tournamentName);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putLong("ScheduledTournamentInfoDialog.tournamentId", tournamentId);
        outState.putString("ScheduledTournamentInfoDialog.tournamentName", tournamentName);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(2130903212, container, false);
        // Large screens use the dialog's close button and name view and stop the dialog closing on
        // an outside touch. Small screens hide the header view and take part in the options menu
        // instead.
        if (AppUiUtils.isLargeScreen(getResources()))
        {
            ((ImageButton) view.findViewById(2131559031)).setOnClickListener(this);
            this.nameView = ((TextView) view.findViewById(2131559032));
            this.getDialog().setCanceledOnTouchOutside(false);
        }
        else
        {
            view.findViewById(2131559030).setVisibility(8);
            this.setHasOptionsMenu(true);
        }
        String name = ScheduledTournamentInfoDialog.tournamentName;
        // nameView is set only in the large-screen branch above, so the name goes there only in
        // that case; otherwise it becomes the activity's action bar title.
        if (AppUiUtils.isLargeScreen(this.getResources()))
        {
            this.nameView.setText(name);
        }
        else
        {
            AppUiUtils.setActionBarTitle(this.getActivity(), name);
        }
        return view;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu)
    {
        super.onPrepareOptionsMenu(menu);
        FragmentActivity fragmentActivity = this.getActivity();
        if (fragmentActivity instanceof ActionBarActivity)
        {
            ((ActionBarActivity) fragmentActivity).d().b().d(false);
        }
        // Clearing the menu removes every item, including those from other fragments, while this
        // screen is shown.
        menu.clear();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Window features have to be requested before content is set, which is why this happens
        // while the dialog is being created.
        dialog.getWindow().requestFeature(1);
        dialog.getWindow().setSoftInputMode(2);
        // A back-key release dismisses this dialog through BackKeyListener3.
        dialog.setOnKeyListener(new BackKeyListener3(this));
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The child is added once the view exists because it replaces the contents of a container
        // inside that view; it gets the tournament id under ARGS_OBJECT_IX.
        ScheduledTournamentInfoFragment scheduledTournamentInfoFragment = new ScheduledTournamentInfoFragment();
        Bundle args = new Bundle();
        args.putLong("ScheduledTournamentInfoFragment.ARGS_OBJECT_IX", tournamentId);
        scheduledTournamentInfoFragment.setArguments(args);
        this.getChildFragmentManager().beginTransaction().replace(2131559033, scheduledTournamentInfoFragment, "SchedTournInfoFrag.TAG").commit();
    }

    @Override
    public void onClick(View view)
    {
        switch(view.getId()){
            // The close button is wired only on large screens.
            case 2131559031:
                dismiss();
                break;
            default:
                break;
        }
    }

}
