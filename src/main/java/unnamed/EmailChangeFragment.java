/*
 * Shows the logged-in player's email address for editing, checks it with InputValidator on submit,
 * sets a cache flag and calls changeEmail. Player-model events are handled only between onResume
 * and onPause. A recover event refills the field. An email-validated event can put
 * EmailValidationFragment into the container chosen by isAttached(), the same choice that picked
 * the layout.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import ie.beldalix.App;
import ie.beldalix.Models.PlayerModel;

public final class EmailChangeFragment extends TrackedFragment
                                   implements HeaderContent, Notifier.Listener
{
    private EditText emailField;

    public EmailChangeFragment()
    {
    }

    @Override
    public final String getName()
    {
        return "change_email";
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        int layout;
        if (isAttached())
            layout = 2130903118;
        else
            layout = 2130903120;
        View view = inflater.inflate(layout, container, false);
        emailField = (EditText)view.findViewById(2131558639);
        ((Button)view.findViewById(2131558640)).setOnClickListener(new SubmitClickListener(this));
        // The field is filled as soon as it is found, so a logged-in player sees the current
        // address at once.
        fillEmail();
        AppUiUtils.setActionBarTitle(getActivity(), MoneyFormatter.getLocalizedString(2131102508));
        return view;
    }

    private void fillEmail()
    {
        // Nothing happens when the player is logged out, or when the field or the player status is
        // null.
        if (PlayerModel.getInstance().isLoggedIn())
        {
            PlayerModel.PlayerLimits status = PlayerModel.getInstance().getPlayerStatus();
            if (emailField != null && status != null)
            {
                String email = status.email;
                emailField.setText(email);
            }
        }
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        PlayerModel.getInstance().addListener(this);
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        PlayerModel.getInstance().removeListener(this);
    }

    @Override
    public final void onDestroyView()
    {
        // Hides the soft keyboard through the fragment's view before the superclass tears the view
        // down.
        AppUiUtils.hideKeyboard(getView());
        super.onDestroyView();
    }

    @Override
    public final HeaderContent.HeaderButton[] getButtons()
    {
        return null;
    }

    @Override
    public final String getTitle()
    {
        return MoneyFormatter.getLocalizedString(2131102508);
    }

    final void onSubmit()
    {
        // Taps while logged out are ignored. An address rejected by InputValidator.isEmail shows
        // an alert and sends nothing.
        if (PlayerModel.getInstance().isLoggedIn())
        {
            String email = emailField.getText().toString();
            if (!InputValidator.isEmail(email))
            {
                App.getInstance().showAlertRes(getActivity(), 2131102355);
            } else
            {
                ObjectCache cache = ObjectCache.INST;
                // The cache flag is stored before the change request goes out.
                cache.put("ValidateEmailFragment.KEY_BLOCK_VALIDATION_PROMPT", Boolean.valueOf(true));
                PlayerModel.getInstance();
                PlayerModel.changeEmail(email);
            }
        }
    }

    @Override
    public final void onServerEvent(Notifier notifier, EventResult.ModelEventArgs args)
    {
        if (notifier.getServerType() == Notifier.ServerType.kEventServerType_Model)
        {
            CasinoModelSource source = (CasinoModelSource)notifier;
            if (source.getModelType() == CasinoModelSource.ModelType.kModel_Player)
                switch (((PlayerModel.PlayerEvent)args).type)
                {
                default:
                    break;

                case kPlayer_Event_Recover:
                    fillEmail();
                    break;

                case kPlayer_Event_EmailValidated:
                    FragmentManagerBase fragmentManager = getFragmentManager();
                    fragmentManager.d();
                    int containerId;
                    Fragment fragment;
                    EmailValidationFragment validateFragment;
                    // The container id is chosen by isAttached(), matching the layout choice in
                    // onCreateView.
                    if (isAttached())
                        containerId = 2131558422;
                    else
                        containerId = 2131558793;
                    fragment = fragmentManager.a(containerId);
                    // Show the validation form unless it is already in the container.
                    if (fragment != null && !fragment.getTag().equals("ValidateEmailFragment.TAG"))
                    {
                        // When the container is empty (a null fragment), the swap is skipped too,
                        // so the form replaces only an existing fragment with a different tag.
                        validateFragment = new EmailValidationFragment();
                        String bundle = null;
                        AppUiUtils.replaceFragmentWithAnimation(fragmentManager, containerId, validateFragment, bundle, "ValidateEmailFragment.TAG");
                    }
                    break;
                }
        }
    }
}
