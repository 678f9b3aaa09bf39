package code.utils.interfaces;

import code.model.UserStruct;

/**
 * Picking an account row, or its remove button.
 */
public interface ChoiceAccountCallback {
    void selectItem(UserStruct item);
    void removeItem(UserStruct item);
}
