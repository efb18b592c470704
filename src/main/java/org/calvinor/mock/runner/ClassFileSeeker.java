package org.calvinor.mock.runner;

import java.io.File;
import java.io.IOException;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import org.calvinor.source.util.LangMgn;
import org.calvinor.util.FileIO;

/**
 * Finds class files in the given paths, in their order.
 */
public class ClassFileSeeker {

    private Path[] paths;

    public ClassFileSeeker(Path[] paths) {
        this.paths = paths;
    }

    /**
     * @param className e.g. "calc.ICalc"
     * @return the bytes of the class file, from the first path that holds it
     * @throws ClassNotFoundException when no path holds it
     */
    public byte[] findBytes(String className) throws ClassNotFoundException {
        String fileName = className.replace('.', '/') + LangMgn.getBinSuffix();
        for (int i = 0; i < paths.length; i++) {
            if (!paths[i].isJar()) {
                File file = new File(paths[i].getFile(), fileName);
                if (file.isFile()) {
                    return FileIO.getFileDataAsBytes(file);
                }
                continue;
            }
            try {
                JarFile jar = new JarFile(paths[i].getFile());
                try {
                    ZipEntry entry = jar.getEntry(fileName);
                    if (entry != null) {
                        return FileIO.getFileDataAsByteFromInputStream(jar.getInputStream(entry));
                    }
                } finally {
                    jar.close();
                }
            } catch (IOException e) {
                // an unreadable jar holds nothing
            }
        }
        throw new ClassNotFoundException(className);
    }
}
