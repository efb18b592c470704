/*
 * Command-line entry point: each "-v" argument prints the version banner, and the last other
 * argument becomes the test file. BaseRunner runs on that file, and the text it returns is written
 * to the runner's target file.
 */
package org.calvinor.mock.textui;

import java.io.File;

import org.calvinor.mock.runner.BaseRunner;
import org.calvinor.mock.util.Version;
import org.calvinor.util.FileIO;

public class MockMaker {
public static void main(String[] args) throws Throwable {
  File test = null;
  for (int i = 0; i < args.length; i++) {
    if (args[i].equals("-v"))
      System.out.println(Version.id());
    else
      test = new File(args[i]);
  }
  if (test == null) {
    throw new Exception("Usage: MockMaker testClassName");
  }

  BaseRunner runner = new BaseRunner();
  StringBuffer sb = runner.doRun(test);
  FileIO.writeOutPutFile(runner.targetFile(),sb.toString());
}

}
