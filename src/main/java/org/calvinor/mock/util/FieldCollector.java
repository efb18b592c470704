package org.calvinor.mock.util;

import java.lang.reflect.Field;
import java.util.Vector;

class FieldCollector {

/**
 * Declared fields of the object's class, then of each superclass up to Object (not included).
 */
static Field[] getAllFields(Object o) {
  Vector vec = new Vector();
  for (Class c = o.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
    Field[] fs = c.getDeclaredFields();
    for (int i = 0; i < fs.length; i++) {
      vec.add(fs[i]);
    }
  }
  Field[] fs = new Field[vec.size()];
  for (int i = 0; i < fs.length; i++) {
    fs[i] = (Field)vec.get(i);
  }
  return fs;
}

}
