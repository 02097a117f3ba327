// Stand-in for the workbench that loads this plug-in: the report framework, helpers that lay out report elements.
package com.lanronia.dboptimizer.reporting.report;

import com.lanronia.dboptimizer.reporting.report.style.ReportTextStyle;
import com.lowagie.text.pdf.BaseFont;

import java.awt.Font;
import java.awt.Rectangle;
import java.awt.font.FontRenderContext;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Map;

import javax.imageio.ImageIO;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRStyle;
import net.sf.jasperreports.engine.design.JRDesignBand;
import net.sf.jasperreports.engine.design.JRDesignElement;
import net.sf.jasperreports.engine.design.JRDesignExpression;
import net.sf.jasperreports.engine.design.JRDesignImage;
import net.sf.jasperreports.engine.design.JRDesignStyle;
import net.sf.jasperreports.engine.design.JRDesignTextField;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.type.ScaleImageEnum;

public final class ReportBuilderUtil {

    /** Space a text element keeps free on each side. */
    public static final int PADDING = 2;
    /** The AWT font JasperReports lays the styles' text out with when it fills the report. */
    public static final String FILL_FONT = "SansSerif";
    private static final FontRenderContext FONT_CONTEXT = new FontRenderContext(null, true, true);
    private static int imageCount;

    private ReportBuilderUtil() {
    }

    /** "1. ", "1.2. " or "1.2.3. ": a level of -1 is left out. */
    public static String formatSection(int chapter, int section, int subSection) {
        StringBuilder text = new StringBuilder();
        for (int level : new int[] { chapter, section, subSection }) {
            if (level != -1) {
                text.append(level).append('.');
            }
        }
        return text.append(' ').toString();
    }

    public static JRDesignStyle getStyle(JasperDesign design, ReportTextStyle style) {
        return (JRDesignStyle) design.getStylesMap().get(style.name());
    }

    /**
     * Adds the title below what the band holds, as an anchor of that name with a PDF bookmark at
     * the level. Returns the height it takes.
     */
    public static int addSectionHeading(int width, JRDesignStyle style, JRDesignBand band, String title, String anchor, int bookmarkLevel) {
        JRDesignTextField heading = createTextField(0, getBottom(band) + 6, width, lineHeight(style) * lineCount(title), style, title);
        heading.setAnchorNameExpression(literal(anchor));
        heading.setBookmarkLevel(bookmarkLevel);
        band.addElement(heading);
        return heading.getHeight() + 10;
    }

    /**
     * Adds "label: value" rows from y on, spread over numberCol columns side by side (0 or 1: one
     * column). Returns the height they take.
     */
    public static int addPropertiesAndValues(JasperDesign design, JRDesignBand band, Map<String, String> props, int numberCol, int y) {
        int columns = Math.max(1, numberCol);
        int perColumn = (props.size() + columns - 1) / columns;
        int columnWidth = design.getColumnWidth() / columns;
        JRDesignStyle labelStyle = getStyle(design, ReportTextStyle.LABEL);
        JRDesignStyle textStyle = getStyle(design, ReportTextStyle.TEXT);
        int height = lineHeight(labelStyle) + 2;
        int labelWidth = Math.min(120, columnWidth / 3);
        int index = 0;
        for (Map.Entry<String, String> property : props.entrySet()) {
            int x = index / perColumn * columnWidth;
            int rowY = y + index % perColumn * height;
            band.addElement(createTextField(x, rowY, labelWidth, height, labelStyle, property.getKey() + ":"));
            String value = property.getValue() == null ? "" : property.getValue();
            band.addElement(createTextField(x + labelWidth, rowY, columnWidth - labelWidth, height, textStyle, value));
            index++;
        }
        return perColumn * height;
    }

    /**
     * Breaks the text into lines that each fit the width in the style's font, between words where
     * it can, inside a word longer than a line.
     */
    public static String getTextForWidth(String text, int width, ReportTextStyle style) {
        if (text == null) {
            return null;
        }
        double room = width - 2 * PADDING;
        StringBuilder result = new StringBuilder();
        for (String paragraph : text.split("\\n", -1)) {
            if (result.length() > 0) {
                result.append('\n');
            }
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ", -1)) {
                String candidate = line.length() == 0 ? word : line + " " + word;
                if (line.length() > 0 && measure(style, candidate) > room) {
                    result.append(line).append('\n');
                    line.setLength(0);
                    candidate = word;
                }
                while (candidate.length() > 1 && measure(style, candidate) > room) {
                    int fit = 1;
                    while (fit < candidate.length() - 1 && measure(style, candidate.substring(0, fit + 1)) <= room) {
                        fit++;
                    }
                    result.append(candidate, 0, fit).append('\n');
                    candidate = candidate.substring(fit);
                }
                line.setLength(0);
                line.append(candidate);
            }
            result.append(line);
        }
        return result.toString();
    }

    /** The width of the text in the style's font, with the padding of a cell. */
    public static int getTextWidth(String text, ReportTextStyle style) {
        double widest = 0;
        for (String line : text.split("\\n")) {
            widest = Math.max(widest, measure(style, line));
        }
        return (int) Math.ceil(widest) + 2 * PADDING + 1;
    }

    /** Readies a plain-text cell value: line ends as line feeds, tabs as spaces. */
    public static String formatString(String value) {
        return value == null ? null : value.replace("\r\n", "\n").replace('\r', '\n').replace("\t", "    ");
    }

    /** An image element for the image, which is saved under the report data folder. */
    public static JRDesignImage createImageElement(JasperDesign design, Map<String, Object> params, BufferedImage image, Rectangle bounds)
            throws JRException {
        File file = new File(ReportUtil.getReportDataPath(true), "image" + (++imageCount) + ".png");
        try {
            ImageIO.write(image, "png", file);
        } catch (IOException e) {
            throw new JRException(e);
        }
        JRDesignImage element = new JRDesignImage(design);
        element.setX(bounds.x);
        element.setY(bounds.y);
        element.setWidth(bounds.width);
        element.setHeight(bounds.height);
        element.setScaleImage(ScaleImageEnum.RETAIN_SHAPE);
        element.setExpression(literal(file.getPath()));
        return element;
    }

    /** A text field showing a fixed text, growing downwards when the text needs more lines. */
    public static JRDesignTextField createTextField(int x, int y, int width, int height, JRStyle style, String text) {
        JRDesignTextField field = new JRDesignTextField();
        field.setX(x);
        field.setY(y);
        field.setWidth(width);
        field.setHeight(height);
        field.setStyle(style);
        field.setStretchWithOverflow(true);
        field.setExpression(literal(text));
        return field;
    }

    /** A String expression of a fixed text; the text is not parsed for parameters or fields. */
    public static JRDesignExpression literal(String text) {
        JRDesignExpression expression = new JRDesignExpression();
        expression.setValueClass(String.class);
        StringBuilder java = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                java.append('\\').append(c);
            } else if (c < 0x20) {
                java.append(String.format("\\%03o", (int) c));
            } else if (c > 0x7e) {
                java.append(String.format("\\u%04x", (int) c));
            } else {
                java.append(c);
            }
        }
        expression.addTextChunk(java.append('"').toString());
        return expression;
    }

    public static int lineHeight(JRStyle style) {
        return (int) Math.ceil(style.getFontSize() * 1.25) + 2 * PADDING;
    }

    private static int lineCount(String text) {
        return text.split("\\n", -1).length;
    }

    private static int getBottom(JRDesignBand band) {
        int bottom = 0;
        for (Object element : band.getChildren()) {
            JRDesignElement designElement = (JRDesignElement) element;
            bottom = Math.max(bottom, designElement.getY() + designElement.getHeight());
        }
        return bottom;
    }

    /** The PDF font the style's text is drawn in. */
    public static String pdfFont(ReportTextStyle style) {
        return style.isBold() ? BaseFont.HELVETICA_BOLD : BaseFont.HELVETICA;
    }

    /**
     * The width of the text in the wider of the style's two fonts: the AWT font JasperReports lays
     * the text out with when it fills the report, and the PDF font the text is drawn in.
     */
    private static double measure(ReportTextStyle style, String text) {
        double laidOut = new Font(FILL_FONT, style.isBold() ? Font.BOLD : Font.PLAIN, style.getSize()).getStringBounds(text, FONT_CONTEXT).getWidth();
        try {
            return Math.max(laidOut, BaseFont.createFont(pdfFont(style), BaseFont.CP1252, false).getWidthPoint(text, style.getSize()));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
