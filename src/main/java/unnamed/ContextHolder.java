package unnamed;

import android.content.Context;

// Holds a Context reference
public class ContextHolder
{
	/**
	 * Public and mutable; callers may swap the context.
	 */
	public Context context;

	// Create a holder using the context constructor parameter
	public ContextHolder(Context initialContext)
	{
		context = initialContext;
	}
}
