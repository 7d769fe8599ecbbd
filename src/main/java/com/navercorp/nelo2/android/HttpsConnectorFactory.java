/*
 * Supplies a new HttpsConnector built from the factory's collectorUrl on each send call, and
 * reports 443 from getTimeout.
 */
package com.navercorp.nelo2.android;

import com.navercorp.nelo2.android.util.DebugLog;

public final class HttpsConnectorFactory implements NeloTransport2 {

  private static final String tag = "[NELO2]";

  @Override
  public int getTimeout() {
    return 443;
  }

  @Override
  public LogConnector send(Nelo2ConnectorFactory connectorFactory) throws Exception {
    DebugLog.debug(false, tag, "[Nelo2ConnectorFactory] getConnector : create HttpsConnector");
    return new HttpsConnector(connectorFactory.collectorUrl);
  }
}
