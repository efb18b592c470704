package org.calvinor.util;

/**
 * StringArray.<br>
 * 伸びる String の配列です。
 * @package org.calvinor.util
 * @class StringArray
 *
 */
public class StringArray {

	private String[] data;

	private int size = 0;

	public StringArray() {
		this(10);
	}

	/**
	 * @param capacity 最初に確保する長さ
	 */
	public StringArray(int capacity) {
		data = new String[capacity];
	}

	/**
	 * 末尾に追加する
	 * @param value
	 */
	public void add(String value) {
		if (size == data.length) {
			// 足りなくなったら倍にします。
			String[] bigger = new String[data.length * 2 + 1];
			System.arraycopy(data, 0, bigger, 0, size);
			data = bigger;
		}
		data[size++] = value;
	}

	/**
	 * equals で同じ値があるか
	 * @param value
	 * @return boolean
	 */
	public boolean contains(String value) {
		for (int i = 0; i < size; i++) {
			if (same(data[i], value)) return true;
		}
		return false;
	}

	/**
	 * 入っている数
	 * @return int
	 */
	public int length() {
		return size;
	}

	/**
	 * 全部が同じ値なら true。空や一つだけでも true です。
	 * @return boolean
	 */
	public boolean isUniq() {
		for (int i = 1; i < size; i++) {
			if (same(data[0], data[i]) == false) return false;
		}
		return true;
	}

	/**
	 * 他の位置にも同じ値がある index を昇順で返す
	 * @return IntArray
	 */
	public IntArray 重複した値のindexs() {
		IntArray indexs = new IntArray();
		for (int i = 0; i < size; i++) {
			for (int j = 0; j < size; j++) {
				if (i != j && same(data[i], data[j])) {
					indexs.add(i);
					break;
				}
			}
		}
		return indexs;
	}

	/**
	 * null 同士も同じとみなします。
	 */
	private static boolean same(String a, String b) {
		if (a == null) return b == null;
		return a.equals(b);
	}

}
