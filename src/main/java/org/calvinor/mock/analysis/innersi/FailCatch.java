/*
 * Handles a fail marker in a try body. It moves the cursor to the next catch, reads the exception
 * name two tokens later and resolves it to a class. It then records on the target an expectation
 * of "throw new" plus the class's full name and registers that exception for
 * sf.lastCallintTargetMethodName.
 */
package org.calvinor.mock.analysis.innersi;

import org.calvinor.mock.analysis.ClassNameResolver;
import org.calvinor.mock.framework.TargetClass;
import org.calvinor.source.util.TokenArray;

/**
 * Fail catch analyzer
 *
 */
public class FailCatch {
	public static void run(SharedFields sf) throws Exception {
		TokenArray tokenArray = sf.tokenArray;
		ClassNameResolver classNameResolver = sf.classNameResolver;
		TargetClass target = sf.target;
		
		sf.index = tokenArray.indexOfVal("catch", sf.index);
		sf.index += 2;
		String s = tokenArray.getVal(sf.index++);
		Class exceptionClazz = classNameResolver.getClazz(s);
		String exceptionName = exceptionClazz.getName(); 
		sf.target.expectValueAtCurrentHistory("throw new " + exceptionName);
	
		target.addException(sf.lastCallintTargetMethodName, exceptionName);
		sf.index += 3;
	}
}
