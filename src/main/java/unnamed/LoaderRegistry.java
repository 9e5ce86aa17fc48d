/*
 * Builds loaders for a model class, or a model and data class pair, from registered entries whose
 * classes are supertypes of the requested ones. Each factory is given the registry itself, so it
 * may ask for further loaders while it builds. The inProgress set marks entries currently being
 * built, and such nested requests skip them instead of recursing forever. Each public method
 * synchronizes on the registry, and that lock is reentrant for nested calls on the same thread.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;

public final class LoaderRegistry {

    public static final EmptyLoader emptyLoader =
            new EmptyLoader();

    public final ArrayList loaders = new ArrayList();
    public final HashSet inProgress = new HashSet();
    public final ListPool factory;

    public LoaderRegistry(ListPool factory) {
        this.factory = factory;
    }

    public final synchronized ResourceDecoder getLoader(
            Class modelClass, Class dataClass) {
        try {
            ArrayList loaders = new ArrayList();
            boolean alreadyUsed = false;
            for (Object item : this.loaders) {
                LoaderEntry entry = (LoaderEntry) item;
                // An entry already being built further up this call stack is skipped. Recording
                // that skip lets the lookup return the empty loader instead of throwing.
                if (this.inProgress.contains(entry)) {
                    alreadyUsed = true;
                    continue;
                }
                if (entry.modelClass.isAssignableFrom(modelClass) && entry.dataClass.isAssignableFrom(dataClass)) {
                    this.inProgress.add(entry);
                    loaders.add(
                            entry.factory.build(this));
                    this.inProgress.remove(entry);
                }
            }
            // Several matches are combined into one MultiLoader and a single match is returned
            // directly. No match returns the empty loader if an entry was skipped, and throws
            // otherwise.
            if (loaders.size() > 1) {
                return new MultiLoader(loaders, this.factory);
            } else if (loaders.size() == 1) {
                return (ResourceDecoder) loaders.get(0);
            } else if (alreadyUsed) {
                return emptyLoader;
            } else {
                throw new NoLoaderFoundException("Failed to find any ModelLoaders for model: "
                        + modelClass + " and data: " + dataClass);
            }
        } catch (Throwable e) {
            // Clears every marker, including those set by outer calls, so an exception from a
            // nested build cannot leave entries stuck as in progress.
            this.inProgress.clear();
            throw e;
        }
    }

    public final synchronized ArrayList getLoaders(Class modelClass) {
        try {
            ArrayList loaders = new ArrayList();
            for (Object item : this.loaders) {
                LoaderEntry entry = (LoaderEntry) item;
                if (!this.inProgress.contains(entry)
                        && entry.modelClass.isAssignableFrom(modelClass)) {
                    this.inProgress.add(entry);
                    loaders.add(
                            entry.factory.build(this));
                    this.inProgress.remove(entry);
                }
            }
            return loaders;
        } catch (Throwable e) {
            this.inProgress.clear();
            throw e;
        }
    }

    public final synchronized ArrayList getDataTypes(Class modelClass) {
        ArrayList dataTypes = new ArrayList();
        for (Object item : this.loaders) {
            LoaderEntry entry = (LoaderEntry) item;
            if (!dataTypes.contains(entry.dataClass)
                    && entry.modelClass.isAssignableFrom(modelClass)) {
                dataTypes.add(entry.dataClass);
            }
        }
        return dataTypes;
    }
}
