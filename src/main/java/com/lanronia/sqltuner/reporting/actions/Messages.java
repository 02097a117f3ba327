/*
 * NLS message holder: the static block binds each public String field to the key of the same name
 * in the bundle named after this class.
 */
package com.lanronia.sqltuner.reporting.actions;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
    private static final String BUNDLE_NAME = Messages.class.getName();
	static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }
    
    public static String ExportTuningReportJob_0;

    private Messages() {
	    // do not instantiate
    }
}
