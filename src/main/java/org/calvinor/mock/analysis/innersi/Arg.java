/*
 * Parses a parenthesised, comma-separated argument list by running Expression for each argument
 * and popping the value and type it leaves on the shared stacks. It returns a pair of arrays,
 * values then Class types, in argument order, and leaves the index on the closing parenthesis.
 */
package org.calvinor.mock.analysis.innersi;

import java.util.Stack;
import java.util.Vector;

import org.calvinor.mock.analysis.TypeOwner;
import org.calvinor.mock.analysis.exception.CannotUseUndefValueException;
import org.calvinor.mock.framework.UndefinedValue;
import org.calvinor.source.util.TokenArray;

public class Arg {

    public static Object[] run(SharedFields in_sf) throws java.lang.Exception {

        TokenArray tokenArray = in_sf.tokenArray;
        Stack valueStack = in_sf.valueStack;
        TypeOwner typeStack = in_sf.typeStack;

        Vector vec = new Vector();
        Vector cvec = new Vector();

        in_sf.index++; // "("

        if(tokenArray.getVal(in_sf.index).equals(")")) {

            // An empty list yields two null slots rather than empty arrays, and the index stays on
            // ")".
            Object[] oss = new Object[2];
            return oss;

        }

        Object o = null;

        while(true) {

            Expression.run(in_sf);

            o = valueStack.pop();

            // The line reported is that of the token following the argument.
            if(o instanceof UndefinedValue) throw new CannotUseUndefValueException(tokenArray.get(in_sf.index).getLineNo());

            vec.add(o);
            
            cvec.add(typeStack.pop());

            String s = tokenArray.getVal(in_sf.index);

            if(s.equals(")")) break;

            if(s.equals(",")) in_sf.index++; // ","
            
        }


        Object[] os = new Object[vec.size()];
        Class[] cs = new Class[cvec.size()];

        for(int i=0;i<os.length;i++) {

            os[i] = vec.get(i);

            cs[i] = (Class)cvec.get(i);

        }

        Object[] oss = {os , cs};

        return oss;

    }

}
