// Stand-in for the cross-process lock as the id generator names it (an r7.m_2).
package locks;

import android.content.Context;

import r7.m_2;

public final class ProcessLock extends m_2 {
    private ProcessLock(m_2 lock) {
        super(lock);
    }

    public static ProcessLock acquire(Context context, String name) {
        m_2 lock = a(context, name);
        return lock == null ? null : new ProcessLock(lock);
    }

    public void release() {
        d();
    }
}
