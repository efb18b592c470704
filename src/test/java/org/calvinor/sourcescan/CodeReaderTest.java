/*
 * Writes source lines to a temporary file, reads them with CodeReader and checks the TokenArray
 * left after comments are removed: token text, line numbers, kind codes and literal flags. kinds
 * joins each token's kind code with a trailing space, so whole lines of tokens compare as one
 * string.
 */
package org.calvinor.sourcescan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.calvinor.source.util.TokenArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CodeReaderTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private TokenArray read(String[] lines) throws Exception {
        File file = tmp.newFile();
        Files.write(file.toPath(), Arrays.asList(lines));
        return new CodeReader(file).getTokenArrayWithoutComment();
    }

    private String kinds(TokenArray ta) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < ta.length(); i++) {
            sb.append(ta.getKind(i)).append(" ");
        }
        return sb.toString();
    }

    @Test
    public void commentsAreDroppedAcrossLines() throws Exception {
        // A quote or an apostrophe inside a comment opens no literal, and a block comment may span
        // lines or sit inside a statement.
        TokenArray ta = read(new String[] {
            "int a = 1; // it's a \"comment",
            "/* a block,",
            "   it's open */ int b /* c */ = 2;",
            "",
            "b--;" });
        assertEquals("int a = 1 ; int b = 2 ; b -- ;", ta.toString());
        assertEquals(3, ta.get(5).getLineNo());
        assertEquals(5, ta.get(10).getLineNo());
        assertEquals("4 4 12 1 43 4 4 12 1 43 4 11 43 ", kinds(ta));
    }

    @Test
    public void stringAndCharLiteralsAreOneTextTokenBetweenQuotes() throws Exception {
        TokenArray ta = read(new String[] { "s = \"a // \\\"b\\\" /*\" + \"\" + 'c' + '\\n';" });
        assertEquals("4 12 16 3 16 5 16 16 5 17 3 17 5 17 3 17 43 ", kinds(ta));
        assertEquals("a // \"b\" /*", ta.getVal(3));
        assertEquals("\n", ta.getVal(14));
        assertTrue(ta.get(2).isLiteral && ta.get(3).isLiteral && ta.get(6).isLiteral && ta.get(7).isLiteral);
        assertFalse(ta.get(5).isLiteral || ta.get(8).isLiteral || ta.get(16).isLiteral);
        // indexOfVal does not find the c held in the char literal.
        assertEquals(-1, ta.indexOfVal("c"));
    }

    @Test
    public void numbersAndOperators() throws Exception {
        TokenArray ta = read(new String[] { "x=1.5+10L-.5*y++<=0x1F&&!(z[0]!=a.b),c;" });
        // 1.5 and .5 split at the dot, while 10L and 0x1F stay whole; ++, <=, && and != are single
        // tokens.
        assertEquals("x = 1 . 5 + 10L - . 5 * y ++ <= 0x1F && ! ( z [ 0 ] != a . b ) , c ;", ta.toString());
        assertEquals("4 12 1 15 1 5 1 9 15 1 6 4 10 28 1 30 24 13 4 19 1 20 23 4 15 4 14 48 4 43 ", kinds(ta));
    }
}
