package org.calvinor.mock.util;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.Vector;

import org.calvinor.source.util.LangMgn;

/**
 * Reads back the text written by ToStringer. A text is type(content). Inside content ESC escapes
 * the next char, and content equal to NULL means null.
 */
public class ReturnValue implements CalvinorChar {

public static int intValue(String res) {
  return Integer.parseInt(content(res));
}
public static long longValue(String res) {
  return Long.parseLong(content(res));
}
public static float floatValue(String res) {
  return Float.parseFloat(content(res));
}
public static double doubleValue(String res) {
  return Double.parseDouble(content(res));
}
public static byte byteValue(String res) {
  return Byte.parseByte(content(res));
}
public static short shortValue(String res) {
  return Short.parseShort(content(res));
}
/**
 * Anything but "true" is false.
 */
public static boolean booleanValue(String res) {
  return content(res).equals("true");
}
/**
 * Chars are written as their code: "char(65)" gives 'A'.
 */
public static char charValue(String res) {
  return (char)Integer.parseInt(content(res));
}
public static String stringValue(String res) {
  String s = content(res);
  if (s.equals(NULL)) return null;
  return unescape(s);
}

public static Object getObject(String res) {
  return getObject(res,null);
}

/**
 * Rebuilds the value. Arrays and objects take their elements in the order ToStringer wrote them;
 * usedClasses goes to ObjectCreater. A failure throws a RuntimeException.
 */
public static Object getObject(String res, Class[] usedClasses) {
  String type = res.substring(0,res.indexOf(FIELD_OPEN));
  String s = content(res);
  if (s.equals(NULL)) return null;
  // 型名のない "(0)" は int の既定値です。
  if (type.length() == 0 || type.equals("int") || type.equals("java.lang.Integer"))
    return Integer.valueOf(s);
  if (type.equals("long") || type.equals("java.lang.Long"))
    return Long.valueOf(s);
  if (type.equals("float") || type.equals("java.lang.Float"))
    return Float.valueOf(s);
  if (type.equals("double") || type.equals("java.lang.Double"))
    return Double.valueOf(s);
  if (type.equals("boolean") || type.equals("java.lang.Boolean"))
    return Boolean.valueOf(s.equals("true"));
  if (type.equals("char") || type.equals("java.lang.Character"))
    return Character.valueOf((char)Integer.parseInt(s));
  if (type.equals("byte") || type.equals("java.lang.Byte"))
    return Byte.valueOf(s);
  if (type.equals("short") || type.equals("java.lang.Short"))
    return Short.valueOf(s);
  if (type.equals("java.lang.String"))
    return unescape(s);
  Class clazz = LangMgn.getClassByName(type);
  if (clazz == null)
    throw new IllegalArgumentException("cannot load " + type);
  Vector elements = elements(s);
  if (clazz.isArray()) {
    Object array = Array.newInstance(clazz.getComponentType(),elements.size());
    for (int i = 0; i < elements.size(); i++) {
      Array.set(array,i,getObject((String)elements.get(i),usedClasses));
    }
    return array;
  }
  Object o = ObjectCreater.newInstance(clazz,usedClasses);
  if (o == null)
    throw new IllegalArgumentException("cannot create " + type);
  Field[] fs = FieldSorter.sortWithOutFinalStaticTrans(o);
  AccessibleObject.setAccessible(fs,true);
  try {
    for (int i = 0; i < fs.length; i++) {
      fs[i].set(o,getObject((String)elements.get(i),usedClasses));
    }
  } catch (IllegalAccessException e) {
    throw new IllegalArgumentException(e.toString());
  }
  return o;
}

/**
 * The raw content between the first FIELD_OPEN and its matching FIELD_CLOSE.
 */
private static String content(String res) {
  int open = res.indexOf(FIELD_OPEN);
  return res.substring(open + 1,closeIndex(res,open));
}

/**
 * Index of the FIELD_CLOSE matching the FIELD_OPEN at open. A char after ESC is not counted.
 */
private static int closeIndex(String s, int open) {
  int depth = 0;
  for (int i = open; i < s.length(); i++) {
    char c = s.charAt(i);
    if (c == ESC) {
      i++;
    } else if (c == FIELD_OPEN) {
      depth++;
    } else if (c == FIELD_CLOSE) {
      depth--;
      if (depth == 0) return i;
    }
  }
  throw new IllegalArgumentException("no matching " + FIELD_CLOSE + ": " + s);
}

/**
 * Splits content into its type(content) parts, which follow each other with no separator.
 */
private static Vector elements(String s) {
  Vector vec = new Vector();
  int st = 0;
  while (st < s.length()) {
    int end = closeIndex(s,s.indexOf(FIELD_OPEN,st)) + 1;
    vec.add(s.substring(st,end));
    st = end;
  }
  return vec;
}

private static String unescape(String s) {
  StringBuffer sb = new StringBuffer();
  for (int i = 0; i < s.length(); i++) {
    char c = s.charAt(i);
    // ESC の次の文字はそのまま使います。
    if (c == ESC && i + 1 < s.length()) {
      i++;
      c = s.charAt(i);
    }
    sb.append(c);
  }
  return sb.toString();
}

}
