/*
 * Analyzes an equality assertion whose operands are either a call on the target, a call on a local
 * holding an UndefinedValue, or a plain expression evaluated onto the shared value and type
 * stacks. doAssert then either records an expected result for the target call, defines an
 * undefined local from the other operand and patches its target's history, or discards both
 * values. run reads two or three arguments, and runActual reads one or two after AssertHelper has
 * pushed a fixed value.
 */
package org.calvinor.mock.analysis.innersi;

import java.util.Enumeration;
import java.util.Hashtable;

import org.calvinor.mock.analysis.VariableTable;
import org.calvinor.mock.analysis.exception.TargetCannotBeUsedAtHereException;
import org.calvinor.mock.framework.TargetClass;
import org.calvinor.mock.framework.UndefinedValue;
import org.calvinor.mock.util.ToStringer;
import org.calvinor.source.util.LangMgn;
import org.calvinor.source.util.Token;

/**
 * assertEquals(argument_one , argument_two);
 * 
 * e.g . assertEquals(1 , 1);
 * e.g . assertEquals(i , this.getVal()); 
 */
public class AssertEquals {

	/**
	 * Compares against the value already on the stacks; when a second operand follows, the first
	 * one's entries are dropped and the second is used instead.
	 */
	public static void runActual(SharedFields in_sf) throws java.lang.Exception{

    

        TargetClass tempTarget = null;
        String methodName = null;

        Object[] firstVars = expressionOrTargetInvoke(in_sf , methodName);
        methodName = (String)firstVars[1];
        tempTarget = (TargetClass)firstVars[2];

        in_sf.index++;

        String firstVar = (String)firstVars[0];

        // A token other than ";" here means another operand follows, so the first operand's value
        // and type are popped and the helper's value sits directly below the next one.
        if(!in_sf.tokenArray.getVal(in_sf.index).equals(";")) {

        	in_sf.valueStack.pop();

        	in_sf.typeStack.pop();

            firstVars = expressionOrTargetInvoke(in_sf , methodName);

            // for ")"
            in_sf.index++;

            if(firstVars[1]!=null) methodName = (String)firstVars[1];

            if(firstVars[2]!=null) tempTarget = (TargetClass)firstVars[2];

            firstVar = (String)firstVars[0];

         }


		// The operand's value is on top, above the value the AssertHelper pushed, so it goes in as
		// the second operand.
		doAssert(in_sf, methodName, "", firstVar, tempTarget);



    }	


	public static void run(SharedFields in_sf) throws java.lang.Exception{

        TargetClass tempTarget = null;
        String methodName = null;

        // for "("
        in_sf.index++;


        Object[] firstVars = expressionOrTargetInvoke(in_sf , methodName);
        methodName = (String)firstVars[1];
        tempTarget = (TargetClass)firstVars[2];

        // for ","
        in_sf.index++;
        

        // Passing the method name found so far makes a second target call throw
        // TargetCannotBeUsedAtHereException, so one assertion records at most one target call.
        Object[] secondVars = expressionOrTargetInvoke(in_sf , methodName);
        if(secondVars[1]!=null) methodName = (String)secondVars[1];
        if(secondVars[2]!=null) tempTarget = (TargetClass)secondVars[2];

        // Steps over the token after the second operand: ")" leaves ";" next and selects the
        // two-argument form, while "," leads to a third operand.
        in_sf.index++;

        String firstVar = (String)firstVars[0];

        String secondVar = (String)secondVars[0];

        if(in_sf.tokenArray.getVal(in_sf.index).equals(";")) {

			doAssert(in_sf, methodName, firstVar, secondVar, tempTarget);

        } else {

        	// three arguments: the first one is dropped after the assertion
        	Object[] thirdVars = expressionOrTargetInvoke(in_sf , methodName);

        	// for ")"
            in_sf.index++;

            if(thirdVars[1]!=null) methodName = (String)thirdVars[1];

            if(thirdVars[2]!=null) tempTarget = (TargetClass)thirdVars[2];

            String thirdVar = (String)thirdVars[0];

			doAssert(in_sf, methodName, secondVar, thirdVar, tempTarget);			

			in_sf.valueStack.pop();
			in_sf.typeStack.pop();

		}



	}


	/**
	 * Precedence is a target call first, then an undefined first name, then an undefined second
	 * name; only the target-call path pops just one value and type.
	 */
	private static void doAssert(SharedFields in_sf , String methodName , String firstVar , String secondVar , TargetClass tempTarget) {

			if(methodName!=null) {

                targetCalling(in_sf, methodName, tempTarget);
                


			} else if(isUndef(in_sf, firstVar)) {


				// For assertEquals(x, 5) with x holding an UndefinedValue, the stacks hold that
				// UndefinedValue under 5, so x is defined as 5 with 5's type.
				setUndefValue(in_sf, firstVar , true);

	
			} else if(isUndef(in_sf, secondVar)) {


				setUndefValue(in_sf, secondVar , false);


			} else {

				// discard both operands
				in_sf.valueStack.pop();
        		in_sf.valueStack.pop();
				in_sf.typeStack.pop();
				in_sf.typeStack.pop();

			}		


	}

	/**
	 * Pops the top (second) operand, then the one below; the operand named by undefVarName must
	 * hold the UndefinedValue for the cast, and the other supplies the definition.
	 */
	private static void setUndefValue(SharedFields in_sf,String undefVarName , boolean firstFlag) {

        Object secondValue = in_sf.valueStack.pop();
        Class secondClass = (Class)in_sf.typeStack.pop();
        Object firstValue = in_sf.valueStack.pop();
        Class firstClass = (Class)in_sf.typeStack.pop();

        if(firstFlag) {
        	defineValue(in_sf , undefVarName , secondValue , secondClass , (UndefinedValue)firstValue);

		} else {
        	defineValue(in_sf , undefVarName , firstValue , firstClass , (UndefinedValue)secondValue);
		}


	}

	private static void defineValue(SharedFields in_sf,String varName,Object defValue,Class defClass,UndefinedValue in_uv) {

		// defインライン展開

        VariableTable vt = in_sf.vt;
        // null keeps the type that the local was declared with
        if (defValue == null) defClass = vt.getType(varName);
        vt.setVal(varName, defValue);
        vt.setType(varName, defClass);

        TargetClass definedTarget = findDefinedTarget( in_sf , in_uv );

        int undefinedHistorySymbol = in_uv.getTargetClassHistorySymbolGeneratingThisUndefValue();

        String definedValue = ToStringer.getStrick(defValue , defClass);

        // The history entry made when the undefined value arose is overwritten with the defined
        // value's text from ToStringer.getStrick.
        definedTarget.overWriteHistory(undefinedHistorySymbol,definedValue);

       
        String methodName = in_uv.getMethodNameGeneratingThisUndefValue();
        // The method that produced the undefined value takes the defined value's class name as its
        // return type.
        definedTarget.overWriteMethodReType(methodName,LangMgn.getClassName(defClass));

        // Removes the entry keyed by the variable name from the chosen target's undefined values.
        definedTarget.getRawUndefinedValues().remove(varName);

	}

    /**
     * Falls back to the analyzed target itself when the search finds no holder.
     */
    private static TargetClass findDefinedTarget(SharedFields in_sf , UndefinedValue in_uv) {
    	TargetClass tc = findDefinedTargetInThisTarget(in_sf.target , in_uv);
    	return tc != null ? tc : in_sf.target;
    }


    /**
     * Searches nested undefined values, each passed as a TargetClass with its own undefined
     * values, for the holder of in_uv. Returns null when none holds it.
     */
    private static TargetClass findDefinedTargetInThisTarget(TargetClass in_tc , UndefinedValue in_uv) {

        TargetClass temp = null;

        Hashtable uvs = in_tc.getRawUndefinedValues();

        // Search is depth-first, so a match nested under an earlier element wins over a later
        // direct element.
        for(Enumeration enume = uvs.elements();enume.hasMoreElements();) {

            UndefinedValue uv = (UndefinedValue)enume.nextElement();

            if(uv.equals(in_uv)) return in_tc;

            temp = findDefinedTargetInThisTarget(uv , in_uv);

            if(temp!=null) return temp; 

        }

        return null;

    }


    /**
     * Consumes only the top value and type, recording the value's text as the expected result at
     * the target's current history position.
     */
    private static void targetCalling(SharedFields in_sf, String methodName, TargetClass tempTarget) {

        Object expectedValue = in_sf.valueStack.pop();
        Class expectedClass = (Class)in_sf.typeStack.pop();

		tempTarget.expectValueAtCurrentHistory(ToStringer.getStrick(expectedValue , expectedClass));

        // overwrite the return type recorded for the method

    	tempTarget.overWriteMethodReType(methodName , LangMgn.getClassName(expectedClass));

    }

    /**
     * Returns {first token of the operand, method name or null, target or null}; only the first
     * token is kept, so operand a + 1 is named "a".
     */
    private static Object[] expressionOrTargetInvoke(SharedFields in_sf , String methodName) throws java.lang.Exception{

        Object[] vars = new Object[3];

        // for set local
        vars[0] = in_sf.tokenArray.getVal(in_sf.index);

        String s = in_sf.tokenArray.getVal(in_sf.index);

        // TargetInvoke.run returns the invoked method's name, which later selects the target-call
        // outcome in doAssert.
        if(s.equals(in_sf.targetName)) {

            Token t = in_sf.tokenArray.get(in_sf.index);

            if(methodName!=null) throw new TargetCannotBeUsedAtHereException(t.getLineNo() , t.getVal());

            in_sf.index++; // for "."

            vars[1] = TargetInvoke.run(in_sf , in_sf.target);

            in_sf.index++; // for ")"

            vars[2] = in_sf.target;
            
        } else if(isUndef(in_sf,s)&&(in_sf.tokenArray.getVal(in_sf.index+1).equals("."))) {

            // A local holding an UndefinedValue and followed by "." is used as a target: its value
            // is cast to TargetClass and invoked the same way.
            TargetClass tempTarget = (TargetClass)in_sf.vt.getVal(s);

            in_sf.index++; // for "."

            vars[1] = TargetInvoke.run(in_sf , tempTarget);

            in_sf.index++; // for ")"

            vars[2] = tempTarget;
            
        } else {

            // A plain operand pushes its value and type, and leaves vars[1] and vars[2] null.
            Expression.run(in_sf);

        }

        return vars;

    }


    /**
     * True only for a local whose value is non-null and of exact class UndefinedValue; instances
     * of subclasses do not count.
     */
    private static boolean isUndef(SharedFields in_sf,String in_name) {
        if(in_sf.vt.include(in_name) && in_sf.vt.getVal(in_name) != null) {
            Class c = in_sf.vt.getVal(in_name).getClass();

            if(c == UndefinedValue.class) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

}
