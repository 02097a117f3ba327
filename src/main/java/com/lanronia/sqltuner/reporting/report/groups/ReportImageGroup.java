/*
 * Builds a JasperReports group whose header band holds a section heading followed by one image at
 * its natural pixel size. The constructor turns the SWT image into an AWT image, and addImage
 * places it below the heading and returns the new bottom offset, which becomes the band height.
 * The heading text is kept as the short title for callers to read back.
 */
package com.lanronia.sqltuner.reporting.report.groups;

import com.lanronia.dboptimizer.reporting.report.ReportBuilderUtil;
import com.lanronia.dboptimizer.reporting.report.ReportUtil;
import com.lanronia.dboptimizer.reporting.report.style.ReportTextStyle;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.design.JRDesignBand;
import net.sf.jasperreports.engine.design.JRDesignGroup;
import net.sf.jasperreports.engine.design.JRDesignImage;
import net.sf.jasperreports.engine.design.JRDesignSection;
import net.sf.jasperreports.engine.design.JasperDesign;

import org.eclipse.swt.graphics.Image;

public class ReportImageGroup extends JRDesignGroup {

	private static final long serialVersionUID = 1L;

	/**
	 * Same text as the heading and its bookmark label; set once in the constructor.
	 */
	private String shortTitle;

	
	
	public ReportImageGroup(JasperDesign jasperDesign, Image image,String imageTitle,
			Map<String, Object> reportParams, int bookmarkLevel) throws JRException{
		int y = 0;
		JRDesignBand band = new JRDesignBand();
		shortTitle = imageTitle;
		y += ReportBuilderUtil.addSectionHeading(jasperDesign.getColumnWidth(),
				ReportBuilderUtil.getStyle(jasperDesign,
						ReportTextStyle.SECTION_HEADER), band,
				shortTitle, shortTitle, bookmarkLevel);
		// The SWT image data is converted to an AWT BufferedImage because the image element is
		// built from an AWT image.
		y = addImage(jasperDesign, band, reportParams, 
				ReportUtil.convertToAWT(image.getImageData()), y);
		band.setHeight(y);

		((JRDesignSection) this.getGroupHeaderSection()).addBand(band);
		this.setName(this.getClass().getName()
				+ System.identityHashCode(this));

	}
	
	/**
	 * Places the image at the left edge with 3 units of space above and below and returns the new
	 * bottom offset. For example, with y = 20 and an image 100 pixels high, the element starts at
	 * 23 and the method returns 126.
	 */
	private int addImage(JasperDesign jasperDesign,
			 JRDesignBand band,
			Map<String, Object> reportParams, BufferedImage bufferedImage, 
			 int y)
			throws JRException {
		y += 3;
		Rectangle imageRect = new Rectangle(0, y,
				bufferedImage.getWidth(), bufferedImage.getHeight());
		JRDesignImage jrImage = ReportBuilderUtil.createImageElement(jasperDesign,
				reportParams, bufferedImage, imageRect);
		band.addElement(jrImage);
		y += imageRect.height + 3;
		
		return y;
		

	}

	public String getShortTitle() {
		return shortTitle;
	}
	
	
}
