/*
 * Callback for a single action that takes no arguments.
 */
package app.util.ui;

public interface ActionListener {
   void onAction();
}
