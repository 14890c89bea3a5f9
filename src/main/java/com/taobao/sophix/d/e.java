/*
 * Computes MD5 digests as lowercase 32-character hex strings, either from a file's bytes or from a
 * string's bytes. Both paths return an empty string on failure and share one hex encoder.
 */
package com.taobao.sophix.d;

import java.io.File;
import java.io.FileInputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public class e {

    private static final char[] a =
        {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * 计算文件的MD5
     */
    public static String a(File file) {
        // A null or missing file yields an empty string without hashing.
        if (file == null || !file.exists()) {
            return "";
        }
        String md5 = "";
        FileInputStream inputStream = null;
        FileChannel fileChannel = null;
        try {
            MessageDigest messagedigest = MessageDigest.getInstance("MD5");
            inputStream = new FileInputStream(file);
            fileChannel = inputStream.getChannel();
            ByteBuffer byteBuffer = ByteBuffer.allocate(100 * 1024);

            int length;
            while ((length = fileChannel.read(byteBuffer)) != -1) {
                messagedigest.update(byteBuffer.array(), 0, length);
                // Rewinding lets the next read refill the buffer from the start. The limit is
                // never changed, so without this the buffer would stay full and read would keep
                // returning 0.
                byteBuffer.position(0);
                // Pauses 1 ms per 100 KB chunk; an interrupt lands in the catch and gives an empty
                // result.
                Thread.sleep(1);
            }

            byte[] md5Bytes = messagedigest.digest();
            md5 = a(md5Bytes);
        } catch (Exception e) {
            // any failure yields an empty digest
        } finally {
            b.a(inputStream);
            b.a(fileChannel);
        }
        return md5;
    }

    public static String a(String content) {
        try {
            MessageDigest messagedigest = MessageDigest.getInstance("MD5");
            byte[] bytes = messagedigest.digest(content.getBytes());
            return a(bytes);
        } catch (Throwable e) {
            return "";
        }
    }

	private static String a(byte[] bytes) {
		final char[] hexChars = new char[32];
		int j = 0;
		for (int i = 0; i < 16; ++i) {
			// Expects at least 16 bytes. Masking makes the byte unsigned: 0xA5 is -91, v becomes
			// 165, and that gives 'a' from 165>>>4=10 and '5' from 165&0xF=5.
			int v = bytes[i] & 0xFF;
			hexChars[j++] = a[v >>> 4 & 0xF];
			hexChars[j++] = a[v & 0xF];
		}
		return new String(hexChars);
	}
}
