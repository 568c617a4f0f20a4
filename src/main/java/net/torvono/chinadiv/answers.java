/*
 * Maps six 0/1 row values to a number from 1 to 64 using an 8 by 8 table in which each of 1 to 64
 * appears exactly once. Elements 2, 1 and 0, read in that order, pick the table row, and elements
 * 3, 4 and 5 pick the column.
 */
package net.torvono.chinadiv;

public class answers {

    //I Ching System
    private static int[] line1 = {1, 43, 14, 34, 9, 5, 26, 11};
    private static int[] line2 = {44, 28, 50, 32, 57, 48, 18, 46};
    private static int[] line3 = {13, 49, 30, 55, 37, 63, 22, 36};
    private static int[] line4 = {33, 31, 56, 62, 53, 39, 52, 15};
    private static int[] line5 = {10, 58, 38, 54, 61, 60, 41, 19};
    private static int[] line6 = {6, 47, 64, 40, 59, 29, 4, 7};
    private static int[] line7 = {25, 17, 21, 51, 42, 3, 27, 24};
    private static int[] line8 = {12, 45, 35, 16, 20, 8, 23, 2};

    /**
     * Callers must pass at least six elements, each 0 or 1, to match a case; only indices 0 to 5
     * are read. E.g. {1,0,0,0,1,1}: the row string "001" selects line7 and the column string "011"
     * gives column 4, so the result is 42.
     */
    public static int getAnswerNumber(int[] answer) {

        int[] arr = new int[0];
        int column = -1;
        // Starting from an empty string makes this text concatenation, not a sum: answer[2]=1,
        // answer[1]=0, answer[0]=1 gives "101".
        switch ("" + answer[2] + answer[1] + answer[0]) {
            case "111":
                arr = line1;
                break;
            case "110":
                arr = line2;
                break;
            case "101":
                arr = line3;
                break;
            case "100":
                arr = line4;
                break;
            case "011":
                arr = line5;
                break;
            case "010":
                arr = line6;
                break;
            case "001":
                arr = line7;
                break;
            case "000":
                arr = line8;
                break;
        }
        // The column reads its three elements in increasing index order, the reverse of the row's
        // order.
        switch ("" + answer[3] + answer[4] + answer[5]) {
            case "111":
                column = 0;
                break;
            case "110":
                column = 1;
                break;
            case "101":
                column = 2;
                break;
            case "100":
                column = 3;
                break;
            case "011":
                column = 4;
                break;
            case "010":
                column = 5;
                break;
            case "001":
                column = 6;
                break;
            case "000":
                column = 7;
                break;
        }

        int result = 0;

        // Equivalent to arr[column]. The result stays 0 when column is still -1.
        switch (column) {
            case 0:
                result = arr[0];
                break;
            case 1:
                result = arr[1];
                break;
            case 2:
                result = arr[2];
                break;
            case 3:
                result = arr[3];
                break;
            case 4:
                result = arr[4];
                break;
            case 5:
                result = arr[5];
                break;
            case 6:
                result = arr[6];
                break;
            case 7:
                result = arr[7];
                break;
        }
        return result;
    }
}
