/*
 * Pluggable comparison, hashing and text rendering to which RuleSet delegates equals, hashCode and
 * toString.
 */
package app.asn1;

public interface RuleOperations {
    boolean matches(RuleSet first, RuleSet second);

    int hashRules(RuleSet ruleSet);

    String describe(RuleSet ruleSet);
}
