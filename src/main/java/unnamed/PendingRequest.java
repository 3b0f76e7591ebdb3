/*
 * Gets the request type by narrowing the status to int, which keeps its low 32 bits.
 */
package unnamed;

/**
 * What a tournament-enter notice asks for, read from its status: 1 opens the tournament table.
 */
public final class PendingRequest {

    public static int typeOf(long status) {
        return (int) status;
    }
}
