package app.lifecycle;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public abstract class LifecycleDumper {
	@Deprecated
	public abstract void dump(String prefix, FileDescriptor fileDescriptor, PrintWriter writer, String[] strings);
	
	/**
	 * T must implement both LifecycleOwner and ViewModelStoreOwner, because the same object is passed
	 * as the owner and as the source of getViewModelStore().
	 */
	public static <T extends LifecycleOwner & ViewModelStoreOwner> LifecycleDumper forOwner(T t) {
		return new LifecycleDumperImpl(t, t.getViewModelStore());
	}
}
