// Stand-in for the workbench that loads this plug-in: the report framework, a report group that holds a
// section heading and a table.
package com.lanronia.dboptimizer.reporting.report.table;

import com.lanronia.dboptimizer.reporting.report.ColumnType;
import com.lanronia.dboptimizer.reporting.report.ReportBuilderUtil;
import com.lanronia.dboptimizer.reporting.report.style.ReportTableColors;
import com.lanronia.dboptimizer.reporting.report.style.ReportTextStyle;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.design.JRDesignBand;
import net.sf.jasperreports.engine.design.JRDesignExpression;
import net.sf.jasperreports.engine.design.JRDesignGroup;
import net.sf.jasperreports.engine.design.JRDesignParameter;
import net.sf.jasperreports.engine.design.JRDesignSection;
import net.sf.jasperreports.engine.design.JRDesignStyle;
import net.sf.jasperreports.engine.design.JRDesignTextField;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.type.HyperlinkTypeEnum;
import net.sf.jasperreports.engine.type.ModeEnum;
import net.sf.jasperreports.engine.type.StretchTypeEnum;

public class ReportTableGroup extends JRDesignGroup {

    private static final long serialVersionUID = 1L;
    private static final int MIN_WIDTH = 24;
    private static final int MAX_AUTO_WIDTH = 150;
    private static final int MIN_WEIGHTED_WIDTH = 60;
    private static final Color HEADER_BACKGROUND = new Color(0xE0E0E0);
    private static final Color LINK_COLOR = new Color(0x1565C0);
    private static int valueCount;

    private final JasperDesign design;
    private final IReportTable table;
    /** The cells of link columns, with their row and column, linked once the targets are known. */
    private final List<Object[]> linkCells = new ArrayList<Object[]>();

    /** A group that holds only the title, as a heading with a bookmark at the level. */
    public ReportTableGroup(JasperDesign design, String title, int level) {
        this.design = design;
        this.table = null;
        JRDesignBand band = new JRDesignBand();
        band.setHeight(ReportBuilderUtil.addSectionHeading(design.getColumnWidth(), style(ReportTextStyle.SECTION_HEADER), band, title, title, level));
        addBand(band);
        setName(getClass().getName() + System.identityHashCode(this));
    }

    /**
     * A group that shows the table: the heading (only for the first table of a section), the
     * table's description, a header row unless the table hides it, then a row per table row.
     * Columns get their fixed width, or their weight's share of what fixed widths leave, or the
     * width their texts need (at most 150 points).
     *
     * @param splitWideTable what to do with a table wider than the page: when true the columns are
     *            laid out in several tables one below the other, each as wide as the page and each
     *            starting with the first column again, so that every part names its rows; when
     *            false the columns that don't wrap keep the width their values need, and the
     *            columns that wrap are narrowed in proportion until the table fits, wrapping their
     *            text on more lines.
     */
    public ReportTableGroup(JasperDesign design, Map<String, Object> params, String title, IReportTable table, int level, boolean firstTable,
            boolean splitWideTable) throws JRException {
        this.design = design;
        this.table = table;
        setName(getClass().getName() + System.identityHashCode(this));
        int pageWidth = design.getColumnWidth();
        JRDesignBand top = new JRDesignBand();
        int height = firstTable ? ReportBuilderUtil.addSectionHeading(pageWidth, style(ReportTextStyle.SECTION_HEADER), top, title, title, level) : 4;
        if (table.getDescription() != null) {
            JRDesignTextField description = ReportBuilderUtil.createTextField(0, height, pageWidth, ReportBuilderUtil.lineHeight(style(ReportTextStyle.LABEL)),
                    style(ReportTextStyle.LABEL), table.getDescription());
            top.addElement(description);
            height += description.getHeight() + 2;
        }
        top.setHeight(height);
        addBand(top);

        int[] widths = getColumnWidths(table, pageWidth);
        List<int[]> parts = new ArrayList<int[]>();
        if (sum(widths) <= pageWidth || !splitWideTable) {
            if (sum(widths) > pageWidth) {
                shrink(table, widths, pageWidth);
            }
            parts.add(range(0, widths.length));
        } else {
            parts = split(widths, pageWidth);
        }
        table.setColumnWidths(widths);
        for (int[] part : parts) {
            if (table.showHeader()) {
                addHeaderRow(table, part, widths);
            }
            for (int row = 0; row < table.getRowCount(); row++) {
                addRow(params, table, row, part, widths);
            }
            JRDesignBand gap = new JRDesignBand();
            gap.setHeight(8);
            addBand(gap);
        }
    }

    /**
     * Makes the link column cells link to the anchors the table names now; the report builder
     * calls it once every group is in the design, since link targets are set after a table's group
     * is made.
     */
    public void addLinks() {
        for (Object[] linkCell : linkCells) {
            JRDesignTextField cell = (JRDesignTextField) linkCell[0];
            String link = table.getLinkToSection((Integer) linkCell[1], (Integer) linkCell[2]);
            if (link != null) {
                cell.setHyperlinkType(HyperlinkTypeEnum.LOCAL_ANCHOR);
                cell.setHyperlinkAnchorExpression(ReportBuilderUtil.literal(link));
                cell.setForecolor(LINK_COLOR);
            }
        }
    }

    private void addHeaderRow(IReportTable table, int[] columns, int[] widths) {
        JRDesignBand band = new JRDesignBand();
        int x = 0;
        for (int column : columns) {
            String name = table.getColumn(column).getColumnName().replace("<br/>", "\n");
            JRDesignTextField cell = cell(x, widths[column], style(ReportTextStyle.TABLE_HEADER), ReportBuilderUtil.literal(name));
            cell.setMode(ModeEnum.OPAQUE);
            cell.setBackcolor(HEADER_BACKGROUND);
            band.addElement(cell);
            x += widths[column];
        }
        band.setHeight(ReportBuilderUtil.lineHeight(style(ReportTextStyle.TABLE_HEADER)));
        addBand(band);
    }

    private void addRow(Map<String, Object> params, IReportTable table, int row, int[] columns, int[] widths) throws JRException {
        JRDesignBand band = new JRDesignBand();
        int x = 0;
        for (int column : columns) {
            Object value = table.getValueAt(row, column, 0);
            String text = value == null ? "" : value.toString();
            ColumnType type = table.getColumn(column).getColumnType();
            JRDesignTextField cell = cell(x, widths[column], style(ReportTextStyle.TEXT), parameter(params, markup(text, type)));
            if (type == ColumnType.COLORED_TEXT || type == ColumnType.MULTI_COLORED_TEXT) {
                cell.setMarkup("styled");
            }
            cell.setStretchWithOverflow(!table.dontWrapColumn(column));
            if (table.isLinkColumn(column)) {
                linkCells.add(new Object[] { cell, row, column });
            }
            band.addElement(cell);
            x += widths[column];
        }
        band.setHeight(ReportBuilderUtil.lineHeight(style(ReportTextStyle.TEXT)));
        addBand(band);
    }

    /**
     * "text-COLOR" becomes the text in that colour; an unknown colour leaves the text plain. "s-u-i-e"
     * becomes the four counts in the colours of new, used, candidate and unused indexes.
     */
    private static String markup(String text, ColumnType type) {
        if (type == ColumnType.MULTI_COLORED_TEXT && text.split("-").length == 4) {
            String[] counts = text.split("-");
            ReportTableColors[] colors = { ReportTableColors.NEW_INDEX, ReportTableColors.USED_INDEX, ReportTableColors.CANDIDATE_INDEX,
                    ReportTableColors.UNUSED_INDEX };
            StringBuilder styled = new StringBuilder();
            for (int i = 0; i < counts.length; i++) {
                styled.append(i > 0 ? "-" : "").append(colored(counts[i], colors[i]));
            }
            return styled.toString();
        }
        int dash = text.lastIndexOf('-');
        if (type != ColumnType.COLORED_TEXT || dash < 0) {
            return text;
        }
        ReportTableColors color = ReportTableColors.find(text.substring(dash + 1).trim());
        String shown = text.substring(0, dash);
        if (color == null) {
            return escape(shown.trim().isEmpty() ? text : shown);
        }
        return colored(shown, color);
    }

    private static String colored(String text, ReportTableColors color) {
        return String.format("<style forecolor=\"#%06X\">%s</style>", color.getColor().getRGB() & 0xFFFFFF, escape(text));
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private JRDesignTextField cell(int x, int width, JRDesignStyle style, JRDesignExpression expression) {
        JRDesignTextField cell = new JRDesignTextField();
        cell.setX(x);
        cell.setWidth(width);
        cell.setHeight(ReportBuilderUtil.lineHeight(style));
        cell.setStyle(style);
        cell.setExpression(expression);
        cell.setStretchWithOverflow(true);
        cell.setStretchType(StretchTypeEnum.RELATIVE_TO_BAND_HEIGHT);
        cell.getLineBox().getPen().setLineWidth(0.5f);
        cell.getLineBox().setPadding(ReportBuilderUtil.PADDING);
        return cell;
    }

    /** A String parameter of the design that holds the value when the report is filled. */
    private JRDesignExpression parameter(Map<String, Object> params, String value) throws JRException {
        String name = "value" + (++valueCount);
        JRDesignParameter parameter = new JRDesignParameter();
        parameter.setName(name);
        parameter.setValueClass(String.class);
        design.addParameter(parameter);
        params.put(name, value);
        JRDesignExpression expression = new JRDesignExpression();
        expression.setValueClass(String.class);
        expression.setText("$P{" + name + "}");
        return expression;
    }

    private int[] getColumnWidths(IReportTable table, int pageWidth) {
        int[] widths = new int[table.getColumnCount()];
        int weights = 0;
        for (int column = 0; column < widths.length; column++) {
            IReportColumn info = table.getColumn(column);
            if (info.getWidth() != null) {
                widths[column] = info.getWidth();
            } else if (info.getWeight() != null) {
                weights += info.getWeight();
            } else {
                widths[column] = Math.min(MAX_AUTO_WIDTH, neededWidth(table, column));
            }
        }
        int left = pageWidth - sum(widths);
        for (int column = 0; column < widths.length; column++) {
            Integer weight = table.getColumn(column).getWidth() == null ? table.getColumn(column).getWeight() : null;
            if (weight != null) {
                widths[column] = Math.max(MIN_WEIGHTED_WIDTH, left * weight / weights);
            }
        }
        return widths;
    }

    private static int neededWidth(IReportTable table, int column) {
        int width = MIN_WIDTH;
        for (String word : table.getColumn(column).getColumnName().split("<br/>| ")) {
            width = Math.max(width, ReportBuilderUtil.getTextWidth(word, ReportTextStyle.TABLE_HEADER));
        }
        for (int row = 0; row < table.getRowCount(); row++) {
            Object value = table.getValueAt(row, column, 0);
            if (value != null) {
                String text = value.toString();
                ColumnType type = table.getColumn(column).getColumnType();
                if (type == ColumnType.COLORED_TEXT && text.lastIndexOf('-') > 0) {
                    text = text.substring(0, text.lastIndexOf('-'));
                }
                width = Math.max(width, ReportBuilderUtil.getTextWidth(text, ReportTextStyle.TEXT));
            }
        }
        return width;
    }

    /** Narrows the columns that wrap in proportion, so that the table fits the page. */
    private static void shrink(IReportTable table, int[] widths, int pageWidth) {
        int kept = 0;
        for (int column = 0; column < widths.length; column++) {
            kept += table.dontWrapColumn(column) ? widths[column] : 0;
        }
        int wrapping = sum(widths) - kept;
        for (int column = 0; column < widths.length; column++) {
            if (!table.dontWrapColumn(column)) {
                widths[column] = widths[column] * (pageWidth - kept) / wrapping;
            }
        }
    }

    /** Column groups that fit the page, each led by the first column. */
    private static List<int[]> split(int[] widths, int pageWidth) {
        List<int[]> parts = new ArrayList<int[]>();
        List<Integer> part = new ArrayList<Integer>();
        part.add(0);
        int used = widths[0];
        for (int column = 1; column < widths.length; column++) {
            if (used + widths[column] > pageWidth && part.size() > 1) {
                parts.add(toArray(part));
                part.clear();
                part.add(0);
                used = widths[0];
            }
            part.add(column);
            used += widths[column];
        }
        parts.add(toArray(part));
        return parts;
    }

    private static int[] toArray(List<Integer> values) {
        int[] array = new int[values.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = values.get(i);
        }
        return array;
    }

    private static int[] range(int from, int to) {
        int[] values = new int[to - from];
        for (int i = 0; i < values.length; i++) {
            values[i] = from + i;
        }
        return values;
    }

    private static int sum(int[] values) {
        int total = 0;
        for (int value : values) {
            total += value;
        }
        return total;
    }

    private JRDesignStyle style(ReportTextStyle style) {
        return ReportBuilderUtil.getStyle(design, style);
    }

    private void addBand(JRDesignBand band) {
        ((JRDesignSection) getGroupHeaderSection()).addBand(band);
    }
}
