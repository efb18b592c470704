/*
 * Splits the token array of a test-case source into the parts the interpreter runs. The
 * constructor reads the optional package and the import lines and finds the class name. It then
 * calls member once for each member of the class body; member sorts each into fields, the setUp
 * body, test methods, or helper methods with their parameter names and types, and returns the
 * index after it. Lookups of the target's class name, variable and declared type scan the whole
 * token array on each call.
 */
package org.calvinor.mock.framework;

import java.util.Vector;

import org.calvinor.source.util.LangMgn;
import org.calvinor.source.util.TokenArray;

/**
 * The test-case file as read once: its package, imports, fields, setUp, test methods and the
 * other methods that the tests call.
 */
public class TestClass {

    /**
     * Padded with spaces so that a lookup of " token " matches whole words only.
     */
    private static final String MODIFIERS = " public protected private static final abstract synchronized transient volatile native ";

    private TokenArray ta;

    private String pack = "";

    private String name;

    private Vector imports = new Vector();

    private Vector fields = new Vector();

    private TokenArray setUp;

    private Vector testMethods = new Vector();

    private Vector methodsInTestCase = new Vector();

    public TestClass(TokenArray ta) {
        this.ta = ta;
        int i = 0;
        if (ta.getVal(0).equals("package")) {
            i = ta.indexOfVal(";");
            // join adds no spaces, so the tokens org . calvinor give "org.calvinor"; i then moves
            // past ";".
            this.pack = this.join(1, i);
            i++;
        }
        while (ta.getVal(i).equals("import")) {
            int end = ta.indexOfVal(";", i) + 1;
            TokenArray sub = ta.subArray(i, end);
            // An "import static" line is held as ImportForJUnit4 and any other as Import; end is
            // one past its ";".
            this.imports.add(ta.getVal(i + 1).equals("static") ? new ImportForJUnit4(sub) : new Import(sub));
            i = end;
        }
        i = ta.indexOfVal("class", i);
        this.name = ta.getVal(i + 1);
        i = ta.indexOfVal("{", i) + 1;
        while (!ta.getVal(i).equals("}")) {
            i = this.member(i);
        }
    }

    /**
     * Reads the field, method or initializer that starts at i.
     * @return the index after it
     */
    private int member(int i) {
        boolean test = false;
        boolean before = false;
        while (ta.getVal(i).equals("@")) {
            test |= ta.getVal(i + 1).equals("Test");
            before |= ta.getVal(i + 1).equals("Before");
            i += 2;
            // An annotation's arguments are skipped whole, so an "=" inside them is not taken for
            // a field.
            if (ta.getVal(i).equals("(")) {
                i = this.close(i) + 1;
            }
        }
        while (MODIFIERS.indexOf(" " + ta.getVal(i) + " ") >= 0) {
            i++;
        }
        // An initializer block, static or not, is skipped unread.
        if (ta.getVal(i).equals("{")) {
            return this.close(i) + 1;
        }
        int j = i;
        // Whichever of "(", "=" or ";" comes first decides: "(" means a method, otherwise a field.
        while (!ta.getVal(j).equals("(") && !ta.getVal(j).equals("=") && !ta.getVal(j).equals(";")) {
            j++;
        }
        if (!ta.getVal(j).equals("(")) {
            // a field: its declaration without modifiers, through ";"
            while (!ta.getVal(j).equals(";")) {
                // Braces are jumped whole, so a ";" inside an array initializer or class body
                // doesn't end the field; "private int x = 1;" is kept as int x = 1 ; from the type
                // on.
                j = ta.getVal(j).equals("{") ? this.close(j) + 1 : j + 1;
            }
            this.fields.add(ta.subArray(i, j + 1));
            return j + 1;
        }
        String mName = ta.getVal(j - 1);
        int close = this.close(j);
        // The first "{" after ")" is the body, which passes over a throws clause.
        int body = ta.indexOfVal("{", close);
        int end = this.close(body) + 1;
        // A name starting with "test" counts only without parameters, when ")" sits right after
        // "(".
        if (test || (mName.startsWith("test") && close == j + 1)) {
            this.testMethods.add(new TestMethod(ta.subArray(i, end)));
        } else if (before || mName.equals("setUp")) {
            // A later setUp or @Before method replaces an earlier one.
            this.setUp = ta.subArray(body, end);
        } else if (j - 1 > i) {
            // not the test class's constructor, which has no return type
            Vector argsName = new Vector();
            Vector argsClass = new Vector();
            int k = j + 1;
            while (k < close) {
                // [final] Type name, up to "," or ")"
                int comma = ta.indexOfVal(",", k);
                int last = (comma < 0 || comma > close) ? close : comma;
                int first = ta.getVal(k).equals("final") ? k + 1 : k;
                // For "final int[] a" the name is a and the type is int[], with final dropped.
                argsName.add(ta.getVal(last - 1));
                argsClass.add(this.join(first, last - 1));
                k = last + 1;
            }
            String[] names = new String[argsName.size()];
            String[] classes = new String[argsClass.size()];
            argsName.copyInto(names);
            argsClass.copyInto(classes);
            this.methodsInTestCase.add(new MethodInTestCase(ta.subArray(body, end), mName, this.join(i, j - 1), names, classes));
        }
        return end;
    }

    /**
     * @param open the index of "(", "{" or "["
     * @return the index of the bracket that closes it
     */
    private int close(int open) {
        String o = ta.getVal(open);
        String c = o.equals("(") ? ")" : o.equals("{") ? "}" : "]";
        int level = 0;
        for (int i = open;; i++) {
            // Literal tokens are skipped so brackets inside them don't count; the loop relies on a
            // matching bracket existing.
            if (ta.get(i).isLiteral) {
                continue;
            }
            if (ta.getVal(i).equals(o)) {
                level++;
            } else if (ta.getVal(i).equals(c) && --level == 0) {
                return i;
            }
        }
    }

    private String join(int from, int to) {
        StringBuffer sb = new StringBuffer();
        for (int i = from; i < to; i++) {
            sb.append(ta.getVal(i));
        }
        return sb.toString();
    }

    public TokenArray getTokenArray() {
        return this.ta;
    }

    public String getPackage() {
        return this.pack;
    }

    public String getName() {
        return this.name;
    }

    /**
     * The class under test: the test class's name less its trailing "Test".
     */
    public String getTargetClassName() {
        // E.g. "StackTest" gives "Stack".
        return this.name.endsWith("Test") ? this.name.substring(0, this.name.length() - 4) : this.name;
    }

    /**
     * The variable that is assigned "new Target(...)", or null.
     */
    public String getTargetInstanceName() {
        // The first "x = new Target" wins, so "s = new Stack(" gives s.
        for (int i = 2; i < ta.length() - 1; i++) {
            if (ta.getVal(i).equals("new") && ta.getVal(i + 1).equals(this.getTargetClassName())
                    && ta.getVal(i - 1).equals("=")) {
                return ta.getVal(i - 2);
            }
        }
        return null;
    }

    /**
     * The type that the target's variable is declared with, or null.
     */
    public String getTargetInstanceType() {
        String in = this.getTargetInstanceName();
        for (int i = 1; i < ta.length() - 1; i++) {
            // For "Stack s = new Stack();" this gives Stack; with no target variable, in is null
            // and nothing matches.
            if (ta.getVal(i).equals(in) && ta.getKind(i - 1) == 4 && !ta.get(i - 1).isLiteral
                    && !LangMgn.isReserved(ta.getVal(i - 1))
                    && (ta.getVal(i + 1).equals("=") || ta.getVal(i + 1).equals(";"))) {
                return ta.getVal(i - 1);
            }
        }
        return null;
    }

    public Import[] getImports() {
        Import[] is = new Import[this.imports.size()];
        this.imports.copyInto(is);
        return is;
    }

    public TokenArray[] getFields() {
        TokenArray[] tas = new TokenArray[this.fields.size()];
        this.fields.copyInto(tas);
        return tas;
    }

    /**
     * The body of setUp (or of the @Before method) from its "{", or null.
     */
    public TokenArray getSetUp() {
        return this.setUp;
    }

    public TestMethod[] getTestMethods() {
        TestMethod[] tms = new TestMethod[this.testMethods.size()];
        this.testMethods.copyInto(tms);
        return tms;
    }

    public boolean includeMethodInTestCase(String nameWithKakko) {
        for (int i = 0; i < this.methodsInTestCase.size(); i++) {
            if (((MethodInTestCase) this.methodsInTestCase.get(i)).getNameByToStringer().startsWith(nameWithKakko)) {
                return true;
            }
        }
        return false;
    }

    public MethodInTestCase getMethodInTestCase(String methodName, int numOfArgs) {
        for (int i = 0; i < this.methodsInTestCase.size(); i++) {
            MethodInTestCase m = (MethodInTestCase) this.methodsInTestCase.get(i);
            // Overloads are told apart only by argument count; the first match is returned.
            if (m.getName().equals(methodName) && m.getArgsName().length == numOfArgs) {
                return m;
            }
        }
        return null;
    }
}
