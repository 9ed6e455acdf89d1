package unnamed;

/**
 * An abstract ModifierNodeElement subclass with no members of its own.
 */
public abstract class ModifierBase extends ModifierNodeElement {
}
