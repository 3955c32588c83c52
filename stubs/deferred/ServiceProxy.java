// Stand-in for the crash reporter's deferred analytics service: holds the service once it arrives.
package deferred;

import java.util.concurrent.atomic.AtomicReference;

import service.ServiceApi;

public final class ServiceProxy {
    public final AtomicReference<ServiceApi> serviceRef = new AtomicReference<>();
}
