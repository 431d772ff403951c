/*
 * Holds the data-binding variable id table; here only the catch-all id 0.
 */
package com.app.carrynko;

public class BR {
  public static final int _all = 0;
}
