/*
 * send takes a Nelo2ConnectorFactory, returns a LogConnector and may throw.
 */
package com.navercorp.nelo2.android;

public interface NeloTransport2 {

    LogConnector send(Nelo2ConnectorFactory connectorFactory) throws Exception;

	int getTimeout();

}
