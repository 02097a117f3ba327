/*
 * Holds the localized report strings: when the class loads, the static block has NLS fill each
 * public static String field from the bundle entry whose key matches the field name.
 */
package com.lanronia.sqltuner.reporting.report;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
    private static final String BUNDLE_NAME = Messages.class.getName();
    public static String ReportDSGroup_0;
    public static String ReportDSGroup_1;
    public static String ReportDSGroup_2;
    public static String ReportDSGroup_3;
    public static String TuningReportBuilder_0;

    private Messages() {
    }

    static {
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }
}
