/*
 * Loads a loader subclass by class name through its no-argument constructor and returns what its
 * createListener reports.
 */
package unnamed;

import android.content.Context;

public abstract class ListenerLoader {

    public static final class LoadResult {
        public String className;
        public Throwable error;
        /**
         * Set from the constructor's success argument.
         */
        public boolean success = false;

        public LoadResult(boolean success2, String className2, Throwable error2) {
            this.success = success2;
            this.className = className2;
            this.error = error2;
        }
    }

    public abstract LoadResult createListener();

    public static LoadResult loadListener(Context context, String className) {
        LoadResult result;
        try {
            result = ((ListenerLoader) Class.forName(className).newInstance()).createListener();
        } catch (Throwable error) {
            result = new LoadResult(false, className, error);
        }
        return result;
    }
}
