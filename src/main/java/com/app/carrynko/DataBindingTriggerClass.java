package com.app.carrynko;

/**
 * Used to trigger Data Binding's initialization of the app, so that the app doesn't have to
 * trigger the initialization directly.
 */
public class DataBindingTriggerClass {

    }
