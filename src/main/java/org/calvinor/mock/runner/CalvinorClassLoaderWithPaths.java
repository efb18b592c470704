/*
 * Loads classes whose bytes a ClassFileSeeker finds under the given paths, defining and resolving
 * each in this loader when the parent loader cannot supply it.
 */
package org.calvinor.mock.runner;

public class CalvinorClassLoaderWithPaths
    extends ClassLoader {

    private  ClassFileSeeker classFileSeeker;

    public CalvinorClassLoaderWithPaths(Path[] paths){
        classFileSeeker=new ClassFileSeeker(paths);
    }

    protected Class findClass(String name)throws ClassNotFoundException {
        byte[] bs=classFileSeeker.findBytes(name);

        Class c=defineClass(name,bs,0,bs.length);
        resolveClass(c);
        return c;
    }

}
