/*
 * File helpers: recursive delete, and a sorted listing of the plain files in one folder.
 */
package com.lannelor.fmh.util.file;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 文件操作工具类
 *
 */
public class FileUtil {

	/**
	 * 删除文件，或递归删除目录及其内容
	 */
	public static void delectFileOrDir(File file) {
		if (file == null || !file.exists()) {
			return;
		}
		// Null for plain files, so only directories recurse. Children go first because a non-empty
		// directory cannot be deleted.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delectFileOrDir(child);
			}
		}
		file.delete();
	}

	/**
	 * 目录下的文件（不含子目录），按文件名排序；目录不存在时为空
	 */
	public static List<FileDirAnalysis> getFileList(File dir) {
		List<FileDirAnalysis> list = new ArrayList<>();
		File[] files = dir.listFiles();
		if (files == null) {
			return list;
		}
		// File ordering compares path names, so the list is in name order within the folder.
		Arrays.sort(files);
		for (File file : files) {
			if (file.isFile()) {
				list.add(new FileDirAnalysis(file.getAbsolutePath()));
			}
		}
		return list;
	}

	/**
	 * 文件信息
	 */
	public static class FileDirAnalysis {
		private String absPath;

		public FileDirAnalysis(String absPath) {
			this.absPath = absPath;
		}

		public String getAbsPath() {
			return absPath;
		}
	}
}
