package unnamed;

/**
 * Error texts under the name the application class uses.
 */
public final class ErrorMessages {

    public static final class Resolver {
        public static String resolve(long error, String separator) {
            return ErrorText.build(error, separator);
        }
    }
}
