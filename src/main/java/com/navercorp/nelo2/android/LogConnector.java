package com.navercorp.nelo2.android;

/**
 * One connection to the log collector, made by the factory and used again while isOpen() is true.
 */
public interface LogConnector {  
  /**
   * resource dispose
   */
  public void dispose();
  
  /**
   * send log event to collector
   * 
   * @param event nelo log frame object 
   * @throws Exception occurred error
   */
  public void send(NeloEvent event , boolean post) throws Exception;
  
  /**
   * return current connection status
   * 
   * @return boolean current connection status result(true|false)
   */
  public boolean isValid();
  
  /**
   * closing connection
   */
  public void close();

  /**
   * return current connection status(open|close)
   *
   * @return - boolean
   */
  public boolean isOpen();
}
