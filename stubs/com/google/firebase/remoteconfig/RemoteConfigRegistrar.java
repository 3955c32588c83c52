// Stand-in for the remote-config registrar's factory: remote config is not used here, so it provides no instance.
package com.google.firebase.remoteconfig;

import components.ComponentContainer;

public final class RemoteConfigRegistrar {
    private RemoteConfigRegistrar() {
    }

    public static Object getRemoteConfigComponent(ComponentContainer container) {
        return null;
    }
}
