// Stand-in for android.support.v4.app.FragmentTabHost: the framework TabHost; only its saved state is used.
package android.support.v4.app;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import unnamed.SavedStateCreator;

public class FragmentTabHost extends TabHost {
    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The current tab's tag. */
    public static class SavedState extends View.BaseSavedState {
        public static final Parcelable.Creator CREATOR = new SavedStateCreator();
        String curTab;

        public SavedState(Parcel in) {
            super(in);
            curTab = in.readString();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeString(curTab);
        }
    }
}
