/*
 * Exception carrying a billing ServerResponse. Every constructor builds or takes that response,
 * uses its message as the exception message and exposes it as result, which QueryInventoryRunnable
 * reads.
 */
package unnamed;

public final class IabException extends Exception
{
	public final ServerResponse result;

	private IabException(ServerResponse response)
	{
		this(response, null);
	}

	public IabException(int response, String message)
	{
		this(new ServerResponse(response, message));
	}

	private IabException(ServerResponse response, Exception cause)
	{
		super(response.message, cause);
		result = response;
	}

	public IabException(int response, String message, Exception cause)
	{
		this(new ServerResponse(response, message), cause);
	}
}
