/*
 * Compiles Java sources with the platform compiler and runs a compiled JUnit class. classPath puts
 * the given path before the locations of four known classes; compile writes class files into a
 * directory using that path; runTest then loads and runs a class from that same directory.
 */
package org.calvinor.mock;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;

import javax.tools.ToolProvider;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * Compiles sources and runs a JUnit test class as a user of a written mock does.
 */
public class Compiling {

    /** This project's classes, the test classes (interfaces the tests use), JUnit and Hamcrest. */
    public static String classPath(String more) throws Exception {
        Class[] cs = { org.calvinor.mock.util.ReturnValue.class, Compiling.class, junit.framework.TestCase.class, org.hamcrest.Matcher.class };
        StringBuffer sb = new StringBuffer(more);
        for (int i = 0; i < cs.length; i++) {
            // Each class's code source, a directory or jar, adds one entry; an empty more leaves a
            // leading separator.
            sb.append(File.pathSeparator).append(new File(cs[i].getProtectionDomain().getCodeSource().getLocation().toURI()));
        }
        return sb.toString();
    }

    public static void compile(File out, String classPath, File[] sources) throws Exception {
        // Five fixed options come first, so source i goes at args[i + 5].
        String[] args = new String[sources.length + 5];
        args[0] = "-nowarn";
        args[1] = "-d";
        args[2] = out.getPath();
        args[3] = "-cp";
        args[4] = classPath;
        for (int i = 0; i < sources.length; i++) {
            args[i + 5] = sources[i].getPath();
        }
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        // Compiler diagnostics collect in err and become the failure message if the exit code
        // isn't zero.
        assertEquals(err.toString(), 0, ToolProvider.getSystemJavaCompiler().run(null, null, err, args));
    }

    public static Result runTest(File classes, String testClassName) throws Exception {
        // The parent loader supplies JUnit, so the test and JUnitCore share its classes.
        URLClassLoader loader = new URLClassLoader(new URL[] { classes.toURI().toURL() }, Compiling.class.getClassLoader());
        return new JUnitCore().run(loader.loadClass(testClassName));
    }

    /** A copy of the file in dir/relative. */
    public static File copy(File file, File dir, String relative) throws Exception {
        File to = new File(dir, relative);
        to.getParentFile().mkdirs();
        // Without options, Files.copy throws if the target already exists.
        Files.copy(file.toPath(), to.toPath());
        return to;
    }
}
