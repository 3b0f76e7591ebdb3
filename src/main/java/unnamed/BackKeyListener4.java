/*
 * Dialog key listener that, for key code 4 only, shows the host's dialog and reports the key as
 * consumed; other keys pass through unhandled.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener4 implements DialogInterface.OnKeyListener
{
	private DialogHost host;

	BackKeyListener4(DialogHost host)
	{
		this.host = host;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
	{
		boolean ret = false;
		switch(keyCode)
		{
			case 4:
			{
				this.host.getDialog().show();
				ret = true;
			}
		}

		return ret;
	}
}
