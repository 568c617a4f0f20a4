/*
 * Checks that answers.getAnswerNumber turns six 0/1 lines into a number: one fixed pattern first,
 * then all 64 patterns, which must give distinct numbers.
 */
package net.torvono.chinadiv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class AnswersTest {

    @Test
    public void mapsLinesToKingWenNumbers() {
        assertEquals(27, answers.getAnswerNumber(new int[]{1, 0, 0, 0, 0, 1}));

        boolean[] seen = new boolean[65];
        for (int bits = 0; bits < 64; bits++) {
            int[] lines = new int[6];
            for (int i = 0; i < 6; i++) {
                // Bit i of bits becomes line i, so counting from 0 to 63 builds every pattern
                // exactly once.
                lines[i] = (bits >> i) & 1;
            }
            int number = answers.getAnswerNumber(lines);
            assertFalse("twice: " + number, seen[number]);
            seen[number] = true;
        }
        // With 64 distinct numbers and 0 never hit, the numbers are exactly 1 to 64, and anything
        // above 64 would already have failed at the seen lookup.
        assertFalse(seen[0]);
    }
}
