/*
 * Renders a value as typed text of the form typeName(content) using the CalvinorChar delimiters.
 * Primitives and wrappers show their value, Strings are escaped, and null content is "@0". Arrays
 * list their elements, and other objects concatenate their filtered fields in name order through
 * recursive innnerGet calls. get(Object) and getStrick clear the shared identity cache before each
 * walk; it holds a placeholder while an object is in progress and the finished text afterwards.
 */
package org.calvinor.mock.util;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.IdentityHashMap;

import org.calvinor.source.util.LangMgn;

public class ToStringer implements CalvinorChar {

/**
 * Maps each object, by identity, to rendered output for one top-level call. It is reset in getStrick.
 */
private static IdentityHashMap cash;

/**
 * Example: get(5) gives "int(5)"; the other primitive overloads differ only in the type name.
 */
public static String get(int i) {
  return new StringBuffer("int").append(FIELD_OPEN).append(String.valueOf(i)).append(FIELD_CLOSE).toString();
}
public static String get(double i) {
  return new StringBuffer("double").append(FIELD_OPEN).append(String.valueOf(i)).append(FIELD_CLOSE).toString();
}
public static String get(long i) {
  return new StringBuffer("long").append(FIELD_OPEN).append(String.valueOf(i)).append(FIELD_CLOSE).toString();
}
public static String get(float i) {
  return new StringBuffer("float").append(FIELD_OPEN).append(String.valueOf(i)).append(FIELD_CLOSE).toString();
}
public static String get(boolean i) {
  return new StringBuffer("boolean").append(FIELD_OPEN).append(String.valueOf(i)).append(FIELD_CLOSE).toString();
}
public static String get(byte i) {
  return new StringBuffer("byte").append(FIELD_OPEN).append(String.valueOf(i)).append(FIELD_CLOSE).toString();
}
public static String get(short i) {
  return new StringBuffer("short").append(FIELD_OPEN).append(String.valueOf(i)).append(FIELD_CLOSE).toString();
}

public static String get(String s) {
  if (s == null)
    return new StringBuffer(String.class.getName()).append(FIELD_OPEN).append(NULL).append(FIELD_CLOSE).toString();
  StringBuffer sb = new StringBuffer();
  for (int i = 0; i < s.length(); i++) {
    char c = s.charAt(i);
    if (c == ESC || c == ARRAYCL || c == ARRAYOP || c == FIELD_OPEN || c == FIELD_CLOSE) {
      sb.append(ESC);
    }
    sb.append(c);
  }
  return new StringBuffer(String.class.getName()).append(FIELD_OPEN).append(sb.toString()).append(FIELD_CLOSE).toString();
}

public static String get(char i) {
  // The numeric code is rendered first and then the type name is swapped: 'A' gives "int(65)" and
  // then "char(65)"; only the prefix can match "int", since the rest is digits and brackets.
  return get((int)i).replaceAll("int","char");
}
public static String get (Class c) {
  return new StringBuffer(Class.class.getName()).append(FIELD_OPEN).append(c.getName()).append(FIELD_CLOSE).toString();
}

/**
 * Matches the exact runtime class name, so only the eight wrappers and String are handled here;
 * any other object gives null and the caller renders it as an object.
 */
private static String getPrimitiveWrapper(Object o) {
  String s = o.getClass().getName();
  if (s.equals(Integer.class.getName())) {
    return new StringBuffer(Integer.class.getName()).append(FIELD_OPEN).append(o.toString()).append(FIELD_CLOSE).toString();
  }
  if (s.equals(Long.class.getName())) {
    return new StringBuffer(Long.class.getName()).append(FIELD_OPEN).append(o.toString()).append(FIELD_CLOSE).toString();
  }
  if (s.equals(Float.class.getName())) {
    return new StringBuffer(Float.class.getName()).append(FIELD_OPEN).append(o.toString()).append(FIELD_CLOSE).toString();
  }
  if (s.equals(Double.class.getName())) {
    return new StringBuffer(Double.class.getName()).append(FIELD_OPEN).append(o.toString()).append(FIELD_CLOSE).toString();
  }
  if (s.equals(Boolean.class.getName())) {
    return new StringBuffer(Boolean.class.getName()).append(FIELD_OPEN).append(o.toString()).append(FIELD_CLOSE).toString();
  }
  if (s.equals(Character.class.getName())) {
    char c = ((Character)o).charValue();
    return new StringBuffer(Character.class.getName()).append(FIELD_OPEN).append((int)c).append(FIELD_CLOSE).toString();
  }
  if (s.equals(Byte.class.getName())) {
    return new StringBuffer(Byte.class.getName()).append(FIELD_OPEN).append(o.toString()).append(FIELD_CLOSE).toString();
  }
  if (s.equals(Short.class.getName())) {
    return new StringBuffer(Short.class.getName()).append(FIELD_OPEN).append(o.toString()).append(FIELD_CLOSE).toString();
  }
  if (s.equals(String.class.getName())) {
    return get((String)o);
  }
  return null;
}

/**
 * Used when the declared type is primitive but the value arrives boxed from Field.get or
 * Array.get. It writes the primitive name, so an int field holding 5 gives "int(5)", while an
 * Integer field gives "java.lang.Integer(5)".
 */
private static String getPrimitive(Object o, Class clazz) {
  if (int.class == clazz)
    return get(((Integer)o).intValue());
  if (long.class == clazz)
    return get(((Long)o).longValue());
  if (float.class == clazz)
    return get(((Float)o).floatValue());
  if (double.class == clazz)
    return get(((Double)o).doubleValue());
  if (boolean.class == clazz)
    return get(((Boolean)o).booleanValue());
  if (char.class == clazz)
    return get(((Character)o).charValue());
  if (byte.class == clazz)
    return get(((Byte)o).byteValue());
  if (short.class == clazz)
    return get(((Short)o).shortValue());
  if (String.class == clazz)
    return get(((String)o).toString());
  return null;
}

private static String innnerGet(Object o, Class clazz) {
  // A null is written as java.lang.Object(@0) whatever its declared type.
  if (o == null) return new StringBuffer(Object.class.getName()).append(FIELD_OPEN).append(NULL).append(FIELD_CLOSE).toString();
  if (clazz != null && clazz.isPrimitive()) {
    return getPrimitive(o,clazz);
  } else {
    String s = getPrimitiveWrapper(o);
    if (s != null) return s;
  }
  if (cash.containsKey(o) == false) {
    // The placeholder goes in before recursing, so an object reached again through its own fields
    // stops there: a class Node in no package whose only field points to itself renders as
    // Node(Node(@0)).
    cash.put(o,new StringBuffer(o.getClass().getName()).append(FIELD_OPEN).append(NULL).append(FIELD_CLOSE).toString());
    if (o.getClass().isArray()) {
      if (clazz == null) clazz = o.getClass();
      String arrayString = array(o,clazz);
      cash.put(o,arrayString);
      return arrayString;
    }
    StringBuffer sb = new StringBuffer();
    try {
      Field[] fs = FieldSorter.sortWithOutFinalStaticTrans(o);
      AccessibleObject.setAccessible(fs,true);
      for (int i = 0; i < fs.length; i++) {
        // Each field is passed its declared type so primitive fields take primitive names; field
        // renderings are joined with no separator.
        sb.append(innnerGet(fs[i].get(o),fs[i].getType()));
      }
    } catch (Exception e) {
      // On failure the stack trace is printed and the fields rendered so far are kept.
      e.printStackTrace();
    }
    String returnString = new StringBuffer(o.getClass().getName()).append(FIELD_OPEN).append(sb.toString()).append(FIELD_CLOSE).toString();
    // The finished text replaces the placeholder, so later hits on the same object reuse it.
    cash.put(o,returnString);
    return returnString;
  } else {
    return (String)cash.get(o);
  }
}

private static String array(Object o, Class clazz) {
  Class unitClassInArray = LangMgn.underOneDimentionArray(clazz);
  if (unitClassInArray.isPrimitive()) {
    return primitiveArray(o,clazz,unitClassInArray);
  } else {
    return notPrimitiveArray(o,clazz);
  }
}

/**
 * With unit class int, an int[] holding 1 and 2 gives "[I(int(1)int(2))", since Class.getName of
 * int[] is "[I".
 */
private static String primitiveArray(Object o, Class arrayClazz, Class unitClassInArray) {
  StringBuffer sb = new StringBuffer();
  sb.append(arrayClazz.getName());
  sb.append(FIELD_OPEN);
  for (int i = 0; i < Array.getLength(o); i++) {
    Object o2 = Array.get(o,i);
    sb.append(innnerGet(o2,unitClassInArray));
  }
  sb.append(FIELD_CLOSE);
  return sb.toString();
}

private static String notPrimitiveArray(Object o, Class arrayClazz) {
  StringBuffer sb = new StringBuffer();
  sb.append(arrayClazz.getName());
  sb.append(FIELD_OPEN);
  for (int i = 0; i < Array.getLength(o); i++) {
    Object o2 = Array.get(o,i);
    // No declared type is passed, so boxed elements get wrapper names and nested arrays go back
    // through innnerGet with their runtime class.
    sb.append(innnerGet(o2,null));
  }
  sb.append(FIELD_CLOSE);
  return sb.toString();
}

public static String get(Object o) {
  return getStrick(o,null);
}
/**
 * clazz lets a caller mark a boxed value as primitive, so getStrick(new Integer(5), int.class)
 * gives "int(5)".
 */
public static String getStrick(Object o, Class clazz) {
  cash = new IdentityHashMap();
  return innnerGet(o,clazz);
} 
}
