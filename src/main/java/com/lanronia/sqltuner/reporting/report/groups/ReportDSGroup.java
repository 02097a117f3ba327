/*
 * Builds a JasperReports group whose header band shows a section heading and then name/value rows
 * for the data source name, platform and tuning job name, all read from the session bean. The
 * vertical offset y grows as each piece is added and becomes the band height before the band is
 * attached to the group header.
 */
package com.lanronia.sqltuner.reporting.report.groups;

import com.lanronia.dboptimizer.reporting.report.ReportBuilderUtil;
import com.lanronia.dboptimizer.reporting.report.style.ReportTextStyle;
import com.lanronia.sqltuner.reporting.report.ITuningSessionBean;
import com.lanronia.sqltuner.reporting.report.Messages;

import java.util.LinkedHashMap;

import net.sf.jasperreports.engine.JRBand;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.design.JRDesignBand;
import net.sf.jasperreports.engine.design.JRDesignGroup;
import net.sf.jasperreports.engine.design.JRDesignSection;
import net.sf.jasperreports.engine.design.JasperDesign;

public class ReportDSGroup extends JRDesignGroup {

	private static final long serialVersionUID = -2878722719547217006L;

	public ReportDSGroup(JasperDesign jasperDesign, ITuningSessionBean bean,
			String groupTitle) throws JRException {
		int y = 0;
		JRDesignBand band = new JRDesignBand();
		// LinkedHashMap keeps insertion order, so the rows print as data source name, platform,
		// then tuning job name.
		LinkedHashMap<String, String> props = new LinkedHashMap<String, String>();
		props.put(Messages.ReportDSGroup_0, bean.getDSName().trim());
		props.put(Messages.ReportDSGroup_1, bean.getPlatform());
		props.put(Messages.ReportDSGroup_3, bean.getTuningJobName());
		String propsTitle = groupTitle + Messages.ReportDSGroup_2;
		y += ReportBuilderUtil.addSectionHeading(jasperDesign
				.getColumnWidth(), ReportBuilderUtil.getStyle(jasperDesign,
				ReportTextStyle.SECTION_HEADER), band, propsTitle, propsTitle, 1);
		int numberCol = 0;
		y  += ReportBuilderUtil.addPropertiesAndValues(jasperDesign, band, props, 
				numberCol, y);
		// Adds 6 units of bottom spacing below the last row.
		y += 6;

		band.setHeight(y);
		// Lets the band split at a page break instead of being moved whole to the next page.
		band.setSplitType(JRBand.SPLIT_TYPE_IMMEDIATE);

		// The name joins the class name and the identity hash, so several groups of this type in
		// one design get different names.
		this.setName(this.getClass().getName()
				+ System.identityHashCode(this));

		((JRDesignSection) this.getGroupHeaderSection()).addBand(band);
		
	}

}
