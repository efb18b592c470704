/*
 * JUnit tests of the calculator through its interface: setUp gives each test a new Calc, and the
 * tests check addition, memory store, recall and clear, and division by zero.
 */
package calc;

import junit.framework.TestCase;

public class CalcTest extends TestCase {
    private ICalc calc;

    protected void setUp() throws Exception {
        super.setUp();
        calc = new Calc();
    }

    public void testAdd() {
        assertEquals(3, calc.add(1, 2));
        assertEquals("the sum", 10, calc.add(4, 6));
    }

    public void testMemory() {
        calc.store(5);
        assertEquals(5, calc.recall());
        calc.clear();
        assertEquals(0, calc.recall());
    }

    public void testDivideByZero() {
        try {
            calc.divide(1, 0);
            // This is reached only if divide returns normally; an ArithmeticException skips it and
            // passes the test.
            fail();
        } catch (ArithmeticException e) {
        }
    }
}
