/*
 * Holds one shared class loader, initially the context loader of the thread that initializes this
 * class, and routes every loadClass call through it until replaced.
 */
package org.calvinor.mock.runner;

public class CalvinorClassLoaderWrapper {

    private static ClassLoader cl=Thread.currentThread().getContextClassLoader();



    private CalvinorClassLoaderWrapper(){
    }

    public static Class loadClass(String name)throws ClassNotFoundException{
        return cl.loadClass(name);
    }

    public static void setClassLoader(ClassLoader c){
        cl=c;
    }

}
