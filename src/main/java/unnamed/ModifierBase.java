package unnamed;

/**
 * An abstract Mp subclass with no members of its own.
 */
public abstract class ModifierBase extends Mp {
}
