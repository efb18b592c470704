package org.calvinor.mock.util;

import java.lang.reflect.Constructor;

public class ShortConstructorSeeker {

/**
 * The declared constructor with the fewest parameters, made accessible. The first one wins a tie.
 * null if the class declares none.
 */
public static Constructor getConst(Class c) {
  Constructor[] cs = c.getDeclaredConstructors();
  Constructor shortest = null;
  for (int i = 0; i < cs.length; i++) {
    if (shortest == null || cs[i].getParameterTypes().length < shortest.getParameterTypes().length)
      shortest = cs[i];
  }
  if (shortest != null) {
    try {
      shortest.setAccessible(true);
    } catch (Exception e) {
    }
  }
  return shortest;
}

}
