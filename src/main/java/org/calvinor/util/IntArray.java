package org.calvinor.util;

/**
 * IntArray.<br>
 * 伸びる int の配列です。
 * @package org.calvinor.util
 * @class IntArray
 *
 */
public class IntArray {

	private int[] data;

	private int size = 0;

	public IntArray() {
		this(10);
	}

	/**
	 * @param capacity 最初に確保する長さ
	 */
	public IntArray(int capacity) {
		data = new int[capacity];
	}

	/**
	 * 末尾に追加する
	 * @param value
	 */
	public void add(int value) {
		if (size == data.length) {
			// 足りなくなったら倍にします。
			int[] bigger = new int[data.length * 2 + 1];
			System.arraycopy(data, 0, bigger, 0, size);
			data = bigger;
		}
		data[size++] = value;
	}

	/**
	 * i 番目の値
	 * @param i
	 * @return int
	 */
	public int get(int i) {
		if (i >= size) throw new ArrayIndexOutOfBoundsException(i);
		return data[i];
	}

	/**
	 * 入っている数
	 * @return int
	 */
	public int length() {
		return size;
	}

	/**
	 * from から to の手前までを新しい配列で返す
	 * @param from
	 * @param to
	 * @return IntArray
	 */
	public IntArray subArray(int from, int to) {
		IntArray sub = new IntArray(to - from);
		for (int i = from; i < to; i++) {
			sub.add(get(i));
		}
		return sub;
	}

	/**
	 * 複製
	 * @return IntArray
	 */
	public IntArray createCopy() {
		return subArray(0, size);
	}

}
