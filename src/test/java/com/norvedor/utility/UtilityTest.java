/*
 * Robolectric tests for ParamValidator's order cleanup and for ThreadPoolManager's executor.
 */
package com.norvedor.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norvedor.entity.OrderInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {
    /**
     * Builds an order with a padded goods ID and no description or price, runs it through
     * sanitizeOrderInfo, and returns its toString for substring checks.
     */
    private static String sanitized(double amount, int count) {
        OrderInfo order = new OrderInfo();
        order.setGoodsID(" gold6 ");
        order.setGoodsName("Gem");
        order.setAmount(amount);
        order.setCount(count);
        ParamValidator.sanitizeOrderInfo(order);
        return order.toString();
    }

    @Test
    public void unitPriceRoundsHalfUpWithItsFloor() {
        // 20 over 3 is 6.666..., which rounds half up to 6.67. The goods ID is trimmed, and the
        // description becomes the count followed by the goods name, "3Gem".
        assertTrue(sanitized(20, 3).contains("goodsID=gold6, goodsName=Gem, goodsDesc=3Gem, count=3, price=6.67,"));
        // 1 over 3 would be 0.33 and 0 over 3 would be 0, yet both come out as 1.0, so the unit
        // price has a lower bound of 1.0.
        assertTrue(sanitized(1, 3).contains("price=1.0,"));
        assertTrue(sanitized(0, 3).contains("price=1.0,"));
    }

    @Test
    public void executeRunsTheTaskOnThePool() throws Exception {
        CountDownLatch ran = new CountDownLatch(1);
        ThreadPoolManager.getInstance().execute(ran::countDown);
        // The latch proves the task ran on some thread within five seconds; a false result from
        // await fails the test.
        assertTrue(ran.await(5, TimeUnit.SECONDS));
    }
}
