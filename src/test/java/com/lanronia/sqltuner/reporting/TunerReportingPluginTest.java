/*
 * Checks the plug-in's life cycle through the shared test support. Starting the plug-in makes the
 * shared image definitions available. Stopping it clears the default instance and deletes the
 * report data folder with everything in it. The test then starts the plug-in again, so it is left
 * active for the tests that follow.
 */
package com.lanronia.sqltuner.reporting;

import static org.junit.Assert.*;

import com.lanronia.dboptimizer.reporting.report.ReportUtil;
import com.lanronia.sqltuner.reporting.icons.SharedImageEnum;

import java.io.File;

import org.junit.Test;
import org.osgi.framework.Bundle;

public class TunerReportingPluginTest {

    /** Start loads the image definitions; stop deletes the report data, folders and all. */
    @Test
    public void startLoadsImagesAndStopDeletesReportData() throws Exception {
        Bundle plugin = ReportTestSupport.startPlugin();
        assertEquals("icons/rejected.png", TunerReportingPlugin.getSharedImageInfo(SharedImageEnum.REJECTED).getImageFile());
        assertNull(TunerReportingPlugin.getSharedImageInfo(null));
        File data = new File(ReportUtil.getReportDataPath(true), "sub");
        // A nested folder holding a file shows that stopping removes a folder tree, not just an
        // empty folder.
        assertTrue(data.mkdirs() && new File(data, "report.jasper").createNewFile());
        plugin.stop();
        assertNull(TunerReportingPlugin.getDefault());
        assertFalse(new File(ReportUtil.getReportDataPath(false)).exists());
        ReportTestSupport.startPlugin();
    }
}
