/*
 * Appends one timestamped line of text to a named file in a log folder on external storage,
 * creating the folder the first time it is needed.
 */
package com.lannelor.fmh.log;

import com.lannelor.fmh.global.FmhAppData;
import com.lannelor.fmh.global.FmhConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 把日志写到SD卡：<SD卡>/<包名>/log/<文件名>
 *
 */
public class LogToES {

	public static void writeLogToFile(String fileName, String text) throws IOException {
		File dir = new File(FmhConstants.APP_SD_ROOT + "/" + FmhAppData.getPackageSimpleName() + "/log/");
		if (!dir.exists() && !dir.mkdirs()) {
			throw new IOException("can not create " + dir);
		}
		// The file is opened in append mode and closed by try-with-resources even when write
		// throws. Each entry is a "yyyy-MM-dd HH:mm:ss" stamp, a space, the text and a newline.
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(new File(dir, fileName), true), "UTF-8")) {
			writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()) + " " + text + "\n");
		}
	}
}
