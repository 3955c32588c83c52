// Stand-in for the saved-state registry owner: gives the lifecycle the controller restores against.
package androidx.savedstate;

import androidx.lifecycle.Lifecycle;

public interface c_2 {
    Lifecycle b();
}
