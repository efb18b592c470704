/*
 * Reads a file or stream fully into memory, as bytes, as lines or as one string, and writes a
 * string out, replacing the file. Each overload that takes a path wraps it in a File and delegates
 * to the File version. cutting reads lines through getFileDatas and rewrites the file through
 * writeOutPutFile. The byte readers print errors and return whatever they hold. The text readers
 * and the writer rethrow errors as RuntimeException. Text goes through FileReader and FileWriter,
 * so it uses the platform default charset.
 */
package org.calvinor.util;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * FileIO.<br>
 * ファイルを一括リード・一括ライトします。<br>
 * メモリの許す限り一括読み書きして下さい。
 * @package org.calvinor.util
 * @class FileIO
 *
 */
public class FileIO {

	/**
	 * 入力ストリームからバイトデーターを取得する
	 * @param in
	 * @return
	 */
	public static byte[] getFileDataAsByteFromInputStream(InputStream in) {
		// Chunks are kept in read order, and len sums their sizes so the result array can be sized
		// exactly.
		Vector vec = new Vector();
		int len = 0;
		try {
			BufferedInputStream bin = new BufferedInputStream(in);
			int c;
			byte[] buf = new byte[1024];
			// read may return fewer than 1024 bytes at any point, not only at the end, so each
			// short chunk is cut to size. Example: 2500 bytes may arrive as 1024, 1024 and 452.
			while ((c = bin.read(buf,0,buf.length)) != -1) {
				// 読み込めた分だけ保持します。
				if (c < buf.length) {
					byte[] part = new byte[c];
					System.arraycopy(buf, 0, part, 0, c);
					buf = part;
				}
				vec.add(buf);
				len += c;
				// A fresh buffer is needed because the previous one is now held in vec.
				buf = new byte[1024];
			}
			// Closing the buffered wrapper also closes the caller's stream.
			bin.close();
		} catch(Exception e) {
			// After an error, the bytes gathered so far are still returned.
			e.printStackTrace();
		}
		byte[] bs = new byte[len];
		int index = 0;
		for (int i = 0; i < vec.size(); i++) {
			byte[] fbs = (byte[]) vec.get(i);
			for (int j = 0; j < fbs.length; j++) {
				bs[index++] = fbs[j];
				if (index == bs.length) break;
			}
		}
		return bs;
	}

	/**
	 * 出力
	 * @param filePath
	 * @param content
	 */
	public static void writeOutPutFile(String filePath, String content) {
		File file = new File(filePath);
		writeOutPutFile(file, content);
	}

	/**
	 * 出力
	 * @param file
	 * @param content
	 */
	public static void writeOutPutFile(File file, String content){

		BufferedWriter out = null;

		try {

			// FileWriter replaces any existing contents of the file.
			out = new BufferedWriter(new FileWriter(file));
			// trim removes leading and trailing whitespace, so a final newline is never written.
			out.write(content.trim());
			out.flush();

		} catch (IOException e) {

			throw new RuntimeException(e);

		} finally {

			try {

				if (out != null) {
					out.close();
				}

			} catch (IOException e) {

			}

		}

	}

	/**
	 * ファイルデータをバイトで取得する。<br>
	 * それと一括読みなので、大きなデータならメモリーを多めにしてから読みに来てね。
	 * @param fileName
	 * @return byte[]
	 */
	public static byte[] getFileDataAsBytes(String fileName) {
		return getFileDataAsBytes(new File(fileName));
	}

	/**
	 * ファイルデータをバイトで取得する。<br>
	 * それと一括読みなので、大きなデータならメモリーを多めにしてから読みに来てね。
	 * @param file
	 * @return byte[]
	 */
	public static byte[] getFileDataAsBytes(File file) {
		// The array is sized from file.length() before the file is opened. For a missing file that
		// size is 0, FileInputStream throws, and an empty array comes back. Bytes left unread stay
		// zero.
		byte[] bs = new byte[(int) file.length()];
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			BufferedInputStream bin = new BufferedInputStream(in);
			int index = 0;
			int c;
			while ((c = bin.read()) != -1) {
				bs[index++] = (byte)c;
			}
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
			}
		}
		return bs;
	}

	/**
	 * ファイルから文字列一括取得<br>
	 * Stringの配列で返します。
	 * @param filePath
	 * @return String[] 文字列配列
	 */
	public static String[] getFileDatas(String filePath) {
		return getFileDatas(new File(filePath));
	}

	/**
	 * ファイルから文字列一括取得<br>
	 * Stringの配列で返します。
	 * @param file
	 * @return String[] 文字列配列
	 */
	public static String[] getFileDatas(File file) {
		Vector vec = new Vector();
		BufferedReader in = null;
		try {
			in = new BufferedReader(new FileReader(file));
			String s;
			while ((s = in.readLine()) != null) {
				vec.add(s);
			}
		} catch (Exception e) {
			// A file that cannot be opened or read fails the caller, not an empty result.
			throw new RuntimeException(e);
		} finally {
			try {
				// If opening failed, in is null and the exception from this call is swallowed, so
				// the RuntimeException from the catch still propagates.
				in.close();
			} catch (Exception e) {
			}
		}
		String[] s = new String[vec.size()];
		for (int i = 0; i < vec.size(); i++) {
			s[i] = (String) vec.get(i);
		}
		return s;
	}

	/**
	 * ファイルから文字列一括取得<br>
	 * Stringで返します。
	 * @param filePath
	 * @return String data
	 */
	public static String getFileData(String filePath) {
		return getFileData(new File(filePath));
	}

	/**
	 * ファイルから文字列一括取得<br>
	 * Stringで返します。
	 * @param file
	 * @return String data
	 */
	public static String getFileData(File file) {
		StringBuffer sb = new StringBuffer();
		BufferedReader in = null;
		try {
			in = new BufferedReader(new FileReader(file));
			String s;
			while ((s = in.readLine()) != null) {
				// Line separators are dropped, so "a\nb" becomes "ab".
				sb.append(s);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			try {
				in.close();
			} catch (Exception e) {
			}
		}
		return sb.toString();
	}

	/**
	 * 指定したパスと行までファイルを切る
	 * @param filenName
	 * @param limitLineCount
	 */
	public static void cutting(String filenName, int limitLineCount) {
		String lines[] = getFileDatas(filenName);
		// A file with 5 lines and a limit of 3 is rewritten as "l0\nl1\nl2". The trim in
		// writeOutPutFile removes the last newline. A file with no more lines than the limit is
		// left untouched.
		if(lines.length > limitLineCount) {
			StringBuffer sb = new StringBuffer();
			for(int i = 0; i < limitLineCount; i++) sb.append(lines[i]).append("\n");
			writeOutPutFile(filenName, sb.toString());
		}
	}

}
