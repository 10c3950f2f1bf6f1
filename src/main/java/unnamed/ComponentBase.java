package unnamed;

public abstract class ComponentBase implements WeakRefCallbackAnchor {
}
