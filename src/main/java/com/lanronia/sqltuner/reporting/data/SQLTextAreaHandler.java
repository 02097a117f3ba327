/*
 * Produces the SQL text section. The constructor builds one SQL formatter for the tuning job's
 * server type and version. getReportData formats the current case's statement and wraps it in a
 * one-cell table without a header. If no case is set, the statement is null, or formatting throws
 * IOException, the cell holds an empty string.
 */
package com.lanronia.sqltuner.reporting.data;

import com.lanronia.dbconnection.ServerIdentifier;
import com.lanronia.dbconnection.ServerVersion;
import com.lanronia.dboptimizer.reporting.report.ColumnType;
import com.lanronia.dboptimizer.reporting.report.table.IReportColumn;
import com.lanronia.sqltuner.core.model.ETTuningCase;
import com.lanronia.sqltuner.core.tuningjob.manager.ETTuningJobManager;
import com.lanronia.talon.core.utils.ETParserVersionSupport;
import com.idera.sql.facilities.format.SQLFormatOptions;
import com.idera.sql.facilities.format.SQLFormatter;
import com.idera.sql.facilities.format.SQLFormatterFactory;
import com.idera.sql.model.infrastructure.EnumParserVersion;

import java.io.IOException;
import java.util.List;

public class SQLTextAreaHandler implements ITuningSectionHandler {
	private static final String TITLE = Messages.SQLTextAreaHandler_Title;
	private ETTuningJobManager tuningManager;
	private SQLFormatter sqlFormatter;
	private ETTuningCase currentCase;

	public SQLTextAreaHandler(ETTuningJobManager manager) {
		this.tuningManager = manager;
		// The server identifier gets an empty name; only the job's server type and version go into
		// choosing the parser version.
		EnumParserVersion parser = ETParserVersionSupport
				.getParserVersion(new ServerIdentifier("", //$NON-NLS-1$
						tuningManager.getTuningJob().getServerType(),
						new ServerVersion(tuningManager.getTuningJob()
								.getServerVersion())));

		// The formatter is created once, with default options, and reused for every case this
		// handler reports.
		sqlFormatter = SQLFormatterFactory.create(parser,
				SQLFormatOptions.getDefaultSettings());
	}

	public void setSelectedCases(List<ETTuningCase> selectedCases) {
	}

	public String getSectionTitle() {
		return TITLE;
	}

	public TuningReportSections getSectionType() {
		return TuningReportSections.SQL_TEXT;
	}

	public ITuningSectionData[] getReportData() {
		String value = ""; //$NON-NLS-1$
		// Starts from the empty string, so each failure path still returns a section with one
		// cell.
		if (currentCase != null) {
			try {
				if (currentCase.getStatement() != null) {
					value = (String) sqlFormatter.format(
							currentCase.getStatement()).getFormattedObject();
				}
			} catch (IOException e) {
				// The stack trace is printed, and the cell keeps the empty string.
				e.printStackTrace();
			}
		}
		return new ITuningSectionData[] { new SQLTextSectionData(value) };
	}

	public void setCurrentTuningCase(ETTuningCase tcase) {
		currentCase = tcase;
	}

	/**
	 * A table of exactly one row and one column. getColumn and getValue ignore their indices and
	 * return the same column and the same text.
	 */
	private final class SQLTextSectionData implements ITuningTableSectionData {
		private ReportColumn column;
		private String text;

		private SQLTextSectionData(String text) {
			this.text = text;
			column = new ReportColumn(Messages.SQLTextAreaHandler_Title,
					ColumnType.STRING, null, 1);
		}

		public int getRowsCount() {
			return 1;
		}

		public boolean isPopulated() {
			// Always true, because the row count is fixed at 1, even when the text is empty.
			return (getRowsCount() > 0);
		}

		public int getColumnsCount() {
			return 1;
		}

		public IReportColumn getColumn(int columnIndex) {
			return column;
		}

		public Object getValue(int rowIndex, int columnIndex) {
			return text;
		}

		/**
		 * The header is hidden, so the column name never appears above the SQL text.
		 */
		public boolean showHeader() {
			return false;
		}

		public String getDescription() {
			return null;
		}
	}

}
