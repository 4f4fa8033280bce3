package app.ui.entry.model;

/** One entry of the float menu: the name its cell shows and the page a tap opens. */
public class MenuItem {
    /**
     * Both fields are fixed at construction; nulls are not checked.
     */
    public final String name;
    public final String url;

    public MenuItem(String name, String url) {
        this.name = name;
        this.url = url;
    }
}
