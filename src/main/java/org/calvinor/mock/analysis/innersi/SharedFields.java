/*
 * Mutable state handed to every analyzer in this package: the token cursor, the value and type
 * stacks, the variable tables, the target and the loop position stacks. Analyzers advance index in
 * turn, so each must leave it just past what it consumed.
 */
package org.calvinor.mock.analysis.innersi;

import java.util.Stack;

import org.calvinor.mock.analysis.ClassNameResolver;
import org.calvinor.mock.analysis.TypeOwner;
import org.calvinor.mock.analysis.VariableTable;
import org.calvinor.mock.framework.TargetClass;
import org.calvinor.mock.framework.TestClass;
import org.calvinor.source.util.TokenArray;

/**
 *
 * Shared fields for inner analyzer
 *
 */
public class SharedFields {
	public int index;
	public TestClass testClass;
	public VariableTable vt;
	public TokenArray tokenArray;
	public Stack valueStack;
	public TypeOwner typeStack;
	/**
	 * Nesting level passed to vt when variables are stored; TryCatch raises it around a try body.
	 */
	public int currentLevel = 0;
	public String targetName;
	public TargetClass target;
	public VariableTable fieldsVt;
	public ClassNameResolver classNameResolver;
	public String lastCallintTargetMethodName;
	/**
	 * These stacks hold Integer token positions; WhileBlock pushes and pops start and end
	 * positions in pairs.
	 */
	public Stack loopEndIndexStack;
	public Stack loopStartIndexStack;
	public Stack forConditionIndexStack;
	public Stack forIncrementStatementIndexStack;
}
