/*
 * Orders reflected fields by name and can drop those marked final, static, transient or native.
 * The Object overload gathers the fields through FieldCollector first, and ToStringer uses the
 * filtered order to render an object's fields in a fixed sequence.
 */
package org.calvinor.mock.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Vector;

class FieldSorter  {
public static Field[] sort(Field[] fs) {
  // Only the names are sorted, so each sorted name must be matched back to its Field; for example
  // fields b, a give names a, b, and fs2 then holds field a followed by field b.
  String[] ss = new String[fs.length];
  for (int i = 0; i < ss.length; i++) {
    ss[i] = fs[i].getName();
  }
  Arrays.sort(ss);
  Field[] fs2 = new Field[fs.length];
  int index = -1;
  for (int i = 0; i < fs2.length; i++) {
    // Each sorted name is mapped back to the first field with that name, and a name met again (a
    // field that shadows another) to the next field with that name.
    index = indexOf(fs,ss[i],(i > 0 && ss[i].equals(ss[i - 1])) ? index + 1 : 0);
    fs2[i] = fs[index];
  }
  return fs2;
}

public static Field[] sortWithOutFinalStaticTrans(Field[] fs) {
  Field[] fs2 = sort(fs);
  // Filtering after sorting keeps the name order in the result.
  Vector vec = new Vector();
  for (int i = 0; i < fs2.length; i++) {
    if (isFinalStaticTransNative(fs2[i].getModifiers()) == false)
      vec.add(fs2[i]);
  }
  Field[] fs3 = new Field[vec.size()];
  for (int i = 0; i < fs3.length; i++) {
    fs3[i] = (Field)vec.get(i);
  }
  return fs3;
}

public static Field[] sortWithOutFinalStaticTrans(Object o) {
  return sortWithOutFinalStaticTrans(getAllFields(o));
}


private static boolean isFinalStaticTransNative(int f) {
  if (Modifier.isFinal(f))
    return true;
  if (Modifier.isStatic(f))
    return true;
  if (Modifier.isTransient(f))
    return true;
  if (Modifier.isNative(f))
    return true;
  return false;
}

private static int indexOf(Field[] fs, String name, int from) {
  for (int i = from; i < fs.length; i++) {
    if (fs[i].getName().equals(name))
      return i;
  }
  // Not reached from sort, since every searched name was taken from the same array and a repeated
  // name is searched from just past its previous match.
  return -1;
}
protected static Field[] getAllFields(Object o) {
  return FieldCollector.getAllFields(o);
}

}
