package unnamed;

/**
 * Condition flags; {@link #evaluate(long)} decides a condition encoded in the low four
 * bits of {@link #conditionBits}.
 */
public final class ConditionFlags {
    public boolean visible, hidden, pressed, focused, enabled, locked, selected, highlighted, dirty;
    public int conditionBits;
    /** Seat-state view of the same flags (see ActivityHelper.flagsFor). */
    public boolean seated, waiting, sittingOut, standing, excluded, pending, active, inHand, activeInHand, allIn, winner;
    public int bits;

    /** A seat plays the hand only when a hand runs and the seat was dealt in. */
    public final boolean isPlaying(long handId) {
        return 0L != handId && inHand;
    }

    /**
     * Evaluates the condition encoded in {@link #conditionBits}.
     * <p>
     * @param   betAmount   the amount checked by conditions 6 and 7
     * @return  whether the condition holds
     */
    public final boolean evaluate(long betAmount) {
        // Only the low four bits pick the condition. Bit 0x80 is the result of condition 4.
        int mask = conditionBits & 0x0F;
        final boolean a_empty_cond_result = false;
        final boolean decisionFlag = (conditionBits & 0x80) != 0;
        final boolean isNonZero = betAmount != 0;

        switch (mask) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 5:
            case 10:
            case 11:
            case 12:
            case 13: return a_empty_cond_result;
            case 4: return decisionFlag;
            case 6:
            // Conditions 6 and 7 hold for any amount other than zero, including negative amounts.
            case 7: return isNonZero;
            case 8:
            case 9: return true;

            default:
        }
        return a_empty_cond_result;
    }
}
