// Stand-in for the crash reporter's deferred analytics connector: holds the connector once it arrives.
package deferred;

import java.util.concurrent.atomic.AtomicReference;

import connector.AnalyticsConnector;

public final class ConnectorProxy {
    public final AtomicReference<AnalyticsConnector> connectorRef = new AtomicReference<>();
}
