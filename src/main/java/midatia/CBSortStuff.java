/*
 * Sorts file names alphabetically in place, ignoring case, with a two-way bubble sort. Each pass
 * pushes the largest remaining name to the end, and if anything moved, walks back to pull the
 * smallest to the front. The array version sorts every element; the list version leaves index 0
 * where it is.
 */
package midatia;

import java.util.ArrayList;

public class CBSortStuff {

    public void CBSortStuff() {
    }

    public String[] sortMethodOne(String[] theArray) {
        // Passes repeat until a forward pass makes no swap. lastItem shrinks after every pass, but
        // firstItem grows only after a pass with a swap.
        boolean working = true;
        int index = 0;
        String temp = "";

        int lastItem = theArray.length - 1;
        int firstItem = 0;

        while (working == true) {
            working = false;
            // For example, with b, C, a the forward pass swaps C and a to give b, a, C. The
            // backward pass then swaps a and b to give a, b, C, and the next forward pass swaps
            // nothing, which ends the loop. An empty or one-item array returns at once.
            for (index = firstItem; index < lastItem; index++) {
                if (theArray[index].compareToIgnoreCase(theArray[index + 1]) > 0) { // bubble up
                    temp = theArray[index + 1];
                    theArray[index + 1] = theArray[index];
                    theArray[index] = temp;
                    working = true;
                }
            }
            if (working == true) {
                for (index = lastItem; index > 0; index--) {
                    if (theArray[index].compareToIgnoreCase(theArray[index - 1]) < 0) { // bubble down
                        temp = theArray[index - 1];
                        theArray[index - 1] = theArray[index];
                        theArray[index] = temp;
                    }
                }
                firstItem++;
            }
            lastItem--;
        }
        return theArray;
    }

    /**
     * The same sort on a list, but only over indices 1 to size-1. The first element never moves.
     * For example, with 5 items indices 1 to 4 are reordered.
     */
    public ArrayList sortMethodTwo(ArrayList theList) {
        boolean working = true;
        String current = "";
        String upOne = "";
        int i = 0;
        int lastItem = theList.size() - 1;
        int firstItem = 1;
        while (working == true) {
            working = false;
            for (i = firstItem; i < lastItem; i++) {
                upOne = (String) theList.get(i + 1);
                current = (String) theList.get(i);

                if (current.compareToIgnoreCase(upOne) > 0) { // bubble up
                    theList.set(i, upOne);
                    theList.set(i + 1, current);

                    working = true;
                }

            }
            if (working == true) {

                // This loop stops at i equal to 1, so index 0 is never compared or moved.
                for (i = (lastItem - 1); i > 0; i--) {
                    upOne = (String) theList.get(i + 1);
                    current = (String) theList.get(i);
                    if (upOne.compareToIgnoreCase(current) < 0) { // bubble down
                        theList.set(i, upOne);
                        theList.set(i + 1, current);
                    }
                }
                firstItem++;
            }
            lastItem--;
        }
        return theList;

    }

}
