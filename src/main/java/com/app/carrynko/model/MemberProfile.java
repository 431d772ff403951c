/*
 * Declares an empty model class with no fields, constructors or methods.
 */
package com.app.carrynko.model;

public class MemberProfile {
}
