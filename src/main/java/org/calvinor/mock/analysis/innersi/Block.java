/*
 * Raises currentLevel by one around BlockBody.run and lowers it again once the body returns
 * normally.
 */
package org.calvinor.mock.analysis.innersi;

/**
 * e.g.  "{" ">" seq("{" , blockBody()) "}" ; 
 */
public class Block {

    public static void run(SharedFields in_sf) throws java.lang.Exception{

        in_sf.currentLevel++;

        BlockBody.run(in_sf);

        in_sf.currentLevel--;

    }

}
