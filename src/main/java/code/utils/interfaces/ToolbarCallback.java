package code.utils.interfaces;

import androidx.appcompat.widget.Toolbar;

/**
 * Hands a Toolbar to the implementer, which returns a ToolbarCallback so calls can chain.
 */
public interface ToolbarCallback {
    ToolbarCallback setToolbar(Toolbar tabToolbar);
}
