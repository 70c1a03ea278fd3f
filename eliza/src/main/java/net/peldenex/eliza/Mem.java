/*
 * Holds up to twenty saved strings in a fixed array and returns them oldest first. Each get shifts
 * the remaining entries down one slot, so the next oldest is always at index zero.
 */
package net.peldenex.eliza;

public class Mem {
    //-----------------------------------------------------------
    //MEMORY
    //saves temp. strings for recall use.
    //works in FIFO style.
    //------------------------------------------------------------
    final int memMax = 20;
    String[] memory = new String[memMax];
    int memTop = 0;

    public void save(String text) {
        // Once all twenty slots are used, further saves are dropped, not overwritten.
        if (memTop < memMax) {
            memory[memTop++] = new String(text);
        }
    }

    public String get() {
        if (memTop == 0)
            return null;
        String m = memory[0];
        for (int i = 0; i < memTop - 1; i++)
            memory[i] = memory[i + 1];
        memTop--;
        return m;
    }
}
