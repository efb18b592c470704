/*
 * Analyses the CartTest resource and drives an ICart proxy built from it as a client would,
 * expecting the answers that the test's assertions recorded. One proxy goes through add, count,
 * last and checkout, and checkout returns an IReceipt proxy that gives 3 and "R-1". A second proxy
 * repeats testAddTotal's calls and throws where testDiscountFails expected it.
 */
package org.calvinor.mock.inmemory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;

import org.calvinor.mock.framework.TargetClass;
import org.calvinor.mock.runner.BaseRunner;
import org.calvinor.mock.util.ToStringer;
import org.junit.Test;

import shop.ICart;
import shop.IReceipt;
import shop.Item;

public class CalvinorMockerInMemoryTest {

    @Test
    public void theProxyAnswersAsTheTestExpects() throws Exception {
        TargetClass tc = new BaseRunner().analyze(new File("src/test/resources/shop/CartTest.java"));
        ICart cart = (ICart) CalvinorMockerInMemory.createObjectThisTarget(tc, ICart.class);
        cart.add("pen", 3);
        assertEquals(1, cart.count());
        // Item has no equals, so both sides are compared in their ToStringer text form.
        assertEquals(ToStringer.get(new Item("pen", 3)), ToStringer.get(cart.last()));
        IReceipt receipt = cart.checkout();
        assertEquals(3, receipt.sum());
        assertEquals("R-1", receipt.number());

        // A second proxy from the same target; its calls are matched against their own sequence,
        // so the add(10), add(25) history gives 35.
        ICart other = (ICart) CalvinorMockerInMemory.createObjectThisTarget(tc, ICart.class);
        other.add("pen", 10);
        other.add("ink", 25);
        assertEquals(35, other.total());
        assertEquals(2, other.count());
        try {
            other.discount(200);
            fail();
        } catch (IllegalArgumentException e) {
        }
    }
}
