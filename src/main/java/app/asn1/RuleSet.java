/*
 * Represents an ASN.1 SEQUENCE of ItemSequence sets, keeping both the parsed items and a DER
 * encoding. Equality, hashing and text come from a pluggable RuleOperations, which is the default
 * unless getInstanceWithOps supplies one. The factories return null for null input and parse
 * anything else as a SEQUENCE, converting each element through ItemSequence.getInstance.
 */
package app.asn1;

import java.util.Enumeration;

import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1Choice;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;

import style.DefaultRuleOperations;

public class RuleSet extends ASN1Object implements ASN1Choice {

    /**
     * Used by getInstance and the one-argument constructor; getInstanceWithOps replaces it per
     * instance.
     */
    private static RuleOperations defaultOperations = DefaultRuleOperations.INSTANCE;
    private DERSequence encoded;
    private ItemSequence[] items;
    private RuleOperations operations;
    /**
     * Filled by operations.hashRules on the first hashCode call; hashed records that this has
     * happened.
     */
    private int cachedHash;
    private boolean hashed;

    /**
     * Shares the other instance's items array and encoding, changing only the operations; the hash
     * cache starts empty.
     */
    public RuleSet(RuleOperations ops, RuleSet other) {
        this.operations = ops;
        this.items = other.items;
        this.encoded = other.encoded;
    }

    public static RuleSet getInstance(Object obj) {
        if (!(obj instanceof RuleSet)) {
            return obj != null ? new RuleSet(ASN1Sequence.getInstance(obj)) : null;
        } else {
            return (RuleSet) obj;
        }
    }

    /**
     * Always builds a new instance, even when given a RuleSet, so that the given operations apply.
     */
    public static RuleSet getInstanceWithOps(RuleOperations ops, Object obj) {
        if (obj instanceof RuleSet) {
            return new RuleSet(ops, (RuleSet) obj);
        }

        if (obj != null) {
            return new RuleSet(ops, ASN1Sequence.getInstance(obj));
        }

        return null;
    }

    /**
     * The boolean is ignored; the tagged object is always read with explicit tagging.
     */
    public static RuleSet getInstanceFromTagged(ASN1TaggedObject tagged, boolean b) {
        return getInstance(ASN1Sequence.getInstance(tagged, true));
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return this.encoded;
    }

    /**
     * After the identity check, a failed equals check on the encoded forms re-parses o with the default
     * operations and defers to this instance's matches. Any exception there means not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof RuleSet) && !(o instanceof ASN1Sequence)) {
            return false;
        } else {
            ASN1Primitive primitive = ((ASN1Encodable) o).toASN1Primitive();
            if (this.toASN1Primitive().equals(primitive)) {
                return true;
            } else {
                try {
                    RuleSet other = new RuleSet(ASN1Sequence.getInstance(((ASN1Encodable) o).toASN1Primitive()));
                    return this.operations.matches(this, other);
                } catch (Exception e) {
                    return false;
                }
            }
        }
    }

    @Override
    public int hashCode() {
        // Filled once per instance; items are not reassigned after construction, so the cached
        // value stays consistent with them.
        if (!this.hashed) {
            this.hashed = true;
            this.cachedHash = this.operations.hashRules(this);
        }

        return this.cachedHash;
    }

    public ItemSequence[] getItems() {
        // Shallow copy: the array is new, but the ItemSequence objects are shared.
        return (ItemSequence[]) this.items.clone();
    }

    @Override
    public String toString() {
        return this.operations.describe(this);
    }

    private RuleSet(ASN1Sequence sequence) {
        this(defaultOperations, sequence);
    }

    private RuleSet(RuleOperations ops, ASN1Sequence sequence) {
        this.operations = ops;
        this.items = new ItemSequence[sequence.size()];
        boolean reuseEncoding = true;
        int index = 0;

        Enumeration elements = sequence.getObjects();
        while (elements.hasMoreElements()) {
            Object element = elements.nextElement();
            ItemSequence item = ItemSequence.getInstance(element);
            // Stays true only while getInstance hands back the element itself; any raw SET element
            // is wrapped in a new object and turns it false.
            reuseEncoding &= item == element;
            this.items[index++] = item;
        }

        // the original sequence is kept only when every element was already an ItemSequence
        this.encoded = reuseEncoding ? DERSequence.convert(sequence) : new DERSequence(this.items);
    }
}
