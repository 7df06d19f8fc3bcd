package app.asn1;

import org.bouncycastle.asn1.m_2;
import org.bouncycastle.asn1.r_2;
import org.bouncycastle.asn1.u_2;

public class ItemSequence extends m_2 {

    private u_2 items;

    private ItemSequence(u_2 set) {
        this.items = set;
    }

    /**
     * Null input yields null rather than an exception, so callers must check.
     */
    public static ItemSequence getInstance(Object o) {
        if (o instanceof ItemSequence) {
            return (ItemSequence) o;
        } else if (o != null) {
            return new ItemSequence(u_2.r(o));
        }

        return null;
    }

    @Override
    public r_2 b() {
        return this.items;
    }

    /**
     * Returns null for an empty set instead of throwing.
     */
    public ObjectPairSequence getFirstItem() {
        if (this.items.size() == 0) {
            return null;
        }

        return ObjectPairSequence.getInstance2(this.items.t(0));
    }

    /**
     * Builds a new array on each call; one element that getInstance2 rejects makes the whole call
     * throw.
     */
    public ObjectPairSequence[] getItems() {
        ObjectPairSequence[] result = new ObjectPairSequence[this.items.size()];

        for (int i = 0; i != result.length; ++i) {
            result[i] = ObjectPairSequence.getInstance2(this.items.t(i));
        }

        return result;
    }

    public boolean hasMultiple() {
        return this.items.size() > 1;
    }

    public int size() {
        return this.items.size();
    }
}
