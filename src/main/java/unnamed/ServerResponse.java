package unnamed;

/**
 * Result code paired with a readable message; code 0 means success.
 */
public final class ServerResponse {
    public final int code;
    public final String message;

    public ServerResponse(int code, String message) {
        this.code = code;
        // A null or whitespace-only message falls back to the description of the code alone.
        if (message == null || message.trim().length() == 0) {
            this.message = BillingClient.describeCode(code);
        } else {
            // For example, code 3 with "timeout" becomes "timeout (response: " plus the
            // description of 3 and ")".
            this.message = message + " (response: " + BillingClient.describeCode(code) + ")";
        }
    }

    /**
     * Every code other than 0 counts as a failure.
     */
    public final boolean isSuccess() {
        return this.code == 0;
    }

    public final boolean isFailure() {
        return !isSuccess();
    }

    /** Codes 103 to 105 come from the store platform rather than from the purchase itself. */
    public final boolean isPlatformIssue() {
        return this.code >= 103 && this.code <= 105;
    }

    @Override // java.lang.Object
    public final String toString() {
        return this.message;
    }
}
