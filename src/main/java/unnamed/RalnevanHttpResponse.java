/*
 * Holds an HTTP status code, status message and server message, and prints all three on one line.
 */
package unnamed;

public class RalnevanHttpResponse {
    public int statusCode;
    public String statusMessage;
    public String serverMessage;

    @Override
    public final String toString() {
        return "httpResponseCode = " + statusCode + " , httpResponseMessage = " + statusMessage
                + " , serverResponseMessage = " + serverMessage;
    }
}
