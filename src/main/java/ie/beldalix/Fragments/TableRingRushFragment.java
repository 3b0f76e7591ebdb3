/*
 * Ring-game variant of the rush table fragment whose isRing always reports true.
 */
package ie.beldalix.Fragments;

public class TableRingRushFragment extends TableRushFragment {

    @Override
    public final boolean isRing() {
        return true;
    }
}
