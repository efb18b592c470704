package org.calvinor.mock.framework;

/**
* あるTargetClassに対してあるルールの基づく実行を行う.
* 実装クラスがルール.
*
*/
public interface Filter {
	/**
	 * 処理の実行.
	 */
	TargetClass execute(TargetClass tc);
}
