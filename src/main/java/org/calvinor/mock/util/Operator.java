/*
 * Evaluates a binary operator on two boxed values, promoting them much as Java does. strongType
 * picks the result type from the operands' runtime classes, and operate dispatches on its name to
 * a typed helper. Each helper unboxes through Number and calls one of the two ope overloads, which
 * compute o2 op o1, so o2 is the left operand.
 */
package org.calvinor.mock.util;

public class Operator {

/**
 * Example: operate(new Integer(3), new Integer(10), "-") picks int, intOpe passes 3 and 10 to the
 * long ope, which returns 10 - 3, so the result is Integer 7.
 */
public static Object operate(Object o1, Object o2, String op) {
  String s = strongType(o1,o2).getName();
  if (s.equals("java.lang.String")) {
    // o2 comes first here too: operate("b", "a", "+") gives "ab", and the op is ignored, so any op
    // joins the strings.
    return new StringBuffer(o2.toString()).append(o1.toString()).toString();
  } 
  if (s.equals("int")) {
    return intOpe(o1,o2,op);
  }
  if (s.equals("long")) {
    return longOpe(o1,o2,op);
  }
  if (s.equals("float")) {
    return floatOpe(o1,o2,op);
  }
  if (s.equals("double")) {
    return doubleOpe(o1,o2,op);
  }
  if (s.equals("byte")) {
    return byteOpe(o1,o2,op);
  }
  if (s.equals("short")) {
    return shortOpe(o1,o2,op);
  }
  return null;
}

/**
 * Operands arrive reversed (f2 op f1), computed as Java computes them: float in double is rounded
 * back to float exactly, and byte, short and int in long are cast back to their own type. An
 * unknown op gives 0.
 */
private static double ope(double f1, double f2, String op) {
  if (op.equals("+"))
    return (f2 + f1);
  if (op.equals("*"))
    return (f2 * f1);
  if (op.equals("-"))
    return (f2 - f1);
  if (op.equals("/"))
    return (f2 / f1);
  if (op.equals("%"))
    return (f2 % f1);
  return 0;
}

/**
 * Division or remainder by zero throws ArithmeticException here, while the double overload yields
 * Infinity or NaN.
 */
private static long ope(long l1, long l2, String op) {
  if (op.equals("+"))
    return (l2 + l1);
  if (op.equals("*"))
    return (l2 * l1);
  if (op.equals("-"))
    return (l2 - l1);
  if (op.equals("/"))
    return (l2 / l1);
  if (op.equals("%"))
    return (l2 % l1);
  return 0;
}


/**
 * The check order sets precedence: String, then double, float and long. byte or short is kept only
 * when both sides have that class, so Byte with Integer, or Byte with Short, gives int.
 */
public static Class strongType(Object o1, Object o2) {
  if (o1 instanceof String || o2 instanceof String) {
    return String.class;
  }
  if (o1 instanceof Double || o2 instanceof Double) {
    return double.class;
  }
  if (o1 instanceof Float || o2 instanceof Float) {
    return float.class;
  }
  if (o1 instanceof Long || o2 instanceof Long) {
    return long.class;
  }
  if (o1 instanceof Byte && o2 instanceof Byte) {
    return byte.class;
  }
  if (o1 instanceof Short && o2 instanceof Short) {
    return short.class;
  }
  return int.class;
}

/**
 * Unlike the Object overload, byte and short classes fall through to int.
 */
public static Class strongType(Class c1, Class c2) {
  if (c1 == String.class || c2 == String.class) {
    return String.class;
  }
  if (c1 == double.class || c2 == double.class) {
    return double.class;
  }
  if (c1 == float.class || c2 == float.class) {
    return float.class;
  }
  if (c1 == long.class || c2 == long.class) {
    return long.class;
  }
  return int.class;
}

private static Object shortOpe(Object o1, Object o2, String op) {
  short s1 = ((Number)o1).shortValue();
  short s2 = ((Number)o2).shortValue();
  // The long result is narrowed like a Java cast: 30000 + 30000 is 60000, stored as -5536.
  return new Short((short)(ope(s1,s2,op)));
}

private static Object byteOpe(Object o1, Object o2, String op) {
  byte b1 = ((Number)o1).byteValue();
  byte b2 = ((Number)o2).byteValue();
  // For example 100 + 100 is 200, which the cast turns into -56.
  return new Byte((byte)(ope(b1,b2,op)));
}
private static Object intOpe(Object o1, Object o2, String op) {
  int i1 = ((Number)o1).intValue();
  int i2 = ((Number)o2).intValue();
  return new Integer((int)(ope(i1,i2,op)));
}
private static Object doubleOpe(Object o1, Object o2, String op) {
  double i1 = ((Number)o1).doubleValue();
  double i2 = ((Number)o2).doubleValue();
  return new Double(ope(i1,i2,op));
}
private static Object floatOpe(Object o1, Object o2, String op) {
  float i1 = ((Number)o1).floatValue();
  float i2 = ((Number)o2).floatValue();
  return new Float((float)ope(i1,i2,op));
}
private static Object longOpe(Object o1, Object o2, String op) {
  long l1 = ((Number)o1).longValue();
  long l2 = ((Number)o2).longValue();
  // Integer division truncates toward zero, so o2 = 7 and o1 = 2 with "/" give 3.
  return new Long(ope(l1,l2,op));
}

}
