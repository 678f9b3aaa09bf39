package code.utils.interfaces;

public interface ToDoInterface {
    void todo();
}
