/*
 * Checks Utils.isValidCPF on one valid number, with and without punctuation, and on five numbers
 * it must refuse.
 */
package com.bridadex.stm.webradiostudiogxlxnqvvonh;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bridadex.stm.webradiostudiogxlxnqvvonh.utils.Utils;

import org.junit.Test;

public class UtilsTest {

    @Test
    public void cpfRules() {
        // Worked example: the first nine digits, weighted 10 down to 2, sum to 295, and 2950 mod
        // 11 is 2. With that 2 added, weights 11 down to 2 sum to 347, and 3470 mod 11 is 5.
        assertTrue(Utils.isValidCPF("529.982.247-25"));
        assertTrue(Utils.isValidCPF("52998224725"));
        assertFalse("first check digit", Utils.isValidCPF("529.982.247-35"));
        assertFalse("second check digit", Utils.isValidCPF("529.982.247-26"));
        assertFalse("one digit repeated", Utils.isValidCPF("111.111.111-11"));
        assertFalse("too short", Utils.isValidCPF("5299822472"));
        assertFalse("too long", Utils.isValidCPF("529982247250"));
    }
}
