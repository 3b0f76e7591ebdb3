/*
 * Runs on the registry's looper and turns the delayed registry messages into listener calls.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;

final class RegistryHandler extends Handler {
    private ListConstants.EventRegistry registry;

    RegistryHandler(ListConstants.EventRegistry registry, Looper looper) {
        super(looper);
        this.registry = registry;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        // What 17 gives onAdded and what 23 gives onRemoved, on every listener in the registry's
        // list, in subscription order.
        switch (message.what) {
            case 17:
                for (ListConstants.EventRegistry.RegistryListener registryListener : (List<ListConstants.EventRegistry.RegistryListener>) this.registry.listeners) {
                    registryListener.onAdded();
                }
                return;
            case 23:
                for (ListConstants.EventRegistry.RegistryListener registryListener2 : (List<ListConstants.EventRegistry.RegistryListener>) this.registry.listeners) {
                    registryListener2.onRemoved();
                }
                return;
            default:
                return;
        }
    }
}
