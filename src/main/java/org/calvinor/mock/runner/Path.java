package org.calvinor.mock.runner;

import java.io.File;

/**
 * One place where CalvinorClassLoaderWithPaths looks for class files: a directory or a jar.
 */
public class Path {

    private File file;

    private boolean jar;

    /**
     * @param path a directory or a jar file
     * @throws InvalidPathException when it is neither
     */
    public Path(String path) throws InvalidPathException {
        this.file = new File(path);
        this.jar = file.isFile() && path.endsWith(".jar");
        if (!file.isDirectory() && !jar) {
            throw new InvalidPathException("Neither a directory nor a jar: " + path);
        }
    }

    public File getFile() {
        return this.file;
    }

    public boolean isJar() {
        return this.jar;
    }
}
