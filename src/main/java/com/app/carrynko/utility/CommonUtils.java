/*
 * Static, process-wide collections that any class can read and change. They live until the process
 * ends, are not synchronized, and each map is keyed by an integer that callers supply.
 */
package com.app.carrynko.utility;

import com.app.carrynko.adapter.AddTestResultAdapter;
import com.app.carrynko.model.TestDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommonUtils {

   public static List<TestDetails> list = new ArrayList<>();

   public static HashMap<Integer,List<TestDetails>> hashMap = new HashMap<>();
   public static HashMap<Integer,String> stringMap = new HashMap<>();
   public static HashMap<Integer,String> descTestCatMap = new HashMap<>();
   /**
    * Holds adapter instances, so these objects stay reachable for as long as their entries remain
    * in the map.
    */
   public static HashMap<Integer, AddTestResultAdapter> adapterHashMap = new HashMap<>();
   public static HashMap<Integer, String> desTestResult = new HashMap<>();
}
