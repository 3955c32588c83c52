// Stand-in for the loader manager's implementation: dumps the owner's loaders through androidx.loader's LoaderManager.
package app.lifecycle;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.loader.app.LoaderManager;

import java.io.FileDescriptor;
import java.io.PrintWriter;

final class LifecycleDumperImpl extends LifecycleDumper {
    private final LoaderManager loaders;

    /** The store is the owner's own, where the loader manager keeps its loaders. */
    <T extends LifecycleOwner & ViewModelStoreOwner> LifecycleDumperImpl(T owner, ViewModelStore store) {
        loaders = LoaderManager.getInstance(owner);
    }

    @Override
    public void dump(String prefix, FileDescriptor fileDescriptor, PrintWriter writer, String[] args) {
        loaders.dump(prefix, fileDescriptor, writer, args);
    }
}
