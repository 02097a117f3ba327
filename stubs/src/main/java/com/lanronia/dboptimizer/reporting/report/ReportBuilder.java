// Stand-in for the workbench that loads this plug-in: the report framework, builds a report design, compiles and fills it
// with JasperReports and exports it.
package com.lanronia.dboptimizer.reporting.report;

import com.lanronia.dboptimizer.reporting.dialogs.IWizardInfo;
import com.lanronia.dboptimizer.reporting.report.beans.ISessionBean;
import com.lanronia.dboptimizer.reporting.report.style.ReportTextStyle;
import com.lanronia.dboptimizer.reporting.report.table.ReportTableGroup;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JRDesignBand;
import net.sf.jasperreports.engine.design.JRDesignExpression;
import net.sf.jasperreports.engine.design.JRDesignStyle;
import net.sf.jasperreports.engine.design.JRDesignTextField;
import net.sf.jasperreports.engine.design.JRJdk13Compiler;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.export.JRPdfExporter;
import net.sf.jasperreports.engine.type.HorizontalAlignEnum;
import net.sf.jasperreports.engine.util.JRProperties;
import net.sf.jasperreports.engine.util.JRSaver;

/**
 * Lays out an A4 page (595 by 842 points with 30-point margins, so a 535-point column), one style
 * per ReportTextStyle with TEXT as the default, the report name as title and a "Page n" footer.
 * The subclass then adds its groups from chapter 1, and table cells get their links only after
 * every group exists. The groups' cell values travel in params into the fill, and the PDF goes to
 * the export folder, named by the report name plus the output type's extension.
 */
public abstract class ReportBuilder implements IReportBuilder {

    private static final int PAGE_WIDTH = 595;
    private static final int PAGE_HEIGHT = 842;
    private static final int MARGIN = 30;

    /**
     * Writes the design's report: an A4 page with the text styles and the report name as title,
     * then what addSpecificData adds, compiled by javac in process and filled with one empty
     * record. The compiled report is kept under the report data folder.
     */
    public File build(IWizardInfo wizardInfo, ISessionBean bean) throws Exception {
        JasperDesign design = new JasperDesign();
        design.setName("report");
        design.setPageWidth(PAGE_WIDTH);
        design.setPageHeight(PAGE_HEIGHT);
        design.setLeftMargin(MARGIN);
        design.setRightMargin(MARGIN);
        design.setTopMargin(MARGIN);
        design.setBottomMargin(MARGIN);
        design.setColumnWidth(PAGE_WIDTH - 2 * MARGIN);
        for (ReportTextStyle textStyle : ReportTextStyle.values()) {
            JRDesignStyle style = new JRDesignStyle();
            style.setName(textStyle.name());
            style.setFontName(ReportBuilderUtil.FILL_FONT);
            style.setFontSize(textStyle.getSize());
            style.setBold(textStyle.isBold());
            style.setPdfFontName(ReportBuilderUtil.pdfFont(textStyle));
            style.setDefault(textStyle == ReportTextStyle.TEXT);
            design.addStyle(style);
        }
        JRDesignBand title = new JRDesignBand();
        JRDesignStyle titleStyle = ReportBuilderUtil.getStyle(design, ReportTextStyle.TITLE);
        title.addElement(ReportBuilderUtil.createTextField(0, 0, design.getColumnWidth(), ReportBuilderUtil.lineHeight(titleStyle), titleStyle,
                wizardInfo.getReportName()));
        title.setHeight(ReportBuilderUtil.lineHeight(titleStyle) + 10);
        design.setTitle(title);
        design.setPageFooter(createPageFooter(design));

        Map<String, Object> params = new HashMap<String, Object>();
        addSpecificData(design, 1, params, bean);
        for (Object group : design.getGroupsList()) {
            if (group instanceof ReportTableGroup) {
                ((ReportTableGroup) group).addLinks();
            }
        }

        String dataPath = ReportUtil.getReportDataPath(true);
        JRProperties.setProperty(JRProperties.COMPILER_CLASS, JRJdk13Compiler.class.getName());
        JRProperties.setProperty(JRProperties.COMPILER_TEMP_DIR, dataPath);
        JRProperties.setProperty(JRProperties.COMPILER_CLASSPATH,
                new File(JasperReport.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath());
        JasperReport report = JasperCompileManager.compileReport(design);
        JRSaver.saveObject(report, new File(dataPath, design.getName() + ".jasper"));
        JasperPrint print = JasperFillManager.fillReport(report, params, new JREmptyDataSource(1));

        File output = new File(wizardInfo.getExportFolder(), wizardInfo.getReportName() + wizardInfo.getOutputType().getFileExtensions());
        JRPdfExporter exporter = new JRPdfExporter();
        exporter.setParameter(JRExporterParameter.JASPER_PRINT, print);
        exporter.setParameter(JRExporterParameter.OUTPUT_FILE_NAME, output.getPath());
        exporter.exportReport();
        return output;
    }

    /** Adds the report's own groups to the design; chapters are numbered from nextChapter on. */
    public abstract void addSpecificData(JasperDesign design, int nextChapter, Map<String, Object> params, ISessionBean bean) throws JRException;

    private static JRDesignBand createPageFooter(JasperDesign design) {
        JRDesignBand footer = new JRDesignBand();
        JRDesignTextField page = new JRDesignTextField();
        page.setWidth(design.getColumnWidth());
        page.setHeight(14);
        page.setStyle(ReportBuilderUtil.getStyle(design, ReportTextStyle.TEXT));
        page.setHorizontalAlignment(HorizontalAlignEnum.CENTER);
        JRDesignExpression expression = new JRDesignExpression();
        expression.setValueClass(String.class);
        expression.setText("\"Page \" + $V{PAGE_NUMBER}");
        page.setExpression(expression);
        footer.addElement(page);
        footer.setHeight(16);
        return footer;
    }
}
