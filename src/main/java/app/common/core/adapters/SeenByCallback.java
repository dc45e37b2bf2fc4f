package app.common.core.adapters;

// Implemented by the screen that shows the seen-by list.
public interface SeenByCallback {
}
