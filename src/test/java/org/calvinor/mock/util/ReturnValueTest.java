/*
 * Checks that ReturnValue turns the type(value) strings used in histories back into Java values:
 * primitives, the untyped "(0)" default, strings with the @0 null form, wrapper objects from
 * getObject, and object graphs and arrays written by ToStringer.getStrick. The round-trip tests
 * compare getStrick's text before and after, so nothing may be added or lost. Point covers
 * primitive, String and nested object fields; Same covers equal hash codes and one array shared by
 * two fields.
 */
package org.calvinor.mock.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ReturnValueTest {

/**
 * Fields of primitive, String and own type, so a round trip covers nested objects and null
 * references.
 */
static class Point {
  int x;
  String name;
  Point next;
}

/**
 * hashCode is always 1, so every Same hashes alike; a and b can point to one array.
 */
static class Same {
  int x;
  int[] a;
  int[] b;
  public int hashCode() { return 1; }
}

@Test
public void primitivesAndDefault() {
  assertEquals(3, ReturnValue.intValue("int(3)"));
  assertEquals(3, ReturnValue.intValue("java.lang.Integer(3)"));
  // The untyped "(0)" reads as each type's zero: 0, false, char 0 and the string "0".
  assertEquals(0, ReturnValue.intValue("(0)"));
  assertEquals(-7L, ReturnValue.longValue("long(-7)"));
  assertEquals(1.5f, ReturnValue.floatValue("float(1.5)"), 0);
  assertEquals(2.25, ReturnValue.doubleValue("double(2.25)"), 0);
  assertEquals((byte)-3, ReturnValue.byteValue("byte(-3)"));
  assertEquals((short)300, ReturnValue.shortValue("short(300)"));
  assertTrue(ReturnValue.booleanValue("boolean(true)"));
  assertFalse(ReturnValue.booleanValue("(0)"));
  assertEquals('A', ReturnValue.charValue(ToStringer.get('A')));
  assertEquals((char)0, ReturnValue.charValue("(0)"));
}

@Test
public void strings() {
  String s = "a(b)@c[d]";
  assertEquals(s, ReturnValue.stringValue(ToStringer.get(s)));
  // A String whose text is "@0" comes back as "@0", while the raw @0 value under String or Object
  // reads as null, so getStrick's form of "@0" must differ from the null marker.
  assertEquals("@0", ReturnValue.stringValue(ToStringer.get("@0")));
  assertNull(ReturnValue.stringValue("java.lang.String(@0)"));
  assertNull(ReturnValue.stringValue("java.lang.Object(@0)"));
  assertEquals("0", ReturnValue.stringValue("(0)"));
}

@Test
public void getObjectOfWrappersAndDefault() {
  assertEquals(Integer.valueOf(0), ReturnValue.getObject("(0)"));
  assertEquals(Integer.valueOf(5), ReturnValue.getObject("int(5)"));
  assertEquals(Character.valueOf('A'), ReturnValue.getObject("java.lang.Character(65)"));
  assertEquals(Boolean.TRUE, ReturnValue.getObject("boolean(true)"));
  // The value part x@) reads back as x).
  assertEquals("x)", ReturnValue.getObject("java.lang.String(x@))"));
  assertNull(ReturnValue.getObject("java.lang.Object(@0)"));
}

@Test
public void objectRoundTrip() {
  Point p = new Point();
  p.x = 3;
  // The name holds parentheses and @ so that the object form must escape them.
  p.name = "p(1)@";
  p.next = new Point();
  p.next.x = 4;
  String text = ToStringer.getStrick(p, null);
  Point q = (Point)ReturnValue.getObject(text, null);
  assertEquals(3, q.x);
  assertEquals("p(1)@", q.name);
  assertEquals(4, q.next.x);
  assertNull(q.next.name);
  assertNull(q.next.next);
  assertEquals(text, ToStringer.getStrick(q, null));
}

@Test
public void arrays() {
  int[] is = {1, -2, 3};
  assertArrayEquals(is, (int[])ReturnValue.getObject(ToStringer.getStrick(is, null)));
  String[] ss = {"a]", null, "[b"};
  assertArrayEquals(ss, (String[])ReturnValue.getObject(ToStringer.getStrick(ss, null)));
  // An empty row and ragged rows; the nested array is compared through its text.
  int[][] iss = {{1}, {}, {2, 3}};
  String text = ToStringer.getStrick(iss, null);
  assertEquals(text, ToStringer.getStrick(ReturnValue.getObject(text), null));
  // Element types come from the text: a wrapper, a char array and a Point in one Object[].
  Object[] os = {Integer.valueOf(1), new char[] {'z'}, new Point()};
  text = ToStringer.getStrick(os, null);
  assertEquals(text, ToStringer.getStrick(ReturnValue.getObject(text), null));
}

@Test
public void sharedArraysAndObjectsOfEqualHashCode() {
  Same s = new Same();
  s.x = 1;
  s.a = new int[] {7};
  s.b = s.a;
  Same t = new Same();
  t.x = 2;
  Same[] ss = (Same[])ReturnValue.getObject(ToStringer.getStrick(new Same[] {s, t}, null));
  // b, which shares s.a, reads back holding 7, and t decodes separately though its hash code
  // equals s's.
  assertEquals(7, ss[0].b[0]);
  assertEquals(2, ss[1].x);
}

}
