// Stand-in for Transport's Encoding (not served): the name of an event payload's format.
package encoding;

public final class EncodingFormat {
    public final String name;

    private EncodingFormat(String name) {
        this.name = name;
    }

    public static EncodingFormat of(String name) {
        return new EncodingFormat(name);
    }
}
