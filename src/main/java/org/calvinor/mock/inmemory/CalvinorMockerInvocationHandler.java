package org.calvinor.mock.inmemory;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import org.calvinor.mock.framework.TargetClass;
import org.calvinor.mock.framework.UndefinedValue;
import org.calvinor.mock.util.ReturnValue;
import org.calvinor.mock.util.ToStringer;
import org.calvinor.source.util.LangMgn;

class CalvinorMockerInvocationHandler implements InvocationHandler {
	/* <Methods for Kikainekomocker> */
	private TargetMethodForInMemory methods[];

	private void setMethods(TargetClass targetClass) {
		methods = new TargetMethodForInMemory[targetClass.howManyMethods()];

		for (int i = 0; i < methods.length; i++) {
			TargetMethodForInMemory tmfim = new TargetMethodForInMemory();
			String temp = targetClass.getMethodName(i);
			tmfim.setMethodNameForKikainekomocker(temp);
			// Entries look like "name(type1 type2)". For example, "foo(java.lang.String int)"
			// gives the name "foo" and the types "java.lang.String int", split on whitespace.
			String name = temp.substring(0, temp.indexOf("("));
			String classesStr = temp.substring(temp.indexOf("(") + 1, temp
					.length() - 1);
			StringTokenizer st = new StringTokenizer(classesStr);
			Class classes[] = new Class[st.countTokens()];
			for (int j = 0; j < classes.length; j++) {
				classes[j] = getClazz(st.nextToken());
			}
			tmfim.setMethodName(name);
			tmfim.setParams(classes); // classes must not be null
			tmfim.setDestory(targetClass.isDestoryMethod(i));

			methods[i] = tmfim;
		}
	}

	private Class getClazz(String name) {
		try {
			// Class.forName cannot load primitive names such as "int", so those are resolved by
			// LangMgn. A name neither route knows becomes null.
			return Class.forName(name);
		} catch (Exception e) {
			// not loadable: fall back to primitive types
		}
		if (LangMgn.isPremit(name)) {
			return LangMgn.getPremitClass(name);
		}
		return null;
	}

	private TargetMethodForInMemory seekingMethodNameForKikainekomocker(Method method) {
		for (int i = 0; i < methods.length; i++) {
			TargetMethodForInMemory targetMethod = methods[i];
			if (targetMethod.getMethodName().equals(method.getName())) {
				// potential method
				Class classes1[] = targetMethod.getParams();
				Class classes2[] = method.getParameterTypes();

				if (classes1.length == 0 && classes2.length == 0) {
					return targetMethod;
				}

				if (canAssignable(classes1, classes2)) {
					return targetMethod;
				}
			}
		}
		// Never returns null. When no recorded method matches, a fresh instance is returned so the
		// caller can still read its fields.
		return new TargetMethodForInMemory(); // tricky
	}

	private boolean canAssignable(Class classes1[], Class classes2[]) {
		if (classes1.length == classes2.length) {
			for (int j = 0; j < classes1.length; j++) {
				// The recorded type must be the same as, or a supertype of, the declared parameter
				// type. For example, a recorded Object matches a declared String.
				if (!classes1[j].isAssignableFrom(classes2[j])) // tricky
					return false;
			}
			return true;
		}
		return false;
	}

	/* </Method for Kikainekomocker> */

	/* <Methods for invocationHandler> */

	/* <variables> */
	private Vector calvinorHistory = new Vector();
	private String calvinorHistories[][];
	private String calvinorRes[];
	private String calvinorHistoriesTerms[][];
	private Class calvinorUsedConcreteClasses[];
	private Hashtable undefValsTable; // hashtable destinated on strick to
										// values
	
	
	/* </variables> */

	public Object invoke(Object proxy, Method method, Object[] args)
			throws Throwable {
		TargetMethodForInMemory targetMethod = seekingMethodNameForKikainekomocker(method);
		// A proxy passes null for a no-argument method. An empty array keeps the loops below
		// uniform.
		if (args == null) {
			args = new Object[0];
		}
		String params[] = new String[args.length];
		Class paramClasses[] = method.getParameterTypes();

		for (int i = 0; i < params.length; i++) {
			params[i] = ToStringer.getStrick(args[i], paramClasses[i]);
		}
		// The call is recorded before the lookup. calvinorReturn drops it again unless the method
		// is a destroy method, so only destroy calls stay in the history.
		Object cond[] = calvinorHistoryAdd(targetMethod
				.getMethodNameForKikainekomocker(), params);
		String res = calvinorReturn(cond, targetMethod.isDestory());
		if(res.startsWith("org.calvinor.mock.framework.UndefinedValue(")){
			// The key has the same form that setUndefValues stored with ToStringer.getStrick. The
			// interface return type is tried first, then the stored superclass, then the return
			// type's interfaces. If all fail, the code falls through to ReturnValue.
			UndefinedValue uv = (UndefinedValue)undefValsTable.get(res);

			/*
			 *  interface -> class
			 *  final class -> error
			 *  				can compile
			 *  				superClass undef
			 *  abst class -> class, can compile, superClass undef
			 */
			System.out.println(res);
			System.out.println(method.getReturnType());
			System.out.println(method.getName());
			if(method.getReturnType().isInterface()){
				return CalvinorMockerInMemory.createObjectThisTarget(uv, method.getReturnType());
			}
			try{
				return CalvinorMockerInMemory.createObjectThisTarget(uv, uv.getSuperClass());
			}catch(Exception e){
				// fall back to the interfaces of the return type
			}
			
			Class classes[] = method.getReturnType().getInterfaces();
			for(int i=0; i<classes.length; i++){
				if(classes[i].isInterface()){
					return CalvinorMockerInMemory.createObjectThisTarget(uv, classes[i]);
				}				
			}
		}else if(res.startsWith("throw new ")){
			// "throw new X" instantiates X through its no-argument constructor and throws it.
			String clazzName = res.replaceAll("throw new ", "");
			throw (Exception)Class.forName(clazzName).newInstance();
		}
		
		try {
			return ReturnValue.getObject(res, calvinorUsedConcreteClasses);
		} catch (Exception e) {
			// When the recorded value cannot be converted, the int 0 is returned where an int or
			// nothing is expected; for any other return type the conversion error is thrown.
			if (method.getReturnType() != int.class && method.getReturnType() != void.class) throw e;
			res = "(0)"; // return the default value of a int
			return ReturnValue.getObject(res);
		}
	}

	public void initialize(TargetClass targetClass) {
		setCalvinorHistories(targetClass);
		setCalvinorRes(targetClass);
		setCalvinorHistoriesTerms(targetClass);
		setCalvinorUsedConcreteClasses(targetClass);
		setMethods(targetClass);
		setUndefValues(targetClass);
		// Clearing the running history means calls from an earlier initialization cannot match the
		// new histories.
		calvinorHistory = new Vector();
	}

	private void setUndefValues(TargetClass targetClass){
		undefValsTable = new Hashtable(); // hashtable destinated on strick to values
		UndefinedValue uvs[] = targetClass.getUndefValues();
		for(int i=0; i<uvs.length; i++){
			// The key uses the same string form that recorded return values carry, which is how
			// invoke finds it.
			undefValsTable.put(ToStringer.getStrick(uvs[i], null), uvs[i]);
		}
	}
	
	private void setCalvinorHistories(TargetClass targetClass) {
		calvinorHistories = new String[targetClass
				.howManyHistories()][];
		for (int i = 0; i < calvinorHistories.length; i++) {
			calvinorHistories[i] = targetClass
					.getHistoryAsStringArrayWithoutUndestroyMethod(i);
		}
	}

	private void setCalvinorRes(TargetClass targetClass) {
		calvinorRes = new String[targetClass.howManyHistories()];
		for (int i = 0; i < calvinorRes.length; i++) {
			calvinorRes[i] = targetClass.getValueAtHistory(i);
		}
	}

	private void setCalvinorHistoriesTerms(TargetClass targetClass) {
		Vector vec = new Vector();
		for (int i = 0; i < targetClass.howManyHistories(); i++) {
			Vector tempVec = targetClass.getHistoryTermsOnHistoryAtForInMemory(i);
			for (int j = 0; j < tempVec.size(); j++) {
				vec.add(tempVec.get(j));
			}
		}
		calvinorHistoriesTerms = new String[vec.size()][];
		for (int i = 0; i < calvinorHistoriesTerms.length; i++) {
			calvinorHistoriesTerms[i] = (String[]) vec.get(i);
		}
	}

	private void setCalvinorUsedConcreteClasses(TargetClass targetClass) {
		calvinorUsedConcreteClasses = targetClass.getUsedConcreteClasses();
	}

	private Object[] calvinorHistoryAdd(String name, String args[]) {
		String temp = calvinorSeekSimularHistoryTerm(name, args);
		calvinorHistory.add(temp);
		return calvinorHistory.toArray();
	}

	private String calvinorSeekSimularHistoryTerm(String name, String args[]) {
		// Starting below zero lets a term with similarity 0 still be chosen. If no term starts
		// with the name, index stays -1, the access throws, and "" is recorded.
		double max = -1;
		int index = -1;
		for (int i = 0; i < calvinorHistoriesTerms.length; i++) {
			if (calvinorHistoriesTerms[i][0].startsWith(name)) {
				double flag = calvinorGetDegreeOfSimilarity(
						calvinorHistoriesTerms[i], args);
				if (flag > max) {
					max = flag;
					index = i;
				}
			}
		}
		try {
			return calvinorMakeHistoryTerm(calvinorHistoriesTerms[index]);
		} catch (Exception e) {
			return "";
		}
	}

	private double calvinorGetDegreeOfSimilarity(String expecteds[],
			String actuals[]) {
		// expecteds[0] must be name
		if (expecteds.length - 1 != actuals.length) {
			return 0;
		}
		if (actuals.length == 0) {
			return 1;
		} else {
			double count = 0;
			for (int i = 1; i < expecteds.length; i++) {
				if (expecteds[i].equals(actuals[i - 1])) {
					count++;
				}
			}

			// This is the fraction of matching arguments. For example, expected {"foo","1","2"}
			// against actual {"1","3"} gives 0.5.
			return count / actuals.length;
		}
	}

	private String calvinorMakeHistoryTerm(String args[]) {
		String temp = args[0];
		if (args.length != 1) {
			// {"foo","1","2"} becomes "foo(1 2 );" and {"foo"} becomes "foo;".
			temp += "(";
			for (int i = 1; i < args.length; i++) {
				temp += args[i] + " ";
			}
			temp += ")";
		}
		temp += ";";
		return temp;
	}

	private int calvinorIndexOfHis(Object[] args) {
		for (int i = 0; i < calvinorHistories.length; i++) {
			// An exact match of the whole recorded sequence wins. Otherwise the fuzzy search runs.
			if (calvinorEqulaStringArrays(calvinorHistories[i], args)) {
				return i;
			}
		}
		return calvinorSeekingHistory(args);
	}

	/* return the responce corresponding to args when the args matches */
	private String calvinorReturn(Object arg[], boolean isDestroy) {
		String res = "";
		int index = calvinorIndexOfHis(arg);
		if (index == -1) {
			// No history matched, so the int 0 is used.
			res = "(0)"; // notfound
		} else {
			res = calvinorRes[index];
		}

		if (!isDestroy) {
			calvinorHistory.remove(calvinorHistory.size() - 1); // remove last
																	// History
		}
		return res;
	}

	private boolean calvinorEqulaStringArrays(String arg1[], Object arg2[]) {
		if (arg1.length != arg2.length) {
			return false;
		}
		for (int i = 0; i < arg1.length; i++) {
			if (!arg1[i].equals(arg2[i])) {
				return false;
			}
		}
		return true;
	}

	/**
	 * such as hisNum
	 *  1. when we have history as follows -> return 1 2. when we have
	 * histories as follows and args as follows -> notfound 3. when we have
	 * histories as follows and args as follows -> return 1 (if history & args
	 * are sets) =>has same significance =>last history is same and length is
	 * also same =>length is different and history can be seen as args
	 */
	private int calvinorSeekingHistory(Object args[]) {
		/* Seeking history have the same histories and same length). */
		Vector indexs = calvinorGetEndsWithAndSameLengthHistories(args);

		/* check sets */
		Object tempArgs[] = null;
		if (indexs.size() > 0) {
			// Sorting works in place. The clone keeps the caller's call order intact.
			tempArgs = (Object[]) args.clone();
		}
		for (int i = 0; i < indexs.size(); i++) {
			String tempHistory[] = calvinorHistories[(Integer) indexs.get(i)];
			if (calvinorSameHistoryTermAndChangeHistory(tempArgs,
					(String[]) tempHistory.clone())) { // overwrap history
				return (Integer) indexs.get(i);
			}
		}

		indexs = calvinorGetEndsWithAndShortHistories(args);
		// Longer shorter-histories are tried first. The first one whose length matches the tail of
		// the recorded calls wins.
		for (int i = args.length - 1; i >= 0; i--) {
			for (int j = 0; j < indexs.size(); j++) {
				String tempHistory[] = calvinorHistories[(Integer) indexs
						.get(j)];
				if (i == tempHistory.length) { // overwrap history
					if (calvinorBackwardMatchAndChangeHistory(tempHistory)) {
						return (Integer) indexs.get(j);
					}
				}
			}
		}
		return -1; // notfound
	}

	/**
	 * A B C D E args E C D || history: C D E (true) args F C D || history: C D
	 * E (false) args E F D || history: C D E (false) args A B E C D || history:
	 * C D E (true) => E C D there are no quantity
	 */
	private boolean calvinorBackwardMatchAndChangeHistory(String tempHistory[]) {
		Vector temp = (Vector) calvinorHistory.clone();
		// Drops the oldest calls so only the tail is compared. For example, 5 recorded calls
		// against a 3-entry history drops 2.
		int delta = temp.size() - tempHistory.length;
		for (int i = 0; i < delta; i++) {
			temp.remove(0);
		}
		if (calvinorEqulaStringArrays(tempHistory, temp.toArray())) {
			// The running history is replaced by the matched tail, so later calls continue from
			// this history.
			calvinorHistory = temp;
			return true;
		}
		return false;
	}

	/**
	 * e.g. method: x.d(); histories: 1. x.a(); x.b(); x.c(); x.d(); ... diff 2.
	 * x.e(); x.f(); x.d(); ... diff 3. y.a(); x.d(); ... same 4. x.a(); x.d();
	 * x.e(); x.g(); ...
	 * 
	 * return ... follows 1 etc..
	 */
	private Vector calvinorGetEndsWithAndShortHistories(Object args[]) {
		Vector temp = new Vector();

		// args always holds at least the call just added by calvinorHistoryAdd.
		String lastMethod = (String) args[args.length - 1];
		for (int i = 0; i < calvinorHistories.length; i++) {
			String tempHistory[] = calvinorHistories[i];
			if (lastMethod.equals(tempHistory[tempHistory.length - 1])
					&& tempHistory.length < args.length) { // shorter
				temp.add(new Integer(i));
			}
		}
		return temp;
	}

	/**
	 * e.g. method: x.d(); histories: 1. x.a(); x.b(); x.c(); x.d(); ... same 2.
	 * y.a(); y.b(); y.c(); x.d(); ... nearly same 3. x.a(); x.b(); y.c(); x.d();
	 * ... nearly same
	 * 
	 * <diff> 1. x.a(); x.b(); x.c(); x.e(); ... not same 2. y.a(); x.b(); y.c();
	 * x.e(); ... not same
	 * 
	 */
	private Vector calvinorGetEndsWithAndSameLengthHistories(Object args[]) {
		Vector temp = new Vector();

		String lastMethod = (String) args[args.length - 1];
		for (int i = 0; i < calvinorHistories.length; i++) {
			String tempHistory[] = calvinorHistories[i];
			if (lastMethod.equals(tempHistory[tempHistory.length - 1])
					&& tempHistory.length == args.length) { // same length
				temp.add(new Integer(i));
			}
		}
		return temp;
	}

	private boolean calvinorSameHistoryTermAndChangeHistory(Object args1[],
			String args2[]) {

		String temp2[] = (String[]) args2.clone();
		Arrays.sort(args1);
		Arrays.sort(temp2);
		for (int i = 0; i < args1.length; i++) {
			if (!args1[i].equals(temp2[i])) {
				return false;
			}
		}
		Vector temp = new Vector();
		for (int i = 0; i < args2.length; i++) {
			temp.add(args2[i]);
		}
		// The running history becomes the stored history in its original order, not the order of
		// the actual calls.
		calvinorHistory = temp;

		return true;
	}

	/* </Methods for invocationHandler> */
}
