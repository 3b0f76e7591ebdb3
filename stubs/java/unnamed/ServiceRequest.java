// Stand-in for the chat SDK's service request.
package unnamed;

public final class ServiceRequest {
}
