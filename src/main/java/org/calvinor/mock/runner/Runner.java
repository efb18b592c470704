package org.calvinor.mock.runner;

import java.io.File;

/**
 * A runner produces a result for an expected-value file and may be given a task-specific class
 * loader first.
 */
public interface Runner {


    public File targetFile();


    /**
     * もしタスクの中で独自のクラスローダーを呼び出すときは その クラスローダーを セットしてください。
     * @param loader クラスローダー
     */
    public void setCustumClassLoader(ClassLoader loader);


    /**
     * @param expectedFile 期待値ファイル
     * @return result
     * @throws Exception e
     */
    public StringBuffer doRun(File expectedFile)throws Exception ;


}
