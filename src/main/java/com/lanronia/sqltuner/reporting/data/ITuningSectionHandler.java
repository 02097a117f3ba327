/*
 * Contract for a report section: its type and title, its rendered data, and the current and
 * selected tuning cases it reports on.
 */
package com.lanronia.sqltuner.reporting.data;

import com.lanronia.sqltuner.core.model.ETTuningCase;

import java.util.List;

public interface ITuningSectionHandler {
    public TuningReportSections getSectionType();
    public String getSectionTitle();
    public ITuningSectionData [] getReportData();    
    public void setSelectedCases(List<ETTuningCase> selectedCases);
    public void setCurrentTuningCase(ETTuningCase tcase);
}
