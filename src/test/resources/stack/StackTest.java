/*
 * Tests that a Stack counts pushes, pops last-in-first-out until empty, and peeks without
 * removing.
 */
package stack;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

public class StackTest {
    private Stack stack;

    /**
     * Runs before each test, so each starts with a fresh empty stack.
     */
    @Before
    public void setUp() {
        stack = new Stack();
    }

    @Test
    public void pushThenSize() {
        assertEquals(0, stack.size());
        stack.push("a");
        stack.push("b");
        assertEquals(2, stack.size());
    }

    @Test
    public void popTakesTheLast() {
        stack.push("a");
        stack.push("b");
        assertEquals("b", stack.pop());
        assertEquals("a", stack.pop());
        assertTrue(stack.isEmpty());
    }

    @Test
    public void peekLeavesItThere() {
        stack.push("a");
        assertEquals("a", stack.peek());
        // A repeated peek returning "a" shows the first peek left it in place.
        assertEquals("a", stack.peek());
    }
}
