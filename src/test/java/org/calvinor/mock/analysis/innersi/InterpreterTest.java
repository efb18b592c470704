/*
 * Writes a JUnit 3 test of class Calc into a temporary folder, runs BaseRunner over it and checks
 * what the analysed target records. For each call on calc whose result an assertion expects, the
 * target records the expected value as a type(value) string, along with method signatures, return
 * types, raw call histories and undefined values. testFile builds the source, values reads back
 * every recorded value in order, and fails expects one exception class from doRun. The expected
 * strings are the results Java itself gives, so each test shows the interpreter evaluating
 * expressions, control flow, helper methods and test-class fields as Java would.
 */
package org.calvinor.mock.analysis.innersi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;

import org.calvinor.mock.analysis.exception.CannotAnalyzeSyntaxForCalvinorMockerException;
import org.calvinor.mock.analysis.exception.CannotUseMethodChainException;
import org.calvinor.mock.analysis.exception.CannotUseMultidimensionalArrayException;
import org.calvinor.mock.analysis.exception.CannotUseThisTokenException;
import org.calvinor.mock.analysis.exception.CannotUseUndefValueException;
import org.calvinor.mock.analysis.exception.CannotUsingDoubleInstancesException;
import org.calvinor.mock.analysis.exception.MaybeCannotCompileException;
import org.calvinor.mock.analysis.exception.TargetCannotBeUsedAtHereException;
import org.calvinor.mock.analysis.exception.TypeMissMuchException;
import org.calvinor.mock.analysis.exception.UndefinedValueException;
import org.calvinor.mock.framework.TargetClass;
import org.calvinor.mock.framework.UndefinedValue;
import org.calvinor.mock.runner.BaseRunner;
import org.calvinor.mock.util.ToStringer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The interpreter as BaseRunner runs it: what a test computes shows in the values it expects of
 * the target.
 */
public class InterpreterTest {

    /**
     * A fresh folder per test, so each test's CalcTest.java is written alone.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A test of Calc whose test method holds body, from line 5. */
    private File testFile(String body, String members) throws Exception {
        // The file name matches the public class CalcTest written into it.
        File file = new File(tmp.getRoot(), "CalcTest.java");
        Files.write(file.toPath(), ("public class CalcTest extends junit.framework.TestCase {\n"
                + "    private Calc calc;\n"
                + "    protected void setUp() { calc = new Calc(); }\n"
                + "    public void testIt() throws Exception {\n"
                + body + "\n    }\n" + members + "\n}\n").getBytes());
        return file;
    }

    /**
     * Analysis only, with no code generation; one entry per recorded history, read in order. In
     * expressionsAndPrecedence the eleven assertions on calc give eleven entries.
     */
    private String[] values(String body, String members) throws Exception {
        TargetClass tc = new BaseRunner().analyze(testFile(body, members));
        String[] vs = new String[tc.howManyHistories()];
        for (int i = 0; i < vs.length; i++) {
            vs[i] = tc.getValueAtHistory(i);
        }
        return vs;
    }

    /**
     * doRun also generates code, so errors from either step count. The fail() inside the try
     * throws AssertionError, an Error rather than an Exception, so it escapes the catch and fails
     * the test when nothing is thrown.
     */
    private void fails(String body, Class exception) throws Exception {
        try {
            new BaseRunner().doRun(testFile(body, ""));
            fail();
        } catch (Exception e) {
            assertEquals(exception, e.getClass());
            // UndefinedValueException is exempt from the line check; the message is passed so that
            // it shows when the check fails.
            assertTrue(e.getMessage(), exception == UndefinedValueException.class || e.getMessage().startsWith("line 5 "));
        }
    }

    @Test
    public void expressionsAndPrecedence() throws Exception {
        // With i = 7: -i % 4 is -3 in Java, so 9 - -3 = 12; 7 / 2 + .5 is 3 + .5 = 3.5; "n" + 1 +
        // 2 joins left to right to n12, while 1 + 2 + "n" adds first to 3n; 10L * 3 + 'a' is 30 +
        // 97 = long 127; i++ + ++i is 7 + 9 = 16; (int) 3.9 + (long) 'a' is 3 + 97 = long 100; the
        // char 'b' is recorded as java.lang.Character(98).
        assertArrayEquals(new String[] { "int(7)", "int(12)", "double(3.5)", "java.lang.String(n12)",
            "java.lang.String(3n)", "long(127)", "int(16)", "boolean(true)", "long(100)", "int(11)", "java.lang.Character(98)" },
            values("int i = 7;\n"
                + "assertEquals(1 + 2 * 3, calc.a());\n"
                + "assertEquals((1 + 2) * 3 - -i % 4, calc.a());\n"
                + "assertEquals(7 / 2 + .5, calc.b());\n"
                + "assertEquals(\"n\" + 1 + 2, calc.c());\n"
                + "assertEquals(1 + 2 + \"n\", calc.c());\n"
                + "assertEquals(10L * 3 + 'a', calc.d());\n"
                + "assertEquals(i++ + ++i, calc.a());\n"
                + "assertEquals(1 < 2 && 2 >= 3 || !(1 == 2), calc.e());\n"
                + "assertEquals((int) 3.9 + (long) 'a', calc.d());\n"
                + "assertEquals(Math.max(3, 4) + Integer.parseInt(\"5\") + \"ab\".length(), calc.a());\n"
                + "char[] cs = new char[] { 'a', 'b' };\n"
                + "assertEquals(cs[cs.length - 1], calc.f());", ""));
    }

    @Test
    public void arithmeticAsJavaComputesIt() throws Exception {
        // Types follow Java's promotions: long n = 5 gives n / 2 = long 2, 1.0 / 3 stays double,
        // 7.5 % 2 is 1.5, and 1.0f / 3 is the float 0.33333334.
        assertArrayEquals(new String[] { "double(1.5)", "double(0.3333333333333333)", "long(2)", "int(100000001)",
            "long(1)", "double(1.5)", "float(0.33333334)" },
            values("long n = 5;\n"
                + "assertEquals(3.0 / 2.0, calc.b());\n"
                + "assertEquals(1.0 / 3, calc.b());\n"
                + "assertEquals(n / 2, calc.d());\n"
                + "assertEquals(100000000 + 1, calc.a());\n"
                + "assertEquals(10L % 3, calc.d());\n"
                + "assertEquals(7.5 % 2, calc.b());\n"
                + "assertEquals(1.0f / 3, calc.g());", ""));
    }

    @Test
    public void nullLocalsAndElements() throws Exception {
        // A null local and an element of a new String[2] both record as java.lang.Object(@0),
        // whatever type was declared.
        assertArrayEquals(new String[] { "java.lang.Object(@0)", "java.lang.Object(@0)" },
            values("String s = null;\n"
                + "assertEquals(s, calc.c());\n"
                + "String[] ss = new String[2];\n"
                + "assertEquals(ss[0], calc.c());", ""));
    }

    @Test
    public void thisBeforeTheTestClassMembers() throws Exception {
        // Fields and helpers reached through this: twice(base) is twice(3) = 6, passed to put;
        // base then becomes 4, so the expected value is 5. The raw history writes the signature
        // and then the argument values.
        TargetClass tc = new BaseRunner().analyze(testFile("this.calc.put(this.twice(this.base));\n"
                + "this.base = 4;\n"
                + "assertEquals(this.base + 1, this.calc.a());",
                "    private int base = 3;\n"
                + "    private int twice(int x) { return x * 2; }"));
        assertEquals("int(5)", tc.getValueAtHistory(0));
        assertTrue(tc.getHistoryAsRawString(0).endsWith("put(int )(int(6) );a();"));
    }

    @Test
    public void fieldsWithoutValuesHiddenFieldsAndLocalsDefinedByNull() throws Exception {
        // init's parameter x hides the field, so this.x = x sets the field to 4; n has no
        // initializer, so x + n is 4 + 0. After the local int x = 10 hides the field, this.x + 1
        // is 5; b defaults to false, so !b is true. assertNull on a local that holds c()'s result
        // records the null form, with return type taken from the local's declared String.
        TargetClass tc = new BaseRunner().analyze(testFile("init(4);\n"
                + "assertEquals(x + n, calc.a());\n"
                + "int x = 10;\n"
                + "assertEquals(this.x + 1, calc.a());\n"
                + "assertEquals(!b, calc.e());\n"
                + "String s = calc.c();\n"
                + "assertNull(s);",
                "    private int x;\n"
                + "    private int n;\n"
                + "    private boolean b;\n"
                + "    private void init(int x) { this.x = x; }"));
        assertEquals("int(4)", tc.getValueAtHistory(0));
        assertEquals("int(5)", tc.getValueAtHistory(1));
        assertEquals("boolean(true)", tc.getValueAtHistory(2));
        assertEquals("java.lang.Object(@0)", tc.getValueAtHistory(3));
        assertEquals("c()", tc.getMethodName(3));
        assertEquals("java.lang.String", tc.getReturnType(3));
    }

    @Test
    public void localsOfQualifiedTypes() throws Exception {
        // Qualified type names work for locals and for static calls into the library; reversing a
        // one-element list leaves "q" at index 0.
        assertArrayEquals(new String[] { "java.lang.String(q)" },
            values("java.util.List l = new java.util.ArrayList();\n"
                + "l.add(\"q\");\n"
                + "java.util.Collections.reverse(l);\n"
                + "assertEquals(l.get(0), calc.c());", ""));
    }

    @Test
    public void conditionsAndLoops() throws Exception {
        // The first loop adds 0, 1, 3 and 4 (2 is skipped, 5 breaks), so sum is 8; n stops at 3; 8
        // > 5 picks "mid"; false && … short-circuits, so calc.x() is never called or recorded. 8 *
        // 10 + 3 = 83. The last loop runs for (i, j) = (0, 10), (3, 9), (6, 8) and stops at (9,
        // 7), so n becomes 6.
        String[] vs = values("int sum = 0;\n"
                + "for (int i = 0; i < 10; i++) {\n"
                + "    if (i == 2) continue;\n"
                + "    if (i > 4) break;\n"
                + "    sum += i;\n"
                + "}\n"
                + "int n = 0;\n"
                + "while (true) { n++; if (n == 3) break; }\n"
                + "String s;\n"
                + "if (sum > 100) s = \"big\"; else if (sum > 5) s = \"mid\"; else s = \"small\";\n"
                + "if (false && calc.x() == 1) sum = -1;\n"
                + "assertEquals(sum * 10 + n, calc.a());\n"
                + "assertEquals(s, calc.c());\n"
                + "for (int i = 0, j = 10; i < j; i += 3, j--) n = n + 1;\n"
                + "assertEquals(n, calc.a());", "");
        assertArrayEquals(new String[] { "int(83)", "java.lang.String(mid)", "int(6)" }, vs);
    }

    @Test
    public void tryFailCatchAndHelperMethods() throws Exception {
        // The call followed by fail() inside a try that catches ArithmeticException records a
        // throw as the expected value. firstOver(k) returns k + 1, so found is 1 + 2 + 3 = 6 and
        // twice gives 12. pushAll's pushes inside the helper's loop appear in the history before
        // size().
        TargetClass tc = new BaseRunner().analyze(testFile("try {\n"
                + "    calc.divide(1, 0);\n"
                + "    fail();\n"
                + "} catch (ArithmeticException e) {\n"
                + "}\n"
                + "try {\n"
                + "    assertEquals(2, calc.divide(4, 2));\n"
                + "} catch (ArithmeticException e) {\n"
                + "}\n"
                + "int found = 0;\n"
                + "for (int k = 0; k < 3; k++) found += firstOver(k);\n"
                + "pushAll(2);\n"
                + "assertEquals(twice(found), calc.size());",
                "    private int twice(int x) { return x * 2; }\n"
                + "    private void pushAll(int n) { for (int i = 0; i < n; i++) { calc.push(i); } }\n"
                + "    private int firstOver(int min) { int i = 0; while (true) { if (i > min) return i; i++; } }"));
        assertEquals("throw new java.lang.ArithmeticException", tc.getValueAtHistory(0));
        assertEquals("int(2)", tc.getValueAtHistory(1));
        assertEquals("int(12)", tc.getValueAtHistory(2));
        assertTrue(tc.getHistoryAsRawString(2).endsWith("push(int )(int(0) );push(int )(int(1) );size();"));
        // The index-1 checks read divide's signature, the exception type taken from the catch
        // clause, and the int return type.
        assertEquals("divide(int int )", tc.getMethodName(1));
        assertArrayEquals(new String[] { "java.lang.ArithmeticException" }, tc.getTargetMethodException(1));
        assertEquals("int", tc.getReturnType(1));
    }

    @Test
    public void undefinedValuesAreDefinedLaterOrWrittenAsInnerClasses() throws Exception {
        // x and b hold results that are only expected later, in assertEquals(3, x) and
        // assertTrue(b), which define histories 0 and 1. text is an interface value known only
        // through length(), so it becomes the single UndefinedValue, with its own history holding
        // int(4).
        String body = "int x = calc.a();\n"
                + "boolean b = calc.ok();\n"
                + "CharSequence text = calc.text();\n"
                + "assertEquals(3, x);\n"
                + "assertTrue(b);\n"
                + "assertEquals(4, text.length());";
        TargetClass tc = new BaseRunner().analyze(testFile(body, ""));
        assertEquals("int(3)", tc.getValueAtHistory(0));
        assertEquals("boolean(true)", tc.getValueAtHistory(1));
        UndefinedValue[] uvs = tc.getUndefValues();
        // History 2, the text() call, records the getStrick text of that UndefinedValue.
        assertEquals(tc.getValueAtHistory(2), ToStringer.getStrick(uvs[0], null));
        assertEquals(1, uvs.length);
        assertEquals("text()", uvs[0].getMethodNameGeneratingThisUndefValue());
        assertEquals("int(4)", uvs[0].getValueAtHistory(0));
        assertEquals("java.lang.CharSequence", tc.getReturnType(3));
        // The generated code answers text() with an anonymous CharSequence; x is only a local
        // name, so no x() method appears.
        String code = new BaseRunner().doRun(testFile(body, "")).toString();
        assertTrue(code.contains("return new java.lang.CharSequence(){"));
        assertFalse(code.contains("x()"));
    }

    @Test
    public void errorsGiveTheirLine() throws Exception {
        // Each body line should raise the listed class when it breaks a rule the interpreter
        // enforces: an unsupported token, a String put into an int, a call chained onto a target
        // call, an unknown type, branching on or passing an unresolved value, the target as the
        // expected side, a two-dimensional array, broken syntax, a second Calc instance, and a
        // result that no assertion ever defines.
        fails("switch (1) { }", CannotUseThisTokenException.class);
        fails("int y = \"s\";", TypeMissMuchException.class);
        fails("calc.a().b();", CannotUseMethodChainException.class);
        fails("foo bar;", CannotAnalyzeSyntaxForCalvinorMockerException.class);
        fails("if (calc.a() > 0) { }", CannotUseUndefValueException.class);
        fails("Math.abs(calc.a());", CannotUseUndefValueException.class);
        fails("assertEquals(calc.a(), calc.b());", TargetCannotBeUsedAtHereException.class);
        fails("int[][] m = new int[][] { { 1 } };", CannotUseMultidimensionalArrayException.class);
        fails("int y = * 2;", MaybeCannotCompileException.class);
        fails("Calc other = new Calc();", CannotUsingDoubleInstancesException.class);
        fails("int x = calc.a();", UndefinedValueException.class);
    }
}
