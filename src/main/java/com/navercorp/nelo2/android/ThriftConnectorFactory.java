/*
 * Builds a ThriftConnector from the settings held by a Nelo2ConnectorFactory, logging the creation
 * when that factory's debug flag is set.
 */
package com.navercorp.nelo2.android;

import com.navercorp.nelo2.android.util.DebugLog;

public final class ThriftConnectorFactory implements NeloTransport2 {
    private static final String TAG = "[NELO2]";

    @Override
    public int getTimeout() {
        return 10006;
    }

    @Override
    public LogConnector send(Nelo2ConnectorFactory factory) throws Exception {
        DebugLog.log2(factory.debugEnabled, TAG, "[ThriftConnectorFactory] getConnector : create ThriftConnector");
        // The connector opens its transport while it is constructed, so connection errors
        // propagate to this caller.
        return new ThriftConnector(factory.collectorUrl, factory.protocolFactory.getTimeout(), factory.charset,
                factory.port, factory.endpointPath, factory.debugEnabled);
    }
}
