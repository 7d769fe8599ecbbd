/*
 * Keeps one reusable LogConnector and recreates it through the NeloTransport2 factory whenever the
 * cached one is missing or closed. The factory's send receives this object along with its URL,
 * port, path and charset fields.
 */
package com.navercorp.nelo2.android;

import com.navercorp.nelo2.android.util.DebugLog;

import java.nio.charset.Charset;

public class Nelo2ConnectorFactory {
  private static final String TAG = "[NELO2]";
  private LogConnector connector = null;
  String collectorUrl;
  int port;
  String endpointPath;
  NeloTransport2 protocolFactory;
  Charset charset;
  boolean debugEnabled = false;

  public Nelo2ConnectorFactory(String collectorUrl, NeloTransport2 protocolFactory, Charset charset, int port, String endpointPath) {
    this.collectorUrl = collectorUrl;
    this.protocolFactory = protocolFactory;
    this.charset = charset;
    this.port = port;
    this.endpointPath = endpointPath;
  }
  
  /**
   * Disposes the connector only when it is open; the cached reference is left in place.
   */
  public void disposeConnector() {
    if(connector != null && connector.isOpen()) {
      connector.dispose();
    }
  }

  /**
   * Synchronized so concurrent callers cannot both build a connector; a closed connector is
   * disposed before its replacement is created.
   */
  synchronized LogConnector getConnector() throws Exception {
    if (connector == null || !connector.isOpen()) {
      if (connector != null) {
        DebugLog.log(debugEnabled, TAG, "[Nelo2ConnectorFactory] getConnector : connector is null or closed > try to dispose");
        connector.dispose();
      }
      connector = protocolFactory.send(this);
    } else {
      DebugLog.log(debugEnabled, TAG, "[Nelo2ConnectorFactory] getConnector : connector is not null");
    }

    return connector;
  }
  
  public boolean isDebugEnabled() {
    return debugEnabled;
  }

  public void setDebugEnabled(boolean _value) {
    debugEnabled = _value;
  }
}
