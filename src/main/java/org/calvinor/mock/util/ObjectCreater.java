/*
 * Makes a placeholder value for a Class. A non-concrete type is swapped for the first assignable
 * class in usedClasses, and primitives and String get zero-like values. Any other class is built
 * with its no-argument constructor, or else with the constructor that ShortConstructorSeeker
 * returns, whose arguments are made recursively the same way; exceptions are swallowed.
 */
package org.calvinor.mock.util;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;

import org.calvinor.source.util.LangMgn;

public class ObjectCreater {

public static Object newInstance(Class clazz, Class[] usedClasses) {
  if (LangMgn.isConcrete(clazz) == false) {
    clazz = (Class)getConcreteClass(clazz,usedClasses);
    if (clazz == null) return null;
  }
  if (clazz == int.class)
    return new Integer(0);
  if (clazz == long.class)
    return new Long(0);
  if (clazz == float.class)
    return new Float(0);
  if (clazz == double.class)
    return new Double(0);
  if (clazz == char.class)
    return new Character('0');
  if (clazz == String.class)
    return "0";
  if (clazz == boolean.class)
    return new Boolean(false);
  if (clazz == byte.class)
    return new Byte((byte)0);
  if (clazz == short.class)
    return new Short((short)0);
  Object o = null;
  try {
    o = clazz.newInstance();
  } catch (Exception e) {
  }
  if (o != null) return o;
  try {
    Constructor cc = ShortConstructorSeeker.getConst(clazz);
    if (cc != null) {
      Class[] paras = cc.getParameterTypes();
      Object[] os = new Object[paras.length];
      for (int i = 0; i < paras.length; i++) {
        os[i] = newInstance(paras[i],usedClasses);
      }
      if (os.length != 0) {
        return cc.newInstance(os);
      } else {
        return cc.newInstance(null);
      }
    }
  } catch (Exception e) {
  }
  // Reaching here means both attempts failed, so o is still null.
  return o;
}

public static Object newInstance(Class clazz) {
  return newInstance(clazz,null);
}

public static Object newArray(Class clazz, int[] lengs) {
  Class uc = LangMgn.unitTypeInArray(clazz);
  Object o = null;
  // Each pass uses the previous array's class as the component type, so the last length becomes
  // the outer dimension; with unit type int and lengs {2, 3} it makes an int[2], then an int[][]
  // of length 3.
  for (int i = 0; i < lengs.length; i++) {
    o = Array.newInstance(uc,lengs[i]);
    uc = o.getClass();
  }
  return o;
}

public static Object getConcreteClass(Class clazz, Class[] cs) {
  // Without a candidate list there is no substitute, and newInstance then returns null.
  if (cs == null) return null;
  for (int i = 0; i < cs.length; i++) {
    if (clazz.isAssignableFrom(cs[i]))
      return cs[i];
  }
  return null;
}

}
