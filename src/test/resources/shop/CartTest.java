/*
 * A test whose assertions define how the Cart target must answer; MockMaker and the in-memory
 * proxy both build Cart from it. Each method adds items and then asserts on results, and the local
 * work in testLoops decides which arguments and totals get recorded. The field base = 10 makes
 * testAddTotal's prices 10 and 25, for a total of 35.
 */
package shop;

import java.util.ArrayList;
import java.util.List;

import org.calvinor.mock.extension.CalvinorMockerTestCase;

public class CartTest extends CalvinorMockerTestCase {
    private ICart cart = new Cart();
    private int base = 10;

    public void testAddTotal() {
        cart.add("pen", base);
        cart.add("ink", base * 2 + 5);
        assertEquals(35, cart.total());
        assertEquals(2, cart.count());
    }

    public void testLast() {
        cart.add("pen", 3);
        // The expected Item becomes the value recorded for last().
        assertEquals(new Item("pen", 3), cart.last());
        int n = cart.count();
        assertEquals(1, n);
    }

    public void testReceipt() {
        cart.add("pen", 3);
        IReceipt r = cart.checkout();
        assertEquals(3, r.sum());
        assertEquals("R-1", r.number());
    }

    public void testDiscountFails() {
        try {
            // A call followed by fail() in a try that catches IllegalArgumentException marks
            // discount(200) as throwing.
            cart.discount(200);
            fail();
        } catch (IllegalArgumentException e) {
        }
    }

    public void testLoops() {
        int sum = 0;
        for (int i = 0; i < 10; i++) {
            if (i == 2) continue;
            if (i > 4) break;
            sum += i;
        }
        List names = new ArrayList();
        names.add("a");
        names.add("bb");
        int k = 0;
        // k reaches 1, takes the else branch, then breaks at 2 because names holds two entries; k
        // == 100 is never reached.
        while (true) {
            k++;
            if (k >= names.size()) {
                break;
            } else if (k == 100) {
                k = 0;
            } else {
                sum = sum + 0;
            }
        }
        int[] prices = {1, 2, sum};
        String[] items = new String[3];
        items[0] = "x";
        // With sum 8 from the first loop, the items are item0 at 1, item1 at 2 and item2 at 8.
        for (int i = 0; i < prices.length; i++) {
            cart.add(label(i), prices[i]);
        }
        // max(8, 3) + 3 is 11, which equals 1 + 2 + 8, the sum of the prices added.
        assertEquals(Math.max(sum, 3) + 3, cart.total());
        assertTrue(items[0].length() == 1 && !names.isEmpty());
        assertEquals((char) ('a' + 1), 'b');
        // 10 / 4 is integer division, giving 2, which is then widened to 2.0.
        double d = 10 / 4;
        assertEquals(2.0, d);
    }

    private String label(int i) {
        return "item" + i;
    }
}
