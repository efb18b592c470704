/*
 * Compiles ICalc into a temporary folder, hands either that folder or a jar of it to
 * CalvinorClassLoaderWithPaths, and checks that BaseRunner then generates a Calc implementing
 * calc.ICalc with a clear method and targets calc/Calc.java. The interface is reachable only
 * through the given path.
 */
package org.calvinor.mock.runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import org.calvinor.mock.Compiling;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The README's Runner example: the example's interface is on no class path but on the path given.
 */
public class RunnerWithPathsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The empty string is the extra class path given to the compiler.
     */
    private File classes() throws Exception {
        File classes = tmp.newFolder();
        Compiling.compile(classes, "", new File[] { new File("examples/calc/ICalc.java") });
        return classes;
    }

    private void mockImplementsTheInterface(Path path) throws Exception {
        // The finally restores the context loader captured here through
        // CalvinorClassLoaderWrapper, so the path's loader set for this run does not carry over to
        // later tests.
        ClassLoader before = Thread.currentThread().getContextClassLoader();
        try {
            Runner runner = new BaseRunner();
            runner.setCustumClassLoader(new CalvinorClassLoaderWithPaths(new Path[] { path }));
            String code = runner.doRun(new File("examples/calc/CalcTest.java")).toString();
            assertTrue(code.contains("public class Calc implements calc.ICalc {"));
            assertTrue(code.contains("public void clear()"));
            // The target file is relative, built from the package and class name.
            assertEquals(new File("calc", "Calc.java"), runner.targetFile());
        } finally {
            CalvinorClassLoaderWrapper.setClassLoader(before);
        }
    }

    @Test
    public void fromADirectory() throws Exception {
        mockImplementsTheInterface(new Path(classes().getPath()));
    }

    @Test
    public void fromAJar() throws Exception {
        File jar = new File(tmp.getRoot(), "calc.jar");
        JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
        // The entry name must match the package path for the class to be found inside the jar.
        out.putNextEntry(new ZipEntry("calc/ICalc.class"));
        out.write(Files.readAllBytes(new File(classes(), "calc/ICalc.class").toPath()));
        // Closing the stream finishes the jar before the runner reads it.
        out.close();
        mockImplementsTheInterface(new Path(jar.getPath()));
    }

    @Test(expected = InvalidPathException.class)
    public void aPathThatIsNeitherIsRejected() throws Exception {
        // A .java source file is neither a directory nor a jar, so the constructor rejects it.
        new Path("examples/calc/ICalc.java");
    }
}
