// Stand-in for CircuitSim: not the real simulator, only what the grader code calls.
package com.ra4king.circuitsim.simulator;

/**
 * A value of bitSize bits. A bit in ones is driven 1, a bit in zeros is driven 0, a bit in both is
 * an error and a bit in neither floats.
 */
public class WireValue {
    public final int bitSize;
    public final long ones;
    public final long zeros;

    public WireValue(int bitSize, long ones, long zeros) {
        this.bitSize = bitSize;
        this.ones = ones & mask(bitSize);
        this.zeros = zeros & mask(bitSize);
    }

    public static WireValue of(long value, int bitSize) {
        return new WireValue(bitSize, value, ~value);
    }

    private static long mask(int bitSize) {
        return bitSize >= 64 ? -1L : (1L << bitSize) - 1;
    }

    /** True when every bit is a plain 0 or 1. */
    public boolean isValid() {
        return (ones ^ zeros) == mask(bitSize);
    }

    public int getValue() {
        if (!isValid()) {
            throw new IllegalStateException("value has floating or error bits");
        }
        return (int) ones;
    }

    WireValue merge(WireValue other) {
        return new WireValue(bitSize, ones | other.ones, zeros | other.zeros);
    }
}
