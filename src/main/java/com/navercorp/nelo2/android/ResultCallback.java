/*
 * Single-method callback that receives a boolean isSave and returns a boolean.
 */
package com.navercorp.nelo2.android;

public interface ResultCallback {

    public boolean confirm(boolean isSave);
	
}
