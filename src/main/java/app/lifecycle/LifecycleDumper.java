package app.lifecycle;

import androidx.lifecycle.g_2;
import androidx.lifecycle.w_2;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public abstract class LifecycleDumper {
	@Deprecated
	public abstract void dump(String prefix, FileDescriptor fileDescriptor, PrintWriter writer, String[] strings);
	
	/**
	 * T must implement both g_2 and w_2, because the same object is passed as the owner and as the
	 * source of i().
	 */
	public static <T extends g_2 & w_2> LifecycleDumper forOwner(T t) {
		return new LifecycleDumperImpl(t, t.i());
	}
}
