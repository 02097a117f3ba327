/*
 * Holds the localized UI strings for the tuning report wizard through Eclipse NLS. The static
 * initializer fills each public static String field from the properties bundle whose base name is
 * this class's fully qualified name, matching field names to keys. The fields are never assigned
 * in code, so renaming a field needs the same change to its key in the bundle, or the field won't
 * get the text from the bundle.
 */
package com.lanronia.sqltuner.reporting.ui;

import org.eclipse.osgi.util.NLS;

public final class Messages extends NLS {

	/**
	 * Using the class name ties the bundle file to this package and class name.
	 */
	private static final String BUNDLE_NAME = Messages.class.getName(); //$NON-NLS-1$

	/**
	 * Only static fields are used, so no instance is created.
	 */
	private Messages() {
	}

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	public static String TuningReportWizardPage_Description;

	public static String TuningReportWizardPage_Title;

	public static String TuningReportWizardPage_ReportTitle;

	public static String TuningJobReportWizardPage_0;

	public static String TuningJobReportWizardPage_1;

	public static String TuningJobReportWizardPage_10;

	public static String TuningJobReportWizardPage_11;

	public static String TuningJobReportWizardPage_12;

	public static String TuningJobReportWizardPage_13;

	public static String TuningJobReportWizardPage_14;

	public static String TuningJobReportWizardPage_15;

	public static String TuningJobReportWizardPage_16;

	public static String TuningJobReportWizardPage_2;

	public static String TuningJobReportWizardPage_25;

	public static String TuningJobReportWizardPage_27;

	public static String TuningJobReportWizardPage_28;

	public static String TuningJobReportWizardPage_29;

	public static String TuningJobReportWizardPage_3;

	public static String TuningJobReportWizardPage_30;

	public static String TuningJobReportWizardPage_32;

	public static String TuningJobReportWizardPage_33;

	public static String TuningJobReportWizardPage_37;

	public static String TuningJobReportWizardPage_4;

	public static String TuningJobReportWizardPage_40;

	public static String TuningJobReportWizardPage_5;

	public static String TuningJobReportWizardPage_6;

	public static String TuningJobReportWizardPage_7;

	public static String TuningJobReportWizardPage_8;

	public static String TuningJobReportWizardPage_9;

	
}
