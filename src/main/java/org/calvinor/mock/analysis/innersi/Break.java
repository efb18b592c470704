/*
 * Handles break by unconditionally throwing BreakException, unwinding to whatever catches it.
 */
package org.calvinor.mock.analysis.innersi;

public class Break {
    
    public static void run(SharedFields in_sf) throws java.lang.Exception{
        
        throw new BreakException();

    }
    

}
