package org.calvinor.mock.runner;

import java.io.File;
import java.util.Stack;
import java.util.Vector;

import org.calvinor.mock.analysis.ClassNameResolver;
import org.calvinor.mock.analysis.TypeOwner;
import org.calvinor.mock.analysis.VariableTable;
import org.calvinor.mock.analysis.exception.NotFoundTestCaseException;
import org.calvinor.mock.analysis.innersi.Block;
import org.calvinor.mock.analysis.innersi.ReturnException;
import org.calvinor.mock.analysis.innersi.SharedFields;
import org.calvinor.mock.analysis.innersi.Statement;
import org.calvinor.mock.framework.FilterMgn;
import org.calvinor.mock.framework.TargetClass;
import org.calvinor.mock.framework.TestClass;
import org.calvinor.mock.framework.TestMethod;
import org.calvinor.mock.framework.UndefinedValue;
import org.calvinor.source.util.LangMgn;
import org.calvinor.source.util.Token;
import org.calvinor.source.util.TokenArray;
import org.calvinor.sourcescan.CodeReader;

/**
 * Reads a test-case file, runs its test methods in the interpreter and writes the mock of the
 * class under test.
 */
public class BaseRunner implements Runner {

    private Implementer implementer;

    public File targetFile() {
        return this.implementer.getTargetFile();
    }

    public void setCustumClassLoader(ClassLoader loader) {
        CalvinorClassLoaderWrapper.setClassLoader(loader);
    }

    public StringBuffer doRun(File expectedFile) throws Exception {
        this.implementer = new Implementer(this.analyze(expectedFile));
        return new StringBuffer(this.implementer.getCode());
    }

    /**
     * The test file's class under test, with every call that the tests make on it and the values
     * they expect, filtered.
     */
    public TargetClass analyze(File testFile) throws Exception {
        if (!testFile.isFile()) {
            throw new NotFoundTestCaseException(testFile.getPath());
        }
        TokenArray tokens = new CodeReader(testFile).getTokenArrayWithoutComment();
        TestClass testClass = new TestClass(this.withoutThis(tokens, new TestClass(tokens).getTargetInstanceName()));
        SharedFields sf = new SharedFields();
        sf.testClass = testClass;
        sf.classNameResolver = new ClassNameResolver(testClass);
        sf.targetName = testClass.getTargetInstanceName();
        sf.target = new TargetClass(testClass.getTargetClassName(), sf.targetName);
        sf.target.setPack(testClass.getPackage());
        Class superClass = sf.classNameResolver.getClazz(testClass.getTargetInstanceType());
        if (superClass != null) {
            sf.target.setSuperClass(superClass);
        }

        TestMethod[] tms = testClass.getTestMethods();
        for (int i = 0; i < tms.length; i++) {
            // JUnit makes a new test object for each test method: its fields start afresh, and
            // setUp runs first.
            sf.valueStack = new Stack();
            sf.typeStack = new TypeOwner();
            sf.loopStartIndexStack = new Stack();
            sf.loopEndIndexStack = new Stack();
            sf.forConditionIndexStack = new Stack();
            sf.forIncrementStatementIndexStack = new Stack();
            sf.currentLevel = 0;
            sf.fieldsVt = new VariableTable();
            sf.vt = sf.fieldsVt;
            TokenArray[] fields = testClass.getFields();
            for (int j = 0; j < fields.length; j++) {
                sf.tokenArray = fields[j];
                sf.index = 1;
                Statement.run(sf, fields[j].getVal(0));
            }
            if (testClass.getSetUp() != null) {
                this.runBlock(sf, testClass.getSetUp());
            }
            this.runBlock(sf, tms[i].getTokenArray());
            this.flush(sf.target);
        }
        this.setUsedConcreteClasses(sf.target, this.usedConcreteClasses(testClass.getTokenArray(), sf.classNameResolver));
        return FilterMgn.doFilter(sf.target);
    }

    /**
     * The tokens less each "this." before a method or the target, which are read by their names.
     * "this." and a field's name become one word, "this.x", which names the field even where a
     * local hides it.
     */
    private TokenArray withoutThis(TokenArray ta, String targetName) {
        TokenArray res = new TokenArray();
        for (int i = 0; i < ta.length(); i++) {
            if (ta.getVal(i).equals("this") && i + 1 < ta.length() && ta.getVal(i + 1).equals(".")) {
                i++;
                if (!ta.getVal(i + 1).equals(targetName) && !ta.getVal(i + 2).equals("(")) {
                    Token t = new Token("this." + ta.getVal(++i), ta.getKind(i));
                    t.setLineNo(ta.get(i).getLineNo());
                    res.addArray(new Token[] { t });
                }
            } else {
                res.addArray(new Token[] { ta.get(i) });
            }
        }
        return res;
    }

    /**
     * @param ta a method body from its "{"
     */
    private void runBlock(SharedFields sf, TokenArray ta) throws Exception {
        sf.vt = new VariableTable(sf.fieldsVt);
        sf.tokenArray = ta;
        sf.index = 1;
        try {
            Block.run(sf);
        } catch (ReturnException e) {
            // return; ends the method early
        }
    }

    /**
     * Pools the undefined values left by a test method, those made on undefined values too.
     */
    private void flush(TargetClass tc) {
        UndefinedValue[] uvs = tc.getCurrentUndefValues();
        for (int i = 0; i < uvs.length; i++) {
            this.flush(uvs[i]);
        }
        tc.flush();
    }

    private void setUsedConcreteClasses(TargetClass tc, Class[] cs) {
        tc.setUsedConcreteClasses(cs);
        UndefinedValue[] uvs = tc.getUndefValues();
        for (int i = 0; i < uvs.length; i++) {
            this.setUsedConcreteClasses(uvs[i], cs);
        }
    }

    /**
     * The concrete classes that the test builds with "new", which a mock needs to rebuild the
     * values that the test expects.
     */
    private Class[] usedConcreteClasses(TokenArray ta, ClassNameResolver resolver) {
        Vector vec = new Vector();
        for (int i = 0; i < ta.length() - 1; i++) {
            if (!ta.getVal(i).equals("new") || ta.get(i).isLiteral) {
                continue;
            }
            String name = ta.getVal(i + 1);
            for (int j = i + 2; ta.getVal(j).equals("."); j += 2) {
                name += "." + ta.getVal(j + 1);
            }
            Class c = resolver.getClazz(name);
            if (c != null && !c.isPrimitive() && LangMgn.isConcrete(c) && !vec.contains(c)) {
                vec.add(c);
            }
        }
        Class[] cs = new Class[vec.size()];
        vec.copyInto(cs);
        return cs;
    }
}
