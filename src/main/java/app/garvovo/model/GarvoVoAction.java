/*
 * Holds one action entry: a label and subtitle, visible and enabled flags fixed at construction,
 * and a note that can be set afterwards.
 */
package app.garvovo.model;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;

public class GarvoVoAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String label;
    private String subtitle;
    private boolean visible;
    private boolean enabled;
    private String note;

    public GarvoVoAction(String label, String subtitle, boolean visible, boolean enabled) {
        this.label = label;
        this.subtitle = subtitle;
        this.visible = visible;
        this.enabled = enabled;
    }

    /**
     * The note is the only value that can change after construction; it stays null until this is
     * called.
     */
    public void setNote(String note) {
        this.note = note;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getLabel() {
        return label;
    }

    public String getNote() {
        return note;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean isVisible() {
        return visible;
    }
}
