/*
 * Declares an empty class with no fields or methods.
 */
package com.app.carrynko.utility;

public class InteractorFactory {

}
