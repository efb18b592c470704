/*
 * Generates, as Java source text, a mock class for a TargetClass whose methods record each call
 * into a history and answer with the return string stored for the closest recorded call sequence.
 * The constructor validates the target and runs make once. make appends the class header, one body
 * per target method, the history and return tables, the used-class array, the runtime helper
 * methods and the closing brace, in that order, into the shared code buffer. getCode then returns
 * that text. The helper writers emit fixed source, and only the header, bodies and tables depend
 * on the target.
 */
package org.calvinor.mock.runner;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

import org.calvinor.mock.framework.FilterMgn;
import org.calvinor.mock.framework.TargetClass;
import org.calvinor.mock.framework.UndefinedValue;
import org.calvinor.mock.util.ToStringer;
import org.calvinor.mock.util.Version;
import org.calvinor.source.util.LangMgn;

public class Implementer {
    /**
     * 対象クラス
     */
    protected TargetClass targetClass;

    /**
     * ヒストリのMethod名
     */
    private String historyMethodName = "calvinorHistoryAdd";

    /**
     * ヒストリのField名
     */
    protected String historyFieldName = "calvinorHistory";

    /**
     * 使用される具象クラス群 の field 名
     */
    private String usedClassesFieldName = "calvinorUsedConcreteClasses";

    /**
     * Both markers start with "//" and are followed by a newline, so in the mock source they
     * become line comments around the recording part of every method body.
     */
    private String mockPartStartMessage = "//TODO To change.Mock Part Start ...";
    private String mockPartEndMessage = "//TODO To change.Mock Part End.";

    /**
     * mock クラスの コード
     */
    protected StringBuffer code;

    /**
     *
     * @param tc  対象クラス
     * @throws Exception 異常
     */
    public Implementer(TargetClass tc) throws Exception {
        this.targetClass = tc;
        // checking runs before any code is generated, so a constructed Implementer holds complete
        // source or the constructor has thrown.
        targetClass.checking();
        code = new StringBuffer();
        make();
    }

    /**
     * ターゲットになるクラスを記述したファイル
     * @return ファイル
     */
    public File getTargetFile() {
        // The package dots become the platform's separators, e.g. pack "a.b" with class "C" gives
        // "a/b/C" plus the language suffix, and no package gives "C" plus the suffix.
        String targetFileName = new StringBuffer()
                .append(targetClass.getPack().replace('.', File.separatorChar))
                .append(targetClass.getPack().length() == 0 ? "" : File.separator)
                .append(targetClass.getClassName())
                .append(LangMgn.getSuffix()).toString();
        // The path is relative, and nothing here resolves it against a directory or checks that it
        // exists.
        return new File(targetFileName);
    }

    /**
     * クラス作成
     * @throws Exception exception
     */
    private void make() throws Exception {
        // head must come first and footer last, since they open and close the class body; in Java
        // source the members between them may appear in any order.
        head();
        body();
        returnMethod();
        calvinorHistoriesTerms();
        usedClasses();
        calvinorSeparation();
        calvinorHistoryAddMethod();
        // The calvinor* writers emit helper methods that the generated bodies call by name at run
        // time, so their names must stay in step with the call strings written in methodBody.
        calvinorSeekSimularHistoryTermMethod();
        calvinorGetDegreeOfSimilarityMethod();
        calvinorMakeHistoryTermMethod();
        calvinorIndexOfHisMethod();
        calvinorReturnMethod();
        calvinorEqulaStringArraysMethod();
        calvinorSeekingHistoryMethod();
        calvinorBackwardMatchAndChangeHistoryMethod();
        calvinorGetEndsWithAndShortHistoriesMethod();
        calvinorGetEndsWithAndSameLengthHistoriesMethod();
        calvinorSameHistoryTermAndChangeHistoryMethod();
        footer();
    }

    /**
     * @return mock クラスコード
     */
    public String getCode() {
        return code.toString();
    }

    /**
     * 使用される具象クラスの配列の記載
     */
    private void usedClasses() {
        // The array emitted here is what generated object returns pass to ReturnValue.getObject;
        // with no used classes the initializer is "={ };".
        code.append("private final Class[] ");
        code.append(usedClassesFieldName);
        code.append(" ={");
        Class[] cs = targetClass.getUsedConcreteClasses();
        for (int i = 0; i < cs.length; i++) {
            code.append(LangMgn.getClassName(cs[i]));
            code.append(".class");
            if (i != (cs.length - 1)) {
                code.append(",");
            }
        }
        code.append(" };\n\n");
    }

    /**
     * クラスの本体
     */
    private void body() throws Exception {
        for (int i = 0; i < targetClass.howManyMethods(); i++) {
            methodBody(i);
        }
    }

    /**
     * 本体の記述
     * @param index メソッド
     */
    private void methodBody(int index) throws Exception {
        int numOfArgs = 0;
        String methodSig = targetClass.getMethodName(index);
        int indexOfOpenKakko = methodSig.indexOf('(');
        // The method name is everything before the first '(' of the signature.
        String name = methodSig.substring(0, indexOfOpenKakko);
        String reType = "";
        // A method named like the class is a constructor, so reType stays empty, no return type is
        // written and returnLogic emits no return.
        if (!name.equals(targetClass.getClassName())) {
            reType = targetClass.getReturnType(index);
            // A return type of a single space is written as void.
            if (reType.equals(" ")) {
                reType = "void";
            }
        }
        code.append(targetClass.getMethodVisible(index));
        code.append(" ");
        code.append(reType);
        code.append(" ");
        code.append(name);
        code.append("(");
        // 引数記述
        if (methodSig.length() - indexOfOpenKakko > 2) {
            StringTokenizer st = new StringTokenizer(methodSig.substring(
                    indexOfOpenKakko + 1, methodSig.length() - 2));
            while (st.hasMoreTokens()) {
                String s = st.nextToken();
                // Tokens beginning with '[' are array descriptors, which LangMgn.arrayType turns
                // into source form.
                if (s.startsWith("[")) {
                    code.append(LangMgn.arrayType(s));
                } else {
                    code.append(s);
                }
                code.append(" arg");
                // numOfArgs numbers the parameters and is reused below to pass each one to
                // ToStringer.get.
                code.append(numOfArgs++);
                if (st.hasMoreTokens()) {
                    code.append(",");
                }
            }
        }
        code.append(")");
        String[] exceptions = targetClass.getTargetMethodException(index);
        if (exceptions.length > 0) {
            code.append("throws " + exceptions[0]);
        }
        for (int i = 1; i < exceptions.length; i++) {
            code.append(" ," + exceptions[i]);
        }
        code.append("{\n");
        // 本文
        code.append(mockPartStartMessage);
        code.append("\n");
        // Constructors reset the history vector, so each new instance records from an empty call
        // sequence.
        if (reType.length() == 0) {
            code.append(historyFieldName);
            code.append("=new java.util.Vector();\n\n");
        }
        code.append("String[] args={\n");
        // Each argument is turned into a string by ToStringer.get at run time; a method without
        // parameters gets an empty array.
        if (numOfArgs != 0) {
            for (int j = 0; j < numOfArgs - 1; j++) {
                code.append("org.calvinor.mock.util.ToStringer.get(");
                code.append("arg");
                code.append(j);
                code.append(")");
                code.append(",");
            }
            code.append("org.calvinor.mock.util.ToStringer.get(");
            code.append("arg");
            code.append(numOfArgs - 1);
            code.append(")");
        }
        code.append("};\n");
        code.append("Object[] cond=");
        code.append(historyMethodName);
        code.append("(\"");
        // The full signature, not only the name, is the history key;
        // calvinorSeekSimularHistoryTerm matches it against term heads with startsWith.
        code.append(targetClass.getMethodName(index));
        code.append("\",args);\n");
        code.append("String res=calvinorReturn(cond,");
        // is destory?
        code.append(targetClass.isDestoryMethod(index));
        code.append(");\n");
        code.append(mockPartEndMessage);
        code.append("\n\n");

        // The exception checks come before the return code, so a stored "throw new X" result
        // throws instead of being converted.
        if (targetClass.hasTargetMethodException(index)) {
            exception(index);
        }

        returnLogic(reType, index);
        code.append("\n}\n");
        return;
    }


    /**
     * Inner クラス の 記載
     * @param index インデックス
     * @throws Exception exception
     */
    private void innerClassWrite(int index) throws Exception {
        String methodNameToStringed = targetClass.getMethodName(index);
        UndefinedValue[] uvs = targetClass.getUndefValues();
        // A branch is written only for undefined values produced by this method; each compares res
        // with the value's strict string form and, on a match, inlines the code that
        // InnerClassImplementer builds from the filtered value.
        for (int i = 0; i < uvs.length; i++) {
            // indexで指定された メソッドから 生成された UndefValeなのか
            if (methodNameToStringed.equals(uvs[i]
                    .getMethodNameGeneratingThisUndefValue())) {
                code.append("if(res.equals(\"")
                .append(ToStringer.getStrick(uvs[i], null))
                .append("\")){");
                InnerClassImplementer ici = new InnerClassImplementer(
                        FilterMgn.doFilter(uvs[i]));
                code.append(ici.getCode());
                code.append("}");
            }
        }
    }

    /**
     * return文 及び returnの準備側の記載。 戻り型が void か 空 なら 何も書かない。
     * @param reType 型
     * @param index index
     * @throws Exception
     */
    private void returnLogic(String reType, int index) throws Exception {
        String s = "";
        // Void methods and constructors get no try block and no return, so their body ends after
        // the recording part and any exception checks.
        if ((reType.length() == 0) || (reType.equals("void"))) {
            return;
        }else{
            s = funcReturn(reType);
        }
        // The try covers the inner-class branches and the conversion; any Exception in them sets
        // res to "(0)", the string calvinorReturn uses when nothing matches, and the same
        // conversion runs again.
        code.append("try{\n");
        if(targetClass.hasUndefValue()){
            // Inner class 生成
            innerClassWrite(index);
        }
        code.append("\n "+s + "\n");
        code.append("}");
        code.append("catch(Exception e){\n");
        code.append("res=\"(0)\";\n");
        code.append(s + "\n");
        code.append("}\n");
    }

    /**
     * 例外
     * @param index
     */
    private void exception(int index) {
        String[] exceptions = targetClass.getTargetMethodException(index);
        for (int i = 0; i < exceptions.length; i++) {
            // For each declared exception, the mock throws it through its no-argument constructor
            // when res is exactly "throw new " followed by that exception's name.
            code.append("if(res.equals(\"");
            code.append("throw new ");
            code.append(exceptions[i]);
            code.append("\")){");
            code.append(("throw new " + exceptions[i]) + "();");
            code.append("}");
        }
        return;
    }


    /**
     * returnする値
     * @param reType 型名 namely,java.lang.String
     * @return 返り値
     */
    private String funcReturn(String reType) {
        if (reType.length() == 0 || reType.equals("void")) {
            return "";
        }
        // e.g. "int" yields ReturnValue.intValue(res). Only the exact text "java.lang.String"
        // selects stringValue, so a bare "String" falls through to the cast branch.
        if (reType.equals("int")) {
            return "return org.calvinor.mock.util.ReturnValue.intValue(res);";
        }
        if (reType.equals("float")) {
            return "return org.calvinor.mock.util.ReturnValue.floatValue(res);";
        }
        if (reType.equals("long")) {
            return "return org.calvinor.mock.util.ReturnValue.longValue(res);";
        }
        if (reType.equals("double")) {
            return "return org.calvinor.mock.util.ReturnValue.doubleValue(res);";
        }
        if (reType.equals("char")) {
            return "return org.calvinor.mock.util.ReturnValue.charValue(res);";
        }
        if (reType.equals("boolean")) {
            return "return org.calvinor.mock.util.ReturnValue.booleanValue(res);";
        }
        if (reType.equals("byte")) {
            return "return org.calvinor.mock.util.ReturnValue.byteValue(res);";
        }
        if (reType.equals("short")) {
            return "return org.calvinor.mock.util.ReturnValue.shortValue(res);";
        }
        if (reType.equals("java.lang.String")) {
            return "return org.calvinor.mock.util.ReturnValue.stringValue(res);";
        }
        // e.g. "java.util.List" gives "return
        // (java.util.List)org.calvinor.mock.util.ReturnValue.getObject(res,calvinorUsedConcreteClasses);".
        return new StringBuffer().append("return (")
        .append(reType).append(")org.calvinor.mock.util.ReturnValue.getObject(")
        .append("res,")
        .append(usedClassesFieldName)
        .append(");").toString();
    }



    /**
     * フッター
     */
    protected void footer() {
        // Closes the class body that head opened.
        code.append("}");
    }

    /**
     * ヘッダー・コメント
     */
    protected void head() {
        code.append(targetClass.getPackForSorce() + "\n\n");
        code.append("/**\n");
        code.append("*\n");
        code.append("* @author CalvinorMocker v");
        code.append(Version.version);
        code.append(" at ");
        // The timestamp uses the default locale's medium date-time format at generation time, so
        // two runs produce different text.
        code.append(DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
                DateFormat.MEDIUM).format(new Date()));
        code.append(" \n");
        code.append("*\n");
        code.append("* TODO To change.This is mock.\n");
        code.append("*/\n");
        code.append("public class ");
        code.append(targetClass.getClassName());
        // A super type that is an interface is implemented and any other is extended; only one
        // such clause is ever written.
        if (targetClass.hasSuperClass()) {
            if(targetClass.getSuperClass().isInterface()){
                code.append(" implements ");
                code.append(targetClass.getSuperClass().getName());
            }else{
                code.append(" extends ");
                code.append(targetClass.getSuperClass().getName());
            }
        }
        code.append(" {\n");
        // At run time calvinorHistory holds the term strings added by calvinorHistoryAdd in call
        // order, and the matching helpers may replace the whole vector.
        code.append("private java.util.Vector ");
        code.append(historyFieldName);
        code.append("=new java.util.Vector();\n\n");
    }

    /**
     * ヒストリの配列 と それに対応する戻り値の配列 を 書く
     */
    private void returnMethod() {
        // calvinorHistories and calvinorRes are parallel arrays: the index found for a history
        // also selects its return string.
        code.append("private final String[][] calvinorHistories={\n");
        // Entries are comma-joined: all but the last are written with a trailing comma, then the
        // last one alone if any exist.
        for (int i = 0; i < (targetClass.howManyHistories() - 1); i++) {
            code.append(
                targetClass.getSanitHistoryAsStringArrayExpressionWithoutUndestroyMethod(i));
            code.append(",");
        }
        if (targetClass.howManyHistories() != 0) {
            code.append(
                    targetClass.getSanitHistoryAsStringArrayExpressionWithoutUndestroyMethod((
                            targetClass.howManyHistories() - 1)));
        }
        code.append("};\n\n");
        code.append("private final String[] calvinorRes={\n");
        for (int i = 0; i < (targetClass.howManyHistories() - 1); i++) {
            code.append("\"");
            // Each value is placed between double quotes as returned, so it has to be valid inside
            // a Java string literal.
            code.append(targetClass.getSanitValueAtHistory(i));
            code.append("\",");
        }
        // With no histories, calvinorHistories is empty but calvinorRes still holds one empty
        // string.
        code.append("\"");
        if (targetClass.howManyHistories() != 0) {
            code.append(targetClass.getSanitValueAtHistory(targetClass
                    .howManyHistories() - 1));
        }
        code.append("\"};\n\n");
    }


    /**
     * calvinorSeekSimularHistoryTermで必要になる ヒストリtermの リスト
     */
    private void calvinorHistoriesTerms(){
        // Terms from all histories are collected without duplicates in first-seen order; each is
        // array-expression text written verbatim as one row of calvinorHistoriesTerms.
        Vector vec = new Vector<String>();
        for (int i = 0; i < targetClass.howManyHistories(); i++) {
            String[] ss = targetClass.getSanitHistoryTermsOnHistoryAt(i);
            for (int j = 0; j < ss.length; j++) {
                if(!vec.contains(ss[j])){
                    vec.add(ss[j]);
                }
            }
        }
        code.append("\n");
        code.append("private final String[][] calvinorHistoriesTerms = {\n");
        for (int i = 0; i < vec.size() - 1; i++) {
            code.append(vec.get(i)+",");
        }
        if (vec.size() != 0) {
            code.append(vec.get(vec.size() - 1));
        }
        code.append("};\n");
    }

    /**
     * calvinor methodを 書き始める という 合図
     */
    private void calvinorSeparation(){
        code.append("\n\n"
                + "// ************** calvinor methods "
                + "********************************** //\n\n"
        );
    }

    /**
     * ヒストリ を 加える メソッド
     */
    private void calvinorHistoryAddMethod(){
        code.append("private Object[] ");
        code.append(historyMethodName);
        code.append("(String name, String[] args) {\n");
        // Each call appends its closest term, or "" when none fits, and gets back a snapshot of
        // the whole history for calvinorReturn to look up.
        code.append("String temp =  calvinorSeekSimularHistoryTerm(name, args);\n");
        code.append("calvinorHistory.add(temp);\n");
        code.append("Object[] responce = calvinorHistory.toArray();\n");
        code.append("return responce;");
        code.append("}");
    }

    /**
     * calvinorHistoriesTermsから もっとも近い ヒストリtermを検索するメソッド
     */
    private void calvinorSeekSimularHistoryTermMethod(){
        code.append("private String calvinorSeekSimularHistoryTerm(String name, String[] args) {");
        // Among terms whose head starts with the call key, the highest similarity wins, and ties
        // keep the earliest term because the test is strict. With no candidate, index stays -1,
        // the array access throws and the catch returns "".
        code.append("double max = -1;");
        code.append("int index = -1;");
        code.append("for (int i = 0; i < calvinorHistoriesTerms.length; i++) {");
        code.append("if (calvinorHistoriesTerms[i][0].startsWith(name)) {");
        code.append("double flag = calvinorGetDegreeOfSimilarity(calvinorHistoriesTerms[i],args);");
        code.append("if (flag > max) {");
        code.append("max = flag;");
        code.append("index = i;");
        code.append("}");
        code.append("}");
        code.append("}");
        code.append("try{");
        code.append("return calvinorMakeHistoryTerm(calvinorHistoriesTerms[index]);");
        code.append("}catch(Exception e){");
        code.append("return \"\";");
        code.append("}");
        code.append("}");
    }

    /**
     * 引数の 類似度を取得するメソッド
     */
    private void calvinorGetDegreeOfSimilarityMethod(){
        code.append("private double calvinorGetDegreeOfSimilarity(String[] expecteds, String[] actuals) {");
        // Similarity is 0 when the term's argument count (its length minus the head) differs from
        // the call's, and 1 when both have no arguments. Otherwise it is the mean, over the
        // arguments, of 1 for an equal string or 1 minus the normalized Levenshtein distance; e.g.
        // two equal arguments give 2/2 = 1.
        code.append("if ((expecteds.length - 1) != actuals.length) {");
        code.append("return 0;");
        code.append("}");
        code.append("if (actuals.length == 0) {");
        code.append("return 1;");
        code.append("}");
        code.append("double count = 0;");
        code.append("for (int i = 1; i < expecteds.length; i++) {");
        code.append("if (expecteds[i].equals(actuals[i - 1])) {");
        code.append("count += 1.0;");
        code.append("}else{");
        code.append("count+=(1-org.calvinor.mock.util.LevenshteinDistance.normalizedLD(expecteds[i], actuals[i - 1]));");
        code.append("}}");
        code.append("return count / actuals.length;}");
    }

    /**
     *  タームを作るメソッド
     */
    private void calvinorMakeHistoryTermMethod(){
        code.append("private String calvinorMakeHistoryTerm(String[] args) {");
        // e.g. {"m","a","b"} becomes "m(", then "m(a b ", then "m(a b );", while {"m"} becomes
        // "m;".
        code.append("String temp = args[0];");
        code.append("if (args.length != 1) {");
        code.append("temp += \"(\";");
        code.append("for (int i = 1; i < args.length; i++) {");
        code.append("temp += args[i] + \" \";");
        code.append("}");
        code.append("temp += \")\";");
        code.append("}");
        code.append("temp += \";\";");
        code.append("return temp;");
        code.append("}");
    }

    /**
     * 戻り値を 返すメソッド
     */
    private void calvinorReturnMethod(){
        code.append("private String calvinorReturn(Object[] arg, boolean isDestroy) {\n");
        code.append("String res = \"\";\n");
        // The result is taken from calvinorRes at the index of the matched history, and it is
        // "(0)" when nothing matched.
        code.append("int index = calvinorIndexOfHis(arg);\n");
        code.append("if (index == -1) {\n");
        code.append("res = \"(0)\";\n");
        code.append("} else {\n");
        code.append("res = calvinorRes[index];\n");
        code.append("}\n");
        // Removing the entry just added means a non-destroying call does not stay in the sequence
        // used by later lookups.
        code.append("if (!isDestroy)\n");
        code.append("calvinorHistory.remove(calvinorHistory.size() - 1);\n");
        code.append("return res;\n");
        code.append("}\n");
    }

    /**
     * 一致するヒストリを探し なければ ほかのものを捜すメソッド
     */
    private void calvinorIndexOfHisMethod(){
        code.append("private int calvinorIndexOfHis(Object[] args){ \n");
        // An exact, order-sensitive match over the whole history is tried first, and the fuzzier
        // search runs only when none is found.
        code.append("for(int i=0;i<calvinorHistories.length;i++){\n");
        code.append("if(calvinorEqulaStringArrays(calvinorHistories[i], args)) return i;\n");
        code.append("}\n");
        code.append("return calvinorSeekingHistory(args);}\n");
    }


    /**
     * string配列 と object配列の 一致を 判定するメソッド
     */
    private void calvinorEqulaStringArraysMethod(){
        code.append("private boolean calvinorEqulaStringArrays(String[] arg1,Object[] arg2){\n");
        // Lengths must agree, and elements are compared with equals called on the stored side, so
        // stored history elements must be non-null.
        code.append("if(arg1.length!=arg2.length)\n");
        code.append("return false;\n");
        code.append("for (int i = 0; i < arg1.length; i++) {\n");
        code.append("if(!arg1[i].equals(arg2[i])){\n");
        code.append("return false;\n");
        code.append("}}");
        code.append("return true;}\n");
    }

    /**
     * ヒストリを 探すメソッド
     */
    private void calvinorSeekingHistoryMethod(){
        code.append("private int calvinorSeekingHistory(Object[] args) {\n");
        // First pass: stored histories of the same length that end in the same term are compared
        // after sorting, so the same calls in another order match and the history is rewritten to
        // the stored order.
        code.append("java.util.Vector indexs = calvinorGetEndsWithAndSameLengthHistories(args);\n");
        code.append("Object[] tempArgs = null;\n");
        code.append("if (indexs.size() > 0) {\n");
        // args is cloned because calvinorSameHistoryTermAndChangeHistory sorts its first array in
        // place; the clone is made only when a candidate exists.
        code.append("tempArgs = (Object[]) args.clone();\n");
        code.append("}\n");
        code.append("for (int i = 0; i < indexs.size(); i++) {\n");
        code.append("String[] tempHistory = calvinorHistories[((Integer) indexs.get(i)).intValue()];\n");
        code.append("if (calvinorSameHistoryTermAndChangeHistory(tempArgs,\n");
        code.append("(String[]) tempHistory.clone()))\n");
        code.append("return ((Integer) indexs.get(i)).intValue();\n");
        code.append("}\n");
        // Second pass: shorter stored histories that end in the same term are tried from the
        // longest length down, and the first whose order equals the tail of the current history
        // wins.
        code.append("indexs = calvinorGetEndsWithAndShortHistories(args);\n");
        code.append("for (int i = args.length - 1; i >= 0; i--) {\n");
        code.append("for (int j = 0; j < indexs.size(); j++) {\n");
        code.append("String[] tempHistory = calvinorHistories[((Integer)indexs.get(j)).intValue()];\n");
        code.append("if (i == tempHistory.length) {\n");
        code.append("if (calvinorBackwardMatchAndChangeHistory(tempHistory))\n");
        code.append("return ((Integer) indexs.get(j)).intValue();\n");
        code.append("}}}\n");
        // -1 tells calvinorReturn that no history matched.
        code.append("return -1;\n");
        code.append("}\n");
    }

    /**
     * 後方一致 して ヒストリを 変えるメソッド
     */
    private void calvinorBackwardMatchAndChangeHistoryMethod(){
        code.append("private boolean calvinorBackwardMatchAndChangeHistory(String[] tempHistory) {\n");
        // The work is done on a clone so a failed match leaves calvinorHistory intact; e.g.
        // history [a,b,c] against [b,c] gives delta 1, drops a, matches, and the history becomes
        // [b,c].
        code.append("java.util.Vector temp = (java.util.Vector) calvinorHistory.clone();\n");
        code.append("int delta = temp.size() - tempHistory.length;\n");
        code.append("for (int i = 0; i < delta; i++) {\n");
        code.append("temp.remove(0);\n");
        code.append("}\n");
        code.append("if (calvinorEqulaStringArrays(tempHistory, temp.toArray())) {\n");
        code.append("calvinorHistory=temp;\n");
        code.append("return true;\n");
        code.append("}\n");
        code.append("return false;\n");
        code.append("}\n");
    }

    /**
     * 終わり が 同じ かつ 短い ヒストリを返すメソッド
     */
    private void calvinorGetEndsWithAndShortHistoriesMethod(){
        code.append("private java.util.Vector calvinorGetEndsWithAndShortHistories(Object[] args) {\n");
        code.append("java.util.Vector temp = new java.util.Vector();\n");
        // args has at least one element here, because each generated body calls calvinorHistoryAdd
        // before calvinorReturn; the cast relies on history elements being strings.
        code.append("String lastMethod = (String) args[args.length - 1];\n");
        code.append("for (int i = 0; i < calvinorHistories.length; i++) {\n");
        code.append("String[] tempHistory = calvinorHistories[i];\n");
        code.append("if (lastMethod.equals(tempHistory[tempHistory.length - 1])) {\n");
        // Only strictly shorter histories qualify; equal lengths belong to the same-length
        // variant.
        code.append("if (tempHistory.length < args.length) {\n");
        code.append("temp.add(new Integer(i));\n");
        code.append("}}}\n");
        code.append("return temp;\n");
        code.append("}\n");
    }

    /**
     * 終わり が 同じ かつ 同じ長さの ヒストリを返すメソッド
     */
    private void calvinorGetEndsWithAndSameLengthHistoriesMethod(){
        code.append("private java.util.Vector calvinorGetEndsWithAndSameLengthHistories(\n");
        code.append("Object[] args) {\n");
        code.append("java.util.Vector temp = new java.util.Vector();\n");
        code.append("String lastMethod = (String) args[args.length - 1];\n");
        code.append("for (int i = 0; i < calvinorHistories.length; i++) {\n");
        code.append("String[] tempHistory = calvinorHistories[i];\n");
        code.append("if (lastMethod.equals(tempHistory[tempHistory.length - 1])) {\n");
        // Only equal lengths qualify, which is what lets the first pass compare element by element
        // after sorting.
        code.append("if (tempHistory.length == args.length) {\n");
        code.append("temp.add(new Integer(i));\n");
        code.append("}\n");
        code.append("}\n");
        code.append("}\n");
        code.append("return temp;\n");
        code.append("}\n");
    }

    /**
     * 中身が同じヒストリtermなら そのヒストリに 置き換える メソッド
     */
    private void calvinorSameHistoryTermAndChangeHistoryMethod(){
        code.append("private boolean calvinorSameHistoryTermAndChangeHistory(Object[] temp1,\n");
        code.append("String[] args2) {\n");
        // temp2 is a copy, so args2 keeps the stored order that becomes the new history, while
        // temp1 is sorted in place.
        code.append("String[] temp2 = (String[]) args2.clone();\n");
        code.append("java.util.Arrays.sort(temp1);\n");
        code.append("java.util.Arrays.sort(temp2);\n");
        // Both arrays have equal length here because the candidates come from the same-length
        // filter.
        code.append("for (int i = 0; i < temp1.length; i++) {\n");
        code.append("if (!temp1[i].equals(temp2[i]))\n");
        code.append("return false;\n");
        code.append("}\n");
        // On a match the history becomes a fresh vector in the stored order, so later exact
        // lookups can hit this history.
        code.append("java.util.Vector temp = new java.util.Vector();\n");
        code.append("for (int i = 0; i < args2.length; i++) {\n");
        code.append("temp.add(args2[i]);\n");
        code.append("}\n");
        code.append("calvinorHistory = temp;\n");
        code.append("return true;\n");
        code.append("}\n");
    }
}
