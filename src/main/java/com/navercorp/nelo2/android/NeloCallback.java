/*
 * Callback contract with boolean log and throwable checks, an info sink and reset.
 */
package com.navercorp.nelo2.android;

public interface NeloCallback {

	public boolean handleLog(String priority);

    public boolean handleThrowable(Throwable e);

	public void logInfo(String message);

	public void reset();

}
