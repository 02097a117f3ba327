// Stand-in for the workbench that loads this plug-in: the report framework, file and image helpers.
package com.lanronia.dboptimizer.reporting.report;

import java.awt.image.BufferedImage;
import java.io.File;

import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.RGB;

public final class ReportUtil {

    public static final String SEPARATOR = File.separator;

    private ReportUtil() {
    }

    /** The folder of the reports' working files; create makes it when missing. */
    public static String getReportDataPath(boolean create) {
        File folder = new File(System.getProperty("java.io.tmpdir"), "sqltuner-report-data");
        if (create) {
            folder.mkdirs();
        }
        return folder.getPath();
    }

    /** Copies an SWT image into an AWT one, its transparent pixel or alpha kept. */
    public static BufferedImage convertToAWT(ImageData data) {
        BufferedImage image = new BufferedImage(data.width, data.height, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < data.height; y++) {
            for (int x = 0; x < data.width; x++) {
                int pixel = data.getPixel(x, y);
                RGB rgb = data.palette.getRGB(pixel);
                int alpha = pixel == data.transparentPixel ? 0 : data.getAlpha(x, y);
                image.setRGB(x, y, alpha << 24 | rgb.red << 16 | rgb.green << 8 | rgb.blue);
            }
        }
        return image;
    }
}
