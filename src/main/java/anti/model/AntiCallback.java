/*
 * Lets a listener hear of dismissal, an on or off toggle, and a selected string.
 */
package anti.model;

public interface AntiCallback {
    void onDismiss();

    void onToggle(boolean status);

    void onSelect(String content);
}
