package org.calvinor.mock.textui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;

import org.calvinor.mock.Compiling;
import org.calvinor.mock.util.Version;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.Result;

/**
 * MockMaker run as a user runs it: in the test's source root, then the mock compiled with its
 * test and the test run against it.
 */
public class MockMakerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Runs MockMaker in dir with args; returns what it printed. */
    private String mockMaker(File dir, String classPath, String[] args) throws Exception {
        String[] command = new String[args.length + 4];
        command[0] = new File(System.getProperty("java.home"), "bin/java").getPath();
        command[1] = "-cp";
        command[2] = classPath;
        command[3] = MockMaker.class.getName();
        System.arraycopy(args, 0, command, 4, args.length);
        Process p = new ProcessBuilder(command).directory(dir).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        p.waitFor();
        return out;
    }

    /**
     * Makes the mock of the test at dir/test, then compiles both and runs the test.
     * @return the compiled classes
     */
    private File mockPassesItsTest(File dir, String test, String testClassName, File[] others) throws Exception {
        File classes = tmp.newFolder();
        String classPath = Compiling.classPath(classes.getPath());
        if (others.length != 0) {
            Compiling.compile(classes, classPath, others);
        }
        String out = mockMaker(dir, classPath, new String[] { "-v", test });
        assertTrue(out, out.startsWith(Version.id()));
        File mock = new File(dir, test.replace("Test.java", ".java"));
        Compiling.compile(classes, classPath, new File[] { mock, new File(dir, test) });
        Result result = Compiling.runTest(classes, testClassName);
        assertTrue(result.getFailures().toString(), result.wasSuccessful());
        assertTrue(result.getRunCount() > 1);
        return classes;
    }

    @Test
    public void theReadmeExample() throws Exception {
        File dir = tmp.newFolder();
        File test = Compiling.copy(new File("examples/calc/CalcTest.java"), dir, "calc/CalcTest.java");
        File iCalc = Compiling.copy(new File("examples/calc/ICalc.java"), dir, "calc/ICalc.java");
        File classes = mockPassesItsTest(dir, "calc/CalcTest.java", "calc.CalcTest", new File[] { iCalc });
        assertTrue(new String(Files.readAllBytes(new File(dir, "calc/Calc.java").toPath())).contains("implements calc.ICalc"));

        // calls that the test never made: the nearest arguments, the longest recorded history
        // that ends the calls so far
        Class c = new URLClassLoader(new URL[] { classes.toURI().toURL() }, getClass().getClassLoader()).loadClass("calc.Calc");
        Object calc = c.getConstructor().newInstance();
        assertEquals(3, c.getMethod("add", int.class, int.class).invoke(calc, 1, 3));
        c.getMethod("store", int.class).invoke(calc, 5);
        c.getMethod("clear").invoke(calc);
        c.getMethod("store", int.class).invoke(calc, 5);
        assertEquals(5, c.getMethod("recall").invoke(calc));
    }

    /** An interface target, returned objects and interface values, locals, loops and helpers. */
    @Test
    public void aTestOfAnInterfaceWithObjectsAndControlFlow() throws Exception {
        File dir = tmp.newFolder();
        Compiling.copy(new File("src/test/resources/shop/CartTest.java"), dir, "shop/CartTest.java");
        mockPassesItsTest(dir, "shop/CartTest.java", "shop.CartTest", new File[0]);
    }

    /** JUnit 4, and state that only a non-void method (pop) changes. */
    @Test
    public void aJUnit4TestOfAStack() throws Exception {
        File dir = tmp.newFolder();
        Compiling.copy(new File("src/test/resources/stack/StackTest.java"), dir, "stack/StackTest.java");
        mockPassesItsTest(dir, "stack/StackTest.java", "stack.StackTest", new File[0]);
    }

    /** String values holding quotes, backslashes and line breaks, as results and as arguments. */
    @Test
    public void stringsThatNeedEscapesInTheMock() throws Exception {
        File dir = tmp.newFolder();
        Files.write(new File(dir, "QuoteTest.java").toPath(), ("public class QuoteTest extends junit.framework.TestCase {\n"
                + "    private Quote q;\n"
                + "    protected void setUp() { q = new Quote(); }\n"
                + "    public void testResults() { assertEquals(\"{\\\"a\\\":1}\", q.json(1)); assertEquals(\"a\\nb\\r\", q.v());"
                + " assertEquals(\"c:\\\\dir \\\"x\\\"\", q.w()); }\n"
                + "    public void testArguments() { assertEquals(1, q.f(\"say \\\"hi\\\"\")); assertEquals(2, q.f(\"say\")); }\n"
                + "}\n").getBytes());
        mockPassesItsTest(dir, "QuoteTest.java", "QuoteTest", new File[0]);
    }

    @Test
    public void aMissingFile() throws Exception {
        String out = mockMaker(tmp.getRoot(), Compiling.classPath(""), new String[] { "calc/NoTest.java" });
        assertTrue(out, out.contains("Not Found calc" + File.separator + "NoTest.java"));
    }
}
