/*
 * Removes one saved-state entry from its registry when disposed, first storing the entry's latest
 * data if it is marked to be saved.
 */
package unnamed;

import java.util.Map;

public final class SavedStateCleanup implements DisposableHandle {
    public final SavedStateEntry entry;
    public final Object key;
    public final SavedStateRegistry owner;

    public SavedStateCleanup(SavedStateEntry entry, SavedStateRegistry owner, Object key) {
        this.entry = entry;
        this.owner = owner;
        this.key = key;
    }

    @Override
    public final void dispose() {
        SavedStateRegistry registryOwner = this.owner;
        Map registry = registryOwner.savedValues;
        SavedStateEntry savedState = this.entry;
        boolean shouldSave = savedState.shouldSave;
        // A non-empty save replaces the map stored under the entry's key, and an empty save
        // removes that key. The removal from entries then uses the key passed to the constructor.
        if (shouldSave) {
            Map data = savedState.provider.save();
            boolean isEmpty = data.isEmpty();
            Object currentKey = savedState.key;
            if (!isEmpty) {
                registry.put(currentKey, data);
            } else {
                registry.remove(currentKey);
            }
        }
        registryOwner.entries.remove(key);
    }
}
