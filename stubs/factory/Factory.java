// Stand-in for the dependency-injection Factory: a provider generated for one binding.
package factory;

import inject.Provider;

public interface Factory extends Provider {
}
