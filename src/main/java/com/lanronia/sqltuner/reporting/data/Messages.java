/*
 * Holds the localized strings used by the report data handlers. When the class loads, the static
 * initializer has NLS fill each public static String field from a properties bundle, matching
 * fields to keys by exact name. Handlers read these fields as section titles and column headers.
 * Because the binding is by name, renaming a field means renaming its key in the bundle too.
 */
package com.lanronia.sqltuner.reporting.data;

import org.eclipse.osgi.util.NLS;

/**
 * 
 * Messages class is used for getting messages from property file
 * 
 */
public class Messages extends NLS {

   /**
    * The bundle name is this class's fully qualified name, so NLS looks for the properties file in
    * this package under the class's simple name.
    */
   private static final String BUNDLE_NAME = Messages.class.getName(); //$NON-NLS-1$
   
   /**
    * Each group is named after the handler that uses it. Numeric suffixes need not be contiguous,
    * as the gaps in later groups show, because NLS binds each field only by its own name.
    */
   public static String BindVariablesHandler_0;
   public static String BindVariablesHandler_1;
   public static String BindVariablesHandler_2;
   public static String BindVariablesHandler_3;
   
   public static String CasesTableHandler_0;
   public static String CasesTableHandler_1;
   public static String CasesTableHandler_2;
   public static String CasesTableHandler_3;
   public static String CasesTableHandler_4;
   public static String CasesTableHandler_5;
   public static String CasesTableHandler_6;
   public static String CasesTableHandler_7;
   public static String CasesTableHandler_8;
   public static String CasesTableHandler_9;
   public static String CasesTableHandler_10;
   public static String CasesTableHandler_11;
   
   /**
    * There is no _2 key, and none is needed; the missing number has no effect on binding.
    */
   public static String ColumnStatisticsTableHandler_0;
   public static String ColumnStatisticsTableHandler_1;
   public static String ColumnStatisticsTableHandler_3;
   public static String ColumnStatisticsTableHandler_4;
   public static String ColumnStatisticsTableHandler_5;
   public static String ColumnStatisticsTableHandler_6;
   public static String ColumnStatisticsTableHandler_7;
   public static String ColumnStatisticsTableHandler_8;
   public static String ColumnStatisticsTableHandler_9;
   
   public static String GeneratedCasesTableHandler_0;
   public static String GeneratedCasesTableHandler_1;
   public static String GeneratedCasesTableHandler_3;
   public static String GeneratedCasesTableHandler_5;
   public static String GeneratedCasesTableHandler_6;
   
   /**
    * Used both as the SQL section title and as the header of its single column, which is hidden.
    */
   public static String SQLTextAreaHandler_Title;
   
   /**
    * IndexTableHandler_0 to _5 head the six IndexHandler columns, STATUS through TYPE, in that
    * order.
    */
   public static String IndexHandler_Title;
   public static String IndexTableHandler_0;
   public static String IndexTableHandler_1;
   public static String IndexTableHandler_2;
   public static String IndexTableHandler_3;
   public static String IndexTableHandler_4;
   public static String IndexTableHandler_5;
   
   /**
    * Suffixes _0, _2, _3 and _4 head the ENABLED, NAME, CATEGORY and HINTS columns of
    * OutlinesHandler.
    */
   public static String OutlinesHandler_Title;
   public static String OutlinesTableHandler_0;
   public static String OutlinesTableHandler_2;
   public static String OutlinesTableHandler_3;
   public static String OutlinesTableHandler_4;
   
   /**
    * PlanGuidesHandler_0 to _6 head the seven plan guide columns, ENABLED through HINTS, in
    * declaration order.
    */
   public static String PlanGuidesHandler_Title;
   public static String PlanGuidesHandler_0;
   public static String PlanGuidesHandler_1;
   public static String PlanGuidesHandler_2;
   public static String PlanGuidesHandler_3;
   public static String PlanGuidesHandler_4;
   public static String PlanGuidesHandler_5;
   public static String PlanGuidesHandler_6;
   
   /**
    * These are bound like every other field, whether or not any handler reads them.
    */
   public static String TableStatisticsHandler_0;
   public static String TableStatisticsHandler_1;
   public static String TableStatisticsHandler_2;
   public static String TableStatisticsHandler_3;
   
   
   static {
      // initialize resource bundle
      NLS.initializeMessages(BUNDLE_NAME, Messages.class);
   }

   /**
    * Private constructor
    */
   private Messages() {
   }
}
