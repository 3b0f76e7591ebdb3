// Stand-in for appcompat's ToolbarWidgetWrapper: the toolbar it decorates, its title and the window callback its home clicks go to.
package unnamed;

import android.support.v7.widget.Toolbar;
import android.view.Window;

public class ToolbarWrapper {
    public Toolbar toolbar;
    public CharSequence title;
    public Window.Callback windowCallback;
    public boolean menuPrepared;
}
