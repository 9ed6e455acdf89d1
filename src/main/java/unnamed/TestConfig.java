/*
 * Defines the semantics key TestTagsAsResourceId, built with false and the test-tags merge policy.
 */
package unnamed;

public abstract class TestConfig {
   public static final SemanticsKey TestTagsAsResourceId = new SemanticsKey("TestTagsAsResourceId", false, MergePolicies.testTagsPolicy);
}
