/*
 * Converts Chinese characters to toneless Hanyu Pinyin through pinyin4j, held as one lazily
 * created instance. Whole strings are converted by concatenating the reading of each character.
 */
package com.valdenia.activity.adress;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音工具类
 *
 */
public class Chinese {
	private static Chinese utils;
	private HanyuPinyinOutputFormat format = null;
	private String[] pinyin;
	

	private Chinese() {
		format = new HanyuPinyinOutputFormat();
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		pinyin = null;
	}

	/**
	 * Synchronized so callers on different threads, such as the filter threads, share one
	 * instance.
	 */
	public static synchronized Chinese getInstance() {
		if (utils == null) {
			utils = new Chinese();
		}
		return utils;
	}

	/**
	 * Returns the first toneless reading of a polyphonic character; a character with no reading,
	 * e.g. 'A', comes back as itself.
	 */
	public String getCharacterPinYin(char c) {

		try {
			pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			e.printStackTrace();
		}

		// 如果c不是汉字，toHanyuPinyinStringArray会返回null
		if (pinyin == null)
			return "" + c;

		// 只取一个发音，如果是多音字，仅取第一个发音
		return pinyin[0];
	}

	/**
	 * 获取字符串全部拼音
	 * @param chinese 需要转换是字符串
	 */
	public String getStringPinYin(String chinese) {
		StringBuilder pybf = new StringBuilder();
		for (int i = 0; i < chinese.length(); i++) {
			String s = getCharacterPinYin(chinese.charAt(i));
			if (s == null)
				pybf.append(chinese.charAt(i));
			else {
				pybf.append(s);
			}
		}
		return pybf.toString();
	}

}
