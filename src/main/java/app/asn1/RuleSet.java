package app.asn1;

import java.util.Enumeration;

import org.bouncycastle.asn1.a1_2;
import org.bouncycastle.asn1.d_2;
import org.bouncycastle.asn1.e_2;
import org.bouncycastle.asn1.m_2;
import org.bouncycastle.asn1.r_2;
import org.bouncycastle.asn1.s_2;
import org.bouncycastle.asn1.y_2;

import style.DefaultRuleOperations;

public class RuleSet extends m_2 implements d_2 {

    private static RuleOperations defaultOperations = DefaultRuleOperations.INSTANCE;
    private a1_2 encoded;
    private ItemSequence[] items;
    private RuleOperations operations;
    private int cachedHash;
    private boolean hashed;

    /**
     * Shares the items array and encoding of other but uses ops; the hash is not copied and is
     * recomputed with ops on first use.
     */
    public RuleSet(RuleOperations ops, RuleSet other) {
        this.operations = ops;
        this.items = other.items;
        this.encoded = other.encoded;
    }

    /**
     * An existing RuleSet is returned as is and keeps its own operations; null yields null.
     */
    public static RuleSet getInstance(Object obj) {
        if (!(obj instanceof RuleSet)) {
            return obj != null ? new RuleSet(s_2.q(obj)) : null;
        } else {
            return (RuleSet) obj;
        }
    }

    /**
     * Unlike getInstance, this always builds a new RuleSet so that ops takes effect.
     */
    public static RuleSet getInstanceWithOps(RuleOperations ops, Object obj) {
        if (obj instanceof RuleSet) {
            return new RuleSet(ops, (RuleSet) obj);
        }

        if (obj != null) {
            return new RuleSet(ops, s_2.q(obj));
        }

        return null;
    }

    /**
     * The flag argument is not read; true is always passed on.
     */
    public static RuleSet getInstanceFromTagged(y_2 tagged, boolean b) {
        return getInstance(s_2.r(tagged, true));
    }

    @Override
    public r_2 b() {
        return this.encoded;
    }

    /**
     * After the identity check, a failed l check on the encoded forms re-parses o with the default
     * operations and defers to this instance's matches. Any exception there means not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof RuleSet) && !(o instanceof s_2)) {
            return false;
        } else {
            r_2 primitive = ((e_2) o).b();
            if (this.b().l(primitive)) {
                return true;
            } else {
                try {
                    RuleSet other = new RuleSet(s_2.q(((e_2) o).b()));
                    return this.operations.matches(this, other);
                } catch (Exception e) {
                    return false;
                }
            }
        }
    }

    @Override
    public int hashCode() {
        // Computed on the first call only; later calls return the cached value.
        if (!this.hashed) {
            this.hashed = true;
            this.cachedHash = this.operations.hashRules(this);
        }

        return this.cachedHash;
    }

    public ItemSequence[] getItems() {
        // Array clone is shallow: the array is new, but the ItemSequence elements are shared.
        return (ItemSequence[]) this.items.clone();
    }

    @Override
    public String toString() {
        return this.operations.describe(this);
    }

    private RuleSet(s_2 sequence) {
        this(defaultOperations, sequence);
    }

    private RuleSet(RuleOperations ops, s_2 sequence) {
        this.operations = ops;
        this.items = new ItemSequence[sequence.size()];
        boolean reuseEncoding = true;
        int index = 0;

        Enumeration elements = sequence.t();
        while (elements.hasMoreElements()) {
            Object element = elements.nextElement();
            ItemSequence item = ItemSequence.getInstance(element);
            reuseEncoding &= item == element;
            this.items[index++] = item;
        }

        // the original sequence is kept only when every element was already an ItemSequence
        this.encoded = reuseEncoding ? a1_2.v(sequence) : new a1_2(this.items);
    }
}
